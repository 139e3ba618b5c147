package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galdarix.standin.InfraredTuyaApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The on-line IR hub enters learning; the key the user points at it comes back as a code to name. */
@RunWith(RobolectricTestRunner.class)
public class DefineDeviceStepActivityTest {

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    @Test
    public void learnedKeyIsOfferedForNaming() {
        InfraredTuyaApi.tuyaDeviceReports("hub-1492", "switch", "true");
        AppHost host = LockScreens.signedIn("13800001492");
        hubOnline(host, "hub-1492");

        host.start(new Intent(RuntimeEnvironment.getApplication(), DefineDeviceStepActivity.class).putExtra("infraredId", "hub-1492"));
        host.click("btn_define_device_next_step");
        host.step();
        host.click("btn_define_device_next_step");
        // the user points a remote at the hub once it listens
        host.waitFor("the hub learning the code", () -> InfraredTuyaApi.hubLearns("hub-1492", "0x20df10ef"));
        host.waitFor("the learned-key dialog", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        android.app.Dialog name = ShadowDialog.getLatestDialog();
        assertTrue(name instanceof androidx.appcompat.app.AlertDialog && name.isShowing() && name.findViewById(com.galdarix.ubot.R.id.edit_text) != null);
    }

    /** A key learned under a custom remote is saved with its name, listed on the remote's screen and sent by a press. */
    @Test
    public void learnedKeyIsSavedAndPressedThroughTheHub() {
        InfraredTuyaApi.tuyaDeviceReports("hub-1593", "switch", "true");
        String remote = InfraredTuyaApi.addRemote("hub-1593", "", "", "", "自定义");
        AppHost host = LockScreens.signedIn("13800001593");
        hubOnline(host, "hub-1593");

        host.start(new Intent(RuntimeEnvironment.getApplication(), DefineDeviceStepActivity.class)
                .putExtra("infraredId", "hub-1593").putExtra("isNewDevice", false).putExtra("remoteId", remote));
        host.click("btn_define_device_next_step");
        host.step();
        host.click("btn_define_device_next_step");
        host.waitFor("the hub learning the code", () -> InfraredTuyaApi.hubLearns("hub-1593", "0x40bf00ff"));
        host.waitFor("the learned-key dialog", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        android.app.Dialog name = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) name.findViewById(com.galdarix.ubot.R.id.edit_text)).setText("开灯");
        name.findViewById(com.galdarix.ubot.R.id.ok).performClick();
        host.step();
        // the screen ends learning with the hub once the key is learned
        DefineDeviceStepActivity step = (DefineDeviceStepActivity) host.current();
        host.waitFor("the step's learning to end", () -> !learning(step));
        assertTrue(!learning(step));
        host.click("btn_define_device_save");
        host.waitFor("the step screen closed", () -> !(host.current() instanceof DefineDeviceStepActivity));

        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac(remote);
        info.setDeviceMacParent("hub-1593");
        info.setIotPlatformId(remote);
        info.setDeviceName("自定义");
        info.setDeviceTypeid("1118");
        host.start(new Intent(RuntimeEnvironment.getApplication(), DefineDeviceActivity.class).putExtra("room_device_info", info));
        host.waitFor("the key 开灯", () -> host.texts().contains("开灯"));
        androidx.recyclerview.widget.RecyclerView keys = (androidx.recyclerview.widget.RecyclerView) host.view("rl_define_function");
        keys.getChildAt(0).findViewById(com.galdarix.ubot.R.id.rl_adapter_define_device_bg).performClick();
        host.waitFor("the hub sending the code", () -> !(InfraredTuyaApi.emitted("hub-1593").isEmpty()));
        assertEquals("[0x40bf00ff]", InfraredTuyaApi.emitted("hub-1593").toString());
    }

    private static boolean learning(DefineDeviceStepActivity step) {
        return org.robolectric.util.ReflectionHelpers.getField(step, "learning");
    }

    /** The infrared hub in the app's device map, as the family's device list loads it, once the app has it on line. */
    static void hubOnline(AppHost host, String id) {
        RoomDeviceInfo hub = new RoomDeviceInfo();
        hub.setDeviceMac(id);
        hub.setIotPlatformId(id);
        hub.setDeviceTypeid("1110");
        hub.setDeviceName("万能遥控器");
        BaseApplication.getAppData().setDefaultUpDeviceMap(UpDeviceManager.getInstance().loadDevices(Collections.singletonList(hub)));
        host.waitFor("the hub on line", () -> BaseApplication.getAppData().getDefaultUpDeviceMap().get(id).isOnline());
    }
}
