package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.fragment.HomeFragmentTest;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.BindDevicesBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.BindDevicesBeanResp;
import com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Job 58: the central air conditioner opened from the home list is switched on and its mode stepped on. */
@RunWith(RobolectricTestRunner.class)
public class CenterAirConditionControlActivityTest {

    static final String AC = "201c80c70c50031c031394b0a91a0d4254222ef0e7f420f80ee1404ff0b57140";

    @Test
    public void powerAndModeAreWrittenToTheAirConditioner() {
        AppHost host = LockScreens.signedIn("13800000058");
        BindDevicesBeanReq req = new BindDevicesBeanReq();
        req.devices = new ArrayList<>();
        req.devices.add(HomeFragmentTest.device("AABBCC000058", "客厅$中央空调", AC));
        BaseApplication.getUsdkUtil().bindDevice(req, new UpCloudResponseCallback<BindDevicesBeanResp>() {
            public void onSuccess(BindDevicesBeanResp r) { }
            public void onFailure(Throwable e) { throw new AssertionError(e); }
        });
        CreatFamilyActivityTest.createFamily(host, "Home 58");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", 15000);
        uSDKDevice ac = new uSDKDevice("AABBCC000058", AC, true);
        ac.reportAttribute("onOffStatus", "0");
        ac.reportAttribute("operationMode", "0");
        uSDKDeviceManager.getSingleInstance().addDevice(ac);
        for (int i = 0; i < 300 && ((AdapterView<?>) host.view("lv_home_show_my")).getCount() == 0; i++) host.runUntil(null, 100);
        ((AdapterView<?>) host.view("lv_home_show_my")).performItemClick(null, 0, 0);
        host.runUntil("com.galdarix.ubot.ui.CenterAirConditionControlActivity", 30000);

        host.click("iv_power");
        host.step();
        for (int i = 0; i < 300 && !"1".equals(ac.getAttributeMap().get("onOffStatus").getAttrValue()); i++) host.runUntil(null, 100);
        assertEquals("1", ac.getAttributeMap().get("onOffStatus").getAttrValue());
        host.click("pedv_mode");
        host.step();
        for (int i = 0; i < 300 && !"1".equals(ac.getAttributeMap().get("operationMode").getAttrValue()); i++) host.runUntil(null, 100);
        assertEquals("1", ac.getAttributeMap().get("operationMode").getAttrValue());
    }
}
