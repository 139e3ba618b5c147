package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galdarix.standin.P14Api;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Job 92: the on-line IR hub enters learning; the key the user points at it comes back as a code to name. */
@RunWith(RobolectricTestRunner.class)
public class DefineDeviceStepActivityTest {

    @Test
    public void learnedKeyIsOfferedForNaming() {
        P14Api.tuyaDeviceReports("hub-1492", "switch", "true");
        AppHost host = LockScreens.signedIn("13800001492");
        RoomDeviceInfo hub = new RoomDeviceInfo();
        hub.setDeviceMac("hub-1492");
        hub.setIotPlatformId("hub-1492");
        hub.setDeviceTypeid("1110");
        hub.setDeviceName("万能遥控器");
        BaseApplication.getAppData().setDefaultUpDeviceMap(UpDeviceManager.getInstance().loadDevices(Collections.singletonList(hub)));
        host.waitFor("the hub on line", () -> BaseApplication.getAppData().getDefaultUpDeviceMap().get("hub-1492").isOnline());

        host.start(new Intent(RuntimeEnvironment.getApplication(), DefineDeviceStepActivity.class).putExtra("infraredId", "hub-1492"));
        host.click("btn_define_device_next_step");
        host.step();
        host.click("btn_define_device_next_step");
        // the user points a remote at the hub once it listens
        host.waitFor("the hub learning", () -> P14Api.hubLearns("hub-1492", "0x20df10ef"));
        host.waitFor("the learned key offered for naming", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        android.app.Dialog name = ShadowDialog.getLatestDialog();
        assertTrue(name instanceof androidx.appcompat.app.AlertDialog && name.isShowing() && name.findViewById(com.galdarix.ubot.R.id.edit_text) != null);
    }
}
