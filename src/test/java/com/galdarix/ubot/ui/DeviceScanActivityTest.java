package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.galdarix.standin.BindApi;
import com.galdarix.standin.DoorApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.manager.DataBaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A scanned label that is not official leads to the trial screen, which lets it bind while its trial runs. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanActivityTest {

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    @Test
    public void labelOnTrialBindsUntilItsLastDay() {
        Date in30Days = new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        Date yesterday = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
        BindApi.allowTrial("SN-TRIAL-24", new SimpleDateFormat("yyyy-MM-dd").format(in30Days));
        BindApi.allowTrial("SN-ENDED-24", new SimpleDateFormat("yyyy-MM-dd").format(yesterday));
        AppHost host = LockScreens.signedIn("13800000024");
        // the add screen opens the scanner for the type picked; its camera decodes the device's label: one whose trial
        // ended yesterday is refused
        host.start(new Intent(RuntimeEnvironment.getApplication(), DeviceScanActivity.class).putExtra("type", "1115"));
        ((DeviceScanActivity) host.current()).onScanQRCodeSuccess("SN-ENDED-24");
        host.runUntil("com.galdarix.ubot.ui.NotOfficalProductActivity", AppHost.WAIT);
        assertEquals(host.string("not_offical_tips2"), ((TextView) host.view("tv_not_offical_tips")).getText().toString());
        assertEquals(host.string("can_not_bind"), ((TextView) host.view("btn_going_to_bing")).getText().toString());
        host.click("btn_going_to_bing"); // closes the trial screen and the scanner
        host.waitFor("the unofficial product screen closed", () -> !(host.current() instanceof NotOfficalProductActivity));

        // one valid for 30 more days binds
        host.start(new Intent(RuntimeEnvironment.getApplication(), DeviceScanActivity.class).putExtra("type", "1115"));
        ((DeviceScanActivity) host.current()).onScanQRCodeSuccess("SN-TRIAL-24");
        host.runUntil("com.galdarix.ubot.ui.NotOfficalProductActivity", AppHost.WAIT);
        assertTrue(((TextView) host.view("tv_not_offical_tips")).getText().toString().contains(new SimpleDateFormat("yyyy年MM月dd日").format(in30Days)));
        host.click("btn_going_to_bing");
        assertEquals(BindDeviceActivity.class, host.runUntil("com.galdarix.ubot.ui.BindDeviceActivity", AppHost.WAIT).getClass());
    }

    /** A smart door's label binds on to its QR scanner, which confirms the door backend's code, then its card, by the code's token. */
    @Test
    public void doorQrCodeConfirmsTheCode() {
        DoorApi.showDoorQrCode("T24", 60);
        AppHost host = LockScreens.signedIn("13800001024");
        host.current().startActivity(new Intent(host.current(), DeviceScanActivity.class).putExtra("type", "201c80c70c50031c141ac244823b9100000041185ba6d0fd7227b152cc00d040"));
        host.runUntil("com.galdarix.ubot.ui.DeviceScanActivity", AppHost.WAIT);
        ((DeviceScanActivity) host.current()).onScanQRCodeSuccess("SN-DOOR-24");
        host.runUntil("com.galdarix.ubot.ui.BindDeviceActivity", AppHost.WAIT);
        // the user grants location when asked; the phone is on Wi-Fi
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((ConnectivityManager) host.current().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        host.click("btn_next");
        host.runUntil("com.galdarix.ubot.ui.BindQrCodeScanActivity", AppHost.WAIT);
        // the scanner shows its title and, below it, the camera's scan box
        View scanBox = ((QRCodeView) host.view("zxingview")).getScanBoxView();
        assertTrue(host.texts().contains("扫一扫") && scanBox.isShown() && scanBox.getHeight() > 0);
        ((BindQrCodeScanActivity) host.current()).onScanQRCodeSuccess("https://door.test/qr?token=T24&client_id=1");
        // the wait lasts until the card is confirmed too; only a failure says anything
        host.waitFor("the dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** Between the door code's confirmation and its card's, the scanner's main thread is never put to sleep by the screen. */
    @Test
    public void doorQrCodeWaitLeavesTheScreenRunning() throws InterruptedException {
        DoorApi.showDoorQrCode("T25", 60);
        AppHost host = LockScreens.signedIn("13800002024");
        host.start(new Intent(RuntimeEnvironment.getApplication(), BindQrCodeScanActivity.class).putExtra("type", "201c80c70c50031c141ac244823b9100000041185ba6d0fd7227b152cc00d040"));
        Thread main = Thread.currentThread();
        boolean[] slept = {false};
        Thread watcher = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                StackTraceElement[] stack = main.getStackTrace();
                if (stack.length > 0 && stack[0].getMethodName().startsWith("sleep")) {
                    for (StackTraceElement e : stack) if (e.getClassName().startsWith(BindQrCodeScanActivity.class.getName())) slept[0] = true;
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        watcher.start();
        ((BindQrCodeScanActivity) host.current()).onScanQRCodeSuccess("https://door.test/qr?token=T25&client_id=1");
        host.waitFor("the dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        watcher.interrupt();
        watcher.join();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertFalse("the screen put the main thread to sleep", slept[0]);
    }
}
