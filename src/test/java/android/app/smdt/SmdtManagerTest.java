package android.app.smdt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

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
public class SmdtManagerTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private Context context;
    private SmdtStandIn board;
    private SmdtManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Kept so tests can set what the board reports and read what it recorded; a new one per
        // test means no state carries over.
        board = SmdtStandIn.register(context);
        manager = SmdtManager.create(context);
    }

    @Test
    public void connectsThroughCreateAndConstructor() {
        board.model = "board-a";
        assertEquals("board-a", manager.getAndroidModel());
        // The constructor must reach the same registered service as the factory.
        assertEquals("board-a", new SmdtManager(context).getAndroidModel());
    }

    @Test
    public void withNoServiceEveryCallLogsAndFallsBack() {
        // Turned off after setUp, so only a manager built afterwards is sure to meet the missing
        // service.
        ShadowServiceManager.setServiceAvailability("smdt", false);
        SmdtManager none = new SmdtManager(context);
        assertNull(none.smdtGetAPIVersion());
        assertNull(none.smdtScreenShot());
        assertEquals(-1, none.setPowerOnOff((byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 1));
        // The volume getter is expected to go through the service too, since it falls back to -1
        // here.
        assertEquals(-1, none.smdtGetVolume(context));
        none.shutDown();
        none.setTime(2026, 12, 16, 8, 30);
        assertTrue(ShadowLog.getLogsForTag("SmdtManager").stream()
                .anyMatch(item -> item.msg.equals("Failed talking with mService")));
    }

    @Test
    public void aRemoteExceptionIsLoggedNotThrown() {
        // Every interface method throws RemoteException through the proxy, so each manager call
        // below meets the failure.
        ISmdtManager failing = (ISmdtManager) Proxy.newProxyInstance(ISmdtManager.class.getClassLoader(),
                new Class<?>[] {ISmdtManager.class}, (proxy, method, args) -> {
                    throw new RemoteException("board gone");
                });
        ShadowServiceManager.addBinderService("smdt", ISmdtManager.class, failing);
        SmdtManager broken = SmdtManager.create(context);
        assertNull(broken.getAndroidModel());
        assertNull(broken.smdtScreenShot());
        assertEquals(-1, broken.smdtWatchDogFeed());
        assertEquals(-1, broken.smdtReadExtROM(4, 0, 4, new byte[4]));
        broken.smdtReboot("update");
        broken.execSuCmd("sync");
        // Checks that the exception object reached the log; -1 and null alone could also come from
        // bounds checks or empty fields.
        assertTrue(ShadowLog.getLogsForTag("SmdtManager").stream()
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
        assertEquals("2.1", manager.smdtGetAPIVersion());
        assertEquals("11", manager.getAndroidVersion());
        assertEquals("2048MB", manager.getRunningMemory());
        assertEquals("16GB", manager.getInternalStorageMemory());
        assertEquals("fw-7", manager.getFirmwareVersion());
        assertEquals("5.10.66", manager.getFormatetedKernelVersion());
        assertEquals("1920X1080", manager.getAndroidDisplay());
    }

    @Test
    public void powerSchedule() {
        assertEquals(0, manager.setPowerOnOff((byte) 22, (byte) 30, (byte) 7, (byte) 0, (byte) 1));
        manager.smdtSetTimingSwitchMachine("22:30", "07:00", "1");
        // Bytes are joined as plain decimals, so on hour 7 and minute 0 appear as 7:0, while the
        // string form keeps its text as given.
        assertTrue(board.recorded.contains("setPowerOnOff 22:30 7:0 1"));
        assertTrue(board.recorded.contains("smdtSetTimingSwitchMachine 22:30 07:00 1"));
    }

    @Test
    public void shutDownAndReboot() {
        manager.shutDown();
        manager.smdtReboot("update");
        assertTrue(board.recorded.contains("shutDown"));
        assertTrue(board.recorded.contains("smdtReboot update"));
    }

    @Test
    public void watchdog() {
        assertEquals(-1, manager.smdtWatchDogFeed());
        assertEquals(0, manager.smdtWatchDogEnable('1'));
        assertEquals(0, manager.smdtWatchDogFeed());
    }

    @Test
    public void screenshots() throws Exception {
        board.screenWidth = 64;
        board.screenHeight = 48;
        manager.smdtTakeScreenshot(folder.getRoot().getPath(), "a.png");
        manager.smdtTakeScreenshot(folder.getRoot().getPath(), "b.png", context);
        for (String name : new String[] {"a.png", "b.png"}) {
            Bitmap file = BitmapFactory.decodeFile(new File(folder.getRoot(), name).getPath());
            assertEquals(64, file.getWidth());
            assertEquals(48, file.getHeight());
        }
        for (Bitmap shot : new Bitmap[] {manager.smdtScreenShot(), manager.smdtScreenShot(context)}) {
            assertEquals(64, shot.getWidth());
            assertEquals(48, shot.getHeight());
        }
    }

    @Test
    public void rotationTurnsTheScreenSize() {
        board.screenWidth = 800;
        board.screenHeight = 480;
        // "90" counts as turned, so width reports the stored 480 height and height the 800 width.
        manager.setRotation("90");
        assertEquals(480, manager.smdtGetScreenWidth());
        assertEquals(800, manager.smdtGetScreenHeight(context));
        // "180" is not turned, so the sizes come back as stored; only "90" and "270" swap them.
        manager.setRotation("180");
        assertEquals(800, manager.smdtGetScreenWidth(context));
        assertEquals(480, manager.smdtGetScreenHeight());
    }

    @Test
    public void statusBar() {
        assertEquals(0, manager.smdtSetStatusBar(false));
        assertEquals(0, manager.smdtGetStatusBar());
        manager.smdtSetStatusBar(context, true);
        // The Context overload's result is unchecked; its effect is seen as 1 through the Context
        // getter.
        assertEquals(1, manager.smdtGetStatusBar(context));
    }

    @Test
    public void lcdBackLight() {
        // The backlight starts at 1, so reading 0 shows the set arrived.
        manager.smdtSetLcdBackLight(0);
        assertEquals(0, manager.smdtGetLcdLightStatus());
    }

    @Test
    public void installs() {
        File apk = new File(folder.getRoot(), "app.apk");
        manager.smdtInstallPackage(context, apk);
        manager.smdtInstallPackage("/data/b.apk");
        manager.smdtSilentInstall("/data/c.apk");
        manager.smdtSilentInstall("/data/d.apk", context);
        assertTrue(board.recorded.contains("smdtInstallPackage " + apk.getAbsolutePath()));
        assertTrue(board.recorded.contains("smdtInstallPackage /data/b.apk"));
        assertTrue(board.recorded.contains("smdtSilentInstall /data/c.apk"));
        assertTrue(board.recorded.contains("smdtSilentInstall /data/d.apk"));
        // A null File is expected to throw NullPointerException, not be logged like a service
        // failure.
        assertThrows(NullPointerException.class, () -> manager.smdtInstallPackage(context, null));
    }

    @Test
    public void ethernet() {
        board.ethMac = "02:1a:11:f0:00:01";
        board.netType = "WIFI";
        manager.smdtSetEthIPAddress("10.0.0.5", "255.255.255.0", "10.0.0.1", "10.0.0.2", "10.0.0.3");
        assertEquals("02:1a:11:f0:00:01", manager.smdtGetEthMacAddress());
        assertEquals("WIFI", manager.getCurrentNetType());
        // The IP getter returns the first of the five stored strings; mask, gateway and DNS are
        // kept but not read back here.
        assertEquals("10.0.0.5", manager.smdtGetEthIpddress());
    }

    @Test
    public void storagePaths() {
        board.sdcardPath = "/mnt/external_sd";
        board.usbPaths.put(2, "/mnt/usb_storage2");
        assertEquals("/mnt/external_sd", manager.smdtGetSDcardPath());
        assertEquals("/mnt/usb_storage2", manager.smdtGetUSBPath(2));
    }

    @Test
    public void externalRom() {
        byte[] written = {9, 8, 7};
        assertEquals(0, manager.smdtWriteExtROM(3, 10, 3, written));
        byte[] read = new byte[3];
        assertEquals(0, manager.smdtReadExtROM(3, 10, 3, read));
        assertArrayEquals(written, read);
    }

    @Test
    public void uartPath() {
        board.uartPaths.put("1", "/dev/ttyS1");
        // The map is keyed by the string "1"; an unknown key gives null.
        assertEquals("/dev/ttyS1", manager.getUartPath("1"));
    }

    @Test
    public void externalGpio() {
        manager.smdtSetExtrnalGpioOutputValue(4, true);
        assertEquals(1, manager.smdtReadExtrnalGpioValue(4));
        manager.smdtSetExtrnalGpioInputValue(6);
        // Marking an input only adds the pin to a set and leaves any stored level alone.
        assertTrue(board.gpioInputs.contains(6));
    }

    @Test
    public void volume() {
        assertTrue(manager.smdtSetVolume(context, 7));
        assertEquals(7, manager.smdtGetVolume(context));
    }

    @Test
    public void setTime() {
        manager.setTime(context, 2026, 12, 16, 8, 30);
        assertTrue(board.recorded.contains("setTime 2026-12-16 8:30"));
    }

    @Test
    public void suCommand() {
        manager.execSuCmd("reboot -p");
        assertTrue(board.recorded.contains("execSuCmd reboot -p"));
    }

    @Test
    public void systemLogcat() throws Exception {
        Log.i("caller", "saved line");
        manager.smdtGetSystemLogcat(folder.getRoot().getPath());
        String log = new String(Files.readAllBytes(new File(folder.getRoot(), "logcat.txt").toPath()));
        assertTrue(log.contains("caller: saved line"));
    }

    @Test
    public void chipIdIsTheCpuinfoSerial() throws Exception {
        String expected = Files.readAllLines(Paths.get("/proc/cpuinfo")).stream()
                .filter(line -> line.trim().toLowerCase().startsWith("serial"))
                .findFirst().map(line -> line.substring(line.indexOf(':') + 1).trim()).orElse(null);
        assertEquals(expected, manager.smdtgetchipID());
    }
}
