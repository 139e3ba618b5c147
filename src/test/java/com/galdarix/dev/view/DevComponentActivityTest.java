/*
 * Robolectric test of the developer tools screen. It launches the app until its login screen,
 * starts DevComponentActivity by intent and checks its tool list, then opens the device list and
 * the version screen in turn through openTool, going back to the tools list in between.
 */
package com.galdarix.dev.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.dev.R;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After the app's start the developer tools list their tools and open the device list and the version screen. */
@RunWith(RobolectricTestRunner.class)
public class DevComponentActivityTest {

    @BeforeClass
    public static void servers() {
        // Started once for the class, before the app is launched.
        StandInServers.start();
    }

    @Test
    public void toolsAreListedAndOpen() {
        AppHost host = new AppHost();
        host.launch();
        // The app must reach its login screen within 30 seconds before the tools are started.
        host.runUntil("com.galdarix.ubot.ui.LoginActivity", 30000);
        // nothing in the app opens the tools: started by intent, as Android would
        host.start(new Intent(RuntimeEnvironment.getApplication(), DevComponentActivity.class));
        host.step();
        // The failure message prints every text on screen, to show what was listed instead.
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("设备列表", "接口请求日志", "版本信息")));

        openTool(host, "设备列表");
        // runUntil gives back the activity it waited for, so its class is compared.
        assertEquals(DeviceActivity.class, host.runUntil(DeviceActivity.class.getName(), 30000).getClass());
        assertTrue(host.texts().toString(), host.texts().contains("wifi空调"));
        // The back control must return to the tools list before the next tool can be opened there.
        host.click("iv_back");
        host.runUntil(DevComponentActivity.class.getName(), 30000);

        openTool(host, "版本信息");
        assertEquals(VersionInforActivity.class, host.runUntil(VersionInforActivity.class.getName(), 30000).getClass());
        assertEquals("1.0", ((TextView) host.view("tv_version_name")).getText().toString());
    }

    /** Clicks the tool's row in the list. */
    static void openTool(AppHost host, String name) {
        ViewGroup list = (ViewGroup) host.current().findViewById(R.id.rl_config_item);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_config_name)).getText().toString())) {
                // A row of zero height is not laid out, so it must have a height before it is
                // clicked.
                assertTrue(name, row.getHeight() > 0);
                row.performClick();
                return;
            }
        }
        throw new IllegalStateException(name + " is not listed");
    }
}
