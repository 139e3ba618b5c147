/*
 * Registers a vendor account with one socket, signs the app in as that phone number, and follows
 * the socket from the vendor list through the binding dialog to its control screen. The list and
 * the binding depend on the app's own vendor sign-in having finished, so each stage waits on app
 * state (the ready flag, the list's rows, the screen's requesting field) rather than on a fixed
 * delay. The on and off controls act as a pair: switching off is expected to uncheck on.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.GatewaySocketApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.widget.LightContionDefineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Once signed in, the app signs in to the socket vendor as the account; the socket list lists the
 * account's socket and offers to bind it, and the socket's screen switches it on and then off.
 */
@RunWith(RobolectricTestRunner.class)
public class ChaKongControlActivityTest {

    private static final String SOCKET = "201c80c70c50031c14060dcfe615544ee1689867960aa2e4976054b446e38640";

    @Test
    public void socketIsListedOfferedForBindingAndSwitched() {
        // The vendor account and its socket exist before sign-in, because signing in is what
        // starts the app's vendor sign-in as this account.
        GatewaySocketApi.addSocketAccount("13900000033", "PASSWORD_PLACEHOLDER");
        GatewaySocketApi.addSocket("13900000033", "0007A8CK0033", "socket", true);
        AppHost host = LockScreens.signedIn("13900000033");
        host.waitFor("the socket vendor's sign-in", () -> BaseApplication.getUsdkUtil().isReady);

        host.start(new Intent(RuntimeEnvironment.getApplication(), ChakongListAcitivity.class));
        // Waiting on laid-out children rather than the adapter makes getChildAt(0) safe to click;
        // the adapter count then confirms exactly one socket.
        host.waitFor("the account's socket listed", () -> ((RecyclerView) host.view("recycler_view")).getChildCount() == 1);
        RecyclerView list = (RecyclerView) host.view("recycler_view");
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        host.step();
        ArrayList<View> bind = new ArrayList<>();
        // The bind button is found by its visible text in the latest dialog; get(0) throws if the
        // dialog shows no such text.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(bind, "绑定", View.FIND_VIEWS_WITH_TEXT);
        bind.get(0).performClick();
        host.runUntil("com.galdarix.ubot.ui.DevicesManagerActivity", AppHost.WAIT);
        assertEquals("0007A8CK0033", host.current().getIntent().getStringExtra("mac"));

        ControlScreens.open(host, "0007A8CK0033", SOCKET);
        CompoundButton on = ((LightContionDefineView) host.view("ld_open")).getIv_switch_light();
        CompoundButton off = ((LightContionDefineView) host.view("ld_close")).getIv_switch_light();
        on.performClick();
        // requesting is read by reflection from the control screen, and the check holds until it
        // turns false once the socket has answered.
        host.waitFor("the socket's answer to on", () -> !(Boolean) org.robolectric.util.ReflectionHelpers.getField(host.current(), "requesting"));
        assertTrue(on.isChecked());
        off.performClick();
        host.waitFor("the socket's answer to off", () -> !(Boolean) org.robolectric.util.ReflectionHelpers.getField(host.current(), "requesting"));
        assertTrue(off.isChecked());
        assertFalse(on.isChecked());
    }
}
