package com.galdarix.ubot.ui;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.CloudApi;
import com.galdarix.standin.SignInApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user of a one-floor family adds a room on the floor screen; the floor with the room reaches the cloud. */
@RunWith(RobolectricTestRunner.class)
public class OneFloorManagerActivityTest {

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    @Test
    public void addedRoomIsSaved() {
        String user = SignInApi.addAccount("13800000014", "secret12");
        AppHost host = floorScreen("13800000014", "Floor home");

        View edit = (View) ((TitleBarActivity) host.current()).getRightTextView().getParent();
        edit.performClick(); // edit: the add tile appears last
        host.step();
        RecyclerView rooms = (RecyclerView) host.view("rv_one_floor_list");
        OneFamilyActivityTest.row(rooms, rooms.getAdapter().getItemCount() - 1).findViewById(R.id.rl_adapter_one_floor_bg).performClick();
        host.step();
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text)).setText("Study");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        host.step();
        edit.performClick(); // confirm: the floor is saved
        host.waitFor("the room kept by the cloud", () -> CloudApi.families(user).get(0).toString().contains("\"roomName\":\"Study\""));

        assertTrue(CloudApi.families(user).get(0).toString(), CloudApi.families(user).get(0).toString().contains("\"roomName\":\"Study\""));
    }

    /** Confirming a room's name dialog without changing the name is no clash with the room itself. */
    @Test
    public void unchangedRoomNameIsAccepted() {
        AppHost host = floorScreen("13800001014", "Room home");

        ((View) ((TitleBarActivity) host.current()).getRightTextView().getParent()).performClick(); // edit
        host.step();
        RecyclerView rooms = (RecyclerView) host.view("rv_one_floor_list");
        OneFamilyActivityTest.row(rooms, 0).findViewById(R.id.rl_adapter_one_floor_bg).performClick(); // the first room's name dialog
        host.step();
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick(); // its name as it was
        host.step();

        assertNotEquals(host.string("family_name_is_exit"), ShadowToast.getTextOfLatestToast());
    }

    /** A new one-floor family of that name, its floor screen opened from the family manager. */
    private static AppHost floorScreen(String phone, String family) {
        AppHost host = LockScreens.signedIn(phone);
        CreatFamilyActivityTest.createFamily(host, family);
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        host.start(new Intent(RuntimeEnvironment.getApplication(), FamilyManagerActivity.class));
        host.waitFor("the family listed", () -> ((RecyclerView) host.view("rv_family_list")).getAdapter().getItemCount() > 0);
        OneFamilyActivityTest.row((RecyclerView) host.view("rv_family_list"), 0).findViewById(R.id.rl_family_item).performClick();
        host.step();
        host.click("rl_family_manager");
        host.step();
        return host;
    }
}
