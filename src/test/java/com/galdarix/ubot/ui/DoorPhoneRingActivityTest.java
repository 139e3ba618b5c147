package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.services.LinphoneService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.Call;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** Door phone: the SIP service rings on an incoming call, the ring screen answers it with video. */
@RunWith(RobolectricTestRunner.class)
public class DoorPhoneRingActivityTest {

    @Test
    public void incomingCallRingsAndIsAnswered() {
        AppHost host = LockScreens.signedIn("13800000063");
        // MainActivity starts the SIP service
        com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest.createFamily(host, "Door home");
        host.runUntil(MainActivity.class.getName(), AppHost.WAIT);
        // frames follow the looper's clock, as on a device (else the ring screen's endless animation runs it to the 60 s timeout)
        ShadowChoreographer.setPaused(true);
        Call call = LinphoneService.getCore().receiveCall("sip:door@127.0.0.1", "sip:home@127.0.0.1");
        host.runUntil(DoorPhoneRingActivity.class.getName(), AppHost.WAIT);
        assertEquals(DoorPhoneRingActivity.class, host.current().getClass());

        host.click("answer_tv");
        assertEquals(Call.State.StreamsRunning, call.getState());
    }
}
