package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;



import com.galdarix.standin.CloudApi;
import com.galdarix.standin.HomeRouter;
import com.galdarix.standin.SignInApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.fragment.DeviceFragmentTest;
import com.galdarix.ubot.widget.ConfigurationDialog;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.hiflying.smartlink.v7.MulticastSmartLinker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * From the device tab (no activity hosts it; added to the running main screen) the user adds the universal
 * controller: the typed Wi-Fi password and the phone's network go to the device by smart link, the device joins and
 * is bound into the family.
 */
@RunWith(RobolectricTestRunner.class)
public class UniKongWifiSetActivityTest {

    static final String UNIKONG = "201c80c70c50031ca1010e8f4527ec0000004eaec756492cd91fa14fcfe7b940";

    @Test
    public void passwordSentBySmartLinkJoinsAndBindsTheController() {
        AppHost host = DeviceFragmentTest.familyWithLight("13800000032", "AABBCC000032");
        AddDeviceActivityTest.addByHand(host, UNIKONG);
        AddDeviceActivityTest.onWifi("home-wifi");
        HomeRouter.set("home-wifi", "wifi-pass");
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
        AddDeviceActivityTest.pickFirstRoom(host);
        host.runUntil(DevicesManagerActivity.class.getName(), AppHost.WAIT);
        host.click("device_save_btn");
        host.runUntil(MainActivity.class.getName(), AppHost.WAIT);
        assertEquals("小U语音绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(CloudApi.families(SignInApi.addAccount("13800000032", "secret12")).toString().contains("AABBCC000032"));
    }
}
