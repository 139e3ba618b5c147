package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.standin.HomeRouter;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;

/** After a failed Wi-Fi join the SoftAP screen shows how to join the device's hotspot and opens the phone's Wi-Fi settings. */
@RunWith(RobolectricTestRunner.class)
public class SoftApConnectActivityTest {

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    private static final String TYPE = "201c80c70c50031c11012acaedd2bf000000e31a90a1cae2822c54fd83299440";

    @Test
    public void hotspotHintAndWifiSettings() {
        AppHost host = inNewFamily("27");
        Application app = RuntimeEnvironment.getApplication();
        host.start(new Intent(app, SoftApConnectActivity.class).putExtra("ssid", "home").putExtra("password", "secret27")
                .putExtra("type", TYPE));

        assertEquals(host.string("config_softap_hint1"), ((TextView) host.view("hint_tv")).getText().toString());
        host.click("btn_connectWifi");
        Intent next;
        do next = shadowOf(app).getNextStartedActivity(); while (next != null && !Settings.ACTION_WIFI_SETTINGS.equals(next.getAction()));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next.getAction());
        host.step(); // ButterKnife takes clicks again (its static debounce) only once the looper runs after the click
    }

    /**
     * On the device's hotspot the user gives the device the home Wi-Fi; the device joins and its page opens. The phone
     * then drops off the hotspot and joins the home Wi-Fi: the app goes on as it was.
     */
    @Test
    public void deviceGivenTheHomeWifiJoinsAndThePhoneGoesBackHome() {
        AppHost host = atHomeWithADeviceToSetUp("29");
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        host.start(new Intent(app, SoftApConnectActivity.class).putExtra("ssid", "home-wifi29").putExtra("password", "wifi-pass29")
                .putExtra("type", TYPE));
        host.click("btn_connectWifi");
        AddDeviceActivityTest.onWifi("uplus-0029");
        app.sendBroadcast(networkState(NetworkInfo.State.CONNECTED));

        Activity next = host.runUntil(DevicesManagerActivity.class.getName(), AppHost.WAIT);
        assertEquals("AABBCC000029", next.getIntent().getStringExtra("mac"));
        assertEquals("the password of the home Wi-Fi the phone was sent to", "\"wifi-pass29\"", lastEnabled(wifi).preSharedKey);
        // the device has left its hotspot: the phone drops off it, then joins the home Wi-Fi
        int saved = wifi.getConfiguredNetworks().size();
        app.sendBroadcast(networkState(NetworkInfo.State.DISCONNECTED));
        host.runUntil(null, 500);
        assertEquals("networks the closed connecting screen still added", saved, wifi.getConfiguredNetworks().size());
        AddDeviceActivityTest.onWifi("home-wifi29");
        app.sendBroadcast(networkState(NetworkInfo.State.CONNECTED));
        host.runUntil(null, 500);
        assertEquals(DevicesManagerActivity.class, host.current().getClass());
    }

    /**
     * The user picks the device's hotspot from the scanned list; the phone takes a while to join it, then the screen
     * asks the device what it is and goes on to the home Wi-Fi list.
     */
    @Test
    public void deviceHotspotPickedAndJoinedGoesOnToTheHomeWifi() {
        AppHost host = atHomeWithADeviceToSetUp("30");
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new ArrayList<>(Arrays.asList(ShadowScanResult.newInstance("uplus-0030", "00:11:22:33:44:30", "[ESS]", -40, 2412),
                ShadowScanResult.newInstance("home-wifi30", "00:11:22:33:44:31", "[WPA2-PSK-CCMP][ESS]", -50, 2437))));
        host.start(new Intent(app, SoftApDeviceApActivity.class).putExtra("ssid", "home-wifi30").putExtra("password", "wifi-pass30")
                .putExtra("type", TYPE));
        host.waitFor("the scanned hotspots", () -> ((ListView) host.view("content_lv")).getAdapter().getCount() == 2);

        ((ListView) host.view("content_lv")).performItemClick(null, 0, 0);
        host.step();
        int saved = wifi.getConfiguredNetworks().size();
        // joining the hotspot takes four seconds, with no network name meanwhile
        AddDeviceActivityTest.onWifi("<unknown ssid>");
        app.sendBroadcast(networkState(NetworkInfo.State.CONNECTING));
        for (int i = 0; i < 40; i++) host.step(); // 100 ms each
        assertEquals("networks added again while the phone was joining", saved, wifi.getConfiguredNetworks().size());
        AddDeviceActivityTest.onWifi("uplus-0030");
        app.sendBroadcast(networkState(NetworkInfo.State.CONNECTED));

        host.runUntil(SoftApWifiActivity.class.getName(), AppHost.WAIT);
        // the home Wi-Fi is picked; its password is the one typed on the first screen
        host.waitFor("the home Wi-Fi listed", () -> ((ListView) host.view("content_lv")).getAdapter().getCount() == 1);
        ((ListView) host.view("content_lv")).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        host.step();
        assertEquals("the password of the home Wi-Fi the phone was sent to", "\"wifi-pass30\"", lastEnabled(wifi).preSharedKey);
        AddDeviceActivityTest.onWifi("home-wifi30");
        app.sendBroadcast(networkState(NetworkInfo.State.CONNECTED));

        Activity next = host.runUntil(DevicesManagerActivity.class.getName(), AppHost.WAIT);
        assertEquals("AABBCC000030", next.getIntent().getStringExtra("mac"));
    }

    /** The picked hotspot cannot be joined; after the timeout's message the user refreshes the list: the scan ends. */
    @Test
    public void refreshAfterTheJoinTimedOutEndsItsScan() {
        AppHost host = inNewFamily("33");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>(Arrays.asList(
                ShadowScanResult.newInstance("uplus-0033", "00:11:22:33:44:33", "[ESS]", -40, 2412))));
        host.start(new Intent(app, SoftApDeviceApActivity.class).putExtra("ssid", "home-wifi33").putExtra("password", "wifi-pass33")
                .putExtra("type", TYPE));
        host.waitFor("the scanned hotspot", () -> ((ListView) host.view("content_lv")).getAdapter().getCount() == 1);
        ((ListView) host.view("content_lv")).performItemClick(null, 0, 0);
        host.waitFor("the join's timeout", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        host.click("top_save_tv");
        host.waitFor("the refresh's scan results", () -> !ProcessUtil.acProgressFlower.isShowing());
    }

    /** The device joins the home Wi-Fi, but the SDK lists it only a while after its answer: its page still opens. */
    @Test
    public void deviceListedLateStillOpensItsPage() {
        AppHost host = atHomeWithADeviceToSetUp("31");
        uSDKDevice joined = configuredButNotListed(host, "31");
        uSDKDeviceManager.getSingleInstance().addDevice(joined);
        assertEquals("AABBCC000031", host.runUntil(DevicesManagerActivity.class.getName(), AppHost.WAIT).getIntent().getStringExtra("mac"));
    }

    /** The device joins the home Wi-Fi but never turns up in the device list: at the countdown's end the failure screen opens. */
    @Test
    public void deviceNeverListedEndsOnTheFailureScreen() {
        AppHost host = atHomeWithADeviceToSetUp("32");
        configuredButNotListed(host, "32");
        host.runUntil(SoftApConnectFailedActivity.class.getName(), 2 * AppHost.WAIT);
    }

    /**
     * The connecting screen gives device AABBCC0000n the home Wi-Fi; the device joins, but is out of the device list
     * (taken out right after the join, before the screen's first lookup) when the screen looks it up.
     */
    private static uSDKDevice configuredButNotListed(AppHost host, String n) {
        uSDKDevice[] joined = new uSDKDevice[1];
        new Handler(Looper.getMainLooper()).post(() -> {
            joined[0] = uSDKDeviceManager.getSingleInstance().getDevice("AABBCC0000" + n);
            uSDKDeviceManager.getSingleInstance().removeDevice(joined[0].getDeviceId());
        });
        host.start(new Intent(RuntimeEnvironment.getApplication(), SoftApConnectingActivity.class).putExtra("ssid", "home-wifi" + n)
                .putExtra("password", "wifi-pass" + n).putExtra("type", TYPE));
        return joined[0];
    }

    /** Signed in with phone 138000000n to a new family, Ap home n, on its main screen. */
    private static AppHost inNewFamily(String n) {
        AppHost host = LockScreens.signIn(new AppHost(), "138000000" + n);
        CreatFamilyActivityTest.createFamily(host, "Ap home " + n);
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        return host;
    }

    /**
     * Signed in to a new family (phone 138000000n), the phone on the home Wi-Fi home-wifin (router password wifi-passn),
     * which it keeps saved with an old password; device AABBCC0000n waits for its Wi-Fi on its hotspot uplus-00n.
     */
    private static AppHost atHomeWithADeviceToSetUp(String n) {
        AppHost host = inNewFamily(n);
        uSDKDeviceManager.getSingleInstance().waitForConfig(new uSDKDevice("AABBCC0000" + n, TYPE, true), "uplus-00" + n);
        HomeRouter.set("home-wifi" + n, "wifi-pass" + n);
        AddDeviceActivityTest.onWifi("home-wifi" + n);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.addNetwork(savedWifi("home-wifi" + n, "old-pass" + n)); // saved on the phone before the router's password changed
        return host;
    }

    /** A Wi-Fi network saved on the phone, with its password. */
    static WifiConfiguration savedWifi(String ssid, String password) {
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"" + ssid + "\"";
        saved.preSharedKey = "\"" + password + "\"";
        return saved;
    }

    /** The saved network the app last told the phone to join. */
    static WifiConfiguration lastEnabled(WifiManager wifi) {
        int id = shadowOf(wifi).getLastEnabledNetwork().first;
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) if (c.networkId == id) return c;
        return null;
    }

    /** The phone's Wi-Fi network state as Android broadcasts it. */
    static Intent networkState(NetworkInfo.State state) {
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
                : state == NetworkInfo.State.CONNECTING ? NetworkInfo.DetailedState.CONNECTING : NetworkInfo.DetailedState.DISCONNECTED;
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }
}
