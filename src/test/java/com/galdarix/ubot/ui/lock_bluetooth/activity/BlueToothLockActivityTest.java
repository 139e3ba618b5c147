package com.galdarix.ubot.ui.lock_bluetooth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.widget.TextView;

import com.galdarix.standin.LegacyDoApi;
import com.galdarix.standin.LockApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.hr_lock.bean.Groupbean;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.ui.lock_bluetooth.view.DataParseDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

/** The BLE lock screen asks the cloud (getBleDataByMac) whether old lock data must be moved, and offers it. */
@RunWith(RobolectricTestRunner.class)
public class BlueToothLockActivityTest {

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    /**
     * One fingerprint record (num 1) stored in the cloud for mac A4C138000070, with an empty
     * second array, is enough for the screen to raise a DataParseDialog.
     */
    @Test
    public void oldLockDataIsOfferedForMigration() throws Exception {
        JsonArray fingers = new JsonArray();
        JsonObject f = new JsonObject();
        f.addProperty("num", "1");
        f.addProperty("name", "爸爸的指纹");
        fingers.add(f);
        LockApi.addBleData("A4C138000070", fingers, new JsonArray());
        AppHost host = LockScreens.signedIn("13800001270");
        LockScreens.open(host, "com.galdarix.ubot.ui.lock_bluetooth.activity.BlueToothLockActivity", "A4C138000070", "0009", "门锁");
        // getLatestDialog returns only the most recent dialog, so any dialog shown after the offer
        // would also keep this wait from passing.
        host.waitFor("the migration offered", () -> ShadowDialog.getLatestDialog() instanceof DataParseDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The assertion repeats the wait's condition with the dialog's string as its message, so a
        // failure names whichever dialog was up instead.
        assertTrue(String.valueOf(dialog), dialog instanceof DataParseDialog);
    }

    /** The lock's service discovery fails: the screen is told, and shows the lock cut off. */
    @Test
    public void failedServiceDiscoveryEndsTheConnecting() throws Exception {
        Object protocol = com.galdarix.ubot.ui.lock_bluetooth.protocol.BluetoothProtocol.getInstance();
        // Bluetooth is turned on in the shadow of the singleton's own adapter field before the
        // screen opens.
        Shadows.shadowOf((BluetoothAdapter) ReflectionHelpers.getField(protocol, "bluetoothAdapter")).setEnabled(true);
        AppHost host = LockScreens.signedIn("13800001272");
        LockScreens.open(host, "com.galdarix.ubot.ui.lock_bluetooth.activity.BlueToothLockActivity", "A4C138000272", "0009", "门锁");
        // A connect attempt shows as the singleton's gatt field turning non-null; that object's
        // shadow holds the callback the lock would invoke.
        host.waitFor("the lock connecting", () -> ReflectionHelpers.getField(protocol, "gatt") != null);
        BluetoothGatt gatt = ReflectionHelpers.getField(protocol, "gatt");
        // The failed service discovery is reported by calling the registered callback directly
        // with GATT_FAILURE.
        Shadows.shadowOf(gatt).getGattCallback().onServicesDiscovered(gatt, BluetoothGatt.GATT_FAILURE);
        host.waitFor("the lock shown 已断开", () -> "已断开".equals(((TextView) host.view("tv_lianjie")).getText().toString()));
    }

    /**
     * The migrated lock must be added beside a group already in the account's lock file, not
     * replace it; the file starts with one group for A4C138001171.
     */
    @Test
    public void migratingALockWithNoSavedGroupKeepsTheOtherLocksGroup() throws Exception {
        // the account's lock file holds only another lock's group
        LegacyDoApi.putConfigFile("SmartLockInfo_13800001271.json", "{\"UserId\":\"13800001271\",\"haierlocktwo\":["
                + "{\"Mac\":\"A4C138001171\",\"lockname\":\"\",\"members\":[{\"name\":\"妈妈\"}]}]}");
        JsonArray fingers = new JsonArray();
        JsonObject f = new JsonObject();
        f.addProperty("num", "01020304");
        f.addProperty("name", "爸爸的指纹");
        fingers.add(f);
        LockApi.addBleData("A4C138000171", fingers, new JsonArray());
        AppHost host = LockScreens.signedIn("13800001271");
        // the file is loaded as every lock screen's resume loads it
        ConnectService.getInstance().loadAllConfigs();
        // Waiting for the loaded group before opening the screen means the migration starts with
        // the other lock's group already in UsdkUtil.smartLockInfo.
        host.waitFor("the account's lock file loaded", () -> UsdkUtil.smartLockInfo != null
                && UsdkUtil.smartLockInfo.getGroupbean() != null && !UsdkUtil.smartLockInfo.getGroupbean().isEmpty());
        LockScreens.open(host, "com.galdarix.ubot.ui.lock_bluetooth.activity.BlueToothLockActivity", "A4C138000171", "0009", "门锁");
        host.waitFor("the migration offered", () -> ShadowDialog.getLatestDialog() instanceof DataParseDialog);
        ((DataParseDialog) ShadowDialog.getLatestDialog()).gotoSetButton.performClick();
        // A one-element array lets the lambda keep the downloaded text, since captured locals must
        // be effectively final.
        String[] file = new String[1];
        // Each poll downloads the file again from the legacy host and stops once the file names
        // the migrated mac.
        host.waitFor("the migrated lock saved", () -> (file[0] = BaseApplication.getUsdkUtil().downloadSmartLockConfigInfo(
                System.getProperty("ubot.legacyHost") + "/wifilock/ConfigFileDownload.do",
                "fileName=SmartLockInfo_13800001271.json")) != null && file[0].contains("A4C138000171"));
        java.util.List<Groupbean> groups = new Gson().fromJson(file[0], SmartLockInfoBean.class).getGroupbean();
        // Two groups: the existing one kept first and the migrated lock appended second.
        assertEquals(2, groups.size());
        assertEquals("A4C138001171 妈妈", groups.get(0).getlockMac() + " " + groups.get(0).getMembers().get(0).getMemberName());
        // The migrated lock's first member holds one fingerprint, matching the single record
        // seeded with num 01020304.
        assertEquals("A4C138000171 1", groups.get(1).getlockMac() + " " + groups.get(1).getMembers().get(0).getFigures().size());
    }
}
