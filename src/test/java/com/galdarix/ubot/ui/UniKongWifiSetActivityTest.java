package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.CloudApi;
import com.galdarix.standin.SignInApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.R;
import com.galdarix.ubot.fragment.DeviceFragment;
import com.galdarix.ubot.fragment.DeviceFragmentTest;
import com.galdarix.ubot.widget.ConfigurationDialog;
import com.galdarix.ubot.widget.CustomViewPager;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.hiflying.smartlink.v7.MulticastSmartLinker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;

/**
 * Job 32: from the device tab (no activity hosts it; added to the running main screen) the user adds the universal
 * controller: the typed Wi-Fi password and the phone's network go to the device by smart link, the device joins and
 * is bound into the family.
 */
@RunWith(RobolectricTestRunner.class)
public class UniKongWifiSetActivityTest {

    static final String UNIKONG = "201c80c70c50031ca1010e8f4527ec0000004eaec756492cd91fa14fcfe7b940";

    @Test
    public void passwordSentBySmartLinkJoinsAndBindsTheController() {
        AppHost host = DeviceFragmentTest.familyWithLight("13800000032", "AABBCC000032");
        MainActivity main = (MainActivity) host.current();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DeviceFragment()).commitNow();
        host.waitFor("the add button", () -> host.shown("add_img"));
        host.click("add_img");
        host.runUntil(AddDeviceActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the manual page", () -> ((CustomViewPager) host.view("vp_log")).getCurrentItem() == 1);
        ListView kinds = (ListView) host.view("add_device_lv");
        int row = 0;
        while (!UNIKONG.equals(kinds.getAdapter().getItem(row))) row++;
        kinds.performItemClick(null, row, row);
        host.runUntil(BindDeviceActivity.class.getName(), AppHost.WAIT);
        // the user grants location when asked; the phone is on the home Wi-Fi
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("home-wifi");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        MulticastSmartLinker.getInstance().router("home-wifi", "wifi-pass");
        host.click("btn_next");
        host.runUntil(UniKongWifiSetActivity.class.getName(), AppHost.WAIT);
        assertTrue(host.texts().contains("home-wifi"));

        host.type("wifi_password", "wifi-pass");
        host.click("btn_connect");
        host.waitFor("the configuration dialog", () -> ConfigurationDialog.configurationDialog.isShowing());
        // the controller hears the network and joins it
        assertTrue(MulticastSmartLinker.getInstance().moduleLinked("AABBCC000032", "192.168.1.32"));
        uSDKDeviceManager.getSingleInstance().addDevice(new uSDKDevice("AABBCC000032", UNIKONG, true));
        host.runUntil(DevicesManagerActivity.class.getName(), AppHost.WAIT);
        assertEquals("AABBCC000032", host.current().getIntent().getStringExtra("mac"));
        // the user puts it in the first room
        host.click("set_room_name_rl");
        host.runUntil(DeviceBindRoomActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the rooms", () -> ((RecyclerView) host.view("rl_room_list")).findViewHolderForAdapterPosition(0) != null);
        ((RecyclerView) host.view("rl_room_list")).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_device_bind_room).performClick();
        ArrayList<View> confirm = new ArrayList<>();
        host.current().getWindow().getDecorView().findViewsWithText(confirm, host.string("confirm"), View.FIND_VIEWS_WITH_TEXT);
        ((View) confirm.get(0).getParent()).performClick();
        host.runUntil(DevicesManagerActivity.class.getName(), AppHost.WAIT);
        host.click("device_save_btn");
        host.runUntil(MainActivity.class.getName(), AppHost.WAIT);
        assertEquals("小U语音绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(CloudApi.families(SignInApi.addAccount("13800000032", "secret12")).toString().contains("AABBCC000032"));
    }
}
