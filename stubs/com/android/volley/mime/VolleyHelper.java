/*
 * Replacement for the VolleyHelper the app's LvKong screens use (not part of volley): one request queue for the app;
 * addToRequestQueue(context, request, tag) tags the request and adds it to the queue. The queue is made as
 * Volley.newRequestQueue makes it on Android 2.3 and later (a disk cache and HurlStack), without the Volley class, which
 * names the Apache HTTP client that this host lacks.
 */
package com.android.volley.mime;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class VolleyHelper {

    private static RequestQueue queue;

    public static synchronized void addToRequestQueue(Context context, Request<?> request, String tag) {
        if (queue == null) {
            queue = new RequestQueue(new DiskBasedCache(new File(context.getApplicationContext().getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        request.setTag(tag);
        queue.add(request);
    }
}
