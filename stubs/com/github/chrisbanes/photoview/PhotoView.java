/*
 * Replacement for PhotoView (com.github.chrisbanes.photoview): an ImageView that zooms; its PhotoViewAttacher holds the
 * scale (double tap toggles between the minimum and twice that).
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher;
    private final GestureDetector gestures;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap here only toggles between the minimum scale and twice it. PhotoView
                // itself steps a double tap through its minimum, medium and maximum scales.
                float target = attacher.getScale() > attacher.getMinimumScale() ? attacher.getMinimumScale() : attacher.getMinimumScale() * 2;
                attacher.setScale(target, e.getX(), e.getY(), true);
                return true;
            }
        });
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
