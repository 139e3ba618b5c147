package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.DoorApi;
import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The devices found are bound into the room the user picks, named after their MACs; a villa's door machines are listed to pick from. */
@RunWith(RobolectricTestRunner.class)
public class DevicesBindSelectRoomActivityTest {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    @Test
    public void foundDevicesAreBoundIntoThePickedRoom() {
        AppHost host = bindIntoPickedRoom("13800000031", "Bind home", "AABBCC000001,AABBCC000002");

        assertEquals("uhome背景音乐2、uhome背景音乐3绑定成功", ShadowToast.getTextOfLatestToast());

        // a villa's door machine is picked from those the estate's door system lists for the user
        DoorApi.addVillaDoor("13800000031", "DOOR00000031", "前门");
        host.start(new Intent(RuntimeEnvironment.getApplication(), VillaDoorMachineSelectActivity.class));
        RecyclerView doors = (RecyclerView) host.view("rc_door_machine");
        host.waitFor("the estate's door machine listed", () -> doors.getAdapter().getItemCount() > 0);
        assertEquals(1, doors.getAdapter().getItemCount());
    }

    @Test
    public void musicHostsNinthAndTenthChannelsAreBound() {
        // the channel picker's keys for channels 9 and 10 of a music host
        bindIntoPickedRoom("13800000131", "Music home", "AABBCC000131#08,AABBCC000131#9");

        assertEquals("uhome背景音乐9、uhome背景音乐10绑定成功", ShadowToast.getTextOfLatestToast());
    }

    /** A new account with a new family binds the found music hosts (keys as the scan hands them on) into the room picked. */
    private static AppHost bindIntoPickedRoom(String phone, String family, String macs) {
        SignInApi.addAccount(phone, "secret31");
        AppHost host = LoginActivityTest.signIn(phone, "secret31");
        host.runUntil(LoginActivityTest.CREATE_FAMILY, AppHost.WAIT);
        CreatFamilyActivityTest.createFamily(host, family);
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);

        host.start(new Intent(RuntimeEnvironment.getApplication(), DevicesBindSelectRoomActivity.class)
                .putExtra("typeId", "201c80c70c50031c11019c51152a01000000c23bf02f12a38abc882231849a40")
                .putExtra("mac", macs));
        host.waitFor("the rooms", () -> host.shown("rl_device_bind_room"));
        host.click("rl_device_bind_room");
        host.click("btn_selech_room_save");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        return host;
    }
}
