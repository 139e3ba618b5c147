package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the Me tab shows the cloud profile's nickname; the profile screen's name is edited and saved to the cloud. */
@RunWith(RobolectricTestRunner.class)
public class SelfInfoActivityTest {

    @Test
    public void profileNameIsEditedThroughTheCloud() {
        AppHost host = LockScreens.signIn(new AppHost(), "13800000006");
        CreatFamilyActivityTest.createFamily(host, "Me home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", 15000);
        host.click("me_bt_mainactivity");
        for (int i = 0; i < 100 && !"user0006".equals(text(host, "me_center_head_name")); i++) host.runUntil(null, 100);
        assertEquals("user0006", text(host, "me_center_head_name"));

        host.click("self_message");
        host.runUntil("com.galdarix.ubot.ui.SelfInfoActivity", 5000);
        assertEquals("13800000006", text(host, "tv_name"));
        host.click("rl_name_self");
        ViewGroup editor = (ViewGroup) ((ViewGroup) host.runUntil("com.galdarix.ubot.ui.PersonCenterNameActivity", 5000)
                .findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) editor.getChildAt(0)).setText("Alice");
        editor.getChildAt(1).performClick();
        host.runUntil("com.galdarix.ubot.ui.SelfInfoActivity", 5000);
        assertEquals("Alice", text(host, "tv_name"));
    }

    private static String text(AppHost host, String id) {
        View v = host.view(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
