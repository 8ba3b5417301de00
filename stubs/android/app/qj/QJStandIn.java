/*
 * Stand-in for the board's "qj" system service, which only a real board runs. Each call goes to a
 * plain "smdt" stand-in, whose fields hold what this board reports and keeps. For Robolectric only.
 */
package android.app.qj;

import android.app.smdt.SmdtStandIn;
import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.shadows.ShadowServiceManager;

public class QJStandIn extends IQJManager.Stub {
    public final SmdtStandIn smdt;

    public QJStandIn(Context context) {
        smdt = new SmdtStandIn(context);
    }

    /** Registers a new stand-in as "qj", where ServiceManager hands it to QJManager. */
    public static QJStandIn register(Context context) {
        QJStandIn service = new QJStandIn(context);
        ShadowServiceManager.addBinderService("qj", IQJManager.class, service);
        return service;
    }

    @Override public String QJGetAPIVersion() { return smdt.smdtGetAPIVersion(); }
    @Override public String QJgetAndroidModel() { return smdt.getAndroidModel(); }
    @Override public String QJgetAndroidVersion() { return smdt.getAndroidVersion(); }
    @Override public String QJgetRunningMemory() { return smdt.getRunningMemory(); }
    @Override public String QJgetInternalStorageMemory() { return smdt.getInternalStorageMemory(); }
    @Override public String QJgetFirmwareVersion() { return smdt.getFirmwareVersion(); }
    @Override public String QJgetFormatetedKernelVersion() { return smdt.getFormatetedKernelVersion(); }
    @Override public String QJgetAndroidDisplay() { return smdt.getAndroidDisplay(); }

    @Override
    public int QJsetPowerOnOff(byte off_h, byte off_m, byte on_h, byte on_m, byte enable) {
        return smdt.setPowerOnOff(off_h, off_m, on_h, on_m, enable);
    }

    @Override
    public void QJSetTimingSwitchMachine(String offTime, String onTime, String enable) {
        smdt.smdtSetTimingSwitchMachine(offTime, onTime, enable);
    }

    @Override public void QJshutDown() { smdt.shutDown(); }
    @Override public void QJReboot(String str) { smdt.smdtReboot(str); }
    @Override public int QJWatchDogEnable(char flag) { return smdt.smdtWatchDogEnable(flag); }
    @Override public int QJWatchDogFeed() { return smdt.smdtWatchDogFeed(); }
    @Override public void QJTakeScreenshot(String path, String name) { smdt.smdtTakeScreenshot(path, name); }
    @Override public Bitmap QJScreenShot() { return smdt.smdtScreenShot(); }
    @Override public void QJsetRotation(String rotationDegree) { smdt.setRotation(rotationDegree); }
    @Override public int QJGetScreenWidth() { return smdt.smdtGetScreenWidth(); }
    @Override public int QJGetScreenHeight() { return smdt.smdtGetScreenHeight(); }
    @Override public int QJSetStatusBar(boolean status) { return smdt.smdtSetStatusBar(status); }
    @Override public int QJGetStatusBar() { return smdt.smdtGetStatusBar(); }
    @Override public void QJSetLcdBackLight(int enable) { smdt.smdtSetLcdBackLight(enable); }
    @Override public int QJGetLcdLightStatus() { return smdt.smdtGetLcdLightStatus(); }
    @Override public void QJInstallPackage(String apk_abs_path) { smdt.smdtInstallPackage(apk_abs_path); }
    @Override public void QJSilentInstall(String apk_abs_path) { smdt.smdtSilentInstall(apk_abs_path); }
    @Override public String QJGetEthMacAddress() { return smdt.smdtGetEthMacAddress(); }
    @Override public String QJGetEthIpddress() { return smdt.smdtGetEthIpddress(); }
    @Override public String QJgetCurrentNetType() { return smdt.getCurrentNetType(); }
    @Override public String QJGetSDcardPath() { return smdt.smdtGetSDcardPath(); }
    @Override public String QJGetUSBPath(int num) { return smdt.smdtGetUSBPath(num); }

    @Override
    public int QJReadExtROM(int gpioNum, int offset, int len, byte[] gpioData) {
        return smdt.smdtReadExtROM(gpioNum, offset, len, gpioData);
    }

    @Override
    public int QJWriteExtROM(int gpioNum, int offset, int len, byte[] gpioData) {
        return smdt.smdtWriteExtROM(gpioNum, offset, len, gpioData);
    }

    @Override public String QJgetUartPath(String uartnum) { return smdt.getUartPath(uartnum); }
    @Override public int QJReadExtrnalGpioValue(int gpioNum) { return smdt.smdtReadExtrnalGpioValue(gpioNum); }

    @Override
    public void QJSetExtrnalGpioOutputValue(int gpioNum, boolean value) {
        smdt.smdtSetExtrnalGpioOutputValue(gpioNum, value);
    }

    @Override public void QJSetExtrnalGpioInputValue(int gpioNum) { smdt.smdtSetExtrnalGpioInputValue(gpioNum); }
    @Override public int QJGetVolume() { return smdt.smdtGetVolume(); }

    @Override
    public void QJsetTime(int year, int month, int day, int hour, int minute) {
        smdt.setTime(year, month, day, hour, minute);
    }

    @Override public void QJexecSuCmd(String cmd) { smdt.execSuCmd(cmd); }
    @Override public void QJGetSystemLogcat(String path) { smdt.smdtGetSystemLogcat(path); }

    @Override
    public void QJSetEthIPAddress(String strIPAddress, String netmask, String gateway, String dns, String dns2) {
        smdt.smdtSetEthIPAddress(strIPAddress, netmask, gateway, dns, dns2);
    }
}
