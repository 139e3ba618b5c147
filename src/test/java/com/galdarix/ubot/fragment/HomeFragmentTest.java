package com.galdarix.ubot.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;

import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.DeviceTypeInfo;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.BindDevicesBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.BindDevicesBeanResp;
import com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The home tab lists the account's cloud devices; "more" switches all lights on through the gateway.
 * Legacy route: a row of the list opens its device's control screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    static final String LIGHT = "201c120024000810140100000000000000000000000000000000000000000040";

    public static Device device(String mac, String name, String typeId) {
        Device d = new Device();
        d.id = mac;
        d.name = name;
        d.typeInfo = new DeviceTypeInfo(typeId, "");
        return d;
    }

    @Test
    public void homeListsTheCloudDevicesAndMoreSwitchesAllLightsOn() {
        AppHost host = LockScreens.signedIn("13800000017");
        boundLightAndGatewayAtHome(host, "AABBCC000017", "AABBCC001017", "Home 17");
        // both devices come on the network
        uSDKDeviceManager.getSingleInstance().addDevice(new uSDKDevice("AABBCC000017", LIGHT, true));
        uSDKDevice gateway = new uSDKDevice("AABBCC001017", UsdkUtil.GATEWAY_TYPE_ID, true);
        uSDKDeviceManager.getSingleInstance().addDevice(gateway);
        host.waitFor("both devices listed", () -> "我的设备(2)".equals(((android.widget.TextView) host.view("tv_note_mydevices")).getText().toString()));
        assertEquals("我的设备(2)", ((android.widget.TextView) host.view("tv_note_mydevices")).getText().toString());
        host.click("ll_more");
        host.runUntil("com.galdarix.ubot.ui.HomeMoreActivity", AppHost.WAIT);
        ShadowToast.reset();
        ((AdapterView<?>) host.view("gd_home_more")).performItemClick(null, 0, 0);
        host.waitFor("the all-on answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", gateway.getAttributeMap().get("Light_Curtain_ALLOnOff").getValue());

        // legacy route: the home list's switch opens the light's control screen for that device
        host.click("ib_back");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        openFirstRow(host, "com.galdarix.ubot.ui.LightControlActivity");
        assertEquals("AABBCC000017", host.current().getIntent().getStringExtra("curuSDKDeviceId"));
    }

    /** The user bound a light and the gateway earlier (the legacy bind of ProductInfoActivity); a new family leads to the main screen. */
    public static void boundLightAndGatewayAtHome(AppHost host, String lightMac, String gatewayMac, String family) {
        boundAtHome(host, family, device(lightMac, "客厅$灯", LIGHT), device(gatewayMac, "客厅$网关", UsdkUtil.GATEWAY_TYPE_ID));
    }

    /** The user bound these devices earlier (the legacy bind of ProductInfoActivity); a new family leads to the main screen. */
    public static void boundAtHome(AppHost host, String family, Device... devices) {
        BindDevicesBeanReq req = new BindDevicesBeanReq();
        req.devices = new ArrayList<>(java.util.Arrays.asList(devices));
        boolean[] bound = {false};
        BaseApplication.getUsdkUtil().bindDevice(req, new UpCloudResponseCallback<BindDevicesBeanResp>() {
            public void onSuccess(BindDevicesBeanResp r) { bound[0] = true; }
            public void onFailure(Throwable e) { throw new AssertionError(e); }
        });
        host.waitFor("the devices bound", () -> bound[0]);
        CreatFamilyActivityTest.createFamily(host, family);
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
    }

    /** Presses the home list's first row once the list shows it, and waits for the screen it opens. */
    public static void openFirstRow(AppHost host, String screen) {
        host.waitFor("the home list's device rows", () -> ((AdapterView<?>) host.view("lv_home_show_my")).getCount() > 0);
        ((AdapterView<?>) host.view("lv_home_show_my")).performItemClick(null, 0, 0);
        host.runUntil(screen, AppHost.WAIT);
    }
}
