package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The legacy LAN add's 创建 lists the types to configure; the air cube opens its own binding guide. */
@RunWith(RobolectricTestRunner.class)
public class ConfiguringNewDeviceActivityTest {

    @Test
    public void airCubeOpensItsGuide() {
        AppHost host = LockScreens.signedIn("13800000036");
        CreatFamilyActivityTest.createFamily(host, "Home 36");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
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
        host.waitFor("the device types", () -> types.getChildCount() > 1);
        assertEquals("空气魔方", ((TextView) types.getChildAt(1)).getText().toString());
        types.performItemClick(types.getChildAt(1), 1, 1);
        host.runUntil(BindingActivity.class.getName(), AppHost.WAIT);
        String guide = ((TextView) host.view("text_step_2")).getText().toString();
        assertTrue(guide, guide.startsWith("空气魔方已上电"));
    }
}
