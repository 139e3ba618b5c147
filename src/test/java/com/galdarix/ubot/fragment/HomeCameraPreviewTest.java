package com.galdarix.ubot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelin.ppsplayer.CameraPlayer;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.utils.UsdkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Legacy route: the family's camera plays on the home page, goes full screen in landscape with its pan keys over the
 * video (pressed, they turn the camera) and back to portrait with the tab bar, and stops when the user leaves the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCameraPreviewTest {

    static final String CAMERA = "201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340", MAC = "AABBCC000081";

    @Test
    public void homeCameraPreviewPlaysAndStopsOnLeavingTheTab() {
        AppHost host = LockScreens.signedIn("13800000081");
        HomeFragmentTest.boundAtHome(host, "Home 81", HomeFragmentTest.device(MAC, "客厅$摄像头", CAMERA));
        host.waitFor("the camera's page on the home page", () -> host.shown("camera_play")
                && "客厅-摄像头".equals(((TextView) host.view("tv_camera_name")).getText().toString()));
        host.click("camera_play");
        UsdkUtil usdk = BaseApplication.getUsdkUtil();
        host.waitFor("the preview playing", () -> usdk.camera_isplaying && !usdk.loadingDialog.isShowing());
        ViewGroup video = (ViewGroup) host.view("ttv_ubot_control");
        host.waitFor("the video shown with a size", () -> video.getChildAt(0).isShown() && video.getChildAt(0).getHeight() > 0);
        assertFalse(host.shown("ttv_ubot_screen1"));

        // full screen turns the screen to landscape: the pan keys show and the tab bar hides; pressed again, back to portrait
        host.click("im_ubotcon_screencontrol");
        host.waitFor("the landscape pan keys", () -> host.shown("up") && !host.shown("rg_mainactivity"));
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, host.current().getResources().getConfiguration().orientation);
        // each pan key lies over the video inside the window; pressed there, the camera turns its way until let go
        View window = host.current().getWindow().getDecorView();
        int[][] turns = {{0, 20}, {0, -20}, {-20, 0}, {20, 0}};
        String[] keys = {"up", "down", "left", "right"};
        for (int k = 0; k < keys.length; k++) {
            View key = host.view(keys[k]);
            Rect r = new Rect();
            host.waitFor(keys[k] + " inside the window", () -> key.getGlobalVisibleRect(r) && r.width() == key.getWidth()
                    && r.height() == key.getHeight() && new Rect(0, 0, window.getWidth(), window.getHeight()).contains(r));
            long down = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
            int[] turn = turns[k];
            host.waitFor("the camera turning " + keys[k], () -> Arrays.equals(turn, CameraPlayer.turning(MAC)));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
            host.waitFor("the camera still", () -> Arrays.equals(new int[2], CameraPlayer.turning(MAC)));
        }
        host.click("im_ubotcon_screencontrol");
        host.waitFor("portrait with the tab bar", () -> host.shown("rg_mainactivity") && !host.shown("up"));
        assertEquals(Configuration.ORIENTATION_PORTRAIT, host.current().getResources().getConfiguration().orientation);

        // leaving the home tab stops the preview; back on it, the camera's page is shown to play again
        host.click("smart_bt_mainactivity");
        host.waitFor("the preview stopped", () -> !usdk.camera_isplaying);
        host.click("home_bt_mainactivity");
        host.waitFor("the camera's page again", () -> host.shown("rpv_img") && !video.isShown());
        assertTrue(host.shown("camera_play"));
    }
}
