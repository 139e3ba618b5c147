package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import com.galdarix.ubot.AppHost;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The water heater's appointment (opened by intent: nothing in the app opens it): switching the appointment on and saving sends 42℃ at 06:00; a save the heater fails is told as failed. */
@RunWith(RobolectricTestRunner.class)
public class ElectricWaterHeater3ReservationControlActivityTest {

    static final String MAC = "0007A8B1C3FB";

    @Test
    public void savedAppointmentReachesTheHeater() {
        AppHost host = new AppHost();
        ControlScreens.open(host, ElectricWaterHeater3ReservationControlActivity.class, MAC,
                "111c120024000810061400418003664100000000000000000000000000000000", "206001", "306001", "20600k", "306000");
        host.click("reservation_onoff_tb");
        host.click("title_bar_right_tv");
        host.step();
        assertEquals("06:00", ControlScreens.received(MAC, "000001", "20600r"));
        assertEquals("42", ControlScreens.received(MAC, "000001", "20600s"));

        uSDKDeviceManager.getSingleInstance().removeDevice(MAC);   // the heater gone from the device SDK: the next save fails
        host.click("title_bar_right_tv");
        host.waitFor("the failed save told", () -> host.texts().contains("[toast] " + host.string("control_failed")));
    }
}
