/*
 * Adds horizontal swipe navigation to a ViewFlipper. A GestureDetector watches touches both while
 * intercepting and in onTouchEvent, and a qualifying fling calls showNext or showPrevious. Those
 * overrides report the newly displayed child index to the listener, so page changes made from code
 * are reported the same way.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

/**
 * A flipper whose pages also change by a horizontal fling (to the left: next page, to the right: previous). The
 * listener hears the page shown after every change, by fling or by code.
 */
public class GestureViewFliper extends ViewFlipper {

    public interface FlipperFacousChangedListener {
        void onFliperChanged(int cur);
    }

    private FlipperFacousChangedListener listener;
    private final GestureDetector detector;

    public GestureViewFliper(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling is ignored when either event is missing, when the horizontal travel is
                // under 100 pixels, or when the vertical travel is larger. For example, dx -150
                // with dy 40 shows the next page, while dx 80 does nothing.
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                if (Math.abs(dx) < 100 || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                if (dx < 0) {
                    showNext();
                } else {
                    showPrevious();
                }
                return true;
            }
        });
    }

    public void setOnFacousChangedListener(FlipperFacousChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void showNext() {
        super.showNext();
        // Called after super so getDisplayedChild already gives the new page, which ViewAnimator
        // wraps around at either end.
        if (listener != null) {
            listener.onFliperChanged(getDisplayedChild());
        }
    }

    @Override
    public void showPrevious() {
        super.showPrevious();
        if (listener != null) {
            listener.onFliperChanged(getDisplayedChild());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true once a fling is detected takes the rest of the gesture away from the
        // children.
        return detector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming ACTION_DOWN keeps the following move and up events coming to this view, so the
        // detector can see a fling even when no child consumed the down.
        return detector.onTouchEvent(event) || super.onTouchEvent(event)
                || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
