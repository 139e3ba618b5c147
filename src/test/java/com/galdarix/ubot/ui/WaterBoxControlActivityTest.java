package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.uhome.usdk.api.uSDKDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The water box opened from the device tab (no activity hosts it; added to the running main screen) and the water
 * purifier (nothing opens it; started as Android would) take the inlet TDS typed in, show the water states the unit reports
 * on their more-state page, and show off when switched off.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterBoxControlActivityTest {

    static final String WATER = "101c120024000810220100000046373035573030303000000000000000000000";

    @Test
    public void tdsTypedInAndTheUnitsWaterStatesShown() {
        uSDKDevice box = new uSDKDevice("AABBCC000054", WATER, true);
        box.reportAttributes("62200e", "322001", "62200f", "322000", "62200g", "322002");
        AppHost host = BabyPurifierControlActivityTest.deviceTab("13800000054", new String[]{"净水器"}, box);
        BabyPurifierControlActivityTest.openRow(host, "净水器", "com.galdarix.ubot.ui.WaterBoxControlActivity");
        checkScreen(host, "原水杂质少\n纯水优\n初滤报警");

        host.click("iv_back");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        ControlScreens.open(host, WaterClearControlActivity.class, "AABBCC001054", WATER, "62200e", "322004", "62200f", "322001");
        checkScreen(host, "原水杂质较多\n纯水良\n无数据");
    }

    /** Types an inlet TDS, opens the more-state page (whose states start as given), comes back and switches the unit off. */
    private static void checkScreen(AppHost host, String states) {
        String screen = host.current().getClass().getName();
        host.click("rl_indoor_temp");
        host.waitFor("the TDS prompt", () -> ShadowDialog.getLatestDialog().isShowing() && host.texts().contains("修正入水TDS"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) find(prompt.getWindow().getDecorView(), EditText.class, null)).setText("85");
        find(prompt.getWindow().getDecorView(), TextView.class, "确定").performClick();
        host.waitFor("the TDS shown", () -> "85".equals(text(host, "tv_indoor_temp")));

        host.click("tv_more_state");
        host.runUntil("com.galdarix.ubot.ui.WaterClearMoreStateActivity", AppHost.WAIT);
        assertEquals(states, text(host, "tv_state").substring(0, states.length()));
        host.click("iv_back");
        host.runUntil(screen, AppHost.WAIT);
        host.click("iv_state");
        host.waitFor("the state 关闭", () -> "关闭".equals(text(host, "tv_wifi")));
    }

    /** The first view of that class (and text, if given) under v. */
    private static View find(View v, Class<?> cls, String text) {
        if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), cls, text);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(AppHost host, String id) {
        return ((TextView) host.view(id)).getText().toString();
    }
}
