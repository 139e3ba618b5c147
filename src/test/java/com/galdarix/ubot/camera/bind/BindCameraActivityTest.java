/*
 * Drives camera binding end to end. A signed-in user with a family opens BindCameraActivity with
 * Wi-Fi extras, the test decodes the QR code the screen draws and lets the camera scan it, and
 * then follows the app to the device manager screen. There the camera is saved into a room, and
 * the cloud's family data is checked for the camera's MAC and type id. The test servers are
 * started once for the class, before any test runs.
 */
package com.galdarix.ubot.camera.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;


import com.galdarix.standin.CloudApi;
import com.galdarix.standin.HomeRouter;
import com.galdarix.standin.CameraBindApi;
import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.AddDeviceActivityTest;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Bind camera: the camera scans the QR code, joins the Wi-Fi and the MQTT reply opens its device settings; saved
 * there in a room, the camera is bound in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class BindCameraActivityTest {

    static final String MANAGER = "com.galdarix.ubot.ui.DevicesManagerActivity";

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    /**
     * Reads the QR image back from the screen: its pixels are copied row by row, with the width as
     * stride, into ARGB ints that ZXing binarizes and decodes; decode throws if no code is found.
     */
    private static String qrText(Activity a) throws Exception {
        ImageView code = a.findViewById(a.getResources().getIdentifier("bindcamera_code", "id", a.getPackageName()));
        // The cast holds only once the drawable is a BitmapDrawable, which is why the test waits
        // for that before calling this method.
        Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void cameraThatScansTheCodeOpensItsDeviceSettings() throws Exception {
        AppHost host = LockScreens.signedIn("13800001679");
        CreatFamilyActivityTest.createFamily(host, "My home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        // The ssid and password passed here are the same values the router is given just below, so
        // the camera can join the network the code describes.
        host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), BindCameraActivity.class.getName())
                .putExtra("cameraType", "qiniu").putExtra("ssid", "home-wifi").putExtra("password", "wifi-pass"));
        host.waitFor("the QR code shown", () -> ((ImageView) host.view("bindcamera_code")).getDrawable() instanceof BitmapDrawable);
        HomeRouter.set("home-wifi", "wifi-pass");
        // The MAC given to the camera here comes back as the manager screen's "mac" extra and
        // later in the cloud data.
        assertTrue(CameraBindApi.cameraScans(qrText(host.current()), "cam-mac-79", "cam-79"));
        Activity manager = host.runUntil(MANAGER, AppHost.WAIT);
        assertEquals(MANAGER, manager.getClass().getName());
        assertEquals("cam-mac-79", manager.getIntent().getStringExtra("mac"));
        // The type id 1007 is reported again as deviceTypeid once the camera is bound.
        assertEquals("1007", manager.getIntent().getStringExtra("typeId"));

        // the user puts the camera in the first room and saves: the app opens the device SDK's bind window with its
        // manifest's app id and key, then binds the camera in the cloud
        host.click("set_room_name_rl");
        AddDeviceActivityTest.pickFirstRoom(host);
        // Picking a room returns to the manager screen, and the save button is only clicked once
        // that screen is current again.
        host.runUntil(MANAGER, AppHost.WAIT);
        host.click("device_save_btn");
        // Yields the user id for the phone number signed in above, which the cloud family query
        // needs.
        String userId = SignInApi.addAccount("13800001679", "secret12");
        // Binding happens after the save click returns, so the test polls the cloud until the MAC
        // appears.
        host.waitFor("the camera bound in the cloud", () -> CloudApi.families(userId).toString().contains("cam-mac-79"));
        assertTrue(CloudApi.families(userId).toString().contains("\"deviceTypeid\":\"1007\""));
    }
}
