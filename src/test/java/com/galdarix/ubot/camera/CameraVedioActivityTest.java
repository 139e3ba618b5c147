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
        openLiveView(LockScreens.signedIn("13800000073"), "qn-cam-73", "TUTKUID000000000073", "1207", "客厅摄像机");
        CameraManager manager = CameraManager.getInstance();
        assertEquals("TUTKUID000000000073", manager.getTutkId());
        assertEquals("TUTKUID000000000073", P13Api.uidForToken(manager.getAccessToken2()));
        assertEquals(CameraManager.ConnectionStatus.CONNECTED, manager.getStatus());
    }

    /** The user's account holds the camera (firmware 2.1.0); its live view is opened and waited on until it connects. */
    public static RoomDeviceInfo openLiveView(AppHost host, String mac, String uid, String typeId, String name) {
        P13Api.addCamera(mac, uid, "2.1.0");
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac(mac);
        info.setDeviceTypeid(typeId);
        info.setDeviceName(name);
        info.setRoomName("");
        host.start(new Intent(RuntimeEnvironment.getApplication(), CameraVedioActivity.class).putExtra("room_device_info", info));
        host.waitFor("the live view connected", () -> CameraManager.getInstance().getStatus() == CameraManager.ConnectionStatus.CONNECTED);
        return info;
    }
}
