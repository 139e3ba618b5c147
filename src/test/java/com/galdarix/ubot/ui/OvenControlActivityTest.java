/*
 * Opens device control screens through ControlScreens with a MAC, a type id and initial
 * attributes, presses their keys and checks both the label and the attribute value the device
 * received. One AppHost serves all three screens in turn. The oven and the ice bar each switch on
 * then off; the last oven checks that the mode label shows the reported mode and not the food
 * category.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galdarix.ubot.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The oven's power key turns an oven that is off on and then off again; the ice bar's light key turns its
 * light on and then off again (each switch reported under its on command's name). An oven's mode label shows the
 * baking mode it reports, not its food category.
 */
@RunWith(RobolectricTestRunner.class)
public class OvenControlActivityTest {

    @Test
    public void ovenAndIceBarLightTurnOnThenOff() {
        AppHost host = new AppHost();
        // The trailing arguments read as name/value pairs: attribute 20e001 starts as 20e002, the
        // value it reads again once the oven is off, so the oven opens in the off state.
        ControlScreens.open(host, "0007A8B1C056", "101c1200240008101e0502908000420000000000000000000000000000000000", "20e001", "20e002");
        assertEquals("关闭", ((TextView) host.view("tv_wifi")).getText().toString());
        host.click("iv_close");
        host.waitFor("the oven on", () -> "进行中".equals(((TextView) host.view("tv_wifi")).getText().toString()));
        // When on, the attribute holds the on command's own name, 20e001.
        assertEquals("20e001", ControlScreens.attribute("0007A8B1C056", "20e001"));
        assertEquals("进行中", ((TextView) host.view("tv_wifi")).getText().toString());
        host.click("iv_close");
        host.waitFor("the oven off", () -> "关闭".equals(((TextView) host.view("tv_wifi")).getText().toString()));
        // Off is reported under the same attribute name, now holding 20e002.
        assertEquals("20e002", ControlScreens.attribute("0007A8B1C056", "20e001"));
        assertEquals("关闭", ((TextView) host.view("tv_wifi")).getText().toString());

        // The same host opens the next screen; the ice bar's light uses the pair 20b001/20b002 the
        // same way.
        ControlScreens.open(host, "0007A8B1C156", "101c120024000810080200718000610000000000000000000000000000000000", "20b001", "20b002");
        assertEquals("关", ((TextView) host.view("tv_open")).getText().toString());
        host.click("iv_open");
        host.waitFor("the light on", () -> "开".equals(((TextView) host.view("tv_open")).getText().toString()));
        assertEquals("20b001", ControlScreens.attribute("0007A8B1C156", "20b001"));
        assertEquals("开", ((TextView) host.view("tv_open")).getText().toString());
        host.click("iv_open");
        host.waitFor("the light off", () -> "关".equals(((TextView) host.view("tv_open")).getText().toString()));
        assertEquals("20b002", ControlScreens.attribute("0007A8B1C156", "20b001"));
        assertEquals("关", ((TextView) host.view("tv_open")).getText().toString());

        // The oven starts on (20e001 holds 20e001) and also reports 20e00c and 20e00d; the
        // category and mode labels are expected to come from these two values.
        ControlScreens.open(host, "0007A8B1C057", "101c1200240008101e0502908000420000000000000000000000000000000000",
                "20e001", "20e001", "20e00c", "30e003", "20e00d", "30e102");
        host.waitFor("the category shown", () -> "鱼类".equals(((TextView) host.view("tv_category")).getText().toString()));
        // Checked after the wait on the category, so the screen has already applied the reported
        // values.
        assertEquals("热风", ((TextView) host.view("tv_mode")).getText().toString());
    }
}
