/*
 * Replacement for Glide 3's BitmapImageViewTarget: puts the loaded Bitmap into an ImageView through setResource.
 */
package com.bumptech.glide.request.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;

public class BitmapImageViewTarget implements Target<Bitmap> {

    protected final ImageView view;

    public BitmapImageViewTarget(ImageView view) {
        this.view = view;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        setResource(resource);
    }

    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
