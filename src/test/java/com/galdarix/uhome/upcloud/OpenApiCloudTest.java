package com.galdarix.uhome.upcloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInHttp;
import com.galdarix.standin.UpCloudApi;
import com.galdarix.uhome.upcloud.api.openapi.OpenApiManager;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.DeviceTypeInfo;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.BindDevicesBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.DownloadUserDevicesBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.UnbindDevicesBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.DownloadUserDevicesBeanResp;
import com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback;
import com.galdarix.uhome.upcloud.config.UpCloudConfig;
import com.galdarix.uhome.upcloud.enums.CloudEnvType;
import com.galdarix.uhome.upcloud.enums.ProtocolType;
import com.galdarix.uhome.upcloud.exception.UpCloudException;
import com.galdarix.uhome.upcloud.protocol.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/** The cloud requests of the SDK (OpenApiManager over UpCloudClient) against the stand-in cloud on localhost. */
@RunWith(RobolectricTestRunner.class)
public class OpenApiCloudTest {
    /**
     * One entry per callback, in arrival order; the final assertion compares the whole list.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Builds a callback that records the name on success, adding the first device's name when the
     * response is a device list. On failure it records the name plus the error code, or plus the
     * exception itself.
     */
    private <T extends BaseResponse> UpCloudResponseCallback<T> record(final String name) {
        return new UpCloudResponseCallback<T>() {
            @Override
            public void onSuccess(T response) {
                results.add(name + (response instanceof DownloadUserDevicesBeanResp
                        ? " " + ((DownloadUserDevicesBeanResp) response).devices.get(0).name : ""));
            }

            @Override
            public void onFailure(Throwable e) {
                results.add(name + " " + (e instanceof UpCloudException ? ((UpCloudException) e).getCode() : e));
            }
        };
    }

    /**
     * Waits up to 60 seconds for count results, idling the main looper so that callbacks posted
     * there run; a timeout just returns and leaves the assertion to fail.
     */
    private void await(int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; results.size() < count && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Sends a POST with the given content type and an optional bearer token, and returns the whole
     * response body. The \A delimiter makes Scanner read the stream to its end as one token.
     */
    private static String post(String url, String body, String bearer, String type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        if (bearer != null) c.setRequestProperty("Authorization", "Bearer " + bearer);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** A user access token of the sign-in stand-in, got by SMS code sign-in. */
    private static String signIn(String base) throws Exception {
        SignInApi.addAccount("13800000001", "pw");
        String form = "client_id=" + SignInApi.CLIENT_ID + "&client_secret=" + SignInApi.CLIENT_SECRET;
        // A client-credentials token for the app comes first, because the SMS send request needs
        // it as its bearer.
        String app = post(base + "/oauth/token", form + "&grant_type=client_credentials", null, "application/x-www-form-urlencoded");
        // The capturing-group replaceAll reduces the JSON body to its access_token value.
        post(base + "/v2/sms-verification-code/send", "{\"phone_number\":\"13800000001\",\"scenario\":\"login\"}",
                app.replaceAll(".*\"access_token\"\\s*:\\s*\"([^\"]+)\".*", "$1"), "application/json");
        String user = post(base + "/oauth/token", form + "&grant_type=password&connection=sms&username=13800000001&password="
                + SignInApi.smsCode("13800000001", "login"), null, "application/x-www-form-urlencoded");
        return user.replaceAll(".*\"access_token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
    }

    @Test
    public void signInBindListAndUnbind() throws Exception {
        StandInHttp http = new StandInHttp();
        SignInApi.register(http);
        UpCloudApi.register(http);
        // The previous value is restored in finally, so later tests in the same JVM see the
        // setting they had.
        String setting = System.getProperty("ubot.baseUrl");
        System.setProperty("ubot.baseUrl", http.baseUrl());
        try {
            run(http);
        } finally {
            http.stop();
            if (setting == null) System.clearProperty("ubot.baseUrl"); else System.setProperty("ubot.baseUrl", setting);
        }
    }

    private void run(StandInHttp http) throws Exception {
        OpenApiManager api = new OpenApiManager(RuntimeEnvironment.getApplication(),
                new UpCloudConfig(CloudEnvType.VERIFY, ProtocolType.SECURITY), "phone-1");

        api.downloadUserDevices(new DownloadUserDevicesBeanReq(), record("list"));
        await(1);
        api.userNewLogintogetToken(signIn(http.baseUrl()), record("login"));
        await(2);

        Device device = new Device();
        device.id = "A0B1C2D3E4F5";
        device.name = "Lamp";
        // This type id is the filter the later list call uses.
        device.typeInfo = new DeviceTypeInfo("type-light", null);
        BindDevicesBeanReq bind = new BindDevicesBeanReq();
        bind.devices = Collections.singletonList(device);
        api.bindDevices(bind, record("bind"));
        await(3);
        // Filtering by the bound type id returns the device just bound, which is recorded as list
        // Lamp.
        api.downloadUserDevices(new DownloadUserDevicesBeanReq("", "type-light"), record("list"));
        await(4);
        UnbindDevicesBeanReq unbind = new UnbindDevicesBeanReq();
        // This id was never bound, so unbind is expected to fail with the not-found code.
        unbind.deviceId = "000000000000";
        api.unbindDevices(unbind, record("unbind"));
        await(5);

        assertEquals("[list " + UpCloudApi.TOKEN_INVALID + ", login, bind, list Lamp, unbind " + UpCloudApi.NOT_FOUND + "]",
                results.toString());
    }
}
