/*
 * Replacement for Glide 3's BitmapRequestBuilder: loads the model as a Bitmap into a Target.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.Target;

public class BitmapRequestBuilder<ModelType, TranscodeType> extends GenericRequestBuilder<ModelType, TranscodeType> {

    BitmapRequestBuilder(GenericRequestBuilder<ModelType, ?> other) {
        super(other);
    }

    public BitmapRequestBuilder<ModelType, TranscodeType> centerCrop() {
        centerCrop = true;
        return this;
    }

    public <Y extends Target<Bitmap>> Y into(Y target) {
        loadBitmapInto(target);
        return target;
    }
}
