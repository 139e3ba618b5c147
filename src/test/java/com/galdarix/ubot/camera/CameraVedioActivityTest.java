package com.galdarix.ubot.camera;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galdarix.standin.P13Api;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 73: the live view of a cloud camera gets its P2P access from the cloud and connects to the camera's TUTK uid. */
@RunWith(RobolectricTestRunner.class)
public class CameraVedioActivityTest {

    @Test
    public void liveViewConnectsWithTheAccessTheCloudGives() {
        AppHost host = LockScreens.signedIn("13800000073");
        P13Api.addCamera("qn-cam-73", "TUTKUID000000000073", "2.1.0");
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac("qn-cam-73");
        info.setDeviceTypeid("1207");
        info.setDeviceName("客厅摄像机");
        info.setRoomName("");
        host.start(new Intent(RuntimeEnvironment.getApplication(), CameraVedioActivity.class).putExtra("room_device_info", info));
        CameraManager manager = CameraManager.getInstance();
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && manager.getStatus() != CameraManager.ConnectionStatus.CONNECTED; ) {
            host.step();
        }
        assertEquals("TUTKUID000000000073", manager.getTutkId());
        assertEquals("TUTKUID000000000073", P13Api.uidForToken(manager.getAccessToken2()));
        assertEquals(CameraManager.ConnectionStatus.CONNECTED, manager.getStatus());
    }
}
