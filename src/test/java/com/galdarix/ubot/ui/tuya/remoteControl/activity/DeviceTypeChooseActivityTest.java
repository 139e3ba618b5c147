/*
 * Walks through adding a remote, end to end, on the real screens. Each test seeds InfraredTuyaApi
 * with a category, a brand and its code set, then signs in through the login screen. It then goes
 * from the category list to the brand list to the bind screen by clicking rows found by their
 * visible text. The bind screen's key press is checked against what InfraredTuyaApi records as
 * emitted for the hub id given to the first screen as "infraredId". TvActivityTest also uses
 * signedIn and PKG, so changing them changes those tests too.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galdarix.standin.InfraredTuyaApi;
import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;

import com.galdarix.ubot.manager.DataBaseManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Adding a TV or air-conditioner remote to the Tuya IR hub: category, brand, then matching the power key against the appliance. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTypeChooseActivityTest {

    /**
     * Activities are started and awaited by a fully qualified name built from this prefix plus a
     * simple class name, so the trailing dot is part of that join.
     */
    static final String PKG = "com.galdarix.ubot.ui.tuya.remoteControl.activity.";

    @BeforeClass
    public static void servers() {
        // Called once for the class, before any @Before method or test of it runs.
        StandInServers.start();
    }

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    /** Signs in through the login screen (the cloud calls need the user's token). */
    static AppHost signedIn(String phone) {
        // The account has to exist before the login form is submitted, with the same password
        // typed below.
        SignInApi.addAccount(phone, "secret14");
        AppHost host = new AppHost();
        host.launch();
        host.runUntil("com.galdarix.ubot.ui.LoginActivity", AppHost.WAIT);
        host.type("login_phone", phone);
        host.type("password", "secret14");
        host.click("login_btn");
        // Reaching the family-creation screen is what confirms the login went through before the
        // host is handed back.
        host.runUntil("com.galdarix.ubot.ui.family_manage.CreatFamilyActivity", AppHost.WAIT);
        return host;
    }

    /** Waits for a text on screen, then clicks the list row that shows it. */
    static void clickRow(AppHost host, String list, String text) {
        // Waiting on the screen's texts first lets a list that loads later fill in; the row scan
        // below does not wait by itself.
        host.waitFor(text + " listed", () -> host.texts().contains(text));
        ViewGroup rows = (ViewGroup) host.view(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // A row matches if some descendant carries the text as its tag, or some TextView
            // inside it shows exactly that text.
            if (row.findViewWithTag(text) == null && !rowShows(row, text)) continue;
            // The click goes to the row's ll_rootView child when the layout has one, and falls
            // back to the row itself when no such child is found.
            View target = row.findViewById(row.getResources().getIdentifier("ll_rootView", "id", row.getContext().getPackageName()));
            View pressed = target != null ? target : row;
            // A row that is laid out but hidden, or collapsed to zero height, fails the test
            // instead of taking a click a user could not make.
            if (!pressed.isShown() || pressed.getHeight() == 0) throw new AssertionError(text + " row cannot be pressed");
            pressed.performClick();
            return;
        }
        // Reaching here means the text is on screen but in no row of this list; the message lists
        // every visible text to show where it is.
        throw new AssertionError(text + " not in " + host.texts());
    }

    /**
     * Depth-first search. contentEquals compares character content against the CharSequence, so
     * styled text still matches.
     */
    private static boolean rowShows(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (rowShows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void tvRemoteIsChosenByCategoryAndBrandAndItsPowerKeyIsSentThroughTheHub() {
        InfraredTuyaApi.addCategory("c-tv", "电视");
        InfraredTuyaApi.addBrand("c-tv", "b-14", "Brand14", "tv-1401");
        // The brand ties category c-tv to code set tv-1401, and this rule names that set's power
        // key. The emission below is recorded as codeSet/keyName, not as the raw code.
        InfraredTuyaApi.addRule("tv-1401", "power", "KEY_POWER", "0x10ef");
        AppHost host = signedIn("13800001401");

        host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), PKG + "DeviceTypeChooseActivity")
                .putExtra("infraredId", "hub-1401"));
        clickRow(host, "rc_deviceTypeList", "电视");
        // runUntil returns the activity it reached, so comparing its class name asserts the brand
        // screen really opened.
        assertEquals(PKG + "DeviceBrandChooseActivity", host.runUntil(PKG + "DeviceBrandChooseActivity", AppHost.WAIT).getClass().getName());
        clickRow(host, "rc_deviceBrand", "Brand14");
        assertEquals(PKG + "TvBindActivity", host.runUntil(PKG + "TvBindActivity", AppHost.WAIT).getClass().getName());

        host.waitFor("the power key shown", () -> host.shown("iv_remote_bind_func"));
        host.click("iv_remote_bind_func");
        // The hub id is the one passed as infraredId to the category screen, so this shows the id
        // was carried through both choice screens to the bind screen.
        host.waitFor("the power key sent", () -> !InfraredTuyaApi.emitted("hub-1401").isEmpty());
        assertEquals("[tv-1401/KEY_POWER]", InfraredTuyaApi.emitted("hub-1401").toString());
        host.waitFor("the response question", () -> host.texts().contains("是否有响应？"));
        assertTrue(host.texts().toString(), host.texts().contains("是否有响应？"));
    }

    @Test
    public void airConditionerRemoteSendsThePowerKeyOfTheBrandsCodeSetAndAsksForAResponse() {
        InfraredTuyaApi.addCategory("c-ac", "空调");
        // No key rule is added for code set ac-1501; its emission below is a power=1 state string
        // instead of a key name.
        InfraredTuyaApi.addBrand("c-ac", "b-15", "Brand15", "ac-1501");
        AppHost host = signedIn("13800001501");

        host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), PKG + "DeviceTypeChooseActivity")
                .putExtra("infraredId", "hub-1501"));
        clickRow(host, "rc_deviceTypeList", "空调");
        host.runUntil(PKG + "DeviceBrandChooseActivity", AppHost.WAIT);
        clickRow(host, "rc_deviceBrand", "Brand15");
        assertEquals(PKG + "AirConditionBindActivity", host.runUntil(PKG + "AirConditionBindActivity", AppHost.WAIT).getClass().getName());

        // The counter 1/1 shows a single key is to be tried for this code set.
        host.waitFor("the key test 测试按键(1/1)", () -> host.texts().contains("测试按键(1/1)"));
        host.click("iv_remote_bind_func");
        host.waitFor("the question 是否有响应？", () -> host.texts().contains("是否有响应？"));
        assertTrue(host.texts().toString(), host.texts().contains("是否有响应？"));
        assertEquals("[ac-1501/power=1]", InfraredTuyaApi.emitted("hub-1501").toString());
    }
}
