/*
 * Three scenarios drive the legacy add-device path: the type list behind NetDevicesActivity's
 * create button, and the LAN list, which refuses a gateway when the account already has one and
 * refuses two gateways picked together. LAN devices are put on the device SDK's singleton manager
 * and reach the add screen through a sticky connectivity broadcast, while the account's bound
 * devices come back through the static UsdkUtil.myDevice_global. Because that static list and the
 * stored token outlive each test, the @Before step clears both. openAddDevices walks from the Me
 * tab to the add screen, row finds a list row by its MAC label, and each refusal is checked by its
 * toast text and by the add screen staying in front.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.fragment.HomeFragmentTest;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.BindDevicesBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.BindDevicesBeanResp;
import com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The legacy LAN add's 创建 lists the types to configure; the air cube opens its own binding guide. With a gateway
 * already bound to the account, adding a second one from the LAN list is refused, and so is adding two at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfiguringNewDeviceActivityTest {

    /** Each test starts as a new install: the app's preferences singleton and its device list outlive Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
        // The loading waits below treat null as not yet loaded; a list left over from the previous
        // test would let them pass at once.
        UsdkUtil.myDevice_global = null;
    }

    @Test
    public void airCubeOpensItsGuide() {
        AppHost host = LockScreens.signedIn("13800000036");
        CreatFamilyActivityTest.createFamily(host, "Home 36");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        // Checking width as well as isShown waits for the tab to be laid out, not only attached,
        // before it is clicked.
        host.waitFor("the me tab", () -> host.view("me_bt_mainactivity").isShown() && host.view("me_bt_mainactivity").getWidth() > 0);
        host.click("me_bt_mainactivity");
        host.waitFor("the device management row", () -> host.view("mc_manage").isShown() && host.view("mc_manage").getWidth() > 0);
        host.click("mc_manage");
        host.runUntil(DevicesManageActivity.class.getName(), AppHost.WAIT);
        host.click("ib_add_devices");
        host.runUntil(NetDevicesActivity.class.getName(), AppHost.WAIT);
        host.click("btn_creat");
        host.runUntil(ConfiguringNewDeviceActivity.class.getName(), AppHost.WAIT);

        ListView types = (ListView) host.view("lv_items");
        // More than one row means index 1 exists before its text is read.
        host.waitFor("the device types", () -> types.getChildCount() > 1);
        assertEquals("空气魔方", ((TextView) types.getChildAt(1)).getText().toString());
        // The item click is reported for position 1, the row whose text was just checked.
        types.performItemClick(types.getChildAt(1), 1, 1);
        host.runUntil(BindingActivity.class.getName(), AppHost.WAIT);
        String guide = ((TextView) host.view("text_step_2")).getText().toString();
        // The guide text is the failure message, so a wrong guide shows what was actually
        // displayed.
        assertTrue(guide, guide.startsWith("空气魔方已上电"));
    }

    @Test
    public void secondGatewayIsRefused() {
        AppHost host = LockScreens.signedIn("13800000136");
        HomeFragmentTest.boundAtHome(host, "Home 136", HomeFragmentTest.device("AABBCC000136", "客厅$灯",
                "201c120024000810140100000000000000000000000000000000000000000040"));
        // The label counting one device shows the home has loaded before the gateway is bound
        // behind its back.
        host.waitFor("the light on the home", () -> "我的设备(1)".equals(((TextView) host.view("tv_note_mydevices")).getText().toString()));
        // meanwhile the account's gateway is bound from another phone, and a second gateway is on the LAN
        BindDevicesBeanReq req = new BindDevicesBeanReq();
        req.devices = new ArrayList<>();
        // The gateway is bound straight through UsdkUtil, not the UI, as another phone would bind
        // it; its MAC differs from the gateway later offered on the LAN.
        req.devices.add(HomeFragmentTest.device("AABBCC001136", "客厅$网关", UsdkUtil.GATEWAY_TYPE_ID));
        // A one-element array lets the callback set a flag that the wait below can read.
        boolean[] bound = {false};
        BaseApplication.getUsdkUtil().bindDevice(req, new UpCloudResponseCallback<BindDevicesBeanResp>() {
            public void onSuccess(BindDevicesBeanResp r) { bound[0] = true; }
            // A failed bind throws from the callback instead of leaving the flag unset.
            public void onFailure(Throwable e) { throw new AssertionError(e); }
        });
        host.waitFor("the gateway bound", () -> bound[0]);
        uSDKDeviceManager.getSingleInstance().addDevice(new uSDKDevice("AABBCC002136", UsdkUtil.GATEWAY_TYPE_ID, true));
        // Android keeps the connectivity broadcast sticky: a receiver registered for it hears the current state at once
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        openAddDevices(host);
        // The refusal must rest on the gateway bound above, so the wait holds until that MAC is in
        // the account's loaded list, not just until the list exists.
        host.waitFor("the account's devices loaded", () -> UsdkUtil.myDevice_global != null
                && UsdkUtil.myDevice_global.stream().anyMatch(d -> "AABBCC001136".equals(d.id)));
        ListView devices = (ListView) host.view("lv_mydevices");
        // row returns null until the MAC's row is laid out, so this waits for the LAN device to
        // reach the list.
        host.waitFor("the second gateway listed", () -> row(devices, "MAC AABBCC002136") != null);
        row(devices, "MAC AABBCC002136").findViewById(R.id.rb_select).performClick();
        host.click("btn_add");
        host.waitFor("the second gateway refused", () -> ShadowToast.showedToast("不能重复添加网关"));
        assertEquals(NetDevicesActivity.class, host.current().getClass());
    }

    @Test
    public void twoGatewaysAtOnceAreRefused() {
        AppHost host = LockScreens.signedIn("13800000236");
        CreatFamilyActivityTest.createFamily(host, "Home 236");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        // nothing is bound to the account yet, and two gateways are on the LAN
        uSDKDeviceManager.getSingleInstance().addDevice(new uSDKDevice("AABBCC001236", UsdkUtil.GATEWAY_TYPE_ID, true));
        uSDKDeviceManager.getSingleInstance().addDevice(new uSDKDevice("AABBCC002236", UsdkUtil.GATEWAY_TYPE_ID, true));
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        openAddDevices(host);
        // Nothing is bound here, so any loaded list, even an empty one, is enough.
        host.waitFor("the account's devices loaded", () -> UsdkUtil.myDevice_global != null);
        ListView devices = (ListView) host.view("lv_mydevices");
        host.waitFor("both gateways listed", () -> row(devices, "MAC AABBCC001236") != null && row(devices, "MAC AABBCC002236") != null);
        row(devices, "MAC AABBCC001236").findViewById(R.id.rb_select).performClick();
        // Both rows are selected before a single add, which is what the toast below refuses.
        row(devices, "MAC AABBCC002236").findViewById(R.id.rb_select).performClick();
        host.click("btn_add");
        host.waitFor("the second gateway refused", () -> ShadowToast.showedToast("只能添加一个网关"));
        assertEquals(NetDevicesActivity.class, host.current().getClass());
    }

    /** The me tab's device management, then its add button: the LAN's devices to add. */
    private static void openAddDevices(AppHost host) {
        host.waitFor("the me tab", () -> host.shown("me_bt_mainactivity"));
        host.click("me_bt_mainactivity");
        host.waitFor("the device management row", () -> host.shown("mc_manage"));
        host.click("mc_manage");
        host.runUntil(DevicesManageActivity.class.getName(), AppHost.WAIT);
        // The add button opens NetDevicesActivity, whose lv_mydevices holds the LAN rows that row
        // searches.
        host.click("ib_add_devices");
        host.runUntil(NetDevicesActivity.class.getName(), AppHost.WAIT);
    }

    /**
     * Only attached children are searched, so a row scrolled out of view is not found; the match
     * is on the whole label, such as "MAC AABBCC002136", and null means no match, which the waits
     * above poll for.
     */
    private static View row(ListView list, String mac) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (mac.equals(((TextView) list.getChildAt(i).findViewById(R.id.device_mac)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
