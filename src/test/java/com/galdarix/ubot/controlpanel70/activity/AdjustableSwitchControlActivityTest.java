/*
 * Opens a dimmer's control screen with power on and brightness 40 and waits for its slider to show
 * 40. It then moves the slider to 70 and dispatches a release, expecting the light's brightness
 * attribute to become "70". Finally the power key should set onOffStatus to "0".
 */
package com.galdarix.ubot.controlpanel70.activity;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.ui.ControlScreens;
import com.galdarix.ubot.widget.bubbleseekbar.BubbleSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dimmer's slider shows the brightness the light reports and, released, sends the new one; its power key switches it off. */
@RunWith(RobolectricTestRunner.class)
public class AdjustableSwitchControlActivityTest {

    /**
     * The same MAC opens the screen and is used for reading attributes back, so the checks read
     * the device the screen controls.
     */
    static final String MAC = "0007A8B1C2F0";

    @Test
    public void sliderSetsTheBrightnessTheLightReports() {
        AppHost host = new AppHost();
        ControlScreens.open(host, MAC, "201c80c70c50031c10111b4d03cd130000006bd6fa5df4fc48f1bc16bea99240",
                "onOffStatus", "1", "brightness", "40");
        BubbleSeekBar bar = (BubbleSeekBar) host.view("sb_curtain");
        host.waitFor("the reported brightness", () -> bar.getProgress() == 40);

        // setProgress only moves the thumb; the test waits for the sent value only after the
        // release below.
        bar.setProgress(70);
        long t = SystemClock.uptimeMillis();
        // A lone ACTION_UP at (0,0) stands for the finger lifting after the move to 70.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        host.waitFor("the light at 70", () -> "70".equals(ControlScreens.attribute(MAC, "brightness")));

        host.click("iv_btn_onOff");
        host.waitFor("the light off", () -> "0".equals(ControlScreens.attribute(MAC, "onOffStatus")));
        assertEquals("0", ControlScreens.attribute(MAC, "onOffStatus"));
    }
}
