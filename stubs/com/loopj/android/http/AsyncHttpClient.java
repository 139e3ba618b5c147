/*
 * Replacement for android-async-http (loopj) 1.4.x's AsyncHttpClient: runs each request on a worker thread with
 * HttpURLConnection and hands the outcome to the handler on the main thread. Client headers (clientHeaderMap, which
 * the app reads by reflection) go with every request.
 */
package com.loopj.android.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every call here returns void, where the library's calls return a RequestHandle for cancelling,
 * and a failed request is never retried, where the library retries some network errors.
 */
public class AsyncHttpClient {

    private static final int DEFAULT_TIMEOUT = 10 * 1000;

    private final Map<String, String> clientHeaderMap = new LinkedHashMap<>();
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    private int connectTimeout = DEFAULT_TIMEOUT;
    private int responseTimeout = DEFAULT_TIMEOUT;

    public AsyncHttpClient() {
    }

    /** The ports name the defaults for http and https; a URL that gives its own port keeps it. */
    public AsyncHttpClient(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
    }

    public void setConnectTimeout(int value) {
        connectTimeout = value < 1000 ? DEFAULT_TIMEOUT : value;
    }

    public void setResponseTimeout(int value) {
        responseTimeout = value < 1000 ? DEFAULT_TIMEOUT : value;
    }

    public synchronized void addHeader(String header, String value) {
        clientHeaderMap.put(header, value);
    }

    public synchronized void removeAllHeaders() {
        clientHeaderMap.clear();
    }

    public void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        send("GET", withQuery(url, params), null, null, null, handler);
    }

    public void get(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
        send("GET", url, null, entity, contentType, handler);
    }

    public void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        send("POST", url, null, formEntity(params), null, handler);
    }

    public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        post(url, params, handler);
    }

    public void post(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
        send("POST", url, null, entity, contentType, handler);
    }

    public void put(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        send("PUT", url, null, formEntity(params), null, handler);
    }

    public void put(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
        send("PUT", url, null, entity, contentType, handler);
    }

    public void delete(Context context, String url, Header[] headers, RequestParams params, AsyncHttpResponseHandler handler) {
        send("DELETE", withQuery(url, params), headers, null, null, handler);
    }

    public void delete(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
        send("DELETE", url, null, entity, contentType, handler);
    }

    private static String withQuery(String url, RequestParams params) {
        String query = params == null ? "" : params.toString();
        if (query.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static HttpEntity formEntity(RequestParams params) {
        org.apache.http.entity.StringEntity entity =
                new org.apache.http.entity.StringEntity(params == null ? "" : params.toString(), "UTF-8");
        entity.setContentType("application/x-www-form-urlencoded");
        return entity;
    }

    private void send(final String method, final String url, final Header[] headers, final HttpEntity entity,
                      final String contentType, final AsyncHttpResponseHandler handler) {
        final Map<String, String> clientHeaders;
        synchronized (this) {
            clientHeaders = new LinkedHashMap<>(clientHeaderMap);
        }
        // Results always go to the main thread, where the library delivers them on the looper of
        // the thread that built the handler.
        final Handler main = new Handler(Looper.getMainLooper());
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                Header[] responseHeaders = null;
                byte[] body = null;
                Throwable error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(connectTimeout);
                    conn.setReadTimeout(responseTimeout);
                    conn.setRequestMethod(method);
                    for (Map.Entry<String, String> h : clientHeaders.entrySet()) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                    if (headers != null) {
                        for (Header h : headers) {
                            conn.setRequestProperty(h.getName(), h.getValue());
                        }
                    }
                    if (entity != null) {
                        String type = contentType != null ? contentType
                                : entity.getContentType() != null ? entity.getContentType().getValue() : null;
                        if (type != null) {
                            conn.setRequestProperty("Content-Type", type);
                        }
                        conn.setDoOutput(true);
                        OutputStream out = conn.getOutputStream();
                        entity.writeTo(out);
                        out.close();
                    }
                    status = conn.getResponseCode();
                    responseHeaders = headersOf(conn);
                    InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    body = in == null ? null : readAll(in);
                    conn.disconnect();
                    // Any status outside 200 to 299 fails with a plain IOException, where the
                    // library fails only from 300 up, with an HttpResponseException carrying the
                    // status.
                    if (status < 200 || status >= 300) {
                        error = new IOException("HTTP " + status);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final int fStatus = status;
                final Header[] fHeaders = responseHeaders;
                final byte[] fBody = body;
                final Throwable fError = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null handler still sends the request and drops the outcome, where the
                        // library throws IllegalArgumentException for it.
                        if (handler == null) {
                            return;
                        }
                        // Only onSuccess or onFailure is called, where the library also calls
                        // onStart before the request and onFinish after it.
                        if (fError == null) {
                            handler.onSuccess(fStatus, fHeaders, fBody);
                        } else {
                            handler.onFailure(fStatus, fHeaders, fBody, fError);
                        }
                    }
                });
            }
        });
    }

    private static Header[] headersOf(HttpURLConnection conn) {
        List<Header> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            for (String v : e.getValue()) {
                list.add(new BasicHeader(e.getKey(), v));
            }
        }
        return list.toArray(new Header[0]);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
