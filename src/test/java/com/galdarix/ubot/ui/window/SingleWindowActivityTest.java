/*
 * Drives the window opener's control screen, opened by ControlScreens.open with onOffStatus "0"
 * and position "20". Each step is checked both on the device's attributes and on the screen,
 * through the power icon's drawable resource and the seek bar's progress. A power click opens the
 * window, and a drag on the bar sets its position. A position the device reports moves the bar,
 * and a second power click closes the window.
 */
package com.galdarix.ubot.ui.window;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.ControlScreens;
import com.galdarix.ubot.widget.bubbleseekbar.BubbleSeekBar;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The window opener opens the window, moves it where the bar is dragged and closes it; the screen shows what the window reports. */
@RunWith(RobolectricTestRunner.class)
public class SingleWindowActivityTest {

    /**
     * The device id shared by the open call, the attribute reads and the device-side report.
     */
    static final String MAC = "0007A8B1C247";

    @Test
    public void opensMovesAndClosesTheWindow() {
        AppHost host = new AppHost();
        ControlScreens.open(host, MAC, "201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40", "onOffStatus", "0", "position", "20");
        assertEquals(SingleWindowActivity.class, host.current().getClass());
        ImageView power = (ImageView) host.view("on_off_iv");
        BubbleSeekBar bar = (BubbleSeekBar) host.view("sb_curtain");
        // Robolectric's shadow tells which resource a drawable was created from, so the power
        // state is read from that id.
        host.waitFor("the window shown closed at 20", () -> shadowOf(power.getDrawable()).getCreatedFromResId() == R.drawable.ic_elec_heater_off && bar.getProgress() == 20);

        host.click("on_off_iv");
        host.step();
        host.waitFor("the window opened", () -> "1".equals(ControlScreens.attribute(MAC, "onOffStatus")));
        host.waitFor("the window shown open", () -> shadowOf(power.getDrawable()).getCreatedFromResId() == R.drawable.ic_elec_heater_on);

        // the user drags the bar from the middle to three quarters and lifts the finger there
        long t = SystemClock.uptimeMillis();
        // Down at the bar's horizontal middle, then move and up at three quarters of its width,
        // all along its vertical centre.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.75f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() * 0.75f, y, 0));
        host.step();
        // Only the match is asserted: the position attribute the device got must equal, as text,
        // the progress the bar ended at.
        host.waitFor("the window moved where the bar was left", () -> String.valueOf(bar.getProgress()).equals(ControlScreens.attribute(MAC, "position")));
        // moved by hand, the window reports its position, and the bar follows
        uSDKDeviceManager.getSingleInstance().getDevice(MAC).reportAttribute("position", "40");
        host.waitFor("the bar showing the reported position", () -> bar.getProgress() == 40);

        host.click("on_off_iv");
        host.step();
        // The second power click has to bring onOffStatus back to "0", the state the window
        // started in.
        host.waitFor("the window closed", () -> "0".equals(ControlScreens.attribute(MAC, "onOffStatus")));
        host.waitFor("the window shown closed", () -> shadowOf(power.getDrawable()).getCreatedFromResId() == R.drawable.ic_elec_heater_off);
    }
}
