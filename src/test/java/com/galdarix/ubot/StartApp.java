package com.galdarix.ubot;

import android.app.Activity;

import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not a test: surefire leaves it out; run it with -Dtest=StartApp): starts the stand-in servers,
 * then the app under Robolectric (the manifest's Application and launcher activity, the main looper run), and prints
 * each screen it reaches (activity, texts shown) with a PNG of it in -Dstart.out (target/start).
 * With -Dphone and -Dpassword it signs in on the sign-in screen; the stand-in account has the password
 * -Daccount.password (default: -Dpassword; give another to see a wrong password). -Dwait=ms: how long each screen
 * may take (default 15000).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
        System.out.println("stand-in servers: http " + StandInServers.baseUrl() + ", mqtt " + System.getProperty("ubot.mqttBroker"));
    }

    @Test
    public void start() throws Exception {
        String phone = System.getProperty("phone");
        String password = System.getProperty("password");
        long wait = Long.getLong("wait", 15000);
        File out = new File(System.getProperty("start.out", "target/start"));
        if (phone != null && password != null) {
            SignInApi.addAccount(phone, System.getProperty("account.password", password));
        }
        AppHost host = new AppHost();
        int n = 1;
        host.launch();
        host.step();
        host.show(out, n++);
        Activity splash = host.current();
        Activity shown = host.runUntil(null, 1500);
        while (shown != splash) {
            splash = shown;
            host.show(out, n++);
            shown = host.runUntil(null, wait / 5);
        }
        if (phone == null || password == null || host.view("login_btn") == null) return;

        host.type("login_phone", phone);
        host.type("password", password);
        host.click("login_btn");
        System.out.println("-- signing in as " + phone);
        Activity before = host.current();
        long end = System.currentTimeMillis() + wait;
        while (host.current() == before && host.alertMessage() == null && System.currentTimeMillis() < end) {
            host.runUntil(null, 300);
        }
        host.runUntil(null, 1000);
        host.show(out, n++);
    }
}
