/*
 * Wraps a system Binder service registered under the name "smdt" and exposes its device controls
 * and queries as ordinary method calls. Almost every public method checks the proxy, forwards its
 * arguments unchanged, and turns a missing service or a RemoteException into a logged error plus a
 * sentinel result: null for strings and bitmaps, -1 for ints, and a silent return for void
 * methods. Overloads that take a Context ignore it and delegate to the context-free version. Two
 * paths bypass the service: smdtSetVolume goes through AudioManager on the stored context, and
 * smdtgetchipID parses /proc/cpuinfo locally. The proxy is looked up once in the constructor, so
 * calls may come in any order but are never retried or reconnected.
 */
package android.app.smdt;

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

public class SmdtManager {
    private static String TAG = "SmdtManager";
    /**
     * Proxy looked up once in the constructor. Because it is final, a null lookup stays null for
     * the life of this instance, and every service-backed method then only logs and returns its
     * sentinel.
     */
    private final ISmdtManager mService;
    /**
     * Stored only for smdtSetVolume, which fetches AudioManager from it instead of from the
     * Context argument passed to that method.
     */
    private final Context mContext;

    /**
     * Used only by getChipIDHex: CPU_INFO is the file it reads, SERIAL is the lowercase prefix
     * matched against each trimmed, lowercased line, and SPLIT separates the key from the value on
     * the matching line.
     */
    private static final String CPU_INFO = "/proc/cpuinfo";
    private static final String SERIAL = "serial";
    private static final String SPLIT = ":";

    /**
     * Same as calling the constructor, so each call repeats the service lookup and returns a new
     * instance that does not share state with others.
     */
    public static SmdtManager create(Context ctx){
        return new SmdtManager(ctx);
    }

    /**
     * ServiceManager.getService returns null when no service of that name is registered, and the
     * generated asInterface returns null for a null binder, so mService can be null here without
     * any exception.
     */
    public SmdtManager(Context context) {
        Log.i(TAG,"public SmdtManager");
        mContext = context;

        // Find the service
        mService =
        ISmdtManager.Stub.asInterface(ServiceManager.getService("smdt"));

    }

