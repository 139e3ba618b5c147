package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.HomeRouter;
import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.R;
import com.galdarix.ubot.fragment.DeviceFragment;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.ubot.widget.ConfigurationDialog;
import com.galdarix.ubot.widget.CustomViewPager;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;

/**
 * With nothing found nearby, the add screen turns to the manual page, which lists the addable kinds;
 * a Wi-Fi kind picked there is put on the router by SmartLink, a time-out (no device waiting, or a wrong Wi-Fi
 * password) reaching the error screen, a device that joins going on to its product screen.
 */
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

        // the Wi-Fi air conditioner is picked; the user grants location when asked; the phone is on the home router's Wi-Fi
        String typeId = "00000000000000008080000000041410";
        pick(host, typeId);
        onWifi("home-wifi");
        HomeRouter.set("home-wifi", "wifi-pass");
        host.click("btn_next");
        host.runUntil(WifiConnectActivity.class.getName(), 10000);
        host.type("wifi_password", "wifi-pass");
        // no device is waiting: SmartLink times out
        host.click("btn_connect");
        assertEquals(WifiErrorActivity.class, host.runUntil(WifiErrorActivity.class.getName(), 30000).getClass());

        host.current().onBackPressed();
        host.runUntil(WifiConnectActivity.class.getName(), 10000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfigurationDialog);
        assertFalse("the configuration dialog is closed after the failure", ShadowDialog.getLatestDialog().isShowing());
        uSDKDeviceManager.getSingleInstance().waitForConfig(new uSDKDevice("AABBCC000025", typeId, true), "U-Device");
        // a wrong password: the device cannot join the router and SmartLink times out
        host.type("wifi_password", "wrong-pass");
        host.click("btn_connect");
        assertEquals(WifiErrorActivity.class, host.runUntil(WifiErrorActivity.class.getName(), 30000).getClass());
        host.current().onBackPressed();
        host.runUntil(WifiConnectActivity.class.getName(), 10000);
        host.type("wifi_password", "wifi-pass");
        host.click("btn_connect");
        assertEquals(ProductInfoActivity.class, host.runUntil(ProductInfoActivity.class.getName(), 30000).getClass());
        assertEquals("AABBCC000025", host.current().getIntent().getStringExtra("mac"));
    }

    /** From the running main screen's device tab (no activity hosts it; added to MainActivity): add, the manual page, the kind typeId. */
    static void addByHand(AppHost host, String typeId) {
        ((MainActivity) host.current()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DeviceFragment()).commitNow();
        host.waitFor("the add button", () -> host.shown("add_img"));
        host.click("add_img");
        host.runUntil(AddDeviceActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the manual page", () -> ((CustomViewPager) host.view("vp_log")).getCurrentItem() == 1);
        pick(host, typeId);
    }

    /** Picks the kind typeId on the manual page; its bind screen opens. */
    static void pick(AppHost host, String typeId) {
        ListView kinds = (ListView) host.view("add_device_lv");
        int row = 0;
        while (!typeId.equals(kinds.getAdapter().getItem(row))) row++;
        kinds.performItemClick(null, row, row);
        host.runUntil(BindDeviceActivity.class.getName(), AppHost.WAIT);
    }

    /** The user grants location when asked; the phone is on a Wi-Fi (named ssid, unless null). */
    static void onWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        if (ssid == null) return;
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    /** On the device's room screen (DeviceBindRoomActivity) the user picks the first room and confirms. */
    public static void pickFirstRoom(AppHost host) {
        host.runUntil(DeviceBindRoomActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the rooms", () -> ((RecyclerView) host.view("rl_room_list")).findViewHolderForAdapterPosition(0) != null);
        ((RecyclerView) host.view("rl_room_list")).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_device_bind_room).performClick();
        ArrayList<View> confirm = new ArrayList<>();
        host.current().getWindow().getDecorView().findViewsWithText(confirm, host.string("confirm"), View.FIND_VIEWS_WITH_TEXT);
        ((View) confirm.get(0).getParent()).performClick();
    }
}
