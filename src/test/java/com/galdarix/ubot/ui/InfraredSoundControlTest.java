package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AdapterView;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.fragment.HomeFragmentTest;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Legacy IR remotes opened from the home list: the sound remote's input source, the air conditioner's power key and its learned order reach the IR device. */
@RunWith(RobolectricTestRunner.class)
public class InfraredSoundControlTest {

    static final String SOUND = "201c80c70c50031c30017e861408da39e4795ba3e1f9fb11a8c37b6d45146e40";
    static final String AC = "201c80c70c50031c3001c6e3aa93c379256f3d884f3f11389ddbde6b6a5b0440";

    @Test
    public void soundInputSourceAndAirConditionerPowerReachTheDevice() {
        AppHost host = LockScreens.signedIn("13800000089");
        HomeFragmentTest.boundAtHome(host, "Home 89", HomeFragmentTest.device("AABBCC000089", "客厅$音响", SOUND),
                HomeFragmentTest.device("AABBCC001089", "客厅$红外空调", AC));
        uSDKDevice sound = uSDKDeviceManager.getSingleInstance().getDevice("AABBCC000089");
        uSDKDevice ac = uSDKDeviceManager.getSingleInstance().getDevice("AABBCC001089");
        host.waitFor("both remotes connected", () -> sound.getStatus() == uSDKDeviceStatusConst.STATUS_READY && ac.getStatus() == uSDKDeviceStatusConst.STATUS_READY);

        // the sound remote: the input source AUX is sent and shown
        HomeFragmentTest.openFirstRow(host, "com.galdarix.ubot.ui.InfraredSoundControl");
        host.click("ll_input_souce");
        AdapterView<?> sources = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list);
        sources.performItemClick(null, 3, 3); // AUX
        host.waitFor("the input source AUX shown", () -> "AUX".equals(((TextView) host.view("tv_input_source")).getText().toString()));
        assertEquals("6", sound.getAttributeMap().get("modeValue").getValue());

        // the IR air conditioner, listed after it: its power key switches it off
        host.click("iv_back");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        host.waitFor("the air conditioner's row", () -> ((AdapterView<?>) host.view("lv_home_show_my")).getCount() > 1);
        ((AdapterView<?>) host.view("lv_home_show_my")).performItemClick(null, 1, 1);
        host.runUntil("com.galdarix.ubot.ui.InfraredAirconditionControl", AppHost.WAIT);
        // a key learned on the define screen is listed as an order
        host.click("rl_custom_function");
        host.runUntil("com.galdarix.ubot.ui.InfraredACDefineFunction", AppHost.WAIT);
        host.type("et_key_name", "灯");
        host.click("tv_learn");
        host.waitFor("the key 灯 learned", () -> ((AdapterView<?>) host.view("lv_keys")).getCount() == 1);
        String learned = ac.getAttributeMap().get("modeValue").getValue();
        host.click("iv_back");
        host.runUntil("com.galdarix.ubot.ui.InfraredAirconditionControl", AppHost.WAIT);
        host.waitFor("the order 灯 listed", () -> ((AdapterView<?>) host.view("lv_order")).getCount() == 1);
        host.click("iv_state");
        host.waitFor("the state 关闭", () -> "关闭".equals(((TextView) host.view("iv_wifi")).getText().toString()));
        assertEquals("2", ac.getAttributeMap().get("modeValue").getValue());
        // a tap on the learned order sends the value it was learned under
        ((AdapterView<?>) host.view("lv_order")).performItemClick(null, 0, 0);
        host.waitFor("the learned order sent", () -> !"2".equals(ac.getAttributeMap().get("modeValue").getValue()));
        assertEquals(learned, ac.getAttributeMap().get("modeValue").getValue());
    }
}
