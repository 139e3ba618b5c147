/*
 * A ScrollView whose scrolling can be switched off with setScrollable. While it is off,
 * interception and touch handling both return false, so gestures reach the children unchanged and
 * do not scroll the view. Dispatch itself only delegates to the base class.
 */
package com.galdarix.ubot.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollableView extends ScrollView {
    private boolean scrollable = true;

    public ScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean getScrollable() {
        return this.scrollable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getScrollable()) {
            return super.onInterceptTouchEvent(ev);
        }else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getScrollable()) {
            return super.onTouchEvent(ev);
        }else {
            return false;
        }
    }

    /**
     * The flag is read on every intercept and touch event, so a change applies from the next
     * event.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
