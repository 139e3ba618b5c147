package com.galdarix.ubot.nas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Job 94 (log in to a NAS): the login screen's request (NasWorksRequest.setConfig + the login
 * task, as NasDeviceListActivity sends it) runs through NasFtpService/FtpWorksTask against a real
 * FTP server on localhost; a right password gives ftp_login_success for the request id, a wrong
 * one no success.
 */
@RunWith(RobolectricTestRunner.class)
public class NasLoginFtpTest {

    private FtpServer server;
    private int port;
    private final LinkedBlockingQueue<NasCommentEvent> events = new LinkedBlockingQueue<>();

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(NasCommentEvent event) {
        events.add(event);
    }

    @Before
    public void startFtp() throws Exception {
        File home = Files.createTempDirectory("nas").toFile();
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        FtpServerFactory factory = new FtpServerFactory();
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName("nas");
        user.setPassword("secret");
        user.setHomeDirectory(home.getAbsolutePath());
        List<Authority> authorities = new ArrayList<>();
        authorities.add(new WritePermission());
        user.setAuthorities(authorities);
        users.save(user);
        factory.setUserManager(users);
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        factory.addListener("default", listener.createListener());
        server = factory.createServer();
        server.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void stopFtp() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private NasCommentEvent login(String password, String requestId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NasWorksRequest.getInstance(app).setConfig("127.0.0.1", port, "nas", password, "00:11:22:33:44:55");
        NasWorksRequest.getInstance(app).cancelTask(requestId);
        Intent sent = shadowOf(app).getNextStartedService();
        assertNotNull(sent);
        Robolectric.buildService(NasFtpService.class, sent).create().startCommand(0, 1);
        return events.poll(20, TimeUnit.SECONDS);
    }

    @Test
    public void rightPasswordLogsIn() throws Exception {
        NasCommentEvent event = login("secret", "login-1");
        assertNotNull(event);
        assertEquals("ftp_login_success", event.getTag());
        assertEquals("login-1", event.getMessage());
    }

    @Test
    public void wrongPasswordDoesNotLogIn() throws Exception {
        NasCommentEvent event = login("wrong", "login-2");
        if (event != null) {
            org.junit.Assert.assertNotEquals("ftp_login_success", event.getTag());
        }
    }
}
