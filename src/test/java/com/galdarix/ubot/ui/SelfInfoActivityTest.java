package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galdarix.standin.SignInApi;
import com.galdarix.standin.UpCloudApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.nas.NasDeviceListActivityTest;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Me tab shows the cloud profile's nickname; its avatar becomes a photo from the album, then one the camera
 * takes, each uploaded and kept in the cloud profile; the profile screen's name and birthday are edited and saved to
 * the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfInfoActivityTest {

    @Test
    public void profileNameIsEditedThroughTheCloud() throws IOException {
        String user = SignInApi.addAccount("13800000006", "secret12");
        AppHost host = LockScreens.signIn(new AppHost(), "13800000006");
        CreatFamilyActivityTest.createFamily(host, "Me home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        host.click("me_bt_mainactivity");
        host.waitFor("the user name user0006", () -> "user0006".equals(text(host, "me_center_head_name")));
        assertEquals("user0006", text(host, "me_center_head_name"));
        host.click("me_center_head_photo");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册中选择").performClick();
        host.waitFor("the photo picker asked of another app", () -> !host.leftToOtherApps.isEmpty());
        Intent pick = host.leftToOtherApps.get(host.leftToOtherApps.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the album (the phone's media store) answers with its picture
        NasDeviceListActivityTest.Media.pictures = new File[] {picture(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/me.png"), 3, 5)};
        Robolectric.setupContentProvider(NasDeviceListActivityTest.Media.class, MediaStore.AUTHORITY);
        shadowOf(host.current()).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2)));
        String album = avatarShown(host, user, null, 3, 5);
        // the camera writes its picture where the app asked
        host.click("me_center_head_photo");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        host.waitFor("the camera asked of another app", () -> "android.media.action.IMAGE_CAPTURE".equals(
                host.leftToOtherApps.get(host.leftToOtherApps.size() - 1).getAction()));
        Intent capture = host.leftToOtherApps.get(host.leftToOtherApps.size() - 1);
        // a content: address of the app's file provider (from target 24 on, Android stops an app handing a file: one to another)
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://com.galdarix.ubot.fileprovider", output.getScheme() + "://" + output.getAuthority());
        // (into the folder the app made: the camera makes none)
        ImageIO.write(new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB), "png", host.current().getContentResolver().openOutputStream(output));
        shadowOf(host.current()).receiveResult(capture, Activity.RESULT_OK, null);
        avatarShown(host, user, album, 4, 2);

        assertTrue(host.texts().contains("个人信息"));
        host.click("self_message");
        host.runUntil("com.galdarix.ubot.ui.SelfInfoActivity", AppHost.WAIT);
        assertEquals("13800000006", text(host, "tv_name"));
        host.click("rl_name_self");
        ViewGroup editor = (ViewGroup) ((ViewGroup) host.runUntil("com.galdarix.ubot.ui.PersonCenterNameActivity", AppHost.WAIT)
                .findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) editor.getChildAt(0)).setText("Alice");
        editor.getChildAt(1).performClick();
        host.runUntil("com.galdarix.ubot.ui.SelfInfoActivity", AppHost.WAIT);
        assertEquals("Alice", text(host, "tv_name"));

        // a birthday long before 1990: the picker's wheels as the user turns them, then confirm
        host.click("rl_birthday_self");
        List<NumberPicker> wheels = new ArrayList<>();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        wheels(picker, wheels);
        for (int i = 0; i < 3; i++) {
            wheels.get(i).setValue(Arrays.asList(wheels.get(i).getDisplayedValues()).indexOf(new String[] {"1984", "11", "30"}[i]));
        }
        find(picker, "确定").performClick();
        host.waitFor("the birthday saved", () -> "1984-11-30".equals(text(host, "tv_birthday")));
        assertEquals("1984-11-30", UpCloudApi.profile(user).get("birthday").getAsString());
    }

    /** A picture file of that size, as the album keeps it. */
    private static File picture(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Waits until the cloud profile keeps a new avatar address and the head photo shows the picture served there. */
    private static String avatarShown(AppHost host, String user, String before, int width, int height) {
        host.waitFor("a new avatar in the cloud profile", () -> UpCloudApi.profile(user).has("avatarUrl")
                && !UpCloudApi.profile(user).get("avatarUrl").getAsString().equals(before));
        host.waitFor("the head photo showing it", () -> {
            Drawable d = ((ImageView) host.view("me_center_head_photo")).getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == width
                    && ((BitmapDrawable) d).getBitmap().getHeight() == height;
        });
        return UpCloudApi.profile(user).get("avatarUrl").getAsString();
    }

    /** The picker wheels under v, in their order on screen. */
    public static void wheels(View v, List<NumberPicker> into) {
        if (v instanceof NumberPicker) into.add((NumberPicker) v);
        for (int i = 0; v instanceof ViewGroup && !(v instanceof NumberPicker) && i < ((ViewGroup) v).getChildCount(); i++) {
            wheels(((ViewGroup) v).getChildAt(i), into);
        }
    }

    /** The text view under v that shows that text, or null. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private static String text(AppHost host, String id) {
        View v = host.view(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }
}
