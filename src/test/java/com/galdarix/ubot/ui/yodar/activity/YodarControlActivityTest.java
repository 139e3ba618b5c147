package com.galdarix.ubot.ui.yodar.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galdarix.standin.P14Api;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.bean.DeviceBindInfo;
import com.galdarix.ubot.bean.device.YodarDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.services.netservice.FamilyService;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;

/** Job 82: a bound music channel asks its host for the channel's state, which the host's framed reply carries. */
@RunWith(RobolectricTestRunner.class)
public class YodarControlActivityTest {

    @Test
    public void channelShowsTheStateItsHostHolds() {
        JsonObject playing = new JsonObject();
        playing.addProperty("name", "客厅");
        playing.addProperty("state", 1);
        playing.addProperty("source", 2);
        P14Api.yodarHostHolds("YD0000000082", "channel.info", playing);
        AppHost host = LockScreens.signedIn("13800000082");
        CreatFamilyActivityTest.createFamily(host, "Home 82");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        // the channel select screen binds channel 1 of the host
        DeviceBindInfo channel = new DeviceBindInfo();
        channel.setDeviceMac("YD0000000082#01");
        channel.setDeviceTypeid("06");
        channel.setDeviceName("背景音乐");
        channel.setRoomSerialNo(BaseApplication.getAppData().getRoomInfoList().get(0).getRoomSerialNo());
        boolean[] done = {false};
        ConnectService.getInstance().bindDevices(new java.util.ArrayList<>(Collections.singletonList(channel)), new BaseCallBack<com.galdarix.ubot.bean.BaseDataResult<java.util.List<String>>>() {
            public void onSuccess(com.galdarix.ubot.bean.BaseDataResult<java.util.List<String>> r) { done[0] = true; }
            public void onFailure(int code, IOException e) { }
        });
        host.waitFor("the channel bound", () -> done[0]);
        FamilyService.getInstance().requestFamilyInfo(RuntimeEnvironment.getApplication(), null);
        host.waitFor("the family loaded with the channel", () -> BaseApplication.getAppData().getDefaultDeviceInfoList().stream().anyMatch(d -> d.getDeviceMac().startsWith("YD0000000082")));
        RoomDeviceInfo bound = null;
        for (RoomDeviceInfo d : BaseApplication.getAppData().getDefaultDeviceInfoList()) if (d.getDeviceMac().startsWith("YD0000000082")) bound = d;
        BaseApplication.getAppData().setDefaultUpDeviceMap(UpDeviceManager.getInstance().loadDevices(Collections.singletonList(bound)));

        host.start(new Intent(RuntimeEnvironment.getApplication(), YodarControlActivity.class).putExtra("room_device_info", bound));
        YodarDevice device = (YodarDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(bound.getDeviceMac());
        host.waitFor("the channel's state from its host", device::isPowerOn);
        assertTrue(device.isPowerOn());
    }
}
