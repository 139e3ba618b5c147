/*
 * Signs a new account in, creates a multi-floor family by dragging the floor picker's bottom arrow
 * up a row with the recommended rooms kept, and checks the selection text, the highlight's row
 * edges and the cloud's floor count. It then reaches the floor editor through the family and floor
 * manager screens, drags the top arrow up a row, saves, and waits for the cloud to report one more
 * floor. press and withText are the click and lookup helpers for the editor's screens.
 */
package com.galdarix.ubot.ui.family_manage;

import static com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest.CREATE_FAMILY;
import static com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest.MAIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
        // Runs once before this class's test so the servers are up for it.
        StandInServers.start();
    }

    /** A villa: three floors picked on the floor picker by dragging its arrow, the recommended rooms kept, the family saved with its floors; then its floor editor opens, its top arrow dragged up a row adds the floor above, which its save keeps. */
    @Test
    public void villaFamilyIsCreatedWithSeveralFloors() {
        // The returned id is the key the cloud's family list is read by at the end of each stage.
        String user = SignInApi.addAccount("13800000112", "secret12");
        AppHost host = LockScreens.signedIn("13800000112");

        host.type("family_name_edit", "Villa");
        host.click("family_multi_floor");
        host.step();
        host.click("family_name_next");
        // the picker places its highlight over the rows once they are laid out
        host.waitFor("the floor picker's selection", () -> ((TextView) host.view("select_floors_current_select")).getText().toString().startsWith("已选中") && host.view("select_floors_listview").isShown());
        // The test never touches the room radios, so the recommended choice must already be
        // checked.
        assertTrue(host.view("recom_room_radio").isShown() && ((android.widget.RadioButton) host.view("recom_room_radio")).isChecked());
        // the user drags the bottom arrow up a row: three floors, the highlight over exactly their rows
        ListView rows = (ListView) host.view("select_floors_listview");
        View highlight = host.view("select_floors_translation");
        int[] at = new int[2];
        rows.getLocationOnScreen(at);
        // The target is three rows below the highlight's top in screen coordinates; with 100 px
        // rows and a highlight top of 100 it is at[1] + 400, row 3's bottom.
        int y = at[1] + highlight.getTop() + 3 * rows.getChildAt(0).getHeight();
        View arrow = host.view("select_floors_bottom_line");
        int from = at[1] + highlight.getBottom();
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
        for (int moved = from; moved != y; host.step()) { // the finger moves up a few pixels a frame, then rests and lifts
            // Steps 8 px up a frame; Math.max clamps the last step onto y so the loop ends.
            moved = Math.max(y, moved - 8);
            arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, moved, 0));
        }
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        // Lets the picker apply the lifted drag before its text and highlight are read.
        host.step();
        String[] names = host.current().getResources().getStringArray(R.array.all_floors);
        // Positions 1 to 3 of the array match the rows the highlight should cover, as the two
        // checks below assert.
        assertEquals("已选中" + names[1] + "," + names[2] + "," + names[3], ((TextView) host.view("select_floors_current_select")).getText().toString());
        // The highlight snaps to row edges: top of row 1, bottom of row 3.
        assertEquals(rows.getChildAt(1).getTop(), highlight.getTop());
        assertEquals(rows.getChildAt(3).getBottom(), highlight.getBottom());
        host.click("select_floors_next");
        host.step();
        host.click("multi_floor_next");
        host.waitFor("the family's done page", () -> host.view("open_ubot_btn") != null);
        host.click("open_ubot_btn");
        assertEquals(MAIN, host.runUntil(MAIN, AppHost.WAIT).getClass().getName());
        assertEquals(3, CloudApi.families(user).get(0).getAsJsonArray("floorsInfo").size());

        // the family's floors, then the floor editor (the floor list's last row) and its save
        host.start(new Intent(RuntimeEnvironment.getApplication(), FamilyManagerActivity.class));
        host.waitFor("the family listed", () -> host.shown("rl_family_item"));
        host.click("rl_family_item");
        host.step();
        host.click("rl_family_manager");
        host.runUntil("com.galdarix.ubot.ui.MoreFloorManagerActivity", AppHost.WAIT);
        press((View) ((TitleBarActivity) host.current()).getRightTextView().getParent()); // edit: the floor settings row appears last
        host.step();
        RecyclerView floors = (RecyclerView) host.view("rv_more_floor_list");
        // The floor editor row is the adapter's last item; the OneFamilyActivityTest helper gives
        // its row view.
        press(OneFamilyActivityTest.row(floors, floors.getAdapter().getItemCount() - 1).findViewById(R.id.rl_floor_manager_item));
        host.runUntil("com.galdarix.ubot.ui.EditFloorActivity", AppHost.WAIT);
        host.waitFor("the editor's selected floors, shown once the rows are measured", () -> ((android.widget.TextView) host.view("select_floors_current_select")).getText().toString().startsWith("已选中"));
        // the user drags the top arrow up a row: the floor above joins the selection
        rows = (ListView) host.view("select_floors_listview");
        // The screen is new, so the list's location is read again into the same array.
        rows.getLocationOnScreen(at);
        from = at[1] + host.view("select_floors_translation").getTop();
        // One row above the highlight's top, so the top arrow adds exactly the floor above.
        y = from - rows.getChildAt(0).getHeight();
        arrow = host.view("select_floors_top_line");
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
        for (int moved = from; moved != y; host.step()) {
            moved = Math.max(y, moved - 8);
            arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, moved, 0));
        }
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        host.step();
        assertEquals("已选中" + names[0] + "," + names[1] + "," + names[2] + "," + names[3], ((TextView) host.view("select_floors_current_select")).getText().toString());
        assertEquals(rows.getChildAt(0).getTop(), host.view("select_floors_translation").getTop());
        assertEquals(rows.getChildAt(3).getBottom(), host.view("select_floors_translation").getBottom());
        // The save button is found by its label anywhere in the window's view tree.
        press(withText(host.current().getWindow().getDecorView(), "保存"));
        assertEquals("com.galdarix.ubot.ui.MoreFloorManagerActivity", host.runUntil("com.galdarix.ubot.ui.MoreFloorManagerActivity", AppHost.WAIT).getClass().getName());
        // The save reaches the cloud after the screen returns, so the count is polled rather than
        // read once.
        host.waitFor("the floor above kept by the cloud", () -> CloudApi.families(user).get(0).getAsJsonArray("floorsInfo").size() == 4);
    }

    /**
     * performClick runs listeners even on a hidden or zero-size view, so the visibility and size
     * check makes such a click fail the test.
     */
    private static void press(View v) {
        assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
    }

    /**
     * Depth-first search that tests the view before its children and returns the first TextView,
     * button included, whose whole text matches; null when none does.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
