package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;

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

/** Job 46: the home list opens the windows' group screen for a device never renamed, and 全开 opens it. */
@RunWith(RobolectricTestRunner.class)
public class WindowControlActivityTest {

    @Test
    public void groupCommandReachesAnUnrenamedWindow() {
        AppHost host = LockScreens.signedIn("13800000046");
        BindDevicesBeanReq req = new BindDevicesBeanReq();
        req.devices = new ArrayList<>();
        Device window = new Device();
        window.id = "AABBCC000046";
        window.name = "智能窗户";
        window.typeInfo = new DeviceTypeInfo("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40", "");
        req.devices.add(window);
        BaseApplication.getUsdkUtil().bindDevice(req, new UpCloudResponseCallback<BindDevicesBeanResp>() {
            public void onSuccess(BindDevicesBeanResp r) { }
            public void onFailure(Throwable e) { throw new AssertionError(e); }
        });
        CreatFamilyActivityTest.createFamily(host, "Home 46");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", 15000);
        for (int i = 0; i < 300 && ((AdapterView<?>) host.view("lv_home_show_my")).getCount() == 0; i++) host.runUntil(null, 100);

        ((AdapterView<?>) host.view("lv_home_show_my")).performItemClick(null, 0, 0);
        host.runUntil("com.galdarix.ubot.ui.WindowControlActivity", 5000);
        assertEquals(WindowControlActivity.class, host.current().getClass());
        // the app connects the device it handed to the device host; 全开 then writes to it
        uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice("AABBCC000046");
        for (int i = 0; i < 300 && device.getStatus() != uSDKDeviceStatusConst.STATUS_READY; i++) host.runUntil(null, 100);
        host.click("iv_close");
        for (int i = 0; i < 300 && device.getAttributeMap().get("onOffStatus") == null; i++) host.runUntil(null, 100);
        assertEquals("1", device.getAttributeMap().get("onOffStatus").getValue());
    }
}
