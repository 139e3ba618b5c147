package com.galdarix.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 109: a pushed message reaches the app as the broadcast its screens listen for. */
@RunWith(RobolectricTestRunner.class)
public class GetuirecevierTest {

    @Test
    public void pushedPayloadIsBroadcastToTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent().putExtra("action", 10001).putExtra("payload", "门锁已打开".getBytes())
                .putExtra("taskid", "task-1").putExtra("messageid", "msg-1");
        new Getuirecevier().onReceive(app, push);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(Getuirecevier.BROADCAST_ACTION, last.getAction());
        assertEquals("门锁已打开", last.getStringExtra("DATA"));
    }
}
