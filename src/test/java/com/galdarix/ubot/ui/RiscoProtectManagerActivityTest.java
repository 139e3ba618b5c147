/*
 * Stores one zone name for a panel through the app's own upload call, then opens the panel's zone
 * screen by intent. It checks that the stored name replaces that zone's default label while the
 * other zones keep theirs. Next it fakes a leftward drag on the zone list to reveal a row button
 * and uses it to open the rename dialog. It then waits for the combined label. The servers are
 * started once for the class in servers(), before any test signs in.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.RiscoManagerResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;

import java.io.IOException;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An alarm panel's 32 defence areas show the names kept on the server for that panel; a zone slid open is renamed. */
@RunWith(RobolectricTestRunner.class)
public class RiscoProtectManagerActivityTest {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    @Test
    public void areaNamesKeptForThePanelReplaceTheDefaults() {
        SignInApi.addAccount("13800000034", "secret34");
        AppHost host = LoginActivityTest.signIn("13800000034", "secret34");
        host.runUntil(LoginActivityTest.CREATE_FAMILY, AppHost.WAIT);
        // Data is a non-static inner class, so creating it needs an enclosing RiscoManagerResult
        // instance.
        RiscoManagerResult.Data area = new RiscoManagerResult().new Data();
        area.setDeviceMac("RISCO01");
        area.setAreaSerialnum("3");
        area.setAreaname("前门");
        area.setId("");
        // A one-element array lets the anonymous callback set a flag that the wait lambda reads; a
        // plain local boolean could not be assigned from inside the callback.
        boolean[] kept = {false};
        ConnectService.getInstance().uploadDefenceAreas(Collections.singletonList(area), new BaseCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                kept[0] = true;
            }

            @Override
            public void onFailure(int code, IOException e) {
            }
        });
        // The upload finishes asynchronously, so this wait keeps the zone screen from loading
        // before the server holds the name.
        host.waitFor("the panel keeping the zone name", () -> kept[0]);

        host.start(new Intent(RuntimeEnvironment.getApplication(), RiscoProtectManagerActivity.class).putExtra("mac", "RISCO01"));
        host.waitFor("the zone 前门", () -> host.texts().toString().contains("前门"));
        String shown = host.texts().toString();
        // The joined texts must contain the kept name and the default 防区2, and no entry that is
        // exactly 防区3. The trailing comma matches a whole entry of the collection's string form,
        // so 防区30 or 防区31 do not count.
        assertTrue(shown, shown.contains("前门") && shown.contains("防区2") && !shown.contains("防区3,"));

        // the first zone slid left shows its 重命名 button beside it
        View list = host.view("rl_risco_protect_manager");
        long t = SystemClock.uptimeMillis();
        // Down at x=300, moves to 200 and then 20, and up at 20, all at y=20 and with one shared
        // timestamp t: a 280-pixel drag to the left.
        int[][] swipe = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 20}};
        for (int[] e : swipe) list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], 20, 0));
        // Runs queued main-looper work once, so the swiped row is laid out before its button is
        // read.
        host.step();
        assertEquals("重命名", ((TextView) host.view("item_delete")).getText().toString());
        host.click("item_delete");
        // The rename dialog is taken as the latest dialog Robolectric recorded, so it must be read
        // right after the click opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_text)).setText("后窗");
        dialog.findViewById(R.id.ok).performClick();
        // Here contains is called on the collection and needs an exact entry, unlike the substring
        // checks on its string form above; the label joins the default 防区1 with the typed name.
        host.waitFor("the zone 防区1-后窗", () -> host.texts().contains("防区1-后窗"));
        assertTrue(host.texts().toString(), host.texts().contains("防区1-后窗"));
    }
}
