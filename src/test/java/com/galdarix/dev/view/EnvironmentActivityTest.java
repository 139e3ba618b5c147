package com.galdarix.dev.view;

import android.content.Intent;

import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInHttp;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The developer tools' environment switch points the app's requests at the chosen environment's servers: the
 * sign-in and then the cloud calls (the family list).
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentActivityTest {

    static final String LOGIN = "com.galdarix.ubot.ui.LoginActivity";

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    @Test
    public void chosenEnvironmentTakesTheRequests() throws Exception {
        // the develop environment's account API and cloud: a second server on this machine, named by their settings,
        // serving the stand-in APIs (it hands each request on to them) and noting the paths it is asked
        StandInHttp develop = new StandInHttp();
        List<String> asked = new CopyOnWriteArrayList<>();
        develop.route("/", req -> {
            asked.add(req.path);
            return handOn(req);
        });
        System.setProperty("ubot.accountApiHost.DEVELOP", develop.baseUrl());
        System.setProperty("ubot.baseUrl.DEVELOP", develop.baseUrl());
        SignInApi.addAccount("13800000011", "secret11");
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
            host.waitFor("the family list from the develop environment's cloud", () -> asked.contains("/gateway/api/family/list"));
        } finally {
            System.clearProperty("ubot.accountApiHost.DEVELOP");
            System.clearProperty("ubot.baseUrl.DEVELOP");
            develop.stop();
        }
    }

    /** The stand-in servers' answer to the request. */
    private static StandInHttp.Resp handOn(StandInHttp.Req req) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> q : req.query.entrySet()) {
            query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(q.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(q.getValue(), "UTF-8"));
        }
        String type = req.headers.get("Content-Type");
        Request.Builder out = new Request.Builder().url(StandInServers.baseUrl() + req.path + query).method(req.method,
                req.method.equals("GET") || req.method.equals("HEAD") ? null : RequestBody.create(type == null ? null : MediaType.parse(type), req.raw));
        for (Map.Entry<String, String> h : req.headers.entrySet()) {
            if (!Arrays.asList("connection", "content-length", "host", "accept-encoding").contains(h.getKey().toLowerCase())) {
                out.header(h.getKey(), h.getValue());
            }
        }
        try (Response in = new OkHttpClient().newCall(out.build()).execute()) {
            return new StandInHttp.Resp(in.code(), in.header("Content-Type", "application/json"), in.body().bytes());
        }
    }
}
