/*
 * Builds playback and frame URLs and fetches segment lists from a device resource service whose
 * base address comes from the ubot.baseUrl system property. One lazily created instance owns an
 * OkHttp client and a main-thread Handler. getSegments assembles a query string and hands it to
 * request, which runs the call asynchronously and posts its outcome back to the main looper as
 * onSuccess, onError or onFailure, so callbacks run on the main thread.
 */
package com.qiniu.droid.camplayer;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class QNVodServerUtils {

    private OkHttpClient httpClient;
    private Handler mainHandler;

    private QNVodServerUtils() {
        // Connects and writes give up after 10 s and reads after 30 s; failed connections are
        // retried by OkHttp.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static QNVodServerUtils getInstance() {
        // Holder is initialized on first access, so the instance and its client are created lazily
        // and only once, under the JVM's class-initialization locking.
        return Holder.INSTANCE;
    }

    private void notifyError(final RequestCallback callback, final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, msg);
            }
        });
    }

    private void notifyFailure(final RequestCallback callback, final Exception e) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }

    private void notifySuccess(final RequestCallback callback, final String result) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private void request(String requestUrl, final RequestCallback callback) {
        Request okReq = new Request.Builder().url(requestUrl).build();
        // enqueue returns at once; the callback below runs on an OkHttp worker thread, which is
        // why each outcome is reposted to mainHandler.
        httpClient.newCall(okReq).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    // A non-2xx response still has its body read and passed to onError along with
                    // the status code; an IOException while reading either body becomes onFailure.
                    if (response.isSuccessful()) {
                        notifySuccess(callback,response.body().string());
                    } else {
                        notifyError(callback, response.code(), response.body().string());
                    }
                } catch (IOException e) {
                    notifyFailure(callback, e);
                }
            }
        });
    }

    /**
     * Example: dtoken t, start 100 and end 200 give the base URL followed by
     * /v1/device/resource/playback.m3u8?dtoken=t&start=100&end=200.
     */
    public String getPlaybackUrl(String dtoken, long startTimestamp, long endTimestamp) {
        return System.getProperty("ubot.baseUrl") + "/v1/device/resource/playback.m3u8?dtoken="
               + dtoken + "&start="
               + startTimestamp + "&end="
               + endTimestamp;
    }

    public void getSegments(String dtoken,
                            long start,
                            long end,
                            String marker,
                            int limit,
                            boolean order,
                            RequestCallback callback) {

        // Example: dtoken t, start 100, end 200, marker null, limit 10 and order true yield
        // segments?dtoken=t&start=100&end=200&order=1&limit=10; order false omits the order
        // parameter, and a non-null marker adds &marker= before limit.
        StringBuilder requestBuilder = new StringBuilder();
        requestBuilder.append(System.getProperty("ubot.baseUrl") + "/v1/device/resource/segments?" +
                              "dtoken=" + dtoken + "&start=" + start + "&end=" + end);

        if (order) {
            requestBuilder.append("&order=1");
        }

        if (marker != null) {
            requestBuilder.append("&marker=" + marker);
        }

        requestBuilder.append("&limit=" + limit);
        request(requestBuilder.toString(), callback);
    }

    public String getFrameUrl(String dtoken, long start, long end) {
        // Same playback.m3u8 request as getPlaybackUrl, with frame=true appended.
        return System.getProperty("ubot.baseUrl") + "/v1/device/resource/playback.m3u8?" + "dtoken=" + dtoken + "&start=" + start + "&end=" + end + "&frame=true";
    }

    public interface RequestCallback {

        void onSuccess(String result);

        void onError(int status, String errorMessage);

        void onFailure(Exception e);
    }

    private static class Holder {

        private static final QNVodServerUtils INSTANCE = new QNVodServerUtils();
    }
}
