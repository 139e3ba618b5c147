package com.galdarix.ubot.nas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.NasDeviceListActivity;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Jobs 94-96: the NAS on the LAN answers the list screen's search; the user logs in (a wrong password first), opens a
 * folder, downloads a file into a phone folder, uploads a video from the phone, and sees the download in the transfers.
 * The NAS is a real FTP server on localhost that answers the search broadcast with its address.
 */
@RunWith(RobolectricTestRunner.class)
public class NasDeviceListActivityTest {

    private FtpServer server;
    private DatagramSocket search;
    private File home;

    /** The phone's media store (another app): the one video on the phone. */
    public static class Media extends ContentProvider {
        static File video;

        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                    MediaStore.MediaColumns.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE});
            c.addRow(new Object[] {1, "clip", video.getAbsolutePath(), 1000, video.length()});
            return c;
        }

        public String getType(Uri uri) { return "video/mp4"; }

        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int delete(Uri uri, String selection, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void startNas() throws Exception {
        home = Files.createTempDirectory("nas").toFile();
        new File(home, "docs").mkdir();
        Files.write(new File(home, "docs/report.txt").toPath(), "quarterly report".getBytes(StandardCharsets.UTF_8));
        int port;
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
        // the NAS answers each search (port 57057) at the searcher's port 58058, naming the interface it was asked on
        search = new DatagramSocket(57057);
        Thread nas = new Thread(() -> {
            byte[] buf = new byte[1024];
            while (!search.isClosed()) {
                try {
                    DatagramPacket asked = new DatagramPacket(buf, buf.length);
                    search.receive(asked);
                    String text = new String(asked.getData(), 0, asked.getLength(), StandardCharsets.UTF_8);
                    String ifc = text.replaceAll("(?s).*IFC:([^\r\n]*).*", "$1");
                    byte[] reply = ("IFC:" + ifc + "\r\nDAT:[{\"hostname\":\"HomeNAS\",\"ip\":\"127.0.0.1\",\"mac\":\"00:11:22:33:44:55\","
                            + "\"service\":[{\"name\":\"ftp\",\"port\":\"" + port + "\"}]}]\r\n").getBytes(StandardCharsets.UTF_8);
                    search.send(new DatagramPacket(reply, reply.length, asked.getAddress(), 58058));
                } catch (Exception e) {
                    // closed
                }
            }
        });
        nas.setDaemon(true);
        nas.start();
    }

    @After
    public void stopNas() {
        search.close();
        server.stop();
    }

    private static void waitFor(AppHost host, BooleanSupplier done) {
        host.waitFor("the NAS screen's next state", done);
    }

    /** Presses the shown view of that text under root (a dialog's rows, a list's labels). */
    private static void press(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new IllegalStateException("no " + text);
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The view of that id in the list's row at that position. */
    private static View row(AppHost host, String list, int position, String id) {
        Activity a = host.current();
        View item = ((RecyclerView) host.view(list)).findViewHolderForAdapterPosition(position).itemView;
        return item.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    @Test
    public void foundNasLogsInDownloadsAndUploads() throws Exception {
        Media.video = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        Files.write(Media.video.toPath(), "video frames".getBytes(StandardCharsets.UTF_8));
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        AppHost host = LockScreens.signedIn("13800000094");
        // no screen of this version opens the NAS list: its intent, as the manifest declares it
        host.start(new Intent(RuntimeEnvironment.getApplication(), NasDeviceListActivity.class));
        waitFor(host, () -> host.texts().contains("HomeNAS"));
        assertTrue(host.texts().contains("127.0.0.1"));

        row(host, "rl_nas_list", 0, "rl_device_list_info").performClick();
        host.runUntil("com.galdarix.ubot.ui.NasDeviceLoginActivity", AppHost.WAIT);
        host.type("et_nas_username", "nas");
        host.type("et_nas_password", "wrong");
        host.click("btn_nas_login");
        waitFor(host, () -> "账号或密码错误，请重新输入!".equals(ShadowToast.getTextOfLatestToast()));
        host.type("et_nas_password", "secret");
        host.click("btn_nas_login");
        host.runUntil("com.galdarix.ubot.ui.NasDeviceActivity", AppHost.WAIT);
        waitFor(host, () -> host.texts().contains("docs"));

        row(host, "rv_nas_file_list", 0, "rl_device_file_list_info").performClick();
        host.step();
        waitFor(host, () -> "docs".equals(host.current().getIntent().getStringExtra("title")) && host.texts().contains("report.txt"));

        // download: the file's menu, a phone folder, confirm
        row(host, "rv_nas_file_list", 0, "tv_nas_file_isdirectory").performClick();
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载");
        host.runUntil("com.galdarix.ubot.ui.DirectorySelectActivity", AppHost.WAIT);
        host.click("tv_confirm_directory");
        host.runUntil("com.galdarix.ubot.ui.NasDeviceActivity", AppHost.WAIT);
        File got = new File(Environment.getExternalStorageDirectory(), "report.txt");
        waitFor(host, () -> got.length() == 16);
        assertEquals("quarterly report", new String(Files.readAllBytes(got.toPath()), StandardCharsets.UTF_8));

        // upload: a video the user picks from the phone's media; the folder's list shows it
        host.click("tv_nas_file_upload");
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上传视频");
        host.step();
        Intent pick = host.leftToOtherApps.get(host.leftToOtherApps.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(host.current()).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1)));
        waitFor(host, () -> host.texts().contains("clip.mp4"));
        assertEquals("video frames", new String(Files.readAllBytes(new File(home, "docs/clip.mp4").toPath()), StandardCharsets.UTF_8));

        // the transfers list the download
        host.click("tv_nas_device_transfer");
        host.runUntil("com.galdarix.ubot.ui.NasFileTransferActivity", AppHost.WAIT);
        waitFor(host, () -> host.texts().contains("report.txt"));
    }
}
