package com.galdarix.ubot.camera.set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galdarix.standin.P13Api;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.camera.CameraVedioActivity;
import com.galdarix.ubot.camera.CameraVedioActivityTest;
import com.galdarix.ubot.camera.assistant.AssistantTimeActivity;
import com.google.gson.JsonObject;
import com.tutk.IOTC.AVAPIs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The night mode picked in a camera's settings is set on the camera (mode in byte 1 after the channel) and shown;
 * the storage screen shows the camera's SD card, which is formatted from there; the network screen shows its Wi-Fi; the
 * alarm sound switched on and its volume set are kept by the camera, and so are sound detection switched on and the
 * motion detection hours set; connected anew after the phone lost its network, the app reads all of these back.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSetActivityTest {

    @Test
    public void settingsShowAndSetWhatTheCameraHolds() {
        JsonObject functions = new JsonObject();
        functions.addProperty("isHaveFormatter", 1);
        P13Api.setFunctions("1307", functions);
        AVAPIs.cameraRuns("TUTKUID000000000078", "2.1.0");
        AVAPIs.cameraSdCard("TUTKUID000000000078", 30720, 20480);
        AVAPIs.cameraWifi("TUTKUID000000000078", "MyHome", 80, "10.0.0.78");
        AppHost host = LockScreens.signedIn("13800000078");
        CameraVedioActivityTest.openLiveView(host, "qn-cam-78", "TUTKUID000000000078", "1307", "客厅摄像机");
        clickTitleBarRight(host);
        openSetting(host, 0, CameraSetActivity.class);
        host.waitFor("the night mode the camera reports", () -> "红外夜视".equals(((TextView) host.view("night_mode_status")).getText().toString()));
        assertEquals("红外夜视", ((TextView) host.view("night_mode_status")).getText().toString());

        host.click("cameraset_night_mode");
        host.runUntil(NightModeActivity.class.getName(), AppHost.WAIT);
        host.click("night_mode_full_color_layout");
        clickTitleBarRight(host);
        host.runUntil(CameraSetActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the night mode set", () -> "全彩夜视".equals(((TextView) host.view("night_mode_status")).getText().toString()));
        assertEquals("全彩夜视", ((TextView) host.view("night_mode_status")).getText().toString());

        // storage: the card's sizes (free/total), then formatted
        host.current().finish();
        openSetting(host, 2, StorageActivity.class);
        host.waitFor("the storage 20.00GB/30.00GB", () -> "20.00GB/30.00GB".equals(text(host, "storage_size")));
        assertEquals("20.00GB/30.00GB", text(host, "storage_size"));
        host.click("sdcard_formatter_layout");
        host.runUntil(SDCardFromatterActivity.class.getName(), AppHost.WAIT);
        // a tap before the screen has the card's state only says it is waiting: the user taps again
        host.waitFor("the toast 摄像机格式化完成！", () -> {
            if (!"摄像机格式化完成！".equals(ShadowToast.getTextOfLatestToast())) host.click("formatter");
            return "摄像机格式化完成！".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals("摄像机格式化完成！", ShadowToast.getTextOfLatestToast());
        host.current().finish();
        host.runUntil(StorageActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the storage 30.00GB/30.00GB", () -> "30.00GB/30.00GB".equals(text(host, "storage_size")));
        assertEquals("30.00GB/30.00GB", text(host, "storage_size"));

        // the camera's Wi-Fi
        host.current().finish();
        openSetting(host, 3, WifiStatusActivtiy.class);
        host.waitFor("the Wi-Fi name MyHome", () -> "MyHome".equals(text(host, "wifi_status_ssid_tv")));
        assertEquals("MyHome", text(host, "wifi_status_ssid_tv"));
        assertEquals("强", text(host, "wifi_status_tv"));
        assertEquals("10.0.0.78", text(host, "wifi_status_ip_addr_tv"));

        // the alarm sound: switched on and set to 70 on the camera, both read back when the screen is opened again
        host.current().finish();
        openSetting(host, 1, NurseAssistantActivity.class);
        host.click("voice_alarm_layout");
        host.runUntil(SoundAlarmActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the alarm sound off at 0", () -> "0".equals(text(host, "seekbar_progress"))
                && host.view("camera_sound_alarm_layout").getVisibility() == View.GONE);
        host.click("camera_sound_alarm_switch");
        host.waitFor("the alarm sound switched on", () -> host.view("camera_sound_alarm_layout").getVisibility() == View.VISIBLE);
        tap((SeekBar) host.view("seekbar"), 70);
        host.waitFor("the volume 70", () -> "70".equals(text(host, "seekbar_progress")));
        host.current().finish();
        host.runUntil(NurseAssistantActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the alarm sound 开启", () -> "开启".equals(text(host, "voice_alarm_status")));
        host.click("voice_alarm_layout");
        host.runUntil(SoundAlarmActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the volume 70 read back", () -> "70".equals(text(host, "seekbar_progress"))
                && host.view("camera_sound_alarm_layout").getVisibility() == View.VISIBLE);
        assertEquals("70", text(host, "seekbar_progress"));

        // sound detection switched on; motion detection at the sensitivity the app set (低灵敏度) from 8:00 to 20:00
        host.current().finish();
        host.runUntil(NurseAssistantActivity.class.getName(), AppHost.WAIT);
        host.waitFor("sound detection off", () -> drawn(host, "voice_open_switch") == R.drawable.btn_common_unchecked);
        host.click("voice_open_switch");
        host.waitFor("sound detection on", () -> drawn(host, "voice_open_switch") == R.drawable.btn_common_pitchon);
        host.waitFor("the sensitivity 低灵敏度", () -> "低灵敏度".equals(text(host, "assistant_sensitive")));
        host.click("assistant_time_layout");
        host.runUntil(AssistantTimeActivity.class.getName(), AppHost.WAIT);
        ((ListView) host.view("camera_assistant_listview")).performItemClick(null, 1, 1);
        host.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.runUntil(NurseAssistantActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the hours 8:00-20:00", () -> "8:00-20:00".equals(text(host, "assistant_time")));

        // the camera keeps its settings: the phone loses its network and the live view drops the camera; back on the
        // network the user taps play, the app connects anew and reads them all back
        host.current().finish();
        host.runUntil(SetActivity.class.getName(), AppHost.WAIT);
        host.current().finish();
        host.runUntil(CameraVedioActivity.class.getName(), AppHost.WAIT);
        host.step(); // the live view's own play tap after it resumes
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.waitFor("the camera dropped", () -> CameraManager.getInstance().getStatus() == CameraManager.ConnectionStatus.UNCONNECTED
                && host.shown("camera_play_iv") && connectionThreadsEnded());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        host.click("camera_play_iv");
        host.waitFor("the camera connected again", () -> CameraManager.getInstance().getStatus() == CameraManager.ConnectionStatus.CONNECTED);
        clickTitleBarRight(host);
        openSetting(host, 0, CameraSetActivity.class);
        host.waitFor("the night mode kept", () -> "全彩夜视".equals(((TextView) host.view("night_mode_status")).getText().toString()));
        host.current().finish();
        openSetting(host, 1, NurseAssistantActivity.class);
        host.waitFor("sound detection kept on", () -> drawn(host, "voice_open_switch") == R.drawable.btn_common_pitchon);
        host.waitFor("the hours 8:00-20:00 kept", () -> "8:00-20:00".equals(text(host, "assistant_time"))
                && "低灵敏度".equals(text(host, "assistant_sensitive")));
        assertEquals("8:00-20:00", text(host, "assistant_time"));
        host.click("voice_alarm_layout");
        host.runUntil(SoundAlarmActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the volume 70 kept", () -> "70".equals(text(host, "seekbar_progress"))
                && host.view("camera_sound_alarm_layout").getVisibility() == View.VISIBLE);
        assertEquals("70", text(host, "seekbar_progress"));
    }

    /** The app's threads of a camera connection (IO control, video, audio) have all ended. */
    private static boolean connectionThreadsEnded() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && t.getName().matches("IoCtrl Thread|Video Thread|Audio Thread")) return false;
        }
        return true;
    }

    /** The drawable resource an image view shows. */
    private static int drawn(AppHost host, String id) {
        return shadowOf(((ImageView) host.view(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the seek bar where its value is that number, as a user does. */
    private static void tap(SeekBar bar, int value) {
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * value / (float) bar.getMax();
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    private static String text(AppHost host, String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    /** On the camera's settings list, opens the row at that position and waits for its screen. */
    private static void openSetting(AppHost host, int position, Class<?> screen) {
        host.runUntil(SetActivity.class.getName(), AppHost.WAIT);
        ((ListView) host.view("camera_set_fun_listview")).performItemClick(null, position, position);
        host.runUntil(screen.getName(), AppHost.WAIT);
    }

    private static void clickTitleBarRight(AppHost host) {
        ((View) ((TitleBarActivity) host.current()).getRightTextView().getParent()).performClick();
        host.step();
    }
}
