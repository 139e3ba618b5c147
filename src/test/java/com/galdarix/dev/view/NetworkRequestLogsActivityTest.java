/*
 * Makes one real request through an OkHttp client carrying LoggingInterceptor, then opens
 * NetworkRequestLogsActivity and checks that the last URL group in its expandable list is that
 * request's URL, with one failed request and the 401 response code. Afterwards it builds four of
 * the tools' activities and presses each one's back control through pressBack.
 */
package com.galdarix.dev.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.galdarix.dev.R;
import com.galdarix.dev.common.utils.DataManager;
import com.galdarix.dev.common.utils.LoggingInterceptor;
import com.galdarix.dev.dao.NetworkRequestLog;
import com.galdarix.dev.dao.NetworkRequestLogs;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's requests are recorded by the logging interceptor and listed per URL in the request log screen. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestLogsActivityTest {

    @Test
    public void requestsAreListedPerUrlWithTheirOutcome() throws Exception {
        // DataManager gets the application context before any request is logged or the screen is
        // built.
        DataManager.init(RuntimeEnvironment.getApplication());
        // The interceptor is the client's only one, set to Level.BODY.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor().setLevel(LoggingInterceptor.Level.BODY)).build();
        String url = StandInServers.baseUrl() + "/v2/haier/userinfo";
        // The bearer token matches no account, so the server answers 401; the response is closed
        // at once, as only the logged record is checked.
        client.newCall(new Request.Builder().url(url).header("Authorization", "Bearer nobody").build()).execute().close();

        NetworkRequestLogsActivity activity = Robolectric.buildActivity(NetworkRequestLogsActivity.class).setup().get();
        ExpandableListAdapter logs = ((ExpandableListView) activity.findViewById(R.id.elv_request_logs)).getExpandableListAdapter();
        // The request just made is expected in the last group of the list.
        NetworkRequestLogs group = (NetworkRequestLogs) logs.getGroup(logs.getGroupCount() - 1);
        assertEquals(url, group.getUrl());
        // One request, rejected with 401, gives a failed count of 1.
        assertEquals(1, group.getFailedCount());
        assertEquals(401, ((NetworkRequestLog) logs.getChild(logs.getGroupCount() - 1, 0)).getResponseCode());

        // the back control of this screen, of a log's detail, of the log switch and request config screens can be pressed
        // and closes it
        pressBack(Robolectric.buildActivity(NetworkLogDetialsActivity.class, new Intent()
                .putExtra("requestLog", (NetworkRequestLog) logs.getChild(logs.getGroupCount() - 1, 0))).setup().get());
        pressBack(activity);
        pressBack(Robolectric.buildActivity(LogcatActivity.class).setup().get());
        pressBack(Robolectric.buildActivity(NetworkRequestConfigActivity.class).setup().get());
    }

    /**
     * Fails unless the back control has a size, that is, is laid out, and unless one click leaves
     * the activity finishing.
     */
    private static void pressBack(Activity activity) {
        View back = activity.findViewById(R.id.iv_back);
        assertTrue(activity + " back control's size", back.getWidth() > 0 && back.getHeight() > 0);
        // the tools drop a press within a second of the last one
        long since = System.currentTimeMillis();
        // The start time is taken on entry, so the wait ends at least a second after any earlier
        // press, the previous pressBack's included.
        new AppHost().waitFor("a second since the last press", () -> System.currentTimeMillis() - since > 1000);
        back.performClick();
        // isFinishing is true as soon as finish is called, so no looper step is needed.
        assertTrue(activity.isFinishing());
    }
}
