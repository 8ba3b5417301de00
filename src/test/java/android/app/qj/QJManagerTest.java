package android.app.qj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.smdt.SmdtStandIn;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.util.Log;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class QJManagerTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private Context context;
    private SmdtStandIn board;
    private QJManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Registering anew in every test replaces whatever an earlier test left under "qj",
        // including a missing or throwing service.
        board = QJStandIn.register(context).smdt;
        manager = QJManager.create(context);
    }

    @Test
    public void connectsThroughCreateAndConstructor() {
        // Set after setUp built the manager, so the first assertion shows the model is asked of
        // the service on each call, not kept from creation.
        board.model = "board-q";
        assertEquals("board-q", manager.QJgetAndroidModel());
        assertEquals("board-q", new QJManager(context).QJgetAndroidModel());
    }

    @Test
    public void withNoServiceEveryCallLogsAndFallsBack() {
        // Robolectric's ServiceManager now yields no binder for "qj", so a manager is built after
        // this line; the one from setUp is not used.
        ShadowServiceManager.setServiceAvailability("qj", false);
        QJManager none = new QJManager(context);
        // Object results fall back to null and int results to -1; the void calls below pass only
        // if they do not throw.
        assertNull(none.QJGetAPIVersion());
        assertNull(none.QJScreenShot());
        assertEquals(-1, none.QJsetPowerOnOff((byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 1));
        assertEquals(-1, none.QJGetVolume(context));
        none.QJshutDown();
        none.QJsetTime(2026, 12, 16, 8, 30);
        assertTrue(ShadowLog.getLogsForTag("QJManager").stream()
                .anyMatch(item -> item.msg.equals("Failed talking with mService")));
    }

    @Test
    public void aRemoteExceptionIsLoggedNotThrown() {
        IQJManager failing = (IQJManager) Proxy.newProxyInstance(IQJManager.class.getClassLoader(),
                new Class<?>[] {IQJManager.class}, (proxy, method, args) -> {
                    throw new RemoteException("board gone");
                });
        ShadowServiceManager.addBinderService("qj", IQJManager.class, failing);
        QJManager broken = QJManager.create(context);
        assertNull(broken.QJgetAndroidModel());
        assertNull(broken.QJScreenShot());
        assertEquals(-1, broken.QJWatchDogFeed());
        assertEquals(-1, broken.QJReadExtROM(4, 0, 4, new byte[4]));
        broken.QJReboot("update");
        broken.QJexecSuCmd("sync");
        assertTrue(ShadowLog.getLogsForTag("QJManager").stream()
                .anyMatch(item -> item.throwable instanceof RemoteException));
    }

    @Test
    public void deviceInfo() {
        board.apiVersion = "2.1";
        board.androidVersion = "11";
        board.runningMemory = "2048MB";
        board.internalStorage = "16GB";
        board.firmwareVersion = "fw-7";
        board.kernelVersion = "5.10.66";
        board.display = "1920X1080";
        assertEquals("2.1", manager.QJGetAPIVersion());
        assertEquals("11", manager.QJgetAndroidVersion());
        assertEquals("2048MB", manager.QJgetRunningMemory());
        assertEquals("16GB", manager.QJgetInternalStorageMemory());
        assertEquals("fw-7", manager.QJgetFirmwareVersion());
        assertEquals("5.10.66", manager.QJgetFormatetedKernelVersion());
        assertEquals("1920X1080", manager.QJgetAndroidDisplay());
    }

    @Test
    public void powerSchedule() {
        assertEquals(0, manager.QJsetPowerOnOff((byte) 22, (byte) 30, (byte) 7, (byte) 0, (byte) 1));
        manager.QJSetTimingSwitchMachine("22:30", "07:00", "1");
        assertTrue(board.recorded.contains("setPowerOnOff 22:30 7:0 1"));
        assertTrue(board.recorded.contains("smdtSetTimingSwitchMachine 22:30 07:00 1"));
    }

    @Test
    public void shutDownAndReboot() {
        manager.QJshutDown();
        manager.QJReboot("update");
        assertTrue(board.recorded.contains("shutDown"));
        assertTrue(board.recorded.contains("smdtReboot update"));
    }

    @Test
    public void watchdog() {
        // The watchdog flag starts false, so a feed before enabling gives -1; '1' is neither the
        // character '0' nor char zero, so enabling sets the flag and the next feed gives 0.
        assertEquals(-1, manager.QJWatchDogFeed());
        assertEquals(0, manager.QJWatchDogEnable('1'));
        assertEquals(0, manager.QJWatchDogFeed());
    }

    @Test
    public void screenshots() throws Exception {
        board.screenWidth = 64;
        board.screenHeight = 48;
        manager.QJTakeScreenshot(folder.getRoot().getPath(), "a.png");
        manager.QJTakeScreenshot(folder.getRoot().getPath(), "b.png", context);
        for (String name : new String[] {"a.png", "b.png"}) {
            Bitmap file = BitmapFactory.decodeFile(new File(folder.getRoot(), name).getPath());
            assertEquals(64, file.getWidth());
            assertEquals(48, file.getHeight());
        }
        for (Bitmap shot : new Bitmap[] {manager.QJScreenShot(), manager.QJScreenShot(context)}) {
            assertEquals(64, shot.getWidth());
            assertEquals(48, shot.getHeight());
        }
    }

    @Test
    public void rotationTurnsTheScreenSize() {
        board.screenWidth = 800;
        board.screenHeight = 480;
        manager.QJsetRotation("270");
        assertEquals(480, manager.QJGetScreenWidth());
        assertEquals(800, manager.QJGetScreenHeight(context));
        manager.QJsetRotation("0");
        assertEquals(800, manager.QJGetScreenWidth(context));
        assertEquals(480, manager.QJGetScreenHeight());
    }

    @Test
    public void statusBar() {
        assertEquals(0, manager.QJSetStatusBar(false));
        assertEquals(0, manager.QJGetStatusBar());
        manager.QJSetStatusBar(context, true);
        assertEquals(1, manager.QJGetStatusBar(context));
    }

    @Test
    public void lcdBackLight() {
        manager.QJSetLcdBackLight(0);
        assertEquals(0, manager.QJGetLcdLightStatus());
    }

    @Test
    public void installs() {
        File apk = new File(folder.getRoot(), "app.apk");
        manager.QJInstallPackage(context, apk);
        manager.QJInstallPackage("/data/b.apk");
        manager.QJSilentInstall("/data/c.apk");
        manager.QJSilentInstall("/data/d.apk", context);
        assertTrue(board.recorded.contains("smdtInstallPackage " + apk.getAbsolutePath()));
        assertTrue(board.recorded.contains("smdtInstallPackage /data/b.apk"));
        assertTrue(board.recorded.contains("smdtSilentInstall /data/c.apk"));
        assertTrue(board.recorded.contains("smdtSilentInstall /data/d.apk"));
        assertThrows(NullPointerException.class, () -> manager.QJInstallPackage(context, null));
    }

    @Test
    public void ethernet() {
        board.ethMac = "02:1a:11:f0:00:01";
        board.netType = "WIFI";
        manager.QJSetEthIPAddress("10.0.0.5", "255.255.255.0", "10.0.0.1", "10.0.0.2", "10.0.0.3");
        assertEquals("02:1a:11:f0:00:01", manager.QJGetEthMacAddress());
        assertEquals("WIFI", manager.QJgetCurrentNetType());
        assertEquals("10.0.0.5", manager.QJGetEthIpddress());
    }

    @Test
    public void storagePaths() {
        board.sdcardPath = "/mnt/external_sd";
        board.usbPaths.put(2, "/mnt/usb_storage2");
        assertEquals("/mnt/external_sd", manager.QJGetSDcardPath());
        assertEquals("/mnt/usb_storage2", manager.QJGetUSBPath(2));
    }

    @Test
    public void externalRom() {
        byte[] written = {9, 8, 7};
        assertEquals(0, manager.QJWriteExtROM(3, 10, 3, written));
        byte[] read = new byte[3];
        assertEquals(0, manager.QJReadExtROM(3, 10, 3, read));
        assertArrayEquals(written, read);
    }

    @Test
    public void uartPath() {
        board.uartPaths.put("1", "/dev/ttyS1");
        assertEquals("/dev/ttyS1", manager.QJgetUartPath("1"));
    }

    @Test
    public void externalGpio() {
        manager.QJSetExtrnalGpioOutputValue(4, true);
        assertEquals(1, manager.QJReadExtrnalGpioValue(4));
        manager.QJSetExtrnalGpioInputValue(6);
        assertTrue(board.gpioInputs.contains(6));
    }

    @Test
    public void volume() {
        assertTrue(manager.QJSetVolume(context, 7));
        assertEquals(7, manager.QJGetVolume(context));
    }

    @Test
    public void setTime() {
        // Recorded unpadded, with hour and minute as 8:30; the clock itself is not changed.
        manager.QJsetTime(context, 2026, 12, 16, 8, 30);
        assertTrue(board.recorded.contains("setTime 2026-12-16 8:30"));
    }

    @Test
    public void suCommand() {
        manager.QJexecSuCmd("reboot -p");
        assertTrue(board.recorded.contains("execSuCmd reboot -p"));
    }

    @Test
    public void systemLogcat() throws Exception {
        Log.i("caller", "saved line");
        manager.QJGetSystemLogcat(folder.getRoot().getPath());
        String log = new String(Files.readAllBytes(new File(folder.getRoot(), "logcat.txt").toPath()));
        assertTrue(log.contains("caller: saved line"));
    }

    @Test
    public void chipIdIsTheCpuinfoSerial() throws Exception {
        // Taken from the host: the first line starting with serial in any case after trimming, cut
        // after its first colon and trimmed. No such line gives null, and a host without the file
        // fails with an I/O exception.
        String expected = Files.readAllLines(Paths.get("/proc/cpuinfo")).stream()
                .filter(line -> line.trim().toLowerCase().startsWith("serial"))
                .findFirst().map(line -> line.substring(line.indexOf(':') + 1).trim()).orElse(null);
        assertEquals(expected, manager.QJgetchipID());
    }
}
