/*
 * Replacement for Glide 3's RequestManager: starts a request for a model (resource id, path or URL string, URL, file).
 */
package com.bumptech.glide;

import android.content.Context;

import java.io.File;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public DrawableTypeRequest<Integer> load(Integer resourceId) {
        return new DrawableTypeRequest<>(context, resourceId);
    }

    public DrawableTypeRequest<String> load(String string) {
        return new DrawableTypeRequest<>(context, string);
    }

    public DrawableTypeRequest<File> load(File file) {
        return new DrawableTypeRequest<>(context, file);
    }
}
