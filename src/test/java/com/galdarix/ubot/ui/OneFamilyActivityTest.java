/*
 * Signs in, creates a family, then opens the family manager by intent and drives one family's
 * screen: rename it, pick a city through the two-level address picker, and delete it. After each
 * step the test checks both the screen and the server's copy, read through CloudApi.families. The
 * row helper, public and also used by OneFloorManagerActivityTest, forces a RecyclerView layout so
 * that rows exist to click.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.CloudApi;
import com.galdarix.standin.SignInApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** From the family list (opened by intent: nothing in the app opens it) the user renames the family, sets its city and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class OneFamilyActivityTest {

    /** Lays out a RecyclerView (as a frame would) and returns the row at that position. */
    public static View row(RecyclerView rv, int position) {
        // Without a measure and layout pass the RecyclerView has no view holders, so
        // findViewHolderForAdapterPosition would return null. The fixed 1080x1920 size means only
        // rows that fit on that screen can be returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Name text of the first row; the test has only one family, so row 0 is that family.
     */
    private static String name(RecyclerView families) {
        return ((TextView) row(families, 0).findViewById(R.id.tv_family_name)).getText().toString();
    }

    @Test
    public void renameLocateAndDeleteTheFamily() {
        // addAccount returns the user id that CloudApi.families takes, so the server's copy of the
        // families can be checked.
        String user = SignInApi.addAccount("13800000013", "secret12");
        AppHost host = LockScreens.signedIn("13800000013");
        CreatFamilyActivityTest.createFamily(host, "Old home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);

        host.start(new Intent(RuntimeEnvironment.getApplication(), FamilyManagerActivity.class));
        host.waitFor("the family list's rows", () -> ((RecyclerView) host.view("rv_family_list")).getAdapter().getItemCount() > 0);
        // The click goes to rl_family_item inside the row, the view that opens the family, not to
        // the row's root.
        row((RecyclerView) host.view("rv_family_list"), 0).findViewById(R.id.rl_family_item).performClick();
        host.runUntil(OneFamilyActivity.class.getName(), AppHost.WAIT);
        assertEquals("Old home", ((TextView) host.view("tv_family_name")).getText().toString());

        host.click("rl_family_name");
        // One step lets the rename screen become current before et_name is typed into.
        host.step();
        host.type("et_name", "New home");
        ((View) ((TitleBarActivity) host.current()).getRightTextView().getParent()).performClick();
        // The rename is saved through the title bar's right text's parent view; the test then
        // waits to be back on the family screen with the new name.
        host.runUntil(OneFamilyActivity.class.getName(), AppHost.WAIT);
        assertEquals("New home", ((TextView) host.view("tv_family_name")).getText().toString());
        // the family list reloads the renamed family
        host.current().onBackPressed();
        host.runUntil(FamilyManagerActivity.class.getName(), AppHost.WAIT);
        RecyclerView families = (RecyclerView) host.view("rv_family_list");
        // The family list reloads from the server after the rename, so the test waits for the
        // row's text instead of reading it at once.
        host.waitFor("the family New home", () -> "New home".equals(name(families)));
        assertEquals("New home", name(families));
        row(families, 0).findViewById(R.id.rl_family_item).performClick();
        host.runUntil(OneFamilyActivity.class.getName(), AppHost.WAIT);

        host.click("rl_family_position");
        host.runUntil("com.galdarix.ubot.address.AddressCheckActivity", AppHost.WAIT);
        ViewGroup pages = (ViewGroup) host.view("view_pager");
        // The pager's child 0 lists the states and child 1 the areas of the picked entry; each
        // fills asynchronously, so the test waits for items before clicking.
        host.waitFor("the states", () -> ((RecyclerView) pages.getChildAt(0)).getAdapter().getItemCount() > 0);
        row((RecyclerView) pages.getChildAt(0), 0).performClick(); // 北京, a city under the state: its areas are the next level
        host.waitFor("the areas", () -> ((RecyclerView) pages.getChildAt(1)).getAdapter().getItemCount() > 0);
        row((RecyclerView) pages.getChildAt(1), 0).performClick();
        host.runUntil(OneFamilyActivity.class.getName(), AppHost.WAIT);
        assertEquals("北京", ((TextView) host.view("tv_family_position")).getText().toString());
        // Both the new name and the picked city's location code must be on the server, not only on
        // screen.
        assertEquals("New home", CloudApi.families(user).get(0).get("familyName").getAsString());
        assertEquals("101010100", CloudApi.families(user).get(0).get("familyLocationCode").getAsString());

        host.click("rl_family_edit");
        // The delete asks for confirmation; pressing the dialog's ok returns to the manager, and
        // the account must then have no families on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        host.runUntil(FamilyManagerActivity.class.getName(), AppHost.WAIT);
        assertTrue(CloudApi.families(user).isEmpty());
    }
}
