package android.app.smdt;

import android.graphics.Bitmap;

/** The "smdt" system service, as SmdtManager calls it. */
interface ISmdtManager {
    String smdtGetAPIVersion();
    String getAndroidModel();
    String getAndroidVersion();
    String getRunningMemory();
    String getInternalStorageMemory();
    String getFirmwareVersion();
    String getFormatetedKernelVersion();
    String getAndroidDisplay();
    int setPowerOnOff(byte off_h, byte off_m, byte on_h, byte on_m, byte enable);
    void smdtSetTimingSwitchMachine(String offTime, String onTime, String enable);
    void shutDown();
    void smdtReboot(String reason);
    int smdtWatchDogEnable(char enable);
    int smdtWatchDogFeed();
    void smdtTakeScreenshot(String path, String name);
    Bitmap smdtScreenShot();
    void setRotation(String rotationDegree);
    int smdtGetScreenWidth();
    int smdtGetScreenHeight();
    int smdtSetStatusBar(boolean isShow);
    int smdtGetStatusBar();
    void smdtSetLcdBackLight(int status);
    int smdtGetLcdLightStatus();
    void smdtInstallPackage(String packageFileAbsolutePath);
    void smdtSilentInstall(String apkFilePath);
    String smdtGetEthMacAddress();
    String smdtGetEthIpddress();
    String getCurrentNetType();
    String smdtGetSDcardPath();
    String smdtGetUSBPath(int port);
    int smdtReadExtROM(int buflen, int buffer, int len, out byte[] data);
    int smdtWriteExtROM(int buflen, int buffer, int len, in byte[] data);
    String getUartPath(String serialport);
    int smdtReadExtrnalGpioValue(int io);
    void smdtSetExtrnalGpioOutputValue(int io, boolean level);
    void smdtSetExtrnalGpioInputValue(int io);
    int smdtGetVolume();
    void setTime(int year, int month, int day, int hour, int minute);
    void execSuCmd(String cmdString);
    void smdtGetSystemLogcat(String folderpath);
    void smdtSetEthIPAddress(String mIPaddr, String mMask, String mGw, String mDns1, String mDns2);
}
