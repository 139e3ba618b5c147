package com.galdarix.ubot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.CloudApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The service tab shows the server's shop row and opens a shop page, after-sale service, joining and the official
 * account; the WeChat mini-program asks for WeChat where it is not installed. */
@RunWith(RobolectricTestRunner.class)
public class ServerFragmentTest {

    @Test
    public void serviceTabOpensItsPages() {
        // Gson's JsonParser reads this leniently, so unquoted keys and single quotes are accepted.
        // The section named banner is seeded but not asserted on.
        CloudApi.addServiceSection(JsonParser.parseString("{order:1,serviceName:'banner',functionList:[{serviceName:'新品',url:'http://127.0.0.1:1/new',icon:''}]}").getAsJsonObject());
        // The shop section's single function carries the url that the web screen must later
        // receive.
        CloudApi.addServiceSection(JsonParser.parseString("{order:2,serviceName:'智能商城',functionList:[{serviceName:'门锁',url:'http://127.0.0.1:1/lock',icon:''}]}").getAsJsonObject());
        AppHost host = LockScreens.signIn(new AppHost(), "13800000110");
        CreatFamilyActivityTest.createFamily(host, "Svc home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        // no activity of the app hosts the service tab: it goes on the main screen
        ((FragmentActivity) host.current()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ServerFragment()).commitNow();
        // Both names appear only after the fragment has fetched the sections and bound the shop
        // list.
        host.waitFor("the shop row", () -> host.texts().contains("智能商城") && host.texts().contains("门锁"));

        ((RecyclerView) host.view("rv_service_shop")).findViewHolderForAdapterPosition(0).itemView.findViewById(
                com.galdarix.ubot.R.id.ll_adapter_serve_shop).performClick();
        // runUntil returns the activity it reached, so comparing its class name proves which
        // screen opened.
        assertEquals("com.galdarix.ubot.ui.WebActivity", host.runUntil("com.galdarix.ubot.ui.WebActivity", AppHost.WAIT).getClass().getName());
        // The shop row passes its function's url unchanged as the url extra.
        assertEquals("http://127.0.0.1:1/lock", host.current().getIntent().getStringExtra("url"));
        host.current().finish();
        // Stepping after finish brings the main screen back to the front, so the next click finds
        // the fragment's view.
        host.step();

        host.click("ll_serve_aftersaleservice");
        host.runUntil("com.galdarix.ubot.ui.AfterSaleServiceActivity", AppHost.WAIT);
        host.click("btn_after_sale");
        // The number is not shown until the button is pressed, so the check waits for it.
        host.waitFor("the after-sale number", () -> host.texts().contains("4000 123 456"));
        // The message is the list of shown texts, so a failure shows what was on screen.
        assertTrue(host.texts().toString(), host.texts().contains("4000 123 456"));
        host.current().finish();
        host.step();

        host.click("ll_serve_join");
        assertEquals("com.galdarix.ubot.ui.JoinConsuActivity", host.runUntil("com.galdarix.ubot.ui.JoinConsuActivity", AppHost.WAIT).getClass().getName());
        host.current().finish();
        host.step();
        host.click("ll_serve_wechat");
        assertEquals("com.galdarix.ubot.ui.OfficialWechatActivity", host.runUntil("com.galdarix.ubot.ui.OfficialWechatActivity", AppHost.WAIT).getClass().getName());
        host.current().finish();
        host.step();
        host.click("ll_serve_self_protect"); // the mini-program needs WeChat, which this phone lacks
        // Robolectric records the latest toast. No WeChat client is installed on this phone, so
        // this toast is shown in place of the mini-program.
        assertEquals("您还没有安装微信，请先安装微信客户端!", ShadowToast.getTextOfLatestToast());
    }
}
