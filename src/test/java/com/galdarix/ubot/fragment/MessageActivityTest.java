package com.galdarix.ubot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.galdarix.standin.CloudApi;
import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The messages tab lists the newest page; a tap opens the message centre, which loads the next page at the
 * list's end; a camera alarm there opens its clip.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void messagesTabOpensTheCentreWhichPagesThroughAllMessages() {
        StandInServers.start();
        String userId = SignInApi.addAccount("13800000107", "secret12");
        // The alarm is added before the notices, so it is the oldest message and sorts last in a
        // newest-first list.
        int alarm = CloudApi.addMessage(userId, "cam-107", "LINK_VIDEO_MOTION", "0", "移动侦测", "监控区域有异常");
        CloudApi.addAlarmClip(alarm, "http://127.0.0.1/v1/device/resource/playback.m3u8?dtoken=t107&start=1&end=9");
        // The notices bring the total to 26: a first page of 20 (通知25 down to 通知6), then 6 more
        // (通知5 down to 通知1, then the alarm).
        for (int i = 1; i <= 25; i++) CloudApi.addMessage(userId, null, "SYSTEM", "0", "通知" + i, "内容" + i);
        AppHost host = LockScreens.signIn(new AppHost(), "13800000107");
        CreatFamilyActivityTest.createFamily(host, "Msg home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);

        host.click("msg_bt_mainactivity");
        // A one-element array lets the lambda hand the found fragment out, since it can only
        // capture effectively final locals.
        MessageFragment[] tab = {null};
        host.waitFor("the newest page in the messages tab", () -> {
            // The fragment is looked up again on every poll, because it may be attached only after
            // the click has been processed.
            for (Object f : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
                if (f instanceof MessageFragment) tab[0] = (MessageFragment) f;
            }
            return ((ListView) tab[0].getView()).getAdapter().getCount() == 20;
        });
        ListView first = (ListView) tab[0].getView();
        assertEquals(20, first.getAdapter().getCount());
        // Each row's string form starts with the title, a newline and the content, and the newest
        // notice comes first.
        assertTrue(String.valueOf(first.getAdapter().getItem(0)).startsWith("通知25\n内容25"));

        first.performItemClick(null, 0, 0);
        host.runUntil(MessageActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the first page in the centre", () -> ((ListView) host.view("list_view_message")).getAdapter().getCount() == 20);
        ListView list = (ListView) host.view("list_view_message");
        assertEquals(20, list.getAdapter().getCount());
        // Selecting index 19 puts the list at its last row, where the drag below counts as pulling
        // up for more.
        list.setSelection(19); // the user scrolls to the end of the page and pulls up
        // Lets the selection be laid out before the touches arrive.
        host.step();
        android.view.View refresh = host.view("refresh_layout");
        // The gesture is a press at y 400, moves to 300 and then 100, and a release at 100, all at
        // x 100: a 300-pixel upward drag.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
        // 20 rows plus the 6 of the next page make 26.
        host.waitFor("the next page in the centre", () -> list.getAdapter().getCount() == 26);
        assertEquals(26, list.getAdapter().getCount());
        // Index 24 is the oldest notice, so index 25 can only be the alarm.
        assertEquals("通知1", ((com.galdarix.ubot.bean.MessageBeanNew) list.getAdapter().getItem(24)).getMessageName());

        // the camera alarm opens the clip its camera uploaded
        list.performItemClick(null, 25, 25);
        host.runUntil("com.galdarix.ubot.camera.storage.AlarmVideoActivity", AppHost.WAIT);
        // The player receives, as its url extra, the clip address registered for the alarm.
        assertEquals("http://127.0.0.1/v1/device/resource/playback.m3u8?dtoken=t107&start=1&end=9", host.current().getIntent().getStringExtra("url"));
    }
}
