/*
 * Opens the curtain screen while on at position 30, then releases its slider at 60 and at 0,
 * checking that the device gets position 60 and then onOffStatus 0.
 */
package com.galdarix.ubot.ui.curtain;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.ui.ControlScreens;
import com.galdarix.ubot.widget.bubbleseekbar.BubbleSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Releasing the curtain's slider sends its position; at 0 the curtain is switched off instead. */
@RunWith(RobolectricTestRunner.class)
public class NewCurtainActivityTest {

    static final String MAC = "0007A8B1C2E4";

    /**
     * Sets the value first, then sends a lone ACTION_UP at (0,0) with no ACTION_DOWN before it, so
     * the value sent on release is the one given to setProgress.
     */
    private static void release(BubbleSeekBar bar, int position) {
        bar.setProgress(position);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void sliderMovesTheCurtainAndZeroSwitchesItOff() {
        AppHost host = new AppHost();
        ControlScreens.open(host, MAC, "201c80c70c50031c1413878bcd6c41000000d647d89a55f51f70adc6a9a4ad40",
                "onOffStatus", "1", "position", "30");
        BubbleSeekBar bar = (BubbleSeekBar) host.view("sb_curtain");
        release(bar, 60);
        // There is no waitFor here, so the send must complete within this single step for the next
        // read to see 60.
        host.step();
        assertEquals("60", ControlScreens.attribute(MAC, "position"));
        release(bar, 0);
        host.step();
        // Releasing at 0 is checked through onOffStatus going from 1 to 0, not through position.
        assertEquals("0", ControlScreens.attribute(MAC, "onOffStatus"));
    }
}
