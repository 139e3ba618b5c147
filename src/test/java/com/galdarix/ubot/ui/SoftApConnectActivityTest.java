package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After a failed Wi-Fi join the SoftAP screen shows how to join the device's hotspot and opens the phone's Wi-Fi settings. */
@RunWith(RobolectricTestRunner.class)
public class SoftApConnectActivityTest {

    @Test
    public void hotspotHintAndWifiSettings() {
        AppHost host = LockScreens.signIn(new AppHost(), "13800000027");
        CreatFamilyActivityTest.createFamily(host, "Ap home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        Application app = RuntimeEnvironment.getApplication();
        host.start(new Intent(app, SoftApConnectActivity.class).putExtra("ssid", "home").putExtra("password", "secret27")
                .putExtra("type", "201c80c70c50031c11012acaedd2bf000000e31a90a1cae2822c54fd83299440"));

        assertEquals(host.string("config_softap_hint1"), ((TextView) host.view("hint_tv")).getText().toString());
        host.click("btn_connectWifi");
        Intent next;
        do next = shadowOf(app).getNextStartedActivity(); while (next != null && !Settings.ACTION_WIFI_SETTINGS.equals(next.getAction()));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next.getAction());
    }
}
