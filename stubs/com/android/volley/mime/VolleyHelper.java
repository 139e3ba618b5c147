/*
 * Replacement for the VolleyHelper the app's LvKong screens use (not part of volley): one request queue for the app;
 * a(context, request, tag) tags the request and adds it to the queue.
 */
package com.android.volley.mime;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyHelper {

    private static RequestQueue queue;

    public static synchronized void a(Context context, Request<?> request, String tag) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        request.setTag(tag);
        queue.add(request);
    }
}
