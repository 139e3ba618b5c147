/*
 * The heater's screen opens with 60600c at 306000, and the keep-warm tap is refused with a toast
 * while 20600k stays 306000. After the device reports 60600c as 306001, the same tap sets 20600k
 * to 306001.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import com.galdarix.ubot.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Keep-warm is switched on a running heater; while an appointment heats it is refused with the heater's reason. */
@RunWith(RobolectricTestRunner.class)
public class ElectricWaterHeater3ControlActivityTest {

    static final String MAC = "0007A8B1C3EA";

    @Test
    public void keepWarmIsSwitchedUnlessAnAppointmentRuns() {
        AppHost host = new AppHost();
        ControlScreens.open(host, MAC, "111c120024000810061400418003664100000000000000000000000000000000",
                "206001", "306001", "20600k", "306000", "60600c", "306000");
        host.click("preserve_heat_tv");
        host.step();
        assertEquals("预约加热已开启", ShadowToast.getTextOfLatestToast());
        assertEquals("306000", ControlScreens.attribute(MAC, "20600k"));

        // The report goes through the device SDK as if the heater sent it. The step after it lets
        // the screen take the new value before the second tap.
        com.galdarix.uhome.usdk.api.uSDKDeviceManager.getSingleInstance().getDevice(MAC).reportAttribute("60600c", "306001");
        host.step();
        host.click("preserve_heat_tv");
        host.step();
        assertEquals("306001", ControlScreens.attribute(MAC, "20600k"));
    }
}
