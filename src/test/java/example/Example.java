package example;

import android.app.qj.QJManager;
import android.app.qj.QJStandIn;
import android.app.smdt.SmdtManager;
import android.app.smdt.SmdtStandIn;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An app's part: both boards' services are the stand-ins from stubs/, registered under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        SmdtStandIn.register(context);
        QJStandIn.register(context);

        SmdtManager smdt = SmdtManager.create(context);
        System.out.println("smdt model: " + smdt.getAndroidModel());
        smdt.smdtSetStatusBar(false);
        System.out.println("smdt status bar after hiding it: " + smdt.smdtGetStatusBar());
        smdt.smdtSetExtrnalGpioOutputValue(3, true);
        System.out.println("smdt GPIO 3 after setting it high: " + smdt.smdtReadExtrnalGpioValue(3));

        QJManager qj = QJManager.create(context);
        System.out.println("qj model: " + qj.QJgetAndroidModel());
        qj.QJSetStatusBar(false);
        System.out.println("qj status bar after hiding it: " + qj.QJGetStatusBar());
        qj.QJSetExtrnalGpioOutputValue(5, true);
        System.out.println("qj GPIO 5 after setting it high: " + qj.QJReadExtrnalGpioValue(5));
    }
}
