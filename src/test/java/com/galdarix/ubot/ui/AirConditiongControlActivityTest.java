package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.DeviceTypeInfo;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.BindDevicesBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.BindDevicesBeanResp;
import com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Job 58: the air conditioner opened from the home list is switched on, then off; opened again it shows off. */
@RunWith(RobolectricTestRunner.class)
public class AirConditiongControlActivityTest {

    static final String SCREEN = "com.galdarix.ubot.ui.AirConditiongControlActivity";

    @Test
    public void switchedOffShowsOffWhenOpenedAgain() {
        AppHost host = LockScreens.signedIn("13800000058");
        BindDevicesBeanReq req = new BindDevicesBeanReq();
        req.devices = new ArrayList<>();
        Device ac = new Device();
        ac.id = "AABBCC000058";
        ac.name = "客厅$空调";
        ac.typeInfo = new DeviceTypeInfo("00000000000000008080000000041410", "");
        req.devices.add(ac);
        BaseApplication.getUsdkUtil().bindDevice(req, new UpCloudResponseCallback<BindDevicesBeanResp>() {
            public void onSuccess(BindDevicesBeanResp r) { }
            public void onFailure(Throwable e) { throw new AssertionError(e); }
        });
        CreatFamilyActivityTest.createFamily(host, "Home 58");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", 15000);
        for (int i = 0; i < 300 && ((AdapterView<?>) host.view("lv_home_show_my")).getCount() == 0; i++) host.runUntil(null, 100);
        uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice("AABBCC000058");
        for (int i = 0; i < 300 && device.getStatus() != uSDKDeviceStatusConst.STATUS_READY; i++) host.runUntil(null, 100);

        ((AdapterView<?>) host.view("lv_home_show_my")).performItemClick(null, 0, 0);
        host.runUntil(SCREEN, 5000);
        host.click("iv_power");
        for (int i = 0; i < 300 && !"已开启".equals(state(host)); i++) host.runUntil(null, 100);
        assertEquals("已开启", state(host));
        host.click("iv_power");
        for (int i = 0; i < 300 && !"已关闭".equals(state(host)); i++) host.runUntil(null, 100);
        assertEquals("已关闭", state(host));

        host.current().onBackPressed();
        host.runUntil("com.galdarix.ubot.ui.MainActivity", 5000);
        ((AdapterView<?>) host.view("lv_home_show_my")).performItemClick(null, 0, 0);
        host.runUntil(SCREEN, 5000);
        assertEquals(SCREEN, host.current().getClass().getName());
        assertEquals("已关闭", state(host));
    }

    private static String state(AppHost host) {
        return ((TextView) host.view("tv_state")).getText().toString();
    }
}
