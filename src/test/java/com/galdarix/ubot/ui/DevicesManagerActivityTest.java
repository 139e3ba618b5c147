package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.uhome.updevice.device.UpDeviceCenter;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bind routes end in the device settings: the found device, named and put in a room, is bound on save; its settings then unbind it. */
@RunWith(RobolectricTestRunner.class)
public class DevicesManagerActivityTest {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    @Test
    public void savingBindsTheDeviceIntoItsRoom() {
        SignInApi.addAccount("13800000020", "secret20");
        AppHost host = LoginActivityTest.signIn("13800000020", "secret20");
        host.runUntil(LoginActivityTest.CREATE_FAMILY, AppHost.WAIT);
        CreatFamilyActivityTest.createFamily(host, "Dev home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);

        String typeId = "201c80c70c50031c11019c51152a01000000c23bf02f12a38abc882231849a40";
        // the device the Wi-Fi configuration found is on the network
        uSDKDeviceManager.getSingleInstance().addDevice(new uSDKDevice("AABBCC000020", typeId, true));
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac("AABBCC000020");
        info.setDeviceTypeid(typeId);
        info.setDeviceName("灯");
        info.setRoomSerialNo(BaseApplication.getAppData().getRoomInfoList().get(0).getRoomSerialNo());
        host.start(new Intent(RuntimeEnvironment.getApplication(), DevicesManagerActivity.class)
                .putExtra("mac", "AABBCC000020").putExtra("typeId", typeId).putExtra("name", "灯")
                .putExtra("from", 0).putExtra("sort", 0).putExtra("room_device_info", info));
        host.click("device_save_btn");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);

        assertEquals("灯绑定成功", ShadowToast.getTextOfLatestToast());

        // 解绑: the device's settings, opened from its screen as the device list opens it, unbind it; the family reloaded
        // after it loads without the device
        host.waitFor("the family loaded with the device", () -> BaseApplication.getAppData().getDefaultUpDeviceMap().containsKey("AABBCC000020"));
        RoomDeviceInfo bound = null;
        for (RoomDeviceInfo d : BaseApplication.getAppData().getDefaultDeviceInfoList()) if ("AABBCC000020".equals(d.getDeviceMac())) bound = d;
        host.start(new Intent(RuntimeEnvironment.getApplication(), DeviceTypeUtils.getDeviceTypeInfo(RuntimeEnvironment.getApplication(), typeId).activityClass)
                .putExtra("typeId", typeId).putExtra("typeid", typeId).putExtra("curuSDKDeviceId", "AABBCC000020")
                .putExtra("curuSDKDeviceName", bound.getDeviceName()).putExtra("room_device_info", bound));
        host.click("title_bar_right_icon2");
        host.runUntil(DevicesManagerActivity.class.getName(), AppHost.WAIT);
        long reloads = unbind(host);
        host.waitFor("the family reloaded without the device", () -> reloads() > reloads
                && BaseApplication.getAppData().getDefaultDeviceInfoList().stream().noneMatch(d -> "AABBCC000020".equals(d.getDeviceMac())));
        assertFalse(BaseApplication.getAppData().getDefaultUpDeviceMap().containsKey("AABBCC000020"));
        assertFalse(UpDeviceCenter.getInstance().getDeviceList().contains(null));
    }

    /** How many times the app told its screens that the family's data was reloaded. */
    /** The device settings' 解绑, confirmed, back on the main screen; gives the family reloads before it. */
    static long unbind(AppHost host) {
        long reloads = reloads();
        host.click("device_unbind_btn");
        host.waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        return reloads;
    }

    /** The family reloads the app has announced. */
    static long reloads() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().filter(i -> "appdata_has_update".equals(i.getAction())).count();
    }
}
