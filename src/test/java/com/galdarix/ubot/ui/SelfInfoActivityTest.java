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
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        host.click("me_bt_mainactivity");
        host.waitFor("the cloud nickname", () -> "user0006".equals(text(host, "me_center_head_name")));
        assertEquals("user0006", text(host, "me_center_head_name"));

        host.click("self_message");
        host.runUntil("com.galdarix.ubot.ui.SelfInfoActivity", AppHost.WAIT);
        host.waitFor("the profile's name", () -> "13800000006".equals(text(host, "tv_name")));
        assertEquals("13800000006", text(host, "tv_name"));
        host.click("rl_name_self");
        ViewGroup editor = (ViewGroup) ((ViewGroup) host.runUntil("com.galdarix.ubot.ui.PersonCenterNameActivity", AppHost.WAIT)
                .findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) editor.getChildAt(0)).setText("Alice");
        editor.getChildAt(1).performClick();
        host.runUntil("com.galdarix.ubot.ui.SelfInfoActivity", AppHost.WAIT);
        host.waitFor("the edited name", () -> "Alice".equals(text(host, "tv_name")));
        assertEquals("Alice", text(host, "tv_name"));
    }

    private static String text(AppHost host, String id) {
        View v = host.view(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
