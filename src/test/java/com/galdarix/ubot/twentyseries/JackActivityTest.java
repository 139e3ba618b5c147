package com.galdarix.ubot.twentyseries;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.ui.ControlScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The 20-series plug's screen, opened as the home list opens it, switches the plug on through the device SDK; the
 * key's screen shows the "1" the key reports as on, and its switch turns it off ("0").
 */
@RunWith(RobolectricTestRunner.class)
public class JackActivityTest {

    @Test
    public void powerKeySwitchesThePlugOn() {
        AppHost host = new AppHost();
        ControlScreens.open(host, "0007A8B1C045", "201c80c70c50031c1406b84fa0067ac5ff987b14c0847c38debb6083950a6140",
                "onOffStatus", "0");
        host.click("iv_close");
        host.step();
        assertEquals("1", ControlScreens.attribute("0007A8B1C045", "onOffStatus"));
        assertEquals("已开启", ((TextView) host.view("tv_status")).getText().toString());

        ControlScreens.open(host, "0007A8B1C145", "201c80c70c50031c1101d45452eead9bd7cd2eff981b4558563c165daea37640",
                "onOffStatus", "1");
        assertEquals("已开启", ((TextView) host.view("tv_status")).getText().toString());
        host.click("iv_close");
        host.step();
        assertEquals("0", ControlScreens.attribute("0007A8B1C145", "onOffStatus"));
    }
}
