/*
 * Replacement for Glide 3's Target: what receives a loaded resource.
 */
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;

public interface Target<R> {
    void onResourceReady(R resource, GlideAnimation<? super R> glideAnimation);

    /** Called when the model can't be loaded; does nothing unless overridden. */
    default void onLoadFailed(Exception e, Drawable errorDrawable) {
    }
}
