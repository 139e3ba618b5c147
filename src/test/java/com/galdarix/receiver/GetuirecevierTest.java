/*
 * Exercises push handling under Robolectric in two ways. The first test calls
 * Getuirecevier.onReceive directly and checks the last broadcast the application sent. The second
 * signs in and creates a family, opens the messages tab through AppHost, and starts
 * GetuiIntentPushService with push extras. It then waits in turn for the tab's ListView,
 * notification 110 and the activity its content intent reaches. Both list checks match items whose
 * string form begins with the payload text followed by a newline.
 */
package com.galdarix.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.fragment.MessageFragment;
import com.galdarix.ubot.services.GetuiIntentPushService;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A pushed message reaches the app as the broadcast its screens listen for, and the messages tab shows it; its
 * notification, tapped, brings the main screen that hosts the tab forward (no second one: a later push is listed once).
 */
@RunWith(RobolectricTestRunner.class)
public class GetuirecevierTest {

    @Test
    public void pushedPayloadIsBroadcastToTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent().putExtra("action", 10001).putExtra("payload", "门锁已打开".getBytes())
                .putExtra("taskid", "task-1").putExtra("messageid", "msg-1");
        new Getuirecevier().onReceive(app, push);

        // The broadcast log holds every broadcast sent so far, in order, so the one onReceive sent
        // is the last.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(Getuirecevier.BROADCAST_ACTION, last.getAction());
        // The payload goes in as bytes from the default charset and must come back as the same
        // text under the DATA extra.
        assertEquals("门锁已打开", last.getStringExtra("DATA"));
    }

    @Test
    public void pushedMessageShowsInTheMessagesTab() throws PendingIntent.CanceledException {
        AppHost host = LockScreens.signIn(new AppHost(), "13800000109");
        CreatFamilyActivityTest.createFamily(host, "Push home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        host.click("msg_bt_mainactivity");
        // A one-element array, because the lambda may only capture effectively final locals; the
        // condition stores the found fragment in it.
        MessageFragment[] shown = new MessageFragment[1];
        host.waitFor("the messages tab", () -> {
            for (Object f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
                // A MessageFragment counts only once its view exists, and if several qualify, the
                // last one wins.
                if (f instanceof MessageFragment && ((MessageFragment) f).getView() != null) shown[0] = (MessageFragment) f;
            }
            return shown[0] != null;
        });
        MessageFragment tab = shown[0];

        // the push service hands the app a message (the push SDK starts the service the manifest declares)
        Application app = RuntimeEnvironment.getApplication();
        // Nothing runs here yet; the waitFor below steps the looper, which is when AppHost starts
        // the queued service.
        app.startService(new Intent(app, GetuiIntentPushService.class).putExtra("action", 10001)
                .putExtra("payload", "客厅窗户已打开".getBytes()).putExtra("taskid", "task-109").putExtra("messageid", "msg-109"));
        // The cast requires the fragment's root view to be the ListView itself.
        ListView list = (ListView) tab.getView();
        host.waitFor("the pushed message in the tab", () -> shows(list, "客厅窗户已打开"));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // waitFor polls until the limit, so a null notification just keeps it waiting.
        host.waitFor("the message's notification", () -> shadowOf(notifications).getNotification(110) != null);
        // Kept for an identity check: a new instance of the same class would be a different
        // object.
        Activity tabs = host.current();
        shadowOf(notifications).getNotification(110).contentIntent.send();
        // An empty started-activity log means AppHost has already taken the tap's intent through
        // start().
        host.waitFor("the notification's tap handed on", () -> shadowOf(app).peekNextStartedActivity() == null);
        // the running main screen comes forward, no second one: a later push is listed once
        assertEquals(tabs, host.current());
        app.startService(new Intent(app, GetuiIntentPushService.class).putExtra("action", 10001)
                .putExtra("payload", "大门已关闭".getBytes()).putExtra("taskid", "task-110").putExtra("messageid", "msg-110"));
        host.waitFor("the later message in the tab", () -> shows(list, "大门已关闭"));
        // Demands exactly one matching item, where shows() would still pass with duplicates.
        assertEquals(1, count(list, "大门已关闭"));
    }

    /**
     * Items are compared through String.valueOf, so a null item reads as "null" and never matches.
     */
    private static int count(ListView list, String text) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).startsWith(text + "\n")) n++;
        }
        return n;
    }

    private static boolean shows(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).startsWith(text + "\n")) return true;
        }
        return false;
    }
}
