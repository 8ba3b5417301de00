/*
 * Client-side wrapper for a system service registered under the name "qj", offering device
 * information, power scheduling, watchdog, screenshot, display, status bar, backlight, package
 * install, network, storage path, external GPIO and ROM, clock, volume and shell command calls.
 * The constructor looks the binder up once, and each service-backed method then runs the same
 * guard: with a null proxy or a RemoteException it logs and returns a fallback (null for strings
 * and bitmaps, -1 for ints, nothing for void methods). Most overloads that take a Context ignore
 * it and delegate to the context-free variant. Setting the volume goes straight to AudioManager,
 * and the chip ID is parsed from /proc/cpuinfo, so neither touches the service.
 */
package android.app.qj;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class QJManager {
    private static String TAG = "QJManager";
    private final Context mContext;
    private final IQJManager mService;
    /**
     * These three constants serve only the chip ID parser: the file it reads, the lowercase prefix
     * a line must start with, and the separator between key and value.
     */
    private static final String CPU_INFO = "/proc/cpuinfo";
    private static final String SERIAL = "serial";
    private static final String SPLIT = ":";

    /**
     * Each call builds a new instance and so repeats the service lookup; no instance is cached or
     * shared.
     */
    public static QJManager create(Context ctx) {
        return new QJManager(ctx);
    }

    /**
     * The lookup runs once per instance. If no service named "qj" is registered, getService
     * returns null and asInterface yields null, and because mService is final it stays null, so
     * every service-backed call on this object logs and returns its fallback; a fresh QJManager is
     * needed to retry.
     */
    public QJManager(Context context) {
        Log.i(TAG,"public QJManager");
        mContext = context;
        mService = IQJManager.Stub.asInterface(ServiceManager.getService("qj"));
    }

	//获取API版本。
	public String QJGetAPIVersion() {
	    // In this guard a null result means either no service or a failed transaction, so callers
	    // cannot tell it apart from the service itself returning null.
	    if (mService != null) {
	        try {
	            return mService.QJGetAPIVersion();
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJGetAPIVersion", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return null;
	}
	// 获取设备型号
	public String QJgetAndroidModel() {
	    if (mService != null) {
	        try {
				return mService.QJgetAndroidModel();
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJgetAndroidModel", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return null;
	}
	// 获取Android版本号
	public String QJgetAndroidVersion() {
	    if (mService != null) {
	        try {
				return mService.QJgetAndroidVersion();
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJgetAndroidVersion", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return null;
	}
	//剩余运行内存大小
	public String QJgetRunningMemory() {
	    if (mService != null) {
	        try {
				return mService.QJgetRunningMemory();
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJgetRunningMemory", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return null;
	}
	//获取内部存储空间大小
	public String QJgetInternalStorageMemory() {
	    if (mService != null) {
	        try {
				return mService.QJgetInternalStorageMemory();
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJgetInternalStorageMemory", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return null;
	}
	//获取设备固件版本。
	public String QJgetFirmwareVersion() {
	    if (mService != null) {
	        try {
				return mService.QJgetFirmwareVersion();
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJgetFirmwareVersion", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return null;
	}
	//获取设备版本。
	public String QJgetFormatetedKernelVersion() {
	    if (mService != null) {
	        try {
				return mService.QJgetFormatetedKernelVersion();
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJgetFormatetedKernelVersion", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return null;
	}
	// 显示设备分辨率，例如 1024X768。
	public String QJgetAndroidDisplay() {
	    if (mService != null) {
	        try {
				return mService.QJgetAndroidDisplay();
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJgetAndroidDisplay", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return null;
	}
	//设置主板上电通时间：
	public int QJsetPowerOnOff( byte off_h,byte off_m,byte on_h,byte on_m,byte enable) {
	    if (mService != null) {
	        try {
				return mService.QJsetPowerOnOff(off_h,off_m,on_h,on_m,enable);
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with setPowerOnOff", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return -1;
	}
	//设置定时开关机时间（如每天定时几点关几点开）
	public void QJSetTimingSwitchMachine(String offTime,String onTime,String enable) {
	    if (mService != null) {
	        try {
				mService.QJSetTimingSwitchMachine(offTime,onTime,enable);
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJSetTimingSwitchMachine", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	}
	//关闭设备
	public void QJshutDown() {
	    if (mService != null) {
	        try {
				mService.QJshutDown();
	        } catch(RemoteException e) {
	            Log.w(TAG, "Failed talking with QJshutDown" , e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	}
	//重启设备
	public void QJReboot(String str) {
	    if (mService != null) {
	        try {
				mService.QJReboot(str);
	        } catch(RemoteException e) {
	            Log.w(TAG, "Failed talking with QJshutDown" , e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	}
	//开启或关闭看门狗功能。
	public int QJWatchDogEnable(char flag) {
	    if (mService != null) {
	        try {
				return mService.QJWatchDogEnable(flag);
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJWatchDogEnable" , e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return -1;
	}
	//喂狗。
	public int QJWatchDogFeed() {
	    if (mService != null) {
	        try {
				return mService.QJWatchDogFeed();
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJWatchDogFeed" , e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return -1;
	}
	//截屏并保存为图片
	public void QJTakeScreenshot(String path,String name,Context context){
		this.QJTakeScreenshot(path,name);
	}
	/**
	 * Path and file name go to the service, which writes the file; nothing on this side checks
	 * that the path exists.
	 */
	public void QJTakeScreenshot(String path,String name) {
	    if (mService != null) {
	        try {
				mService.QJTakeScreenshot(path,name);
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJTakeScreenshot" , e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	}
	//截屏返回bitmap图片对象
	public Bitmap QJScreenShot(Context context){
        return this.QJScreenShot();
	}
    public Bitmap QJScreenShot() {
        if (mService != null) {
            try {
                return mService.QJScreenShot();
            } catch(RemoteException e) {
                Log.e(TAG, "Failed talking with QJScreenShot" , e);
            }
        }else{
            Log.e(TAG, "Failed talking with mService");
        }
        return null;
    }
	// 设置屏幕旋转，输入角度参数，例如 0、90、180、270 等角度
	public void QJsetRotation(String rotationDegree) {
	    if (mService != null) {
	        try {
				  mService.QJsetRotation(rotationDegree);
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJsetRotation", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	}
	// 获取屏幕宽度，单位为 pixel
	public int QJGetScreenWidth(Context context) {
        return this.QJGetScreenWidth();
	}
    public int QJGetScreenWidth() {
        if (mService != null) {
            try {
                return mService.QJGetScreenWidth();
            } catch(RemoteException e) {
                Log.e(TAG, "Failed talking with QJGetScreenWidth", e);
            }
        }else{
            Log.e(TAG, "Failed talking with mService");
        }
        return -1;
    }
	// 获取屏幕高度，单位为 pixel
	public int QJGetScreenHeight(Context context) {
        return this.QJGetScreenHeight();
	}
	public int QJGetScreenHeight() {
	    if (mService != null) {
	        try {
				return mService.QJGetScreenHeight();
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJGetScreenHeight", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return -1;
	}

    /**
     * The Context argument is unused; this only delegates to the single-argument form.
     */
    public int QJSetStatusBar(Context context, boolean status) {
        return this.QJSetStatusBar(status);
    }
	// 控制状态栏是否显示
	public int QJSetStatusBar(boolean status) {
	    if (mService != null) {
	        try {
				return mService.QJSetStatusBar(status);
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJSetStatusBar", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return -1;
	}
	// 获取状态栏是否显示
	//返回值：-1：未知错误
	public int QJGetStatusBar(Context context) {
        return this.QJGetStatusBar();
	}
	public int QJGetStatusBar() {
	    if (mService != null) {
	        try {
				return mService.QJGetStatusBar();
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJGetStatusBar", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return -1;
	}
	// 控制屏幕背光
	public void QJSetLcdBackLight(int enable) {
	    if (mService != null) {
	        try {
				mService.QJSetLcdBackLight(enable);
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJSetLcdBackLight", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	}
	// 获取屏幕背光状态
	public int QJGetLcdLightStatus() {
	    if (mService != null) {
	        try {
				return mService.QJGetLcdLightStatus();
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJGetLcdLightStatus", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return -1;
	}
	//安装应用，传入 apk 文件的绝对路径。
	 public void QJInstallPackage(Context context ,File apk) {
		  QJInstallPackage(apk.getAbsolutePath());
	  }
	public void QJInstallPackage(String apk_abs_path) {
	    if (mService != null) {
	        try {
				mService.QJInstallPackage(apk_abs_path);
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJInstallPackage", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	}

	//静默安装应用，传入 apk 文件的绝对路径。
	public void QJSilentInstall(String apk_abs_path, Context context) {
		  QJSilentInstall(apk_abs_path);
	}
	public void QJSilentInstall(String apk_abs_path) {
		if (mService != null) {
			try {
				mService.QJSilentInstall(apk_abs_path);
			} catch(RemoteException e) {
				Log.e(TAG, "Failed talking with QJSilentInstall", e);
			}
		}else{
			Log.e(TAG, "Failed talking with mService");
		}
	}
	//获取以太网 MAC 地址
	public String QJGetEthMacAddress() {
	    if (mService != null) {
	        try {
				return mService.QJGetEthMacAddress();
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJGetEthMacAddress", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return null;
	}
	//获取以太网 IP 地址
	public String QJGetEthIpddress() {
	    if (mService != null) {
	        try {
				return mService.QJGetEthIpddress();
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJGetEthIpddress", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return null;
	}
	//获取当前设备连接网络类型。
	public String QJgetCurrentNetType() {
	    if (mService != null) {
	        try {
				return mService.QJgetCurrentNetType();
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJgetCurrentNetType", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return null;
	}
	//获取 SD 卡路径
	public String QJGetSDcardPath() {
	    if (mService != null) {
	        try {
				return mService.QJGetSDcardPath();
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJGetSDcardPath", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return null;
	}
	//获取 U 盘路径
	public String QJGetUSBPath(int num) {
	    if (mService != null) {
	        try {
				return mService.QJGetUSBPath(num);
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJGetSDcardPath", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return null;
	}
	/**
	 * gpioNum, offset, len and the buffer are forwarded unchecked, so len is not compared with
	 * gpioData.length here; -1 marks the failure path.
	 */
	public int QJReadExtROM(int gpioNum,int offset,int len,byte[] gpioData ){
		if (mService != null) {
			try {
			    return mService.QJReadExtROM( gpioNum, offset, len, gpioData);
			} catch(RemoteException e) {
			    Log.e(TAG, "Failed talking with QJReadExtROM", e);
			}
		}else{
			Log.e(TAG, "Failed talking with mService");
		}
		return -1;

	}
	/**
	 * Same argument handling as the read call: no bounds check of offset or len against gpioData
	 * before the transaction.
	 */
	public int QJWriteExtROM(int gpioNum,int offset,int len,byte[] gpioData ){
		if(mService!=null){
		    try {
		        return mService.QJWriteExtROM( gpioNum, offset, len, gpioData);
		    } catch(RemoteException e) {
		        Log.e(TAG, "Failed talking with QJWriteExtROM", e);
		    }
		}else{
			Log.e(TAG, "Failed talking with mService");
		}
		return -1;
	}
	/**
	 * The UART identifier is a string passed through unchanged; null means no service or a failed
	 * call.
	 */
	public String QJgetUartPath(String uartnum){
		if(mService!=null){
		    try {
		        return mService.QJgetUartPath(uartnum);
		    } catch(RemoteException e) {
		        Log.e(TAG, "Failed talking with QJgetUartPath", e);
		    }
		}else{
			Log.e(TAG, "Failed talking with mService");
		}
		return null;

	}
	/**
	 * GPIO values from the service pass through unchanged, and -1 is returned only when the call
	 * could not be made.
	 */
	public int QJReadExtrnalGpioValue(int gpioNum){
		if(mService!=null){
		    try {
		        return mService.QJReadExtrnalGpioValue( gpioNum);
		    } catch(RemoteException e) {
		        Log.e(TAG, "Failed talking with QJReadExtrnalGpioValue", e);
		    }
		}else{
			Log.e(TAG, "Failed talking with mService");
		}
		return -1;
	}
	/**
	 * The void return gives the caller no signal on failure; only the log records it.
	 */
	public void QJSetExtrnalGpioOutputValue(int gpioNum, boolean value){
		if(mService!=null){
		    try {
		        mService.QJSetExtrnalGpioOutputValue(gpioNum, value);
		    } catch(RemoteException e) {
		        Log.e(TAG, "Failed talking with QJSetExtrnalGpioOutputValue", e);
		    }
		}else{
			Log.e(TAG, "Failed talking with mService");
		}
	 }

	/**
	 * Also void: a missing service or RemoteException is logged and otherwise ignored.
	 */
	public void QJSetExtrnalGpioInputValue(int gpioNum){
			if(mService!=null){
			try {
			    mService.QJSetExtrnalGpioInputValue(gpioNum);
			} catch(RemoteException e) {
			    Log.e(TAG, "Failed talking with QJSetExtrnalGpioInputValue", e);
			}
			}else{
			Log.e(TAG, "Failed talking with mService");
			}
	 }
	//  调节多媒体音量，始终返回 true
	public boolean QJSetVolume(Context context, int volume) {
		// Uses the Context captured by the constructor, not the context parameter, and bypasses
		// the qj service entirely.
		AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		if (mAudioManager != null) {
		    // FLAG_SHOW_UI makes the system volume panel appear; the volume index is not clamped
		    // here, and AudioManager applies it to the music stream.
		    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
		}
		// true is returned even when AudioManager was null and nothing was set.
		return true;
	}
	//  返回多媒体音量
	public int QJGetVolume(Context context) {
		return this.QJGetVolume();
	}
	/**
	 * Reading goes through the service while setting uses AudioManager directly, so the two paths
	 * depend on different components.
	 */
	public int QJGetVolume() {
	    if (mService != null) {
	        try {
				return mService.QJGetVolume();
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJGetVolume", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	    return -1;
	}
    /**
     * The Context argument is unused; this only delegates to the five-argument form.
     */
    public void QJsetTime(Context context, int year, int month, int day, int hour, int minute) {
        this.QJsetTime(year, month, day, hour, minute);
    }
    /**
     * The five fields are forwarded separately with no range checks here and no seconds value.
     */
    public void QJsetTime(int year, int month, int day, int hour, int minute) {
        if (mService != null) {
            try {
                mService.QJsetTime(year, month, day, hour, minute);
            } catch(RemoteException e) {
                Log.e(TAG, "Failed talking with QJsetTime", e);
            }
        }else{
            Log.e(TAG, "Failed talking with mService");
        }
    }
	/**
	 * The command string is forwarded as-is; no output or exit status comes back to the caller.
	 */
	public void QJexecSuCmd(String cmd){
	    if (mService != null) {
	        try {
	            mService.QJexecSuCmd(cmd);
	        } catch(RemoteException e) {
	            Log.e(TAG, "Failed talking with QJexecSuCmd", e);
	        }
	    }else{
	        Log.e(TAG, "Failed talking with mService");
	    }
	}
	/**
	 * path names where the service should write the log; nothing is returned, so success cannot be
	 * seen from here.
	 */
	public void QJGetSystemLogcat(String path){
		if(mService!=null){
		    try {
		         mService.QJGetSystemLogcat(path);
		    } catch(RemoteException e) {
		        Log.e(TAG, "Failed talking with QJGetSystemLogcat", e);
		    }
		}else{
		Log.e(TAG, "Failed talking with mService");
		}
	}
	/**
	 * Address, netmask, gateway and both DNS strings are forwarded without validation.
	 */
	public void QJSetEthIPAddress(String strIPAddress,String netmask,String gateway,String dns,String dns2){
		if (mService != null) {
			try {
			    mService.QJSetEthIPAddress(strIPAddress, netmask, gateway, dns, dns2);
			} catch(RemoteException e) {
			    Log.e(TAG, "Failed talking with QJSetEthIPAddress", e);
			}
		}else{
			Log.e(TAG, "Failed talking with mService");
		}
	}

	/**
	 * Public entry point for the chip ID; it reads local files only and never uses mService.
	 */
	public String QJgetchipID() {
	        return this.QJgetChipIDHex();
	}
	/*
	    获取本机芯片ID信息，读取 /proc/cpuinfo 中的 serial 行
	*/
	private  String QJgetChipIDHex() {

		    // Stays null when no matching line is found, which leads to the null return at the
		    // end.
		    String chipSerial = null;
		    FileReader fr = null;
		    BufferedReader br = null;
		    try {
		        // A missing or unreadable /proc/cpuinfo throws an IOException subclass and leads
		        // to the null return in the catch; the finally block still runs.
		        fr = new FileReader(CPU_INFO);
		        br = new BufferedReader(fr);
		        String readline = null;
		        while ((readline = br.readLine()) != null) {
		            // Matching ignores case and leading whitespace, and the loop stops at the
		            // first such line.
		            if (readline.trim().toLowerCase().startsWith(SERIAL)) {
		                chipSerial = readline;
		                break;
		            }
		        }
		    } catch (IOException io) {
		        return null;
		    } finally {
		        // Both readers are closed and close failures are swallowed, so cleanup never
		        // replaces the method's result.
		        if(fr != null) {
		            try{ fr.close(); } catch (IOException e) {}
		        }
		        if(br != null) {
		            try { br.close(); } catch (IOException e) {}
		        }
		    }
		    // For a line such as "Serial : 12ab34cd", splitting on ":" gives two parts and the
		    // trimmed second part "12ab34cd" is returned. "Serial :" gives one part because split
		    // drops trailing empty strings, and a value containing another colon gives three, so
		    // both yield null.
		    String split[] = chipSerial != null ? chipSerial.split(SPLIT) : null;
		    if (split != null && split.length == 2) {
		        return split[1].trim();
		    }

		    // Reached when no serial line exists or its line does not split into exactly two
		    // parts.
		    return null;

	}
}
