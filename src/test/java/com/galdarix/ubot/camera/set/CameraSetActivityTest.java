package com.galdarix.ubot.camera.set;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.standin.P13Api;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.camera.CameraVedioActivity;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 78: the night mode picked in a camera's settings is set on the camera (mode in byte 1 after the channel) and shown. */
@RunWith(RobolectricTestRunner.class)
public class CameraSetActivityTest {

    @Test
    public void nightModePickedInTheSettingsIsSetOnTheCamera() {
        AppHost host = LockScreens.signedIn("13800000078");
        P13Api.addCamera("qn-cam-78", "TUTKUID000000000078", "2.1.0");
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac("qn-cam-78");
        info.setDeviceTypeid("1307");
        info.setDeviceName("客厅摄像机");
        info.setRoomName("");
        host.start(new Intent(RuntimeEnvironment.getApplication(), CameraVedioActivity.class).putExtra("room_device_info", info));
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && CameraManager.getInstance().getStatus() != CameraManager.ConnectionStatus.CONNECTED; ) {
            host.step();
        }
        clickTitleBarRight(host);
        host.runUntil(SetActivity.class.getName(), 5000);
        ((ListView) host.view("camera_set_fun_listview")).performItemClick(null, 0, 0);
        host.runUntil(CameraSetActivity.class.getName(), 5000);
        host.runUntil(null, 1500);
        assertEquals("红外夜视", ((TextView) host.view("night_mode_status")).getText().toString());

        host.click("cameraset_night_mode");
        host.runUntil(NightModeActivity.class.getName(), 5000);
        host.click("night_mode_full_color_layout");
        clickTitleBarRight(host);
        host.runUntil(CameraSetActivity.class.getName(), 5000);
        host.runUntil(null, 1500);
        assertEquals("全彩夜视", ((TextView) host.view("night_mode_status")).getText().toString());
    }

    private static void clickTitleBarRight(AppHost host) {
        ((View) ((TitleBarActivity) host.current()).getRightTextView().getParent()).performClick();
        host.step();
    }
}
