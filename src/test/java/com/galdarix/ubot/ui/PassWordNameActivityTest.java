/*
 * Puts the account's lock file on the server and binds one old lock. The test waits until the
 * app's static lock data in UsdkUtil is loaded for this user, then opens the lock's settings by
 * intent and names card 3. It downloads the file again and checks that the card sits in the lock's
 * existing entry beside its password, with the detector kept.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galdarix.standin.LegacyDoApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.fragment.HomeFragmentTest;
import com.galdarix.ubot.hr_lock.bean.Lockfiveorold;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The old lock's settings name its card 3; the account's lock file on the server keeps the name beside the
 * lock's password and the alarm panel's detector it held.
 */
@RunWith(RobolectricTestRunner.class)
public class PassWordNameActivityTest {

    @Test
    public void cardNamedAndKeptInTheLockFile() {
        // the account's lock file, saved from another phone: the lock's password 1 and a detector are named
        LegacyDoApi.putConfigFile("SmartLockInfo_13800000035.json", "{\"UserId\":\"13800000035\",\"lockfiveandoldlocks\":[{\"Mac\":\"AABBCC000035\","
                + "\"locknum\":\"0\",\"passwords\":[{\"number\":\"1\",\"name\":\"妈妈的密码\"}]}],"
                + "\"detectors\":[{\"Mac\":\"AABBCC002035\",\"detectorname\":\"客厅探测器\",\"property\":\"zoneAlarm1\"}]}");
        // The file is put before sign-in so the app loads these entries, not an empty file.
        AppHost host = LockScreens.signedIn("13800000035");
        HomeFragmentTest.boundAtHome(host, "Home 35", HomeFragmentTest.device("AABBCC000035", "大门$门锁", OldSmartLockActivityTest.OLD));
        // Waits until UsdkUtil holds this user's file and its lockfiveorolds and detectors fields
        // are the very same lists as the bean's (checked with ==), so the rename edits what was
        // loaded.
        host.waitFor("the account's lock file loaded", () -> UsdkUtil.smartLockInfo != null && "13800000035".equals(UsdkUtil.smartLockInfo.getUserId())
                && UsdkUtil.lockfiveorolds == UsdkUtil.smartLockInfo.getLockfiveandoldlocks() && UsdkUtil.detectors == UsdkUtil.smartLockInfo.getDetectors());

        // the lock's settings, as a control screen's title bar opens them (BaseDeviceControlActivity.openDevicesManager)
        RoomDeviceInfo lock = new RoomDeviceInfo();
        lock.setDeviceMac("AABBCC000035");
        lock.setDeviceTypeid(OldSmartLockActivityTest.OLD);
        lock.setDeviceName("门锁");
        // The extras are the ones the title bar passes, per the comment above; the test does not
        // open the settings through the control screen.
        host.start(new Intent(RuntimeEnvironment.getApplication(), DevicesManagerActivity.class).putExtra("sort", 0)
                .putExtra("mac", "AABBCC000035").putExtra("typeId", OldSmartLockActivityTest.OLD).putExtra("name", "门锁")
                .putExtra("from", 1).putExtra("lockNum", "").putExtra("room_device_info", lock)
                .putExtra("activity_name", "OldSmartLockActivity"));
        host.runUntil(DevicesManagerActivity.class.getName(), AppHost.WAIT);
        host.click("set_room_name_pswName");
        host.runUntil(PassWordNameActivity.class.getName(), AppHost.WAIT);
        // "03" is typed, but the file is expected to hold card number 3.
        host.type("edt_num", "03");
        host.type("edt_rename", "爸爸的卡");
        host.click("rb_doorCard");
        host.step(); // one press at a time (debounced until the main loop turns)
        host.click("btn_save");
        // Completion is detected by the toast, so a failed save times out here.
        host.waitFor("the name saved", () -> ShadowToast.showedToast("修改成功"));

        String file = BaseApplication.getUsdkUtil().downloadSmartLockConfigInfo(System.getProperty("ubot.legacyHost")
                + "/wifilock/ConfigFileDownload.do", "fileName=SmartLockInfo_13800000035.json");
        SmartLockInfoBean kept = new com.google.gson.Gson().fromJson(file, SmartLockInfoBean.class);
        // Exactly one lock entry means the card was added to the existing entry for this MAC, not
        // appended as a second entry.
        assertEquals(1, kept.getLockfiveandoldlocks().size());
        Lockfiveorold named = kept.getLockfiveandoldlocks().get(0);
        // The joined string checks, in order, the MAC, locknum 0, password 1 with its name, and
        // card 3 with its new name.
        assertEquals("AABBCC000035 0 1 妈妈的密码 3 爸爸的卡", named.getLockMac() + " " + named.getLocknum() + " "
                + named.getPasswords().get(0).getPCF_Number() + " " + named.getPasswords().get(0).getPCF_Name() + " "
                + named.getCards().get(0).getPCF_Number() + " " + named.getCards().get(0).getPCF_Name());
        // The detector entry survives the upload.
        assertEquals("客厅探测器", kept.getDetectors().get(0).getDetectorname());
    }
}
