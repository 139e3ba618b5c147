package com.galdarix.ubot.hr_smartlock;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.uhome.usdk.api.uSDKDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The legacy lock's duress alarm, acknowledged, is listed on the lock's screen with its time, text and date. */
@RunWith(RobolectricTestRunner.class)
public class LockMainActivityTest {

    @Test
    public void acknowledgedAlarmListedWithTimeTextAndDate() {
        AppHost host = LockScreens.signedIn("13800000064");
        // the lock comes on the network; the home list's row for lock 1 of the device opens the lock's screen
        uSDKDevice lock = AuthDetailActivityTest.openFromHome(host, "0007A8B1C064", "Home 64");

        lock.reportAlarm("alarm", "haier_lock1_stress_alarm");
        host.waitFor("the duress alarm dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AdapterView<?> messages = (AdapterView<?>) host.view("lv_message");
        host.waitFor("the alarm's row in the message list", () -> messages.getChildCount() != 0);
        String row = ((TextView) messages.getChildAt(0).findViewById(android.R.id.text1)).getText().toString();
        assertTrue(row, row.matches("\\d{1,2}:\\d{1,2}  1号门锁胁迫报警  \\d{4}/\\d{1,2}/\\d{1,2}"));
    }
}
