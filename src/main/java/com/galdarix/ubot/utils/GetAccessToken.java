package com.galdarix.ubot.utils;

import android.content.Context;
import android.os.Handler;

import com.galdarix.lib.login.utils.ConstantUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import community.haier.com.base.utils.SPUtils;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's own access token of the sign-in API (client credentials), which the sign-up requests carry before any
 * user is signed in. It is kept as token_type / access_token (SPUtils) and the handler hears 200 once it is there;
 * any other code (the HTTP status, or -1 when there was no answer) means it could not be had.
 */
public class GetAccessToken {

    public static void requestToken(final Context context, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                try {
                    FormBody body = new FormBody.Builder()
                            .add("client_id", EnvServiceUtil.getInstance().getClientId())
                            .add("client_secret", EnvServiceUtil.getInstance().getClientSecret())
                            .add("grant_type", "client_credentials")
                            .build();
                    Request request = new Request.Builder()
                            .url(EnvServiceUtil.getInstance().getAccountApiHost() + "/oauth/token").post(body).build();
                    try (Response response = new OkHttpClient().newCall(request).execute()) {
                        code = response.code();
                        if (response.isSuccessful()) {
                            JsonObject json = new Gson().fromJson(response.body().string(), JsonObject.class);
                            SPUtils.putString(context, ConstantUtil.tokenType, json.get("token_type").getAsString());
                            SPUtils.putString(context, ConstantUtil.accessToken, json.get("access_token").getAsString());
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("GetAccessToken", "requestToken: " + e);
                    code = -1;
                }
                handler.sendEmptyMessage(code);
            }
        }).start();
    }
}
