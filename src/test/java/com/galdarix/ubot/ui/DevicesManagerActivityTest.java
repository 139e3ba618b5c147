package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 20 and 25-30 end here: the found device, named and put in a room, is bound on save. */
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
    }
}