    /**
     * Starts from null and replaces it only when the remote call returns normally. Every String
     * getter below follows this pattern, so callers must treat null as either "service missing" or
     * "call failed".
     */
    public String smdtGetAPIVersion() {
        String version = null;

        // This check and the else branch repeat in every service-backed method, so no method
        // dereferences a null proxy.
        if (mService != null) {
            try {
                version = mService.smdtGetAPIVersion();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtGetAPIVersion", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return version;
    }
    /**
     * Gets the system model.
     *
     * @return the model, or null on error
     */
    public String getAndroidModel() {
        String version = null;

        if (mService != null) {
            try {
                version = mService.getAndroidModel();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with getAndroidModel", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return version;
    }
    /**
     * Gets the system version.
     *
     * @return the version, or null on error
     */
    public String getAndroidVersion() {
        String version = null;

        if (mService != null) {
            try {
                version = mService.getAndroidVersion();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with getAndroidVersion", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return version;
    }

    /**
     * Gets the system memory.
     *
     * @return the memory, or null on error
     */
    public String getRunningMemory() {
        String version = null;

        if (mService != null) {
            try {
                version = mService.getRunningMemory();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with getRunningMemory", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return version;
    }

    /**
     * Gets the system Storage.
     *
     * @return the storage, or null on error
     */
    public String getInternalStorageMemory() {
        String version = null;

        if (mService != null) {
            try {
                version = mService.getInternalStorageMemory();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with getInternalStorageMemory", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return version;
    }

    /**
     * Gets the system getFirmwareVersion.
     *
     * @return the firmware version, or null on error
     */
    public String getFirmwareVersion() {
        String version = null;

        if (mService != null) {
            try {
                version = mService.getFirmwareVersion();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with getFirmwareVersion", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return version;
    }

/**
     * Gets the system getFormatetedKernelVersion
     *
     * @return the kernel version, or null on error
     */
    public String getFormatetedKernelVersion() {
        String version = null;

        if (mService != null) {
            try {
                version = mService.getFormatetedKernelVersion();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with getFormatetedKernelVersion", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return version;
    }

/**
     * Gets the system getAndroidDisplay
     *
     * @return the display string, or null on error
     */
    public String getAndroidDisplay() {
        String version = null;

        if (mService != null) {
            try {
                version = mService.getAndroidDisplay();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with getAndroidDisplay", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return version;
    }

    /**
     * Sets the power off/on times.
     *
     * @return the service status, or -1 on error
     */
    public int setPowerOnOff(byte off_h,byte off_m,byte on_h,byte on_m,byte enable) {
        // Starts at -1 and keeps that value unless the remote call returns normally; the int
        // methods below follow the same pattern.
        int status=-1;
        if (mService != null) {
            try {
                // The hour, minute and enable bytes are forwarded as given; no range check is made
                // in this class, so any validation happens in the service.
                status = mService.setPowerOnOff(off_h,off_m,on_h,on_m,enable);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with setPowerOnOff", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return status;

    }

    /**
     * Sets the timed power off/on schedule.
     */
    public void smdtSetTimingSwitchMachine (String offTime, String onTime, String enable) {
        // The three strings are passed through unparsed, so their format is whatever the service
        // expects; nothing is returned, so the caller cannot tell whether the schedule was
        // applied.
        if (mService != null) {
            try {
                mService.smdtSetTimingSwitchMachine(offTime, onTime, enable);

            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtSetTimingSwitchMachine", e);
            }
        }else {
            Log.e(TAG, "Failed talking with mService");
        }
    }

    /**
     * Shuts down the system.
     */
    public void shutDown () {
        if (mService != null) {
            try {
                // A failed call is logged at warning level and the method returns normally, so
                // callers cannot detect that the shutdown did not happen.
                mService.shutDown();

            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with shutDown", e);
            }
        }else {
            Log.e(TAG, "Failed talking with mService");
        }
    }
    public void smdtReboot (String reason) {
        if (mService != null) {
            try {
                // The reason string is forwarded unchanged; as with shutDown, a failure is only
                // logged.
                mService.smdtReboot(reason);

            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with shutDown", e);
            }
        }else {
            Log.e(TAG, "Failed talking with mService");
        }
    }

    /**
     * watchDogEnable the system watchDogEnable
     *
     * @return the service status, or -1 on error
     */
    public int smdtWatchDogEnable(char enable) {
        int status=-1;
        if (mService != null) {
            try {
                // The char is sent as given; the returned status is the service's value, or -1 if
                // the call could not be made.
                status = mService.smdtWatchDogEnable(enable);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtWatchDogEnable", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return status;
    }
    /**
     * watchDogFeed the system watchDogFeed
     *
     * @return the service status, or -1 on error
     */
    public int smdtWatchDogFeed() {
        int status=-1;
        if (mService != null) {
            try {
                // Takes no arguments; returns the service's status, or -1 on failure. The call is
                // a single forward with no timing of its own, so any periodic feeding is up to the
                // caller.
                status = mService.smdtWatchDogFeed();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtWatchDogFeed", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return status;
    }
    /**
     * Takes a screenshot of the current display.
     */
    public void smdtTakeScreenshot (String path, String name, Context context) {
        // The Context argument is unused; this exists only as an overload that forwards path and
        // name.
        smdtTakeScreenshot(path,name);
    }

     public void smdtTakeScreenshot (String path, String name) {
        if (mService != null) {
            try {
                // Path and name are sent as separate strings, and no file is created or checked on
                // this side.
                mService.smdtTakeScreenshot(path,name);

            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtTakeScreenshot", e);
            }
        }else {
            Log.e(TAG, "Failed talking with mService");
        }
    }

    public Bitmap smdtScreenShot (Context context) {
        // The Context argument is unused.
        return smdtScreenShot();
    }

    public Bitmap smdtScreenShot () {
        if (mService != null) {
            try {
                // Returns the service's bitmap directly from inside the try, so only the failure
                // and missing-service paths reach the final null.
                return mService.smdtScreenShot();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtScreenShot", e);
            }
        }else {
            Log.e(TAG, "Failed talking with mService");
        }
        return null;
    }

    public void setRotation (String rotationDegree) {
        if (mService != null) {
            try {
                // The rotation is passed as a string and is not parsed or validated here.
                mService.setRotation(rotationDegree);

            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with setRotation", e);
            }
        }else {
            Log.e(TAG, "Failed talking with mService");
        }
    }
    public int smdtGetScreenWidth (Context context) {
        // The Context argument is unused.
        return smdtGetScreenWidth();

    }
    public int smdtGetScreenWidth() {
        int status=-1;
        if (mService != null) {
            try {
                // -1 doubles as the error value, so it cannot be told apart from a width the
                // service might report as -1.
                status = mService.smdtGetScreenWidth();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtGetScreenWidth", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return status;

    }
    public int smdtGetScreenHeight (Context context) {
        // The Context argument is unused.
        return smdtGetScreenHeight();
    }
    public int smdtGetScreenHeight () {
        int status=-1;
        if (mService != null) {
            try {
                status = mService.smdtGetScreenHeight();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtGetScreenHeight", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return status;
    }
    public int smdtSetStatusBar (Context context, boolean isShow) {
        // The Context argument is unused.
        return smdtSetStatusBar(isShow);
    }

    public int smdtSetStatusBar (boolean isShow) {
        int status=-1;
        if (mService != null) {
            try {
                // The boolean is forwarded, and the int status comes back from the service, or -1
                // on failure.
                status = mService.smdtSetStatusBar(isShow);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtSetStatusBar", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return status;
    }
    public int smdtGetStatusBar (Context context) {
        // The Context argument is unused.
        return smdtGetStatusBar();
    }

    public int smdtGetStatusBar () {
        int status=-1;
        if (mService != null) {
            try {
                status = mService.smdtGetStatusBar();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtGetStatusBar", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return status;
    }

    public void smdtSetLcdBackLight (int status) {
        if (mService != null) {
            try {
                // The int is forwarded unchanged, and there is no return value to confirm the
                // change.
                mService.smdtSetLcdBackLight(status);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtSetLcdBackLight", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
    }
    public int smdtGetLcdLightStatus () {
        int status=-1;
        if (mService != null) {
            try {
                // Returns the service's value, or -1 when the call cannot be made.
                status = mService.smdtGetLcdLightStatus();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtGetLcdLightStatus", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return status;
    }

     public void smdtInstallPackage (Context context,File packagefile) {
        // The File is converted to its absolute path before the service check, so a null file
        // throws NullPointerException here even when the service is missing.
        smdtInstallPackage(packagefile.getAbsolutePath());
     }

     public void smdtInstallPackage (String packageFileAbsolutePath) {
        if (mService != null) {
            try {
                // Only the path string crosses the Binder boundary, so the file has to be readable
                // by the service process at that path.
                mService.smdtInstallPackage(packageFileAbsolutePath);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtInstallPackage", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }

     }
    public void smdtSilentInstall (String apkFilePath, Context context) {
        // The Context argument is unused.
        smdtSilentInstall(apkFilePath);
    }
     public void smdtSilentInstall (String apkFilePath) {
        if (mService != null) {
            try {
                // The path is forwarded unchanged; the outcome is not reported back.
                mService.smdtSilentInstall(apkFilePath);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtSilentInstall", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }

     }

     public String smdtGetEthMacAddress() {
        String version = null;

        if (mService != null) {
            try {
                // Same null-on-failure pattern as the other String getters.
                version = mService.smdtGetEthMacAddress();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtGetEthMacAddress", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return version;
    }
    /**
     * Gets the Ethernet IP address.
     *
     * @return the address, or null on error
     */
    public String smdtGetEthIpddress() {
        String version = null;

        if (mService != null) {
            try {
                version = mService.smdtGetEthIpddress();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtGetEthIpddress", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return version;
    }

    public String getCurrentNetType() {
        String version = null;

        if (mService != null) {
            try {
                // Returns the service's string, or null on failure.
                version = mService.getCurrentNetType();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with getCurrentNetType", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return version;
    }

     public String smdtGetSDcardPath() {
        String version = null;

        if (mService != null) {
            try {
                // Returns the service's string, or null on failure.
                version = mService.smdtGetSDcardPath();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtGetSDcardPath", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return version;
    }

    public String smdtGetUSBPath(final int port) {
        String version = null;

        if (mService != null) {
            try {
                // The port number is forwarded unchanged; its meaning and range are decided by the
                // service.
                version = mService.smdtGetUSBPath(port);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtGetSDcardPath", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return version;
    }

    public int smdtReadExtROM(int buflen,int buffer,int len,byte[] data) {
        int status=-1;
        if (mService != null) {
            try {
                // All four arguments are forwarded unchanged; the result is the service's status,
                // or -1 when the service is missing or the call throws.
                status = mService.smdtReadExtROM(buflen, buffer,len,data);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtReadExtROM", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return status;
    }

    public int smdtWriteExtROM(int buflen,int buffer,int len,byte[] data) {
        int status=-1;
        if (mService != null) {
            try {
                // All four arguments are forwarded unchanged; the result is the service's status,
                // or -1 on failure.
                status = mService.smdtWriteExtROM(buflen, buffer,len,data);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtWriteExtROM", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return status;
    }


      public String getUartPath(String serialport) {
        String version = null;

        if (mService != null) {
            try {
                // The port name is forwarded unchanged, and the path comes back as a string, or
                // null on failure.
                version = mService.getUartPath(serialport);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with getUartPath", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return version;
     }

     /* external gpio */
     public int smdtReadExtrnalGpioValue(int io) {
        // -1 is returned on failure, so a valid pin level and the error value must not overlap if
        // callers compare against it.
        int status=-1;
        if (mService != null) {
            try {
                status = mService.smdtReadExtrnalGpioValue(io);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtReadExtrnalGpioValue", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return status;
     }
     public void smdtSetExtrnalGpioOutputValue(int io,boolean level) {
        if (mService != null) {
            try {
                // The pin index and level are forwarded unchanged; a failure is only logged.
                mService.smdtSetExtrnalGpioOutputValue(io,level);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtSetExtrnalGpioOutputValue", e);
            }
        }else {
            Log.e(TAG, "Failed talking with mService");
        }
     }
     public void smdtSetExtrnalGpioInputValue(int io) {
        if (mService != null) {
            try {
                // Forwards only the pin index; a failure is only logged.
                mService.smdtSetExtrnalGpioInputValue(io);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtSetExtrnalGpioInputValue", e);
            }
        }else {
            Log.e(TAG, "Failed talking with mService");
        }
     }

    public boolean smdtSetVolume(Context context, int volume) {
        // Uses mContext, not the context parameter. It sets the music stream directly, and
        // FLAG_SHOW_UI asks the system to show its volume panel.
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
        }

        // Returns true whether or not AudioManager was available, so the result does not signal
        // success.
        return true;
    }

    public int smdtGetVolume(Context context) {
        return smdtGetVolume();
    }
public int smdtGetVolume() {
        int status=-1;
        if (mService != null) {
            try {
                // The volume is read through the service, not through AudioManager as
                // smdtSetVolume does, so the two methods take different paths.
                status = mService.smdtGetVolume();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtGetVolume", e);
            }
        } else {
            Log.e(TAG, "Failed talking with mService");
        }
        return status;
    }

    /**
     * setTime the system setTime
     */
    public void setTime(Context context,int year, int month , int day, int hour, int minute) {
        // The Context argument is unused.
        setTime(year,month,day,hour,minute);

    }
    public void setTime(int year, int month , int day, int hour, int minute) {
        if (mService != null) {
            try {
                // The five fields are forwarded as given, so the month numbering and the time zone
                // are whatever the service assumes; nothing is validated here.
                mService.setTime(year,month,day,hour,minute);

            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with setTime", e);
            }
        }else {
            Log.e(TAG, "Failed talking with mService");
        }
    }

    /**
     * cmdString  execSuCmd
     */

    public void execSuCmd(String cmdString) {
        if (mService != null) {
            try {
                // The command string is forwarded as-is to the service to run, and no output or
                // exit status comes back.
                mService.execSuCmd(cmdString);

            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with execSuCmd", e);
            }
        }else {
            Log.e(TAG, "Failed talking with mService");
        }

    }
    /**
     * Save log
     * @param folderpath save log path
     */
    public void smdtGetSystemLogcat(String folderpath) {
        if (mService != null) {
            try {
                // Only the folder path is sent; the service writes the log there, and nothing is
                // returned.
                mService.smdtGetSystemLogcat(folderpath);

            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtGetSystemLogcat", e);
            }
        }else {
            Log.e(TAG, "Failed talking with mService");
        }

    }
    /**
     * Set the Device running net
     */
    public void smdtSetEthIPAddress(String mIPaddr, String mMask, String mGw, String mDns1, String mDns2) {
        if (mService != null) {
            try {
                // All five address strings are forwarded unparsed, and the result is not reported
                // back.
                mService.smdtSetEthIPAddress(mIPaddr,mMask,mGw,mDns1,mDns2);

            } catch (RemoteException e) {
                Log.e(TAG, "Failed talking with smdtSetEthIPAddress", e);
            }
        }else {
            Log.e(TAG, "Failed talking with mService");
        }
    }

        public String smdtgetchipID() {
        // Reads /proc/cpuinfo in this process rather than calling the service, so it works even
        // when mService is null.
        return getChipIDHex();
    }
    /**
     * get chipid method
     * */
    private String getChipIDHex() {
        // Finds the first line whose trimmed, lowercased text starts with "serial", splits it on
        // ':' and returns the trimmed part after the colon. For example, "Serial : abc123" splits
        // into "Serial " and " abc123" and returns "abc123".
        FileReader fr = null;
        BufferedReader br = null;
        String chipSerial = null;
        try {
            fr = new FileReader(CPU_INFO);
            br = new BufferedReader(fr);
            String readLine = null;
            // Stops at the first matching line, so any later serial lines are ignored.
            while ((readLine = br.readLine()) != null) {
                if (readLine.trim().toLowerCase().startsWith(SERIAL)) {
                    chipSerial = readLine;
                    break;
                }
            }
        } catch (IOException io) {
            // Returning here still runs the finally block, so the readers are closed on the error
            // path as well.
            return null;
        } finally {
            // Each close is wrapped separately, so a failure closing one reader does not stop the
            // other from being closed.
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    // ignore.
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    // ignore.
                }
            }
        }
        String[] serialSplit = null;
        if (chipSerial != null) {
            // If no line matched, chipSerial stays null and the method falls through to return
            // null.
            serialSplit = chipSerial.split(SPLIT);
        }
        // Exactly two parts are required. "Serial :" yields one part, because String.split drops
        // trailing empty strings, and a value that itself contains ':' yields three; both cases
        // return null.
        if (serialSplit != null && serialSplit.length == 2) {
            return serialSplit[1].trim();
        }

        return null;
    }
}
