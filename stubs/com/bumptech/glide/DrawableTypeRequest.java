/*
 * Replacement for Glide 3's DrawableTypeRequest: what load(..) returns; asBitmap() turns it into a Bitmap request.
 */
package com.bumptech.glide;

import android.content.Context;

public class DrawableTypeRequest<ModelType> extends DrawableRequestBuilder<ModelType> {

    DrawableTypeRequest(Context context, ModelType model) {
        super(context, model);
    }

    public BitmapTypeRequest<ModelType> asBitmap() {
        return new BitmapTypeRequest<>(this);
    }
}
