package com.galdarix.ubot.hr_smartlock;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 64: the legacy lock's duress alarm, acknowledged, is listed on the lock's screen with its time, text and date. */
@RunWith(RobolectricTestRunner.class)
public class LockMainActivityTest {

    static final String MAC = "0007A8B1C064";

    @Test
    public void acknowledgedAlarmListedWithTimeTextAndDate() {
        AppHost host = LockScreens.signedIn("13800000064");
        CreatFamilyActivityTest.createFamily(host, "Home 64");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", 15000);
        // the lock comes on the network and the app connects it
        uSDKDevice lock = new uSDKDevice(MAC, "201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40", true);
        uSDKDeviceManager.getSingleInstance().addDevice(lock);
        for (int i = 0; i < 300 && lock.getStatus() != uSDKDeviceStatusConst.STATUS_READY; i++) host.runUntil(null, 100);

        // the home list's row for lock 1 of the device keeps its mac and number for the lock's screen (HomeFragment)
        BaseApplication.getUsdkUtil().SelectedDeviceMac = MAC;
        BaseApplication.getUsdkUtil().SmartLocation = "1";
        host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), lock_main_activity.class.getName()).putExtra("curuSDKDeviceId", MAC));
        host.step();

        lock.reportAlarm("alarm", "haier_lock1_stress_alarm");
        for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()); i++) host.runUntil(null, 100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AdapterView<?> messages = (AdapterView<?>) host.view("lv_message");
        for (int i = 0; i < 300 && messages.getChildCount() == 0; i++) host.runUntil(null, 100);
        String row = ((TextView) messages.getChildAt(0).findViewById(android.R.id.text1)).getText().toString();
        assertTrue(row, row.matches("\\d{1,2}:\\d{1,2}  1号门锁胁迫报警  \\d{4}/\\d{1,2}/\\d{1,2}"));
    }
}
