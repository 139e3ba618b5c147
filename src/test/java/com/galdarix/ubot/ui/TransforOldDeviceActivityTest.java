/*
 * Starts StandInServers, registers an account whose old platform holds one device, signs in and
 * creates a family. It then fetches the old devices through ConnectService itself and hands them
 * to TransforOldDeviceActivity in the "deviceList" extra. The test selects the first row, presses
 * the setting button, picks the first room and polls the cloud's families for the device's MAC.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.CloudApi;
import com.galdarix.standin.SignInApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.bean.OldDeviceBean;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The devices of the account's old platform are moved into a room of the family. */
@RunWith(RobolectricTestRunner.class)
public class TransforOldDeviceActivityTest {

    @Test
    public void oldDeviceIsMovedIntoTheChosenRoom() {
        com.galdarix.standin.StandInServers.start();
        // The returned value is kept only as the user handle that CloudApi.families takes at the
        // end.
        String user = SignInApi.addAccount("13800000022", "secret12");
        CloudApi.addOldDevice("13800000022", "AABBCC000022", "客厅灯", "201c120024000810140100000000000000000000000000000000000000000040");
        AppHost host = LockScreens.signedIn("13800000022");
        CreatFamilyActivityTest.createFamily(host, "Home 22");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        // the home page asks for the old devices and opens the move screen with them
        OldDeviceBean[] old = new OldDeviceBean[1];
        // The one-element array lets the anonymous callback hand out its bean; a failure leaves it
        // null, so the wait below is never met.
        ConnectService.getInstance().getOldDevices(new BaseCallBack<OldDeviceBean>() {
            public void onSuccess(OldDeviceBean r) { old[0] = r; }
            public void onFailure(int code, IOException e) { }
        });
        host.waitFor("the old devices", () -> old[0] != null);
        host.start(new Intent(RuntimeEnvironment.getApplication(), TransforOldDeviceActivity.class).putExtra("deviceList", old[0]));
        // findViewHolderForAdapterPosition returns null until row 0 is laid out, so this wait
        // keeps the click below from dereferencing null.
        host.waitFor("the old device listed", () -> ((RecyclerView) host.view("rl_old_device_list")).findViewHolderForAdapterPosition(0) != null);
        RecyclerView list = (RecyclerView) host.view("rl_old_device_list");
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.galdarix.ubot.R.id.iv_old_device_select_icon).performClick();
        host.click("btn_setting");
        AddDeviceActivityTest.pickFirstRoom(host);
        // String.valueOf turns a null result into "null", which just fails the match; the quoted
        // key-value pair keeps the match to a deviceMac field.
        host.waitFor("the device moved in the cloud", () -> String.valueOf(CloudApi.families(user)).contains("\"deviceMac\":\"AABBCC000022\""));
        assertTrue(String.valueOf(CloudApi.families(user)).contains("\"deviceMac\":\"AABBCC000022\""));
    }
}
