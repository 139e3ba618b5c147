package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 6: the Me tab shows the cloud profile's nickname; its avatar offers a photo from the album; the profile screen's
 * name is edited and saved to the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfInfoActivityTest {

    @Test
    public void profileNameIsEditedThroughTheCloud() {
        AppHost host = LockScreens.signIn(new AppHost(), "13800000006");
        CreatFamilyActivityTest.createFamily(host, "Me home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        host.click("me_bt_mainactivity");
        host.waitFor("the user name user0006", () -> "user0006".equals(text(host, "me_center_head_name")));
        assertEquals("user0006", text(host, "me_center_head_name"));
        host.click("me_center_head_photo");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册中选择").performClick();
        host.waitFor("the photo picker asked of another app", () -> !host.leftToOtherApps.isEmpty());
        assertEquals(Intent.ACTION_PICK, host.leftToOtherApps.get(host.leftToOtherApps.size() - 1).getAction());

        assertTrue(host.texts().contains("个人信息"));
        host.click("self_message");
        host.runUntil("com.galdarix.ubot.ui.SelfInfoActivity", AppHost.WAIT);
        assertEquals("13800000006", text(host, "tv_name"));
        host.click("rl_name_self");
        ViewGroup editor = (ViewGroup) ((ViewGroup) host.runUntil("com.galdarix.ubot.ui.PersonCenterNameActivity", AppHost.WAIT)
                .findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) editor.getChildAt(0)).setText("Alice");
        editor.getChildAt(1).performClick();
        host.runUntil("com.galdarix.ubot.ui.SelfInfoActivity", AppHost.WAIT);
        assertEquals("Alice", text(host, "tv_name"));
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static String text(AppHost host, String id) {
        View v = host.view(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
