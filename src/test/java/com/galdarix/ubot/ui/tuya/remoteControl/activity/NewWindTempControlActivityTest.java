/*
 * Follows a thermostat device from binding to control. After sign-in and family creation, the test
 * seeds the device's reported data points in InfraredTuyaApi and saves the device to the first
 * room through the device-manager screen. It then reloads the family so the app's device list
 * holds the device, and builds the device map from that bound record. The first test reads the
 * temperature and online state from the control screen, taps a fan speed, then reopens the screen
 * to read the speed the device now holds. The second test leaves the device out of the map and
 * expects the screen to close.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdarix.standin.InfraredTuyaApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.ui.DevicesManagerActivity;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * A fresh-air thermostat, bound as Tuya pairing hands it on, opens on line with the state it last reported to
 * the cloud, and a fan speed tapped is set on it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewWindTempControlActivityTest {

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    @Test
    public void opensWithItsLastStateAndSetsTheFanSpeed() {
        AppHost host = LockScreens.signedIn("13800000051");
        CreatFamilyActivityTest.createFamily(host, "Home 51");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        // The reports are seeded before binding so the control screen's first load finds them.
        // temp_current 235 is shown below as "23.5", a value in tenths.
        InfraredTuyaApi.tuyaDeviceReports("ty-wind-51", "temp_current", "235");
        InfraredTuyaApi.tuyaDeviceReports("ty-wind-51", "humidity_current", "45");
        // The fan speed starts as 11; after the tap on ll_gaofeng the device holds 33, which is
        // how the test tells the command reached it.
        InfraredTuyaApi.tuyaDeviceReports("ty-wind-51", "fan_speed_enum", "11");
        InfraredTuyaApi.tuyaDeviceReports("ty-wind-51", "switch", "true");

        RoomDeviceInfo room = new RoomDeviceInfo();
        // The save targets the first room of the family created above.
        room.setRoomSerialNo(BaseApplication.getAppData().getRoomInfoList().get(0).getRoomSerialNo());
        host.start(new Intent(RuntimeEnvironment.getApplication(), DevicesManagerActivity.class).putExtra("mac", "ty-wind-51")
                .putExtra("typeId", "1115").putExtra("name", "新风温控器").putExtra("from", 0).putExtra("room_device_info", room));
        host.click("device_save_btn");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        host.runUntil(null, 2000);

        // the family list, as the app loads it (at its start), carries the device; the device list opens its screen
        com.galdarix.ubot.services.netservice.FamilyService.getInstance().requestFamilyInfo(RuntimeEnvironment.getApplication(), null);
        host.waitFor("the family loaded with the device", () -> BaseApplication.getAppData().getDefaultDeviceInfoList().stream().anyMatch(d -> "ty-wind-51".equals(d.getDeviceMac())));
        RoomDeviceInfo bound = null;
        // If the list held this mac twice, the last entry wins. The wait above guarantees at least
        // one match, so bound is never null here.
        for (RoomDeviceInfo d : BaseApplication.getAppData().getDefaultDeviceInfoList()) if ("ty-wind-51".equals(d.getDeviceMac())) bound = d;
        // The control screen is opened only after the map is rebuilt from the bound record. The
        // second test leaves this step out, and there the screen closes.
        BaseApplication.getAppData().setDefaultUpDeviceMap(UpDeviceManager.getInstance().loadDevices(Collections.singletonList(bound)));
        host.start(new Intent(RuntimeEnvironment.getApplication(), NewWindTempControlActivity.class).putExtra("typeId", "1115")
                .putExtra("room_device_info", bound));
        host.waitFor("the state it last reported", () -> "23.5".equals(((TextView) host.view("tv_new_wind_temp")).getText().toString()));
        assertEquals("23.5", ((TextView) host.view("tv_new_wind_temp")).getText().toString());
        assertEquals(View.GONE, host.view("view_offLine").getVisibility());

        host.click("ll_gaofeng");
        // The latest dialog right after the click is the one shown while the fan speed command is
        // in flight, so its dismissal marks the answer.
        android.app.Dialog sending = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        host.waitFor("the fan speed command answered", () -> !sending.isShowing());
        // The screen is opened again so getWind reads the device as loaded afresh rather than the
        // state the tap set on the earlier screen.
        host.start(new Intent(RuntimeEnvironment.getApplication(), NewWindTempControlActivity.class).putExtra("typeId", "1115")
                .putExtra("room_device_info", bound));
        host.waitFor("the fan speed the device reports", () -> "33".equals(((com.galdarix.ubot.bean.device.TuYaNewWindTempControlDevice) ((com.galdarix.ubot.base.BaseDeviceControlActivity) host.current()).getDevice()).getWind()));
        assertEquals("33", ((com.galdarix.ubot.bean.device.TuYaNewWindTempControlDevice) ((com.galdarix.ubot.base.BaseDeviceControlActivity) host.current()).getDevice()).getWind());
    }

    /** A thermostat the app's device map does not hold (yet) closes its screen rather than crashing it. */
    @Test
    public void thermostatMissingFromTheDeviceMapClosesItsScreen() {
        AppHost host = LockScreens.signedIn("13800000151");
        RoomDeviceInfo room = new RoomDeviceInfo();
        // This test builds only the record and never puts the mac into the device map.
        room.setDeviceMac("ty-wind-151");
        room.setDeviceTypeid("1115");
        room.setDeviceName("新风温控器");
        host.start(new Intent(RuntimeEnvironment.getApplication(), NewWindTempControlActivity.class).putExtra("typeId", "1115")
                .putExtra("room_device_info", room));
        host.waitFor("the screen closed", () -> !(host.current() instanceof NewWindTempControlActivity));
    }
}
