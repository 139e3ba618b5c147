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

/** Job 36: the legacy LAN add's 创建 lists the types to configure; the air cube opens its own binding guide. */
@RunWith(RobolectricTestRunner.class)
public class ConfiguringNewDeviceActivityTest {

    @Test
    public void airCubeOpensItsGuide() {
        AppHost host = LockScreens.signedIn("13800000036");
        CreatFamilyActivityTest.createFamily(host, "Home 36");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", 15000);
        host.runUntil(null, 2000);
        host.click("me_bt_mainactivity");
        host.runUntil(null, 1000);
        host.click("mc_manage");
        host.runUntil(DevicesManageActivity.class.getName(), 5000);
        host.click("ib_add_devices");
        host.runUntil(NetDevicesActivity.class.getName(), 5000);
        host.click("btn_creat");
        host.runUntil(ConfiguringNewDeviceActivity.class.getName(), 5000);

        ListView types = (ListView) host.view("lv_items");
        assertEquals("空气魔方", ((TextView) types.getChildAt(1)).getText().toString());
        types.performItemClick(types.getChildAt(1), 1, 1);
        host.runUntil(BindingActivity.class.getName(), 5000);
        String guide = ((TextView) host.view("text_step_2")).getText().toString();
        assertTrue(guide, guide.startsWith("空气魔方已上电"));
    }
}
