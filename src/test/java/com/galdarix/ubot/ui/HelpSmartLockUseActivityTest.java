package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings, 帮助, the smart lock guide shows its page; back returns to the topics. */
@RunWith(RobolectricTestRunner.class)
public class HelpSmartLockUseActivityTest {

    static final String TOPICS = "com.galdarix.ubot.ui.HelpListActivity";
    static final String GUIDE = "com.galdarix.ubot.ui.HelpSmartLockUseActivity";

    @Test
    public void helpShowsTheSmartLockGuide() throws java.io.IOException {
        AppHost host = SystemSetActivityTest.openSettings("13800000017", "Help home");
        host.click("rl_help_syst");
        host.runUntil(TOPICS, AppHost.WAIT);
        ListView topics = (ListView) ((ViewGroup) host.current().findViewById(android.R.id.content)).getChildAt(0);
        host.waitFor("the help topics", () -> topics.getChildCount() > 0);
        assertEquals("智能门锁使用帮助", ((TextView) topics.getChildAt(0)).getText().toString());
        topics.performItemClick(topics.getChildAt(0), 0, 0);
        assertEquals(GUIDE, host.runUntil(GUIDE, AppHost.WAIT).getClass().getName());
        View page = host.view("pdf_smart_help");
        assertTrue(page.isShown() && page.getWidth() > 0 && page.getHeight() > 0);
        // the guide the screen loads ships with the app (its pages are drawn blank here: the PDF renderer has no native part)
        try (java.io.InputStream guide = host.current().getAssets().open("help_smart_lock.pdf")) {
            assertTrue(guide.read() == '%');
        }

        host.click("iv_back");
        assertEquals(TOPICS, host.runUntil(TOPICS, AppHost.WAIT).getClass().getName());
    }
}
