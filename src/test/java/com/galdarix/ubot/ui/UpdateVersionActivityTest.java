package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;

import com.galdarix.standin.CloudApi;
import com.galdarix.standin.StandInHttp;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.R;
import com.galdarix.ubot.services.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Settings' version check finds the published release; "update" downloads its package and offers it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateVersionActivityTest {

    @Test
    public void publishedVersionIsDownloadedAndOfferedForInstall() throws Exception {
        // the release's package on a download host (whole file, or the range asked for); the operator publishes it
        StandInHttp apkHost = new StandInHttp();
        apkHost.route("/ubot-2.0.apk", req -> new StandInHttp.Resp(req.headers.get("Range") == null ? 200 : 206, "application/octet-stream", "ubot 2.0 package"));
        CloudApi.publishApp("2.0", apkHost.baseUrl() + "/ubot-2.0.apk", "Faster start$Fixes", false);
        // the phone's free space; the user's grants
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        AppHost host = SystemSetActivityTest.openSettings("13800000008", "Up home");

        host.click("rl_aboutself_syst");
        host.waitFor("the version check's answer", () -> host.alertMessage() != null);
        assertEquals("Faster start$Fixes", host.alertMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.runUntil(UpdateVersionActivity.class.getName(), AppHost.WAIT);
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("Faster start", "Fixes")));
        host.click("feature_update");
        // on mobile data (the host's network) the data-cost warning asks first; the user goes on
        host.waitFor("the data-cost warning", () -> host.texts().contains("消耗流量提醒"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        host.waitFor("the installer asked", () -> !host.leftToOtherApps.isEmpty()); // the download runs, the installer is asked

        assertEquals(Intent.ACTION_VIEW, host.leftToOtherApps.get(0).getAction());
        assertEquals("ubot 2.0 package", new String(Files.readAllBytes(new File(DownloadService.downloadDir, "ubot-2.0.apk").toPath()), StandardCharsets.UTF_8));
    }
}
