/*
 * Replacement for Glide 3 (image loader), written from the app's calls: with(..), clear(view) and the obfuscated aliases
 * b(Context) and a(Activity) the code calls. It loads a drawable resource, a file, a local path or an http(s) URL into an
 * ImageView or a Target.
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

    /** Obfuscated alias of with(Context). */
    public static RequestManager b(Context context) {
        return with(context);
    }

    /** Obfuscated alias of with(Activity). */
    public static RequestManager a(Activity activity) {
        return with(activity);
    }
}
