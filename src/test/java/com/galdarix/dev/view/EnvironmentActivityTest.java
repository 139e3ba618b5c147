package com.galdarix.dev.view;

import android.content.Intent;

import com.galdarix.standin.StandInHttp;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 11: the developer tools' environment switch points the app's requests at the chosen environment's servers. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentActivityTest {

    static final String LOGIN = "com.galdarix.ubot.ui.LoginActivity";

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    @Test
    public void chosenEnvironmentTakesTheRequests() throws Exception {
        // the develop environment's account API: a second stand-in server on this machine, named by its setting
        StandInHttp develop = new StandInHttp();
        List<String> asked = new CopyOnWriteArrayList<>();
        develop.route("/", req -> {
            asked.add(req.path);
            return StandInHttp.Resp.json(404, "{}");
        });
        System.setProperty("ubot.accountApiHost.DEVELOP", develop.baseUrl());
        try {
            AppHost host = new AppHost();
            host.launch();
            host.runUntil(LOGIN, AppHost.WAIT);
            // nothing in the app opens the tools: started by intent, as Android would
            host.start(new Intent(RuntimeEnvironment.getApplication(), DevComponentActivity.class));
            host.step();
            DevComponentActivityTest.openTool(host, "环境切换");
            host.runUntil(EnvironmentActivity.class.getName(), AppHost.WAIT);
            host.click("rb_acceptance");
            host.click("btn_commit");
            host.runUntil(LOGIN, AppHost.WAIT);

            host.type("login_phone", "13800000011");
            host.type("password", "secret11");
            host.click("login_btn");
            host.waitFor("the sign-in at the develop environment's server", () -> asked.contains("/oauth/token"));
        } finally {
            System.clearProperty("ubot.accountApiHost.DEVELOP");
            develop.stop();
        }
    }
}
