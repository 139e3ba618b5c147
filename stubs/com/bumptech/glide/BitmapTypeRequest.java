/*
 * Replacement for Glide 3's BitmapTypeRequest: what asBitmap() returns.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;

public class BitmapTypeRequest<ModelType> extends BitmapRequestBuilder<ModelType, Bitmap> {

    BitmapTypeRequest(GenericRequestBuilder<ModelType, ?> other) {
        super(other);
    }
}
