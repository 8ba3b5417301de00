/*
 * Stand-in for the board's "smdt" system service, which only a real board runs. It is plain: what
 * the board reports sits in public fields, what a setter sends is kept for its getter, and what
 * nothing reads back is recorded and logged, never run on this machine. For Robolectric only.
 */
package android.app.smdt;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SmdtStandIn extends ISmdtManager.Stub {
    private static final String TAG = "SmdtStandIn";
    private final Context mContext;

    // What the board reports.
    public String apiVersion = "1.0";
    public String model = Build.MODEL;
    public String androidVersion = Build.VERSION.RELEASE;
    public String runningMemory = "1024MB";
    public String internalStorage = "8GB";
    public String firmwareVersion = Build.DISPLAY;
    public String kernelVersion = "4.4.0";
    public String display;
    public String ethMac = "00:00:00:00:00:00";
    public String netType = "ETH";
    public String sdcardPath = Environment.getExternalStorageDirectory().getPath();
    public final Map<Integer, String> usbPaths = new HashMap<>();
    public final Map<String, String> uartPaths = new HashMap<>();
    public int screenWidth;
    public int screenHeight;
    public byte[] rom = new byte[256];

    // What a setter sends, read back by its getter.
    public String[] ethIpSettings = new String[5];
    public int statusBar = 1;
    public int lcdBackLight = 1;
    public String rotation = "0";
    public final Map<Integer, Integer> gpioLevels = new HashMap<>();
    public final Set<Integer> gpioInputs = new HashSet<>();
    public boolean watchDog;

    // What nothing reads back: recorded, one line a call.
    public final List<String> recorded = new ArrayList<>();

    public SmdtStandIn(Context context) {
        mContext = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        display = screenWidth + "X" + screenHeight;
    }

    /** Registers a new stand-in as "smdt", where ServiceManager hands it to SmdtManager. */
    public static SmdtStandIn register(Context context) {
        SmdtStandIn service = new SmdtStandIn(context);
        ShadowServiceManager.addBinderService("smdt", ISmdtManager.class, service);
        return service;
    }

    private void record(String call) {
        Log.i(TAG, call);
        recorded.add(call);
    }

    private boolean turned() {
        return rotation.equals("90") || rotation.equals("270");
    }

    @Override public String smdtGetAPIVersion() { return apiVersion; }
    @Override public String getAndroidModel() { return model; }
    @Override public String getAndroidVersion() { return androidVersion; }
    @Override public String getRunningMemory() { return runningMemory; }
    @Override public String getInternalStorageMemory() { return internalStorage; }
    @Override public String getFirmwareVersion() { return firmwareVersion; }
    @Override public String getFormatetedKernelVersion() { return kernelVersion; }
    @Override public String getAndroidDisplay() { return display; }

    @Override
    public int setPowerOnOff(byte off_h, byte off_m, byte on_h, byte on_m, byte enable) {
        record("setPowerOnOff " + off_h + ":" + off_m + " " + on_h + ":" + on_m + " " + enable);
        return 0;
    }

    @Override
    public void smdtSetTimingSwitchMachine(String offTime, String onTime, String enable) {
        record("smdtSetTimingSwitchMachine " + offTime + " " + onTime + " " + enable);
    }

    @Override public void shutDown() { record("shutDown"); }
    @Override public void smdtReboot(String reason) { record("smdtReboot " + reason); }

    @Override
    public int smdtWatchDogEnable(char enable) {
        watchDog = enable != '0' && enable != 0;
        return 0;
    }

    @Override
    public int smdtWatchDogFeed() {
        return watchDog ? 0 : -1;
    }

    @Override
    public void smdtTakeScreenshot(String path, String name) {
        try (FileOutputStream out = new FileOutputStream(new File(path, name))) {
            smdtScreenShot().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "smdtTakeScreenshot", e);
        }
    }

    @Override
    public Bitmap smdtScreenShot() {
        return Bitmap.createBitmap(smdtGetScreenWidth(), smdtGetScreenHeight(), Bitmap.Config.ARGB_8888);
    }

    @Override public void setRotation(String rotationDegree) { rotation = rotationDegree; }
    @Override public int smdtGetScreenWidth() { return turned() ? screenHeight : screenWidth; }
    @Override public int smdtGetScreenHeight() { return turned() ? screenWidth : screenHeight; }

    @Override
    public int smdtSetStatusBar(boolean isShow) {
        statusBar = isShow ? 1 : 0;
        return 0;
    }

    @Override public int smdtGetStatusBar() { return statusBar; }
    @Override public void smdtSetLcdBackLight(int status) { lcdBackLight = status; }
    @Override public int smdtGetLcdLightStatus() { return lcdBackLight; }

    @Override
    public void smdtInstallPackage(String packageFileAbsolutePath) {
        record("smdtInstallPackage " + packageFileAbsolutePath);
    }

    @Override
    public void smdtSilentInstall(String apkFilePath) {
        record("smdtSilentInstall " + apkFilePath);
    }

    @Override public String smdtGetEthMacAddress() { return ethMac; }
    @Override public String smdtGetEthIpddress() { return ethIpSettings[0]; }
    @Override public String getCurrentNetType() { return netType; }
    @Override public String smdtGetSDcardPath() { return sdcardPath; }
    @Override public String smdtGetUSBPath(int port) { return usbPaths.get(port); }

    private boolean fits(int offset, int len, byte[] data) {
        return offset >= 0 && len >= 0 && offset + len <= rom.length && len <= data.length;
    }

    @Override
    public int smdtReadExtROM(int buflen, int buffer, int len, byte[] data) {
        if (!fits(buffer, len, data)) {
            return -1;
        }
        System.arraycopy(rom, buffer, data, 0, len);
        return 0;
    }

    @Override
    public int smdtWriteExtROM(int buflen, int buffer, int len, byte[] data) {
        if (!fits(buffer, len, data)) {
            return -1;
        }
        System.arraycopy(data, 0, rom, buffer, len);
        return 0;
    }

    @Override public String getUartPath(String serialport) { return uartPaths.get(serialport); }

    @Override
    public int smdtReadExtrnalGpioValue(int io) {
        return gpioLevels.getOrDefault(io, 0);
    }

    @Override
    public void smdtSetExtrnalGpioOutputValue(int io, boolean level) {
        gpioInputs.remove(io);
        gpioLevels.put(io, level ? 1 : 0);
    }

    @Override public void smdtSetExtrnalGpioInputValue(int io) { gpioInputs.add(io); }

    @Override
    public int smdtGetVolume() {
        AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setTime(int year, int month, int day, int hour, int minute) {
        record("setTime " + year + "-" + month + "-" + day + " " + hour + ":" + minute);
    }

    @Override public void execSuCmd(String cmdString) { record("execSuCmd " + cmdString); }

    @Override
    public void smdtGetSystemLogcat(String folderpath) {
        try (FileWriter out = new FileWriter(new File(folderpath, "logcat.txt"))) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                out.write(item.type + " " + item.tag + ": " + item.msg + "\n");
            }
        } catch (IOException e) {
            Log.e(TAG, "smdtGetSystemLogcat", e);
        }
    }

    @Override
    public void smdtSetEthIPAddress(String mIPaddr, String mMask, String mGw, String mDns1, String mDns2) {
        ethIpSettings = new String[] {mIPaddr, mMask, mGw, mDns1, mDns2};
    }
}
