package com.galdarix.ubot.nas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.NasShell;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.NasDeviceListActivity;
import com.galdarix.ubot.utils.SharedPreferenceUtil;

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

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The NAS on the LAN answers the list screen's search; the user logs in (a wrong password first; remember-login unchecked, so no password is kept), opens a
 * picture and a video at the root, downloads a file there into a phone folder, renames, deletes and moves files there,
 * opens a folder, uploads a video and a picture from the phone, and sees the download in the transfers; the album
 * backup reaches the user's phone folder. The NAS is a real FTP server on localhost that answers the search broadcast with its address, with its shell
 * (NasShell) serving its files over HTTP once the app has sent the httpd command.
 */
@RunWith(RobolectricTestRunner.class)
public class NasDeviceListActivityTest {

    private FtpServer server;
    private DatagramSocket search;
    private NasShell shell;
    /** The NAS's /home, which its FTP user sees and its httpd serves. */
    private File home;

    /** The phone's media store (another app): the one video and the three pictures (in the album Camera) on the phone. */
    public static class Media extends ContentProvider {
        static File video;
        public static File[] pictures;

        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().contains("images/thumbnails")) return new MatrixCursor(new String[] {"_id", "image_id", "_data"});
            if (uri.getPath().contains("images")) {
                MatrixCursor c = new MatrixCursor(new String[] {"_id", "bucket_id", "_data", "bucket_display_name"});
                for (int i = 0; i < pictures.length; i++) c.addRow(new Object[] {2 + i, "camera", pictures[i].getAbsolutePath(), "Camera"});
                return c;
            }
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
        File root = Files.createTempDirectory("nas").toFile();
        home = new File(root, "home");
        new File(home, "docs").mkdirs();
        new File(home, "nas/我的手机").mkdirs();
        Files.write(new File(home, "docs/report.txt").toPath(), "quarterly report".getBytes(StandardCharsets.UTF_8));
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(home, "photo.png"));
        ImageIO.write(new BufferedImage(6, 3, BufferedImage.TYPE_INT_RGB), "png", new File(home, "海边.png"));
        Files.write(new File(home, "movie.mp4").toPath(), "movie frames".getBytes(StandardCharsets.UTF_8));
        shell = new NasShell(root, "nas", "secret");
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
    public void stopNas() throws Exception {
        shell.close();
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

    /** The view of that id in the file list's row that shows that name. */
    private static View file(AppHost host, String name, String id) {
        RecyclerView list = (RecyclerView) host.view("rv_nas_file_list");
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), name) != null) return list.getChildAt(i).findViewById(
                    host.current().getResources().getIdentifier(id, "id", host.current().getPackageName()));
        }
        throw new IllegalStateException("no " + name);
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
        Media.pictures = new File[3];
        for (int i = 0; i < 3; i++) {
            Media.pictures[i] = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/snap" + i + ".png");
            Media.pictures[i].getParentFile().mkdirs();
            Files.write(Media.pictures[i].toPath(), "snapshot".getBytes(StandardCharsets.UTF_8));
        }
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
        // remember-login left unchecked: the password is not kept for the next visit
        assertFalse(String.valueOf(SharedPreferenceUtil.getString(host.current(), "00:11:22:33:44:55")).contains("secret"));
        waitFor(host, () -> host.texts().contains("docs"));
        // a picture of a Chinese name: its thumbnail, from the NAS's httpd, takes the placeholder's place
        waitFor(host, () -> {
            Drawable icon = ((ImageView) file(host, "海边.png", "iv_nas_file_icon")).getDrawable();
            return icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap().getWidth() == 6;
        });

        // a picture and a video at the root: the viewer shows the picture and the player's address gives the video
        file(host, "photo.png", "rl_device_file_list_info").performClick();
        host.runUntil("com.galdarix.ubot.ui.ImagePlayActivity", AppHost.WAIT);
        waitFor(host, () -> !host.view("rl_image_play_loading").isShown());
        host.current().finish();
        host.runUntil("com.galdarix.ubot.ui.NasDeviceActivity", AppHost.WAIT);
        file(host, "movie.mp4", "rl_device_file_list_info").performClick();
        host.runUntil("com.galdarix.ubot.ui.VideoPlayActivity", AppHost.WAIT);
        try (Scanner in = new Scanner(new URL(host.current().getIntent().getStringExtra("videoUrl")).openStream(), "UTF-8")) {
            assertEquals("movie frames", in.useDelimiter("\\A").next());
        }
        host.current().finish();
        host.runUntil("com.galdarix.ubot.ui.NasDeviceActivity", AppHost.WAIT);

        // download from the root: the file's menu, a phone folder, confirm
        file(host, "movie.mp4", "tv_nas_file_isdirectory").performClick();
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载");
        host.runUntil("com.galdarix.ubot.ui.DirectorySelectActivity", AppHost.WAIT);
        host.click("tv_confirm_directory");
        host.runUntil("com.galdarix.ubot.ui.NasDeviceActivity", AppHost.WAIT);
        File got = new File(Environment.getExternalStorageDirectory(), "movie.mp4");
        waitFor(host, () -> got.length() == 12);
        assertEquals("movie frames", new String(Files.readAllBytes(got.toPath()), StandardCharsets.UTF_8));

        // at the root (no folder): a file renamed, a file deleted and a file moved into a folder; the list follows each
        file(host, "photo.png", "tv_nas_file_isdirectory").performClick();
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重命名");
        View renameDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) renameDialog.findViewById(host.current().getResources().getIdentifier("edit_text", "id", host.current().getPackageName()))).setText("照片");
        press(renameDialog, "确定");
        waitFor(host, () -> host.texts().contains("照片.png") && !host.texts().contains("photo.png")
                && "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(home, "照片.png").exists());
        file(host, "照片.png", "tv_nas_file_isdirectory").performClick();
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(host, () -> !host.texts().contains("照片.png") && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!new File(home, "照片.png").exists());
        file(host, "海边.png", "tv_nas_file_isdirectory").performClick();
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "移动");
        host.runUntil("com.galdarix.ubot.ui.NasDirectorySelectActivity", AppHost.WAIT);
        waitFor(host, () -> host.texts().contains("docs"));
        ((View) find(host.view("rv_directory_select"), "docs").getParent()).performClick();
        waitFor(host, () -> host.texts().contains("请选择目标文件夹（/docs/）") && host.shown("tv_confirm_directory"));
        host.click("tv_confirm_directory");
        host.runUntil("com.galdarix.ubot.ui.NasDeviceActivity", AppHost.WAIT);
        waitFor(host, () -> !host.texts().contains("海边.png") && new File(home, "docs/海边.png").length() > 0);

        file(host, "docs", "rl_device_file_list_info").performClick();
        host.step();
        waitFor(host, () -> "docs".equals(host.current().getIntent().getStringExtra("title")) && host.texts().contains("report.txt")
                && host.texts().contains("海边.png"));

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

        // and three pictures from the phone's album in one go: the folder's list shows them, and the upload makes no docs/docs
        host.click("tv_nas_file_upload");
        press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上传图片");
        host.runUntil("com.galdarix.ubot.ui.NasPhotoAlbumListActivity", AppHost.WAIT);
        waitFor(host, () -> host.texts().contains("Camera(3)"));
        row(host, "rv_nas_album_list", 0, "rl_device_file_list_info").performClick();
        host.runUntil("com.galdarix.ubot.ui.NasImageSelectActivity", AppHost.WAIT);
        for (int i = 0; i < 3; i++) row(host, "rv_image_list", i, "rl_image_list_info").performClick();
        host.click("tv_image_upload");
        host.runUntil("com.galdarix.ubot.ui.NasDeviceActivity", AppHost.WAIT);
        waitFor(host, () -> host.texts().containsAll(java.util.Arrays.asList("snap0.png", "snap1.png", "snap2.png"))
                && new File(home, "docs/snap0.png").length() == 8 && new File(home, "docs/snap1.png").length() == 8
                && new File(home, "docs/snap2.png").length() == 8);
        assertTrue(!new File(home, "docs/docs").exists());

        // a new folder in docs: made on the NAS, told and listed
        host.click("tv_nas_file_add");
        View folderDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) folderDialog.findViewById(host.current().getResources().getIdentifier("edit_text", "id", host.current().getPackageName()))).setText("相册");
        press(folderDialog, "确定");
        waitFor(host, () -> new File(home, "docs/相册").isDirectory() && host.texts().contains("相册")
                && "文件夹创建成功".equals(ShadowToast.getTextOfLatestToast()));

        // the transfers list the download
        host.click("tv_nas_device_transfer");
        host.runUntil("com.galdarix.ubot.ui.NasFileTransferActivity", AppHost.WAIT);
        waitFor(host, () -> host.texts().contains("movie.mp4"));

        // the album backup, switched on in the settings, puts the camera's pictures in <user>/我的手机
        host.current().finish();
        host.runUntil("com.galdarix.ubot.ui.NasDeviceActivity", AppHost.WAIT);
        host.click("tv_nas_device_setting");
        host.runUntil("com.galdarix.ubot.ui.NasSetActivity", AppHost.WAIT);
        host.click("iv_nas_photo_auto_copy");
        File backedUp = new File(home, "nas/我的手机");
        waitFor(host, () -> new File(backedUp, "snap0.png").length() == 8 && new File(backedUp, "snap1.png").length() == 8
                && new File(backedUp, "snap2.png").length() == 8);
    }
}
