package com.galdarix.ubot.ui.lock_nb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.galdarix.standin.LockApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.ui.lock_nb.protocol.NbLockPeer;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The NB-IoT lock screen opens its fingerprint and password list, loaded from the cloud by the lock's mac. */
@RunWith(RobolectricTestRunner.class)
public class NBIotLockActivityTest {
    private static final String PKG = "com.galdarix.ubot.ui.lock_nb.activity.";

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    @Test
    public void fingerprintListShowsTheLocksRecords() throws Exception {
        LockApi.addFingerprint("A4C138000071", "妈妈的指纹", 2, 1); // an ordinary fingerprint (configType 2), number 1
        AppHost host = LockScreens.signedIn("13800001271");
        LockScreens.open(host, PKG + "NBIotLockActivity", "A4C138000071", "0004", "门锁");
        host.click("ll_fingerPrintMgr");
        assertEquals(PKG + "NBFingerPrintAndPwdMgrActivity",
                host.runUntil(PKG + "NBFingerPrintAndPwdMgrActivity", AppHost.WAIT).getClass().getName());
        host.waitFor("the lock's fingerprint listed", () -> host.texts().contains("妈妈的指纹"));
        assertTrue(host.texts().toString(), host.texts().contains("妈妈的指纹"));
    }

    /** With the lock connected, the settings check for an update with the lock's software version (not its hardware one). */
    @Test
    public void settingsCheckForAnUpdateWithTheLocksSoftwareVersion() throws Exception {
        LockApi.publishNbFirmware("A4C138000072", "0305");
        AppHost host = LockScreens.signedIn("13800003271");
        BluetoothAdapter.getDefaultAdapter().enable(); // the phone's Bluetooth on
        LockScreens.open(host, PKG + "NBIotLockActivity", "A4C138000072", "0004", "门锁");
        host.runUntil(PKG + "NBIotLockActivity", AppHost.WAIT);
        NbLockPeer.accept();
        host.waitFor("the lock connected", () -> host.texts().contains("已连接"));
        host.click("title_bar_right_icon3");
        host.runUntil(PKG + "NBLockSettingActivity", AppHost.WAIT);
        host.waitFor("the status asked", () -> NbLockPeer.lastCommand() == 0x10);
        byte[] status = new byte[24]; // command, result, hardware version 0102, ..., software version 0305
        status[0] = 0x10;
        status[1] = 1;
        status[2] = 1;
        status[3] = 2;
        status[22] = 3;
        status[23] = 5;
        NbLockPeer.answer(status);
        host.waitFor("the lock's firmware found the latest", () -> host.texts().contains(host.string("latest_version")));
    }

    /** A lock entry without a MAC: its screen closes in onCreate (Android then skips onStart and onResume), without a crash. */
    @Test
    public void lockWithoutMacClosesItsScreen() {
        LockScreens.signedIn("13800002271");
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceName("门锁");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NBIotLockActivity.class).putExtra("room_device_info", info);
        assertTrue(Robolectric.buildActivity(NBIotLockActivity.class, intent).create().get().isFinishing());
    }
}
