package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.galdarix.standin.CloudApi;
import com.galdarix.standin.SignInApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.utils.PreferencesUtils;
import com.galdarix.uhome.usdk.api.uSDKDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The voice box, opened from the device tab (no activity hosts it; added to the running main screen): once connected
 * the box receives the user's id; its settings rename it, the cloud keeps the name and the control screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class UVoiceBoxActivityTest {

    static final String BOX = "2054a0000426cb243b0198d5760c1d000000bd121b216b07e45bcaefe67fcc40";

    @Test
    public void boxGetsTheUserAndSettingsRenameIt() {
        uSDKDevice box = new uSDKDevice("AABBCC000087", BOX, true);
        AppHost host = BabyPurifierControlActivityTest.deviceTab("13800000087", new String[]{"音箱"}, box);
        BabyPurifierControlActivityTest.openRow(host, "音箱", UVoiceBoxActivity.class.getName());
        host.waitFor("the box given the user's id", () -> box.getAttributeMap().containsKey("ClientID"));
        assertEquals(PreferencesUtils.getString(BaseApplication.getContext(), "openid_lgsus", ""), box.getAttributeMap().get("ClientID").getValue());
        assertTrue(box.getAttributeMap().get("token").getValue().contains("&&"));

        host.click("title_bar_right_icon2");
        host.runUntil(UVoiceBoxSettingActivity.class.getName(), AppHost.WAIT);
        host.click("set_device_name_rl");
        host.runUntil(DeviceChangeNameActivity.class.getName(), AppHost.WAIT);
        host.type("change_device_name", "卧室音箱");
        ((View) ((TitleBarActivity) host.current()).getRightTextView().getParent()).performClick();
        host.runUntil(UVoiceBoxSettingActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the new name in the settings", () -> "卧室音箱".equals(((TextView) host.view("device_name")).getText().toString()));
        String user = SignInApi.addAccount("13800000087", "secret12");
        assertTrue(CloudApi.families(user).toString().contains("\"deviceName\":\"卧室音箱\""));

        // back: Android ends a screen above the task's root by its finish() (Robolectric's onBackPressed skips the override)
        host.current().finish();
        host.runUntil(UVoiceBoxActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the new name in the title", () -> ((TextView) host.view("tv_name")).getText().toString().endsWith("卧室音箱"));
    }
}
