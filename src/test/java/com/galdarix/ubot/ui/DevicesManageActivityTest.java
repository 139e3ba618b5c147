/*
 * Binds a light to the account through UsdkUtil before any family exists, then has the cloud
 * report a Wi-Fi module version for that light's MAC. After a family is created and the main
 * screen is up, the test walks from the Me tab to device management, taps the first listed device
 * and checks that the reported version reaches ProductInfoActivity as an intent extra.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;

import com.galdarix.standin.UpCloudApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.DeviceTypeInfo;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.BindDevicesBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.BindDevicesBeanResp;
import com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The legacy device management lists the bound devices; a tap opens one's product info with its module's version. */
@RunWith(RobolectricTestRunner.class)
public class DevicesManageActivityTest {

    @Test
    public void boundDeviceOpensWithItsSoftwareVersion() {
        AppHost host = LockScreens.signedIn("13800000021");
        // the user bound a light earlier (the legacy bind of ProductInfoActivity); its Wi-Fi module reported its software
        Device light = new Device();
        light.id = "AABBCC000021";
        light.name = "客厅$灯";
        light.typeInfo = new DeviceTypeInfo("201c120024000810140100000000000000000000000000000000000000000040", "");
        BindDevicesBeanReq req = new BindDevicesBeanReq();
        req.devices = new ArrayList<>();
        req.devices.add(light);
        // The one-element array carries the callback's result to the wait; a failed bind throws
        // instead of leaving it false.
        boolean[] bound = {false};
        BaseApplication.getUsdkUtil().bindDevice(req, new UpCloudResponseCallback<BindDevicesBeanResp>() {
            public void onSuccess(BindDevicesBeanResp r) { bound[0] = true; }
            public void onFailure(Throwable e) { throw new AssertionError(e); }
        });
        host.waitFor("the light bound", () -> bound[0]);
        // The report uses the bound light's MAC, and its last argument is the version the product
        // screen must receive.
        UpCloudApi.deviceReportsModule("AABBCC000021", "wifi-1", "wifiModule", "e_2.1.05");
        CreatFamilyActivityTest.createFamily(host, "Home 21");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        host.runUntil(null, 2000);

        host.click("me_bt_mainactivity");
        host.waitFor("the Me tab", () -> host.shown("mc_manage"));
        host.click("mc_manage");
        host.runUntil(DevicesManageActivity.class.getName(), AppHost.WAIT);
        // The row is tapped only once the adapter holds at least one device.
        host.waitFor("the bound device listed", () -> ((AdapterView<?>) host.view("lv_mydevices")).getCount() > 0);
        ((AdapterView<?>) host.view("lv_mydevices")).performItemClick(null, 0, 0);
        host.runUntil(ProductInfoActivity.class.getName(), AppHost.WAIT);
        // The version arrives as an extra of the product screen's intent rather than being read
        // from its views.
        assertEquals("e_2.1.05", host.current().getIntent().getStringExtra("version"));
    }
}
