/*
 * Logs each HTTP call passing through an OkHttp chain to logcat, at a level that can change at any
 * time, and stores one row per call plus a per-URL success and failure tally in the database.
 * Nothing is logged or stored at NONE. Storing also waits until DbManager has been opened
 * elsewhere, because record only peeks at it. Request bodies are read by copying them into a
 * buffer and response bodies by peeking, so the response handed back still has its body unread.
 */
package com.galdarix.dev.common.utils;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import com.galdarix.dev.dao.NetworkRequestLog;
import com.galdarix.dev.dao.NetworkRequestLogs;
import com.galdarix.dev.dao.NetworkRequestLogsDao;
import com.galdarix.dev.db.DbManager;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * OkHttp interceptor of the developer tools: logs each request and its response at the chosen level and, once the
 * tools' database is open, records it there (NetworkRequestLog, counted per URL in NetworkRequestLogs) for the request
 * log screens.
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {NONE, BASIC, HEADERS, BODY}

    private static final String TAG = "okhttp";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Volatile, so a setLevel call from another thread is seen by the next intercept. The default
     * is NONE, at which calls pass straight through.
     */
    private volatile Level level = Level.NONE;

    public LoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // At NONE, record is skipped as well, so no rows are written.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (level != Level.BASIC) {
            sb.append('\n').append(request.headers());
        }
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            sb.append(buffer.readString(UTF8));
        }
        Log.d(TAG, sb.toString());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds become whole milliseconds, truncated: 2,500,000 ns gives 2 ms.
        long timeSpan = (System.nanoTime() - start) / 1000000;
        record(request, response, timeSpan);
        sb = new StringBuilder("<-- ").append(response.code()).append(' ').append(request.url())
                .append(" (").append(timeSpan).append("ms)");
        if (level != Level.BASIC) {
            sb.append('\n').append(response.headers());
        }
        if (level == Level.BODY && response.body() != null) {
            // peekBody copies the body without consuming it, so the caller can still read the
            // returned response.
            sb.append(response.peekBody(Long.MAX_VALUE).string());
        }
        Log.d(TAG, sb.toString());
        return response;
    }

    private static void record(Request request, Response response, long timeSpan) throws IOException {
        // Uses peek rather than getInstance, so no database is opened here. Calls made before
        // something else opens it are not recorded.
        DbManager db = DbManager.peek();
        if (db == null) {
            return;
        }
        String url = request.url().toString();
        String body = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readString(UTF8);
        }
        String now = String.valueOf(System.currentTimeMillis());
        boolean success = response.isSuccessful();
        db.getDaoSession().getNetworkRequestLogDao().insert(new NetworkRequestLog(null, url, request.method(), body,
                request.header("access_token"), request.header("client_id"), request.header("v"), response.code(),
                response.peekBody(Long.MAX_VALUE).string(), success, timeSpan, now));
        NetworkRequestLogsDao logsDao = db.getDaoSession().getNetworkRequestLogsDao();
        // The read-then-write of the per-URL tally is locked, so two calls finishing together for
        // one URL can't both start from the same count. The lock is on the class, so it spans all
        // instances.
        synchronized (LoggingInterceptor.class) {
            List<NetworkRequestLogs> found = logsDao.queryBuilder().where(NetworkRequestLogsDao.Properties.Url.eq(url)).build().list();
            // The first call to a URL starts a tally at 0/0, named by its encoded path.
            // insertOrReplace inserts it because its id is null, and later calls replace the found
            // row by its id.
            NetworkRequestLogs logs = found.isEmpty() ? new NetworkRequestLogs(null, url, request.url().encodedPath(), 0, 0, now) : found.get(0);
            if (success) {
                logs.setSuccessCount(logs.getSuccessCount() + 1);
            } else {
                logs.setFailedCount(logs.getFailedCount() + 1);
            }
            logs.setCreateTime(now);
            logsDao.insertOrReplace(logs);
        }
    }
}
