package android.app.qj;

import android.graphics.Bitmap;

/** The "qj" system service, as QJManager calls it. */
interface IQJManager {
    String QJGetAPIVersion();
    String QJgetAndroidModel();
    String QJgetAndroidVersion();
    String QJgetRunningMemory();
    String QJgetInternalStorageMemory();
    String QJgetFirmwareVersion();
    String QJgetFormatetedKernelVersion();
    String QJgetAndroidDisplay();
    int QJsetPowerOnOff(byte off_h, byte off_m, byte on_h, byte on_m, byte enable);
    void QJSetTimingSwitchMachine(String offTime, String onTime, String enable);
    void QJshutDown();
    void QJReboot(String str);
    int QJWatchDogEnable(char flag);
    int QJWatchDogFeed();
    void QJTakeScreenshot(String path, String name);
    Bitmap QJScreenShot();
    void QJsetRotation(String rotationDegree);
    int QJGetScreenWidth();
    int QJGetScreenHeight();
    int QJSetStatusBar(boolean status);
    int QJGetStatusBar();
    void QJSetLcdBackLight(int enable);
    int QJGetLcdLightStatus();
    void QJInstallPackage(String apk_abs_path);
    void QJSilentInstall(String apk_abs_path);
    String QJGetEthMacAddress();
    String QJGetEthIpddress();
    String QJgetCurrentNetType();
    String QJGetSDcardPath();
    String QJGetUSBPath(int num);
    int QJReadExtROM(int gpioNum, int offset, int len, out byte[] gpioData);
    int QJWriteExtROM(int gpioNum, int offset, int len, in byte[] gpioData);
    String QJgetUartPath(String uartnum);
    int QJReadExtrnalGpioValue(int gpioNum);
    void QJSetExtrnalGpioOutputValue(int gpioNum, boolean value);
    void QJSetExtrnalGpioInputValue(int gpioNum);
    int QJGetVolume();
    void QJsetTime(int year, int month, int day, int hour, int minute);
    void QJexecSuCmd(String cmd);
    void QJGetSystemLogcat(String path);
    void QJSetEthIPAddress(String strIPAddress, String netmask, String gateway, String dns, String dns2);
}
