/*
 * Replacement for AndroidSwipeLayout's SwipeLayout: a frame whose last child (the surface) slides left to show the
 * children under it (the bottom views, e.g. a delete button). A horizontal drag opens or closes it; open()/close()
 * do it in code. SwipeListeners hear each step.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides the last child left by setting its translationX, from zero up to the width of the widest
 * other child, in response to horizontal drags or open()/close(), and reports each step to every
 * listener. Unlike the library, which moves the surface with a ViewDragHelper and supports other
 * drag edges, this stub only drags left and moves the surface at once, without animation.
 */
public class SwipeLayout extends FrameLayout {

    public enum Status {
        Middle, Open, Close
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private boolean swipeEnabled = true;
    private float downX;
    private float downY;
    private boolean dragging;
    private float startOffset;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The surface: the last child. */
    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** How far the surface slides when open: the widest bottom view. */
    private int getDragDistance() {
        int distance = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View bottom = getChildAt(i);
            distance = Math.max(distance, bottom.getWidth() > 0 ? bottom.getWidth() : bottom.getMeasuredWidth());
        }
        return distance;
    }

    private float getOffset() {
        View surface = getSurfaceView();
        return surface == null ? 0 : -surface.getTranslationX();
    }

    private void moveSurface(float offset) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        surface.setTranslationX(-offset);
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onUpdate(this, (int) -offset, 0);
        }
    }

    public Status getOpenStatus() {
        float offset = getOffset();
        if (offset <= 0) {
            return Status.Close;
        }
        return offset >= getDragDistance() ? Status.Open : Status.Middle;
    }

    public void open() {
        if (getOpenStatus() == Status.Open && getDragDistance() > 0) {
            return;
        }
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onStartOpen(this);
        }
        moveSurface(getDragDistance());
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onOpen(this);
        }
    }

    public void close() {
        if (getOpenStatus() == Status.Close) {
            return;
        }
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onStartClose(this);
        }
        moveSurface(0);
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onClose(this);
        }
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        boolean wasOpen = getOpenStatus() == Status.Open;
        super.onLayout(changed, left, top, right, bottom);
        if (wasOpen) {
            moveSurface(getDragDistance());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = getOffset();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = getOffset();
                return true;
            case MotionEvent.ACTION_MOVE:
                float offset = Math.max(0, Math.min(getDragDistance(), startOffset - (ev.getX() - downX)));
                if (offset != getOffset()) {
                    if (getOpenStatus() == Status.Close && offset > 0) {
                        for (SwipeListener l : new ArrayList<>(listeners)) {
                            l.onStartOpen(this);
                        }
                    }
                    moveSurface(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    // The release velocities are always 0 in this stub, while the library passes
                    // the x and y velocity that its drag helper measured at release.
                    l.onHandRelease(this, 0f, 0f);
                }
                float released = getOffset();
                if (released > getDragDistance() / 2f) {
                    moveSurface(getDragDistance());
                    for (SwipeListener l : new ArrayList<>(listeners)) {
                        l.onOpen(this);
                    }
                } else if (released > 0 || startOffset > 0) {
                    for (SwipeListener l : new ArrayList<>(listeners)) {
                        l.onStartClose(this);
                    }
                    moveSurface(0);
                    for (SwipeListener l : new ArrayList<>(listeners)) {
                        l.onClose(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
