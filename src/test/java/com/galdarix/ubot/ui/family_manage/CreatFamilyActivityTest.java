/*
 * Signs a new account in, runs the family-creation wizard for a one-floor family and checks the
 * main screen, then runs it again from the family manager for a multi-floor family. That pass
 * drags the floor picker's top arrow with hand-built touch events, chooses custom rooms, turns the
 * room pager to 1F and adds two rooms, then checks each tile's name, visibility and bounds. Each
 * step first waits on the host for the screen or view it touches.
 */
package com.galdarix.ubot.ui.family_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.ui.FamilyManagerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A new user creates a one-floor family and reaches the main screen; then adds a villa with custom rooms. */
@RunWith(RobolectricTestRunner.class)
public class CreatFamilyActivityTest {

    /**
     * Compared with the current activity's class name; package-private so the other family test
     * imports them statically.
     */
    static final String CREATE_FAMILY = "com.galdarix.ubot.ui.family_manage.CreatFamilyActivity";
    static final String MAIN = "com.galdarix.ubot.ui.MainActivity";

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    /** Drives the wizard: name, one floor, the first unit type, its rooms, done; then opens the home. */
    public static void createFamily(AppHost host, String name) {
        host.runUntil(CREATE_FAMILY, AppHost.WAIT);
        host.type("family_name_edit", name);
        host.click("family_single_floor");
        host.step(); // ButterKnife takes one click per frame
        host.click("family_name_next");
        // Item 0 is clicked next, so the grid must hold at least one unit.
        host.waitFor("the unit types", () -> host.view("gridView").isShown() && ((AdapterView<?>) host.view("gridView")).getCount() > 0);
        AdapterView<?> units = (AdapterView<?>) host.view("gridView");
        units.performItemClick(null, 0, 0);
        // The same button is pressed twice, a frame apart: once past the unit types, once past
        // their rooms.
        host.click("select_unit_next");
        host.step();
        host.click("select_unit_next");
        host.waitFor("the family's done page", () -> host.shown("open_ubot_btn"));
        host.click("open_ubot_btn");
    }

    @Test
    public void newFamilyLeadsToTheMainScreen() {
        AppHost host = LockScreens.signedIn("13800000012");
        assertEquals(CREATE_FAMILY, host.current().getClass().getName());

        createFamily(host, "My home");
        assertEquals(MAIN, host.runUntil(MAIN, AppHost.WAIT).getClass().getName());
        assertTrue(host.texts().toString(), host.view("rg_mainactivity").isShown());

        // a second family: 别墅/复式, the picker's top arrow dragged down two rows (2F, 1F), custom rooms; on 1F Larder and Parlor
        host.start(new Intent(RuntimeEnvironment.getApplication(), FamilyManagerActivity.class));
        host.waitFor("the family manager", () -> ((TitleBarActivity) host.current()).getRightTextView().isShown());
        ((View) ((TitleBarActivity) host.current()).getRightTextView().getParent()).performClick();
        host.runUntil(CREATE_FAMILY, AppHost.WAIT);
        host.type("family_name_edit", "Villa");
        host.click("family_multi_floor");
        host.step();
        host.click("family_name_next");
        // The selection text and the list appear only after the picker has laid out its rows, and
        // the drag below measures those rows.
        host.waitFor("the floor picker's selection", () -> ((TextView) host.view("select_floors_current_select")).getText().toString().startsWith("已选中") && host.view("select_floors_listview").isShown());
        ListView rows = (ListView) host.view("select_floors_listview");
        View arrow = host.view("select_floors_top_line");
        int[] at = new int[2];
        rows.getLocationOnScreen(at);
        // The drag starts at the highlight's top in screen coordinates and ends two rows lower: a
        // list at y 300, highlight top 0 and 60 px rows give 300 to 420.
        int from = at[1] + host.view("select_floors_translation").getTop(), to = from + 2 * rows.getChildAt(0).getHeight();
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
        // Moves 8 px a frame, clamped so the last move lands exactly on to and ends the loop; 120
        // px takes 15 moves. y only grows, so to must lie below from.
        for (int y = from; y != to; host.step()) {
            y = Math.min(to, y + 8);
            arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, to, 0));
        host.waitFor("2F and 1F selected", () -> ((TextView) host.view("select_floors_current_select")).getText().toString().equals("已选中2F,1F"));
        host.click("custom_room_radio");
        host.step();
        host.click("select_floors_next");
        host.waitFor("the floors' room pages", () -> host.shown("multi_floor_verticalvp") && ((ViewPager) host.view("multi_floor_verticalvp")).getChildCount() == 2);
        ((ListView) host.view("multi_floor_listview")).performItemClick(null, 1, 1);
        ViewPager pager = (ViewPager) host.view("multi_floor_verticalvp");
        // Clicking row 1 turns the pager to its second page, which is on screen once the scroll
        // offset equals one page width.
        host.waitFor("1F's page on screen", () -> pager.getScrollX() == pager.getWidth());
        // The shown page is the child whose left edge equals the scroll offset, since child order
        // need not follow page order.
        View page = pager.getChildAt(0).getLeft() == pager.getScrollX() ? pager.getChildAt(0) : pager.getChildAt(1);
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        for (String room : new String[] {"Larder", "Parlor"}) {
            // The add tile is the last item: with it alone add is 0; after Larder it is 1 and the
            // count becomes 3 after Parlor, so new rooms go before it.
            int add = grid.getAdapter().getItemCount() - 1;
            host.waitFor("the 添加房间 tile", () -> grid.findViewHolderForAdapterPosition(add) != null);
            grid.findViewHolderForAdapterPosition(add).itemView.findViewById(R.id.sfroomedit_linear).performClick();
            host.waitFor("the add-room dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.edit_text)).setText(room);
            dialog.findViewById(R.id.ok).performClick();
            // Item count, child count and a settled layout together, so the asserts below read
            // tiles that are bound and placed.
            host.waitFor(room + "'s tile", () -> grid.getAdapter().getItemCount() == add + 2 && grid.getChildCount() == add + 2 && !grid.isLayoutRequested());
        }
        // each room's name is shown on its own tile, apart from 添加房间 and the other room
        Rect[] tiles = new Rect[3];
        // Checks positions 0 to 2 in order; each tile is compared only with earlier ones, which
        // still covers all three pairs.
        for (int i = 0; i < 3; i++) {
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            TextView name = tile.findViewById(R.id.sfroomedit_text);
            assertEquals(new String[] {"Larder", "Parlor", "添加房间"}[i], name.getText().toString());
            tiles[i] = new Rect();
            assertTrue(name.getText() + " on screen", tile.getGlobalVisibleRect(tiles[i]) && name.isShown() && name.getWidth() > 0 && name.getHeight() > 0 && name.getGlobalVisibleRect(new Rect()));
            for (int j = 0; j < i; j++) assertTrue(name.getText() + " " + tiles[i] + " apart from " + tiles[j], !Rect.intersects(tiles[i], tiles[j]));
        }
    }
}
