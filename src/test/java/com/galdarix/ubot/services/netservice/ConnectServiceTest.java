/*
 * Starts the servers once per class, then before each test launches AppHost and signs a user in
 * with plain HTTP posts. A client-credentials token authorises the SMS request, a password grant
 * with connection=sms exchanges the code for a user token, and that token is stored under
 * access_token in DataBaseManager. Each test then calls a ConnectService or FamilyService method
 * with a callback that writes into a one-slot holder. waitFor runs the main looper until that slot
 * is filled or AppHost.WAIT runs out.
 */
package com.galdarix.ubot.services.netservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galdarix.standin.CloudApi;
import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.GatewayToken;
import com.galdarix.ubot.bean.TokenBean;
import com.galdarix.ubot.bean.DeviceBindInfoBean;
import com.galdarix.ubot.bean.family.FamilyInfo;
import com.galdarix.ubot.bean.family.FamilyInfoResult;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.net.BaseCallBack;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ConnectService and FamilyService against the stand-in cloud API: the gateway token rule (an expired token is
 * fetched again and the request retried), a request that fails, and a family list whose retCode is not success.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectServiceTest {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    /** Starts the app (its launcher readies the cloud API client), signs a user in (SMS code) as the sign-in API does and keeps the token where the app keeps it. */
    @Before
    public void signIn() throws Exception {
        // Launched before any request, because the service calls below depend on the client that
        // the launch readies.
        new AppHost().launch();
        String phone = "13800000021";
        SignInApi.addAccount(phone, "secret21");
        String base = StandInServers.baseUrl();
        // This app-level token is needed only as the bearer of the SMS request on the next line.
        String app = new JSONObject(post(base + "/oauth/token", "client_id=" + SignInApi.CLIENT_ID + "&client_secret="
                + SignInApi.CLIENT_SECRET + "&grant_type=client_credentials", null)).getString("access_token");
        post(base + "/v2/sms-verification-code/send", "{\"phone_number\":\"" + phone + "\",\"scenario\":\"login\"}", app);
        // The password field carries the SMS code that SignInApi.smsCode gives for this phone and
        // the login scenario.
        String user = new JSONObject(post(base + "/oauth/token", "client_id=" + SignInApi.CLIENT_ID + "&client_secret="
                + SignInApi.CLIENT_SECRET + "&grant_type=password&connection=sms&username=" + phone + "&password="
                + SignInApi.smsCode(phone, "login"), null)).getString("access_token");
        DataBaseManager.getInstance().updateData("access_token", user);
    }

    @Test
    public void expiredGatewayTokenIsFetchedAgainAndTheRequestRetried() {
        GatewayToken<TokenBean> token = await(cb -> ConnectService.getInstance().queryIftttConfig(new Callback<GatewayToken<TokenBean>>(cb) {}));
        assertTrue(token.isSuccess());
        // Stores the fetched gateway token under the key the services read, so the later calls
        // start from a token that is valid until the tokens are expired.
        DataBaseManager.getInstance().updateData("gateway_access_token", token.getData().getAccess_token());
        FamilyInfo family = new FamilyInfo();
        family.setFamilyName("Token home");
        // The explicit type witness is needed because inside assertTrue the call has no target
        // type from which T could be inferred before isSuccess is applied.
        assertTrue(ConnectServiceTest.<BaseResult>await(cb -> ConnectService.getInstance().createFamily(family, new Callback<BaseResult>(cb) {})).isSuccess());

        // From here the stored gateway token is expired, so the list call passes only if the
        // service fetches a new token and repeats the request. "00000" and the family created
        // above show that the retry succeeded.
        CloudApi.expireGatewayTokens();
        BaseDataResult<FamilyInfoResult> list = await(cb -> ConnectService.getInstance().getFamilyInfoList(new Callback<BaseDataResult<FamilyInfoResult>>(cb) {}));
        assertEquals("00000", list.getRetCode());
        assertEquals("Token home", list.getData().getFamilyInfo().get(0).getFamilyName());
    }

    @Test
    public void requestTheServerCannotAnswerEndsInOnFailureWithTheHttpCode() {
        Object[] failure = new Object[1];
        // Uses a plain BaseCallBack so that the raw Integer code lands in the slot, instead of the
        // "failure N" text that Callback would store.
        ConnectService.getInstance().getDeviceBindInfo("AABBCC000000", "type", new BaseCallBack<BaseDataResult<DeviceBindInfoBean>>() {
            @Override
            public void onSuccess(BaseDataResult<DeviceBindInfoBean> response) {
                failure[0] = response;
            }

            @Override
            public void onFailure(int code, IOException e) {
                failure[0] = code;
            }
        });
        // The int 404 is boxed and compared with the stored Integer through assertEquals(Object,
        // Object).
        assertEquals(404, waitFor(failure));
    }

    @Test
    public void familyListThatIsNotSuccessReachesTheCallerAndLeavesTheCaches() {
        // Replaces the signed-in user's token, so the family request is made with a token the
        // server rejects.
        DataBaseManager.getInstance().updateData("access_token", "not-a-signed-in-user");
        BaseDataResult<FamilyInfoResult> result = await(cb -> FamilyService.getInstance().requestFamilyInfo(BaseApplication.getContext(),
                new Callback<BaseDataResult<FamilyInfoResult>>(cb) {}));
        assertEquals(CloudApi.USER_INVALID, result.getRetCode());
        assertNull(result.getData());
        // The null read shows that the failed answer did not write a default family number.
        assertNull(DataBaseManager.getInstance().getString("default_family_no", null));
    }

    // ---- helpers ----

    interface Request<T> {
        /**
         * Receives the holder so that the lambda can build a Callback writing into the same slot
         * that await then waits on.
         */
        void send(Object[] holder);
    }

    /** A callback that keeps the answer (or the failure code) in holder[0]; made anonymous, as the app's are, so its type argument is known. */
    static class Callback<T> extends BaseCallBack<T> {
        final Object[] holder;

        Callback(Object[] holder) {
            this.holder = holder;
        }

        @Override
        public void onSuccess(T response) {
            holder[0] = response;
        }

        @Override
        public void onFailure(int code, IOException e) {
            // A failure is stored as a String so that await can tell it apart from a response
            // object; any answer whose type is String is therefore treated as a failure.
            holder[0] = "failure " + code;
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T await(Request<T> request) {
        Object[] holder = new Object[1];
        request.send(holder);
        Object answer = waitFor(holder);
        // On failure the message is the stored text, for example "failure 404".
        assertTrue(String.valueOf(answer), !(answer instanceof String));
        // The cast is unchecked; it holds only if the callback really delivered a T.
        return (T) answer;
    }

    /** Runs the main looper (where the answers are posted) until holder[0] is set. */
    static Object waitFor(Object[] holder) {
        // Each round runs every task posted to the main looper so far, then sleeps 20 ms so that
        // network threads can post their answers.
        for (long end = System.currentTimeMillis() + AppHost.WAIT; holder[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown as an AssertionError so that an interrupt fails the test instead of
                // being lost.
                throw new AssertionError(e);
            }
        }
        assertNotNull("no answer", holder[0]);
        return holder[0];
    }

    static String post(String url, String body, String bearer) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The content type is chosen from the first character: a body starting with "{" is sent as
        // JSON, and anything else as form data.
        c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        if (bearer != null) c.setRequestProperty("Authorization", "Bearer " + bearer);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException when the status is an HTTP error, so a failed
        // sign-in step stops setUp with that exception.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The "\A" delimiter makes the whole stream a single token; an empty body returns "".
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
