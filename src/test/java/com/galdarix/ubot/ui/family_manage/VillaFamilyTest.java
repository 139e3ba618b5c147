package com.galdarix.ubot.ui.family_manage;

import static com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest.CREATE_FAMILY;
import static com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest.MAIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.CloudApi;
import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.ui.FamilyManagerActivity;
import com.galdarix.ubot.ui.OneFamilyActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VillaFamilyTest {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    /** Job 12, a villa: several floors picked on the floor picker, the recommended rooms kept, the family saved with its floors; job 14: its floor editor opens and saves. */
    @Test
    public void villaFamilyIsCreatedWithSeveralFloors() {
        String user = SignInApi.addAccount("13800000112", "secret12");
        AppHost host = LockScreens.signedIn("13800000112");

        host.type("family_name_edit", "Villa");
        host.click("family_multi_floor");
        host.step();
        host.click("family_name_next");
        // the picker places its highlight over the rows once they are laid out, then takes the floors under it
        host.waitFor("the floors under the picker's highlight", () -> ((androidx.fragment.app.FragmentActivity) host.current()).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SelectFloorsFragment && ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(f, "selectedFloorNames")).size() >= 2));
        assertTrue(host.view("recom_room_radio").isShown() && ((android.widget.RadioButton) host.view("recom_room_radio")).isChecked());
        host.click("select_floors_next");
        host.step();
        host.click("multi_floor_next");
        host.waitFor("the family's done page", () -> host.shown("open_ubot_btn"));
        host.click("open_ubot_btn");
        assertEquals(MAIN, host.runUntil(MAIN, AppHost.WAIT).getClass().getName());
        assertEquals(4, CloudApi.families(user).get(0).getAsJsonArray("floorsInfo").size());

        // job 14: the family's floors, then the floor editor (the floor list's last row) and its save
        host.start(new Intent(RuntimeEnvironment.getApplication(), FamilyManagerActivity.class));
        host.waitFor("the family listed", () -> host.shown("rl_family_item"));
        host.click("rl_family_item");
        host.step();
        host.click("rl_family_manager");
        host.runUntil("com.galdarix.ubot.ui.MoreFloorManagerActivity", AppHost.WAIT);
        press((View) ((TitleBarActivity) host.current()).getRightTextView().getParent()); // edit: the floor settings row appears last
        host.step();
        RecyclerView floors = (RecyclerView) host.view("rv_more_floor_list");
        press(OneFamilyActivityTest.row(floors, floors.getAdapter().getItemCount() - 1).findViewById(R.id.rl_floor_manager_item));
        host.runUntil("com.galdarix.ubot.ui.EditFloorActivity", AppHost.WAIT);
        // the editor shows its list once the rows are measured, then takes the floors under its frame
        host.waitFor("the floors under the editor's frame", () -> ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(host.current(), "selectedNames")).size() >= 2);
        press(withText(host.current().getWindow().getDecorView(), "保存"));
        assertEquals("com.galdarix.ubot.ui.MoreFloorManagerActivity", host.runUntil("com.galdarix.ubot.ui.MoreFloorManagerActivity", AppHost.WAIT).getClass().getName());
    }

    private static void press(View v) {
        assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
