/*
 * Replacement for PhotoView's PhotoViewAttacher: the zoom of a PhotoView, applied around a focal point.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher {

    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 3.0f;

    private final ImageView view;
    private float scale = MIN_SCALE;

    public PhotoViewAttacher(ImageView view) {
        this.view = view;
    }

    public float getScale() {
        return scale;
    }

    public float getMinimumScale() {
        return MIN_SCALE;
    }

    /** Zooms to the scale (kept between the minimum and maximum) around the focal point. */
    public void setScale(float newScale, float focalX, float focalY, boolean animate) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
        view.setPivotX(focalX);
        view.setPivotY(focalY);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
