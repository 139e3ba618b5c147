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
import android.widget.TextView;

import com.galdarix.standin.P07Api;
import com.galdarix.standin.P12Api;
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

/** Job 24: a scanned label that is not official but allowed on trial since yesterday leads to the trial screen, which lets it bind. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanActivityTest {

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    @Test
    public void labelOnTrialOpensTheTrialScreen() {
        Date yesterday = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
        P07Api.allowTrial("SN-TRIAL-24", new SimpleDateFormat("yyyy-MM-dd").format(yesterday));
        AppHost host = LockScreens.signedIn("13800000024");
        // the add screen opens the scanner for the type picked; its camera decodes the device's label
        host.start(new Intent(RuntimeEnvironment.getApplication(), DeviceScanActivity.class).putExtra("type", "1115"));
        ((DeviceScanActivity) host.current()).onScanQRCodeSuccess("SN-TRIAL-24");
        host.runUntil("com.galdarix.ubot.ui.NotOfficalProductActivity", AppHost.WAIT);

        assertTrue(((TextView) host.view("tv_not_offical_tips")).getText().toString().contains(new SimpleDateFormat("yyyy年MM月dd日").format(yesterday)));
        assertEquals(host.string("going_to_bing"), ((TextView) host.view("btn_going_to_bing")).getText().toString());
    }

    /** A smart door's label binds on to its QR scanner, which confirms the door backend's code, then its card, by the code's token. */
    @Test
    public void doorQrCodeConfirmsTheCode() {
        P12Api.showDoorQrCode("T24", 60);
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
        ((BindQrCodeScanActivity) host.current()).onScanQRCodeSuccess("https://door.test/qr?token=T24&client_id=1");
        // the wait lasts until the card is confirmed too; only a failure says anything
        host.waitFor("the code and the card confirmed", () -> !ShadowDialog.getLatestDialog().isShowing());

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
