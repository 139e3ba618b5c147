package com.galdarix.ubot.camera.set;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.camera.CameraVedioActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 78: the night mode picked in a camera's settings is set on the camera (mode in byte 1 after the channel) and shown. */
@RunWith(RobolectricTestRunner.class)
public class CameraSetActivityTest {

    @Test
    public void nightModePickedInTheSettingsIsSetOnTheCamera() {
        AppHost host = LockScreens.signedIn("13800000078");
        CameraVedioActivityTest.openLiveView(host, "qn-cam-78", "TUTKUID000000000078", "1307", "客厅摄像机");
        clickTitleBarRight(host);
        host.runUntil(SetActivity.class.getName(), AppHost.WAIT);
        ((ListView) host.view("camera_set_fun_listview")).performItemClick(null, 0, 0);
        host.runUntil(CameraSetActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the night mode the camera reports", () -> "红外夜视".equals(((TextView) host.view("night_mode_status")).getText().toString()));
        assertEquals("红外夜视", ((TextView) host.view("night_mode_status")).getText().toString());

        host.click("cameraset_night_mode");
        host.runUntil(NightModeActivity.class.getName(), AppHost.WAIT);
        host.click("night_mode_full_color_layout");
        clickTitleBarRight(host);
        host.runUntil(CameraSetActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the night mode set", () -> "全彩夜视".equals(((TextView) host.view("night_mode_status")).getText().toString()));
        assertEquals("全彩夜视", ((TextView) host.view("night_mode_status")).getText().toString());
    }

    private static void clickTitleBarRight(AppHost host) {
        ((View) ((TitleBarActivity) host.current()).getRightTextView().getParent()).performClick();
        host.step();
    }
}
