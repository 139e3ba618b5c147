package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.AdapterView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.bean.IftttBean;
import com.galdarix.ubot.fragment.HomeFragmentTest;
import com.galdarix.ubot.services.UsdkConnectService;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * A legacy rule (the smart tab's new scene) and a legacy scene (home "more", compose, a light
 * switched on) are uploaded to the legacy rule and scene server on the first tap of save; once the rules are
 * deleted from another phone, the smart tab lists none after its next download.
 */
@RunWith(RobolectricTestRunner.class)
public class LeftHomeModeActivityTest {

    private static final String LIGHT = "201c120024000810140100000000000000000000000000000000000000000040";
    private static final String GATEWAY = "AABBCC001105";

    @Test
    public void legacyRuleAndSceneSaveOnTheFirstTap() {
        AppHost host = LockScreens.signedIn("13800000105");
        HomeFragmentTest.boundLightAndGatewayAtHome(host, "AABBCC000105", GATEWAY, "Home 105");
        // the device connection service that MainActivity starts runs, as Android starts it
        Intent started;
        do started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!started.getComponent().getClassName().equals(UsdkConnectService.class.getName()));
        Robolectric.buildService(UsdkConnectService.class, started).create().startCommand(0, 1);
        uSDKDeviceManager.getSingleInstance().addDevice(new uSDKDevice("AABBCC000105", LIGHT, true));
        uSDKDeviceManager.getSingleInstance().addDevice(new uSDKDevice(GATEWAY, UsdkUtil.GATEWAY_TYPE_ID, true));
        host.runUntil(null, 3000);

        // the smart tab's new rule, named and saved
        host.click("smart_bt_mainactivity");
        host.step();
        host.click("rl_newcreat_smart");
        host.runUntil(LeftHomeModeActivity.class.getName(), AppHost.WAIT);
        // the trigger list, looked at and left, leaves the gateway in the app's device list
        host.click("rl_trigger_condition");
        host.runUntil(TriggerConditionAddActivity.class.getName(), AppHost.WAIT);
        host.click("iv_back");
        host.runUntil(LeftHomeModeActivity.class.getName(), AppHost.WAIT);
        assertTrue(gatewayListed());
        host.type("tv_scene_name", "离家");
        host.click("tv_save");
        host.runUntil(MainActivity.class.getName(), AppHost.WAIT);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(download("IFTTTDownload.do").contains("离家"));

        // home "more", compose a scene with the light on, named and saved
        host.click("home_bt_mainactivity");
        host.step();
        host.click("ll_more");
        host.runUntil(HomeMoreActivity.class.getName(), AppHost.WAIT);
        host.click("tv_ll_onecontrol");
        host.runUntil(OrderActivity.class.getName(), AppHost.WAIT);
        host.click("rl_condition");
        host.runUntil(ExecuteOrderActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the light to compose", () -> ((AdapterView<?>) host.view("lv_control_order")).getCount() > 0);
        assertTrue(gatewayListed());
        ((AdapterView<?>) host.view("lv_control_order")).performItemClick(null, 0, 0);
        host.runUntil(LightControlActivity.class.getName(), AppHost.WAIT);
        host.click("iv_power");
        host.click("tv_control_save");
        host.runUntil(OrderActivity.class.getName(), AppHost.WAIT);
        host.type("et_order_name", "全开");
        ShadowToast.reset();
        host.click("tv_order_save");
        host.runUntil(HomeMoreActivity.class.getName(), AppHost.WAIT);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(download("SceneDownload.do").contains("全开"));

        // the rules deleted from another phone: the smart tab, shown again after the next download, lists none
        host.current().onBackPressed();
        host.runUntil(MainActivity.class.getName(), AppHost.WAIT);
        host.click("smart_bt_mainactivity");
        host.waitFor("the saved rule listed", () -> host.shown("lv_scene"));
        UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
        usdkUtil.setFile(new Handler(Looper.getMainLooper()), host.current(), new IftttBean(), System.getProperty("ubot.legacyHost") + "/zigbeegw/IFTTTUpload.do");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("connect.usdk.service").putExtra("action", 1)); // as the home list sends
        host.waitFor("the emptied rule file downloaded", () -> usdkUtil.dounload_ifttt && usdkUtil.Iftttbean.getIfttts().isEmpty());
        host.click("rl_newcreat_smart");
        host.runUntil(LeftHomeModeActivity.class.getName(), AppHost.WAIT);
        host.click("iv_back");
        host.runUntil(MainActivity.class.getName(), AppHost.WAIT);
        assertFalse("no rows left of the deleted rules", host.shown("lv_scene"));
    }

    private static boolean gatewayListed() {
        return UsdkUtil.myDevice_global.stream().anyMatch(d -> GATEWAY.equals(d.id));
    }

    private static String download(String file) {
        return BaseApplication.getUsdkUtil().downloadifftt(System.getProperty("ubot.legacyHost") + "/zigbeegw/" + file, "mac=" + GATEWAY);
    }
}
