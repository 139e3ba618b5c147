package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galdarix.ubot.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The wind/rain sensor screen names the rain and the wind force (speed 5 is a moderate wind), and what it reports
 * next; a sensor that has reported no wind speed shows no wind.
 */
@RunWith(RobolectricTestRunner.class)
public class WindRainActivityTest {

    @Test
    public void showsRainAndWindForceOrNoWindUnreported() {
        AppHost host = new AppHost();
        ControlScreens.open(host, "0007A8B1C41D", "201c80c70c50031c11085acc13a3ab8b482c9a7ed0fc789dbdc32a827b2e5140",
                "raining", "1", "windspeed", "5");
        assertEquals("有雨", ((TextView) host.view("tv_rain_level")).getText().toString());
        assertEquals("和风", ((TextView) host.view("tv_wind_level")).getText().toString());

        com.galdarix.uhome.usdk.api.uSDKDeviceManager.getSingleInstance().getDevice("0007A8B1C41D").reportAttribute("raining", "0");
        host.waitFor("the rain level 无雨", () -> "无雨".equals(((TextView) host.view("tv_rain_level")).getText().toString()));
        assertEquals("无雨", ((TextView) host.view("tv_rain_level")).getText().toString());

        // a sensor that reported rain but no wind speed yet
        ControlScreens.open(host, "0007A8B1C41E", "201c80c70c50031c11085acc13a3ab8b482c9a7ed0fc789dbdc32a827b2e5140", "raining", "1");
        assertEquals("有雨", ((TextView) host.view("tv_rain_level")).getText().toString());
        assertEquals("无风", ((TextView) host.view("tv_wind_level")).getText().toString());
    }
}
