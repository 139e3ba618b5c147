/*
 * Replacement for Glide 3 (image loader), written from the app's calls: with(..) and clear(view). It loads a drawable
 * resource, a file, a local path or an http(s) URL into an ImageView or a Target.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }

    /** Cancels the view's pending load: its late result no longer reaches the view. */
    public static void clear(ImageView view) {
        GenericRequestBuilder.LATEST.remove(view);
    }
}
