package com.galdarix.ubot.ui.family_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12 (and the main screen of job 17): a new user creates a one-floor family and reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CreatFamilyActivityTest {

    static final String CREATE_FAMILY = "com.galdarix.ubot.ui.family_manage.CreatFamilyActivity";
    static final String MAIN = "com.galdarix.ubot.ui.MainActivity";

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    /** Drives the wizard: name, one floor, the first unit type, its rooms, done; then opens the home. */
    public static void createFamily(AppHost host, String name) {
        host.runUntil(CREATE_FAMILY, AppHost.WAIT);
        host.type("family_name_edit", name);
        host.click("family_single_floor");
        host.step(); // ButterKnife takes one click per frame
        host.click("family_name_next");
        host.waitFor("the unit types", () -> host.view("gridView").isShown() && ((AdapterView<?>) host.view("gridView")).getCount() > 0);
        AdapterView<?> units = (AdapterView<?>) host.view("gridView");
        units.performItemClick(null, 0, 0);
        host.click("select_unit_next");
        host.step();
        host.click("select_unit_next");
        host.waitFor("the family's done page", () -> host.shown("open_ubot_btn"));
        host.click("open_ubot_btn");
    }

    @Test
    public void newFamilyLeadsToTheMainScreen() {
        AppHost host = LockScreens.signedIn("13800000012");
        assertEquals(CREATE_FAMILY, host.current().getClass().getName());

        createFamily(host, "My home");
        assertEquals(MAIN, host.runUntil(MAIN, AppHost.WAIT).getClass().getName());
        assertTrue(host.texts().toString(), host.view("rg_mainactivity").isShown());
    }
}
