package com.galdarix.ubot.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.P13Api;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.camera.util.CameraUtil;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.qiniu.droid.camplayer.core.PlayerCore;
import com.tutk.IOTC.AVAPIs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


/**
 * The live view of a cloud camera gets its P2P access from the cloud and connects to the camera's TUTK uid; its
 * picture hides its cover and its bit rate shows; 对讲 starts a talk in which the camera hears the phone, and ends it
 * (on a line another phone holds it tries once more and gives up);
 * with 声音 off none of the camera's audio reaches the player, on again it does; closed by its back control and opened
 * again, it connects again; one back, upright and never in 全屏, leaves it too; 截图 saves the picture shown, whose
 * thumbnail opens the camera's gallery, which lists it; back from there it plays again and 截图 saves; 全屏 turns the
 * same screen, which plays on, its video filling the window above the rows of controls; back turns it upright, the rows
 * shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraVedioActivityTest {

    @Test
    public void liveViewConnectsWithTheAccessTheCloudGives() {
        AppHost host = LockScreens.signedIn("13800000073");
        openLiveView(host, "qn-cam-73", "TUTKUID000000000073", "1207", "客厅摄像机");
        CameraManager manager = CameraManager.getInstance();
        assertEquals("TUTKUID000000000073", manager.getTutkId());
        assertEquals("TUTKUID000000000073", P13Api.uidForToken(manager.getAccessToken2()));
        assertEquals(CameraManager.ConnectionStatus.CONNECTED, manager.getStatus());

        // the live picture comes: the grey cover goes and the bit rate received shows (the camera's 25 frames a second)
        host.waitFor("the cover gone and the bit rate shown", () -> !covered(host) && host.shown("camre_maliu")
                && ((TextView) host.view("camre_maliu")).getText().toString().matches("[1-9][0-9]*KB/s"));

        // 对讲: the user, who grants the microphone, taps it (again while the screen asks to wait for the video); the
        // camera answers, the loading dialog goes, the talk starts and the camera hears the phone; tapped again, it ends
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowToast.reset();
        host.click("camera_video_voice");
        boolean[] refused = {false};
        host.waitFor("the talk started, the camera hearing the phone", () -> {
            if (refused[0]) {
                refused[0] = false;
                host.click("camera_video_voice");
            } else if ("请等待视频播放后再试".equals(ShadowToast.getTextOfLatestToast())) {
                ShadowToast.reset();
                refused[0] = true;
            }
            return talking(host) && !ShadowDialog.getLatestDialog().isShowing() && AVAPIs.audioReceived("TUTKUID000000000073") > 0;
        });
        host.waitFor("the talk ended", () -> {
            if (talking(host)) host.click("camera_video_voice");
            return !talking(host);
        });
        // another phone holds the line: the tap's start, tried once more, is refused again, the loading dialog goes and no
        // talk shows; the line held for one start only, a tap's talk starts at the second try, and ends
        AVAPIs.cameraTalkBusy("TUTKUID000000000073", Integer.MAX_VALUE);
        host.waitFor("a tap taken on the busy line", () -> {
            host.click("camera_video_voice");
            return ShadowDialog.getLatestDialog().isShowing();
        });
        host.waitFor("the talk given up, the dialog gone", () -> !ShadowDialog.getLatestDialog().isShowing() && !talking(host));
        AVAPIs.cameraTalkBusy("TUTKUID000000000073", 1);
        host.waitFor("a tap taken on the line held once", () -> {
            host.click("camera_video_voice");
            return ShadowDialog.getLatestDialog().isShowing();
        });
        host.waitFor("the talk started at the second try", () -> talking(host) && !ShadowDialog.getLatestDialog().isShowing());
        host.waitFor("the talk ended again", () -> {
            if (talking(host)) host.click("camera_video_voice");
            return !talking(host);
        });

        // 声音 off: the camera's audio still comes (the frames after the tap) but none reaches the player; on, it does
        String uid = "TUTKUID000000000073";
        host.click("camera_video_mute");
        long taken = AVAPIs.audioSent(uid);
        host.waitFor("audio taken after 声音 went off", () -> AVAPIs.audioSent(uid) > taken);
        long played = PlayerCore.audioFramesPlayed();
        host.waitFor("more audio taken with 声音 off", () -> AVAPIs.audioSent(uid) > taken + 5);
        assertEquals(played, PlayerCore.audioFramesPlayed());
        host.click("camera_video_mute");
        host.waitFor("audio played with 声音 on", () -> PlayerCore.audioFramesPlayed() > played);

        // the user closes the live view by the title bar's back (its left slot) and opens the camera again: it connects again
        ((TitleBarActivity) host.current()).getTitleLayout().getChildAt(0).performClick();
        host.waitFor("the live view closed", () -> CameraManager.getInstance() == null && !(host.current() instanceof CameraVedioActivity));
        Activity below = host.current();
        openLiveView(host, "qn-cam-73", "TUTKUID000000000073", "1207", "客厅摄像机");
        // one back (the phone's), upright and never in 全屏, leaves it too: the screen below comes on top; opened again
        host.current().onBackPressed();
        host.waitFor("the live view left by one back", () -> host.current() == below && CameraManager.getInstance() == null);
        openLiveView(host, "qn-cam-73", "TUTKUID000000000073", "1207", "客厅摄像机");

        // 截图 (again while the screen asks to wait) saves the picture shown and shows its thumbnail; pressed, it opens
        // the camera's gallery, which lists the picture
        Robolectric.setupContentProvider(CameraMediaActivityTest.MediaStoreHost.class, MediaStore.AUTHORITY);
        host.waitFor("a snapshot taken", () -> {
            if (host.view("camera_video_image").getVisibility() != View.VISIBLE) host.click("camera_video_photo");
            return host.shown("camera_video_image");
        });
        host.click("camera_video_image");
        host.runUntil(CameraMediaActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the snapshot listed under the 今天 title", () -> ((RecyclerView) host.view("camera_media_rv")).getAdapter().getItemCount() == 2);

        // back from the gallery the live picture comes again (the cover goes) and 截图 saves a picture, not only a toast
        host.current().onBackPressed();
        host.waitFor("the live view playing again", () -> host.current() instanceof CameraVedioActivity && !covered(host));
        int saved = pictures();
        host.waitFor("a picture saved by 截图", () -> {
            if (pictures() == saved) host.click("camera_video_photo");
            return pictures() > saved;
        });

        // 全屏: the same screen (not made anew) turns to landscape, and its player plays on
        Activity live = host.current();
        host.step(); // the next frame: the screen takes one tap a frame
        host.click("camera_video_full");
        host.waitFor("the screen turned", () -> orientation() == Configuration.ORIENTATION_LANDSCAPE);
        long heard = PlayerCore.audioFramesPlayed();
        host.waitFor("the same live view playing on", () -> host.current() == live && PlayerCore.audioFramesPlayed() > heard + 5);
        // the video fills the window, the rows under it (标清/声音/全屏, 拍照/对讲/录像) lie below it; back turns it
        // upright, the rows shown again
        host.waitFor("the video filling the window, no row on it", () -> window(host).equals(rect(host.view("mn_videoplayer")))
                && rect(host.view("camre_vedio_control")) == null && rect(host.view("camera_sv")) == null);
        live.onBackPressed();
        host.waitFor("the rows shown again upright", () -> orientation() == Configuration.ORIENTATION_PORTRAIT
                && host.shown("camre_vedio_control") && window(host).contains(rect(host.view("camre_vedio_control")))
                && host.shown("camera_video_photo") && window(host).contains(rect(host.view("camera_video_photo"))));
    }

    public static int orientation() {
        return RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation;
    }

    /** The window's rect on the screen. */
    private static Rect window(AppHost host) {
        View decor = host.current().getWindow().getDecorView();
        return new Rect(0, 0, decor.getWidth(), decor.getHeight());
    }

    /** The part of the view shown in the window, or null if none of it is. */
    private static Rect rect(View v) {
        Rect r = new Rect();
        return v.isShown() && v.getGlobalVisibleRect(r) ? r : null;
    }

    /** The grey cover lies over the live picture. */
    private static boolean covered(AppHost host) {
        return host.view("camera_video_default").getVisibility() == View.VISIBLE;
    }

    /** The pictures saved in the camera folder. */
    public static int pictures() {
        String[] names = new File(CameraUtil.cameraDir).list((dir, name) -> name.endsWith(".jpg"));
        return names == null ? 0 : names.length;
    }

    /** The screen shows the talk going on. */
    private static boolean talking(AppHost host) {
        return host.view("camera_yuyin_gif").getVisibility() == View.VISIBLE;
    }

    /** The user's account holds the camera (firmware 2.1.0); its live view is opened and waited on until it connects. */
    public static RoomDeviceInfo openLiveView(AppHost host, String mac, String uid, String typeId, String name) {
        P13Api.addCamera(mac, uid, "2.1.0");
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac(mac);
        info.setDeviceTypeid(typeId);
        info.setDeviceName(name);
        info.setRoomName("");
        host.start(new Intent(RuntimeEnvironment.getApplication(), CameraVedioActivity.class).putExtra("room_device_info", info));
        host.waitFor("the live view connected", () -> CameraManager.getInstance().getStatus() == CameraManager.ConnectionStatus.CONNECTED);
        return info;
    }
}
