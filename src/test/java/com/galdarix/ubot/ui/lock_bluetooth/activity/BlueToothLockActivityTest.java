package com.galdarix.ubot.ui.lock_bluetooth.activity;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.galdarix.standin.P11Api;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.lock_bluetooth.view.DataParseDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 70: the BLE lock screen asks the cloud (getBleDataByMac) whether old lock data must be moved, and offers it. */
@RunWith(RobolectricTestRunner.class)
public class BlueToothLockActivityTest {

    @Test
    public void oldLockDataIsOfferedForMigration() throws Exception {
        JsonArray fingers = new JsonArray();
        JsonObject f = new JsonObject();
        f.addProperty("num", "1");
        f.addProperty("name", "爸爸的指纹");
        fingers.add(f);
        P11Api.addBleData("A4C138000070", fingers, new JsonArray());
        AppHost host = LockScreens.signedIn("13800001270");
        LockScreens.open(host, "com.galdarix.ubot.ui.lock_bluetooth.activity.BlueToothLockActivity", "A4C138000070", "0009", "门锁");
        host.waitFor("the migration offered", () -> ShadowDialog.getLatestDialog() instanceof DataParseDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof DataParseDialog);
    }
}
