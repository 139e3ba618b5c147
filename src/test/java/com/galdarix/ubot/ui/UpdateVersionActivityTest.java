package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.galdarix.standin.StandInHttp;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.services.DownloadService;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Job 8: the update screen shows the new version; "update" downloads its package and offers it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateVersionActivityTest {

    @Test
    public void newVersionIsDownloadedAndOfferedForInstall() throws Exception {
        AppHost host = LockScreens.signIn(new AppHost(), "13800000008");
        CreatFamilyActivityTest.createFamily(host, "Up home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", 15000);
        // the release's package on a download host (whole file, or the range asked for); the phone's free space; the user's grants
        StandInHttp apkHost = new StandInHttp();
        apkHost.route("/ubot-2.0.apk", req -> new StandInHttp.Resp(req.headers.get("Range") == null ? 200 : 206, "application/octet-stream", "ubot 2.0 package"));
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

        host.start(new Intent(app, UpdateVersionActivity.class).putExtra("aciton_status", "uHomeHaierAnZhu.downloadApk.newversion")
                .putExtra("url", apkHost.baseUrl() + "/ubot-2.0.apk").putExtra("new_version_name", "2.0")
                .putExtra("new_version_code", "2.0").putExtra("appDesc", "Faster start$Fixes"));
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("Faster start", "Fixes")));
        host.click("feature_update");
        Intent download;
        do download = shadowOf(app).getNextStartedService(); while (!download.getComponent().getClassName().equals(DownloadService.class.getName()));
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        Intent install = null;
        for (int i = 0; i < 100 && (install = shadowOf(app).peekNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle(); // the download runs on, the installer is asked
            Thread.sleep(50);
        }

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("ubot 2.0 package", new String(Files.readAllBytes(new File(DownloadService.downloadDir, "ubot-2.0.apk").toPath()), StandardCharsets.UTF_8));
    }
}
