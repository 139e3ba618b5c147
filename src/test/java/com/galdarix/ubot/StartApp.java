package com.galdarix.ubot;

import android.app.Activity;

import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not a test: surefire leaves it out; run it with -Dtest=StartApp): starts the stand-in servers,
 * then the app under Robolectric (the manifest's Application and launcher activity, the main looper run), and prints
 * each screen it reaches (activity, texts shown) with a PNG of it into -Dstart.out (default target/start, which also
 * gets the printout as screens.txt).
 * With -Dphone and -Dpassword it signs in on the sign-in screen; the stand-in account has the password
 * -Daccount.password (default: -Dpassword; give another one to see a wrong password). With -Dfamily=name a new user
 * then creates a one-floor family of that name. -Dwait=ms: how long a step may take (default 15000).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    @Test
    public void start() throws Exception {
        String phone = System.getProperty("phone");
        String password = System.getProperty("password");
        String family = System.getProperty("family");
        long wait = Long.getLong("wait", 15000);
        File out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();
        PrintStream console = System.out;
        try (FileOutputStream file = new FileOutputStream(new File(out, "screens.txt"))) {
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) throws IOException {
                    console.write(b);
                    file.write(b);
                }
            }, true, "UTF-8"));
            run(phone, password, family, wait, out);
        } finally {
            System.setOut(console);
        }
    }

    private static void run(String phone, String password, String family, long wait, File out) throws IOException {
        System.out.println("stand-in servers: http " + StandInServers.baseUrl() + ", mqtt " + System.getProperty("ubot.mqttBroker"));
        if (phone != null && password != null) {
            SignInApi.addAccount(phone, System.getProperty("account.password", password));
        }
        AppHost host = new AppHost();
        int n = 1;
        host.launch();
        host.step();
        host.show(out, n++);
        n = showWhileMoving(host, out, n, wait);
        if (phone == null || password == null || host.view("login_btn") == null) return;

        System.out.println("-- signing in as " + phone);
        host.type("login_phone", phone);
        host.type("password", password);
        host.click("login_btn");
        Activity before = host.current();
        long end = System.currentTimeMillis() + wait;
        while (host.current() == before && host.alertMessage() == null && System.currentTimeMillis() < end) {
            host.runUntil(null, 300);
        }
        host.runUntil(null, 1000);
        host.show(out, n++);
        if (family == null || host.view("family_name_edit") == null) return;

        System.out.println("-- creating the family " + family);
        CreatFamilyActivityTest.createFamily(host, family);
        host.runUntil("com.galdarix.ubot.ui.MainActivity", wait);
        host.runUntil(null, 1000);
        host.show(out, n);
    }

    /** Shows each new activity until none comes for a while. */
    private static int showWhileMoving(AppHost host, File out, int n, long wait) throws IOException {
        Activity shown = host.current();
        Activity now = host.runUntil(null, 1500);
        while (now != shown) {
            shown = now;
            host.show(out, n++);
            now = host.runUntil(null, wait / 5);
        }
        return n;
    }
}
