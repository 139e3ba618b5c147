package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galdarix.standin.P14Api;
import com.galdarix.standin.StandInServers;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.ubot.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 91: using a TV remote of the IR hub: the remote's code set is loaded and a key press goes out through the hub. */
@RunWith(RobolectricTestRunner.class)
public class TvActivityTest {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    @Test
    public void okKeyIsSentWithTheRemotesCodeSet() {
        String remote = P14Api.addRemote("hub-1491", "c-tv", "b-91", "tv-9101", "TV");
        P14Api.addRule("tv-9101", "ok", "KEY_OK", "0x01fe");
        AppHost host = DeviceTypeChooseActivityTest.signedIn("13800001491");
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac(remote);
        info.setDeviceMacParent("hub-1491");
        info.setIotPlatformId(remote);
        info.setDeviceName("TV");
        info.setDeviceTypeid("1111");

        host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), DeviceTypeChooseActivityTest.PKG + "TvActivity")
                .putExtra("typeId", "1111").putExtra("room_device_info", info));
        host.waitFor("the OK key sent once the code set is loaded", () -> { // the user presses OK until the set answers
            if (P14Api.emitted("hub-1491").isEmpty()) host.click("ok_tv");
            return !P14Api.emitted("hub-1491").isEmpty();
        });
        assertEquals("tv-9101/KEY_OK", P14Api.emitted("hub-1491").get(0));
    }
}
