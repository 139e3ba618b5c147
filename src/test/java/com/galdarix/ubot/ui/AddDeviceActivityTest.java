package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.ubot.widget.CustomViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 23: with nothing found nearby, the add screen turns to the manual page, which lists the addable kinds. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceActivityTest {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    @Test
    public void nothingNearbyTurnsToTheManualList() {
        SignInApi.addAccount("13800000023", "secret23");
        AppHost host = LoginActivityTest.signIn("13800000023", "secret23");
        host.runUntil(LoginActivityTest.CREATE_FAMILY, AppHost.WAIT);
        CreatFamilyActivityTest.createFamily(host, "Add home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);

        host.start(new Intent(RuntimeEnvironment.getApplication(), AddDeviceActivity.class));
        host.waitFor("the manual page", () -> ((CustomViewPager) host.view("vp_log")).getCurrentItem() == 1);
        assertTrue(((ListView) host.view("add_device_lv")).getAdapter().getCount() > 0);
    }
}
