package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.galdarix.standin.P07Api;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Job 24: a scanned label that is not official but allowed on trial since yesterday leads to the trial screen, which lets it bind. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanActivityTest {

    @Test
    public void labelOnTrialOpensTheTrialScreen() {
        Date yesterday = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
        P07Api.allowTrial("SN-TRIAL-24", new SimpleDateFormat("yyyy-MM-dd").format(yesterday));
        AppHost host = LockScreens.signedIn("13800000024");
        // the add screen opens the scanner for the type picked; its camera decodes the device's label
        host.start(new Intent(RuntimeEnvironment.getApplication(), DeviceScanActivity.class).putExtra("type", "1115"));
        ((DeviceScanActivity) host.current()).onScanQRCodeSuccess("SN-TRIAL-24");
        host.runUntil("com.galdarix.ubot.ui.NotOfficalProductActivity", 10000);

        assertTrue(((TextView) host.view("tv_not_offical_tips")).getText().toString().contains(new SimpleDateFormat("yyyy年MM月dd日").format(yesterday)));
        assertEquals(host.string("going_to_bing"), ((TextView) host.view("btn_going_to_bing")).getText().toString());
    }
}
