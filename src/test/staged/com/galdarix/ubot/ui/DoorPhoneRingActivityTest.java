package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.services.LinphoneService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.Call;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 63: door phone: the SIP service rings on an incoming call, the ring screen answers it with video. */
@RunWith(RobolectricTestRunner.class)
public class DoorPhoneRingActivityTest {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    @Test
    public void incomingCallRingsAndIsAnswered() {
        Robolectric.buildService(LinphoneService.class, new Intent(RuntimeEnvironment.getApplication(), LinphoneService.class))
                .create().startCommand(0, 1);
        Call call = LinphoneService.getCore().receiveCall("sip:door@127.0.0.1", "sip:home@127.0.0.1");
        AppHost host = new AppHost();
        host.runUntil(DoorPhoneRingActivity.class.getName(), 5000);
        assertEquals(DoorPhoneRingActivity.class, host.current().getClass());

        host.click("answer_tv");
        assertEquals(Call.State.StreamsRunning, call.getState());
    }
}
