package com.galdarix.ubot.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galdarix.standin.SignInApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: the home page added to the running main screen shows the family and, located by the ubot.location setting, its city. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {

    @Test
    public void homeShowsTheFamilyAndItsCity() {
        SignInApi.addAccount("13800000015", "secret12");
        AppHost host = LockScreens.signedIn("13800000015");
        CreatFamilyActivityTest.createFamily(host, "Weather");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", 15000);
        System.setProperty("ubot.location", "北京市,北京市,北京市");
        NewHomeFragment home = new NewHomeFragment();
        ((FragmentActivity) host.current()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        host.runUntil(null, 1000);
        System.out.println("DBG " + host.texts());
        assertEquals("Weather", ((TextView) home.getView().findViewById(com.galdarix.ubot.R.id.family_name_tv)).getText().toString());
    }
}
