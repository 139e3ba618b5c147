/*
 * Places its children side by side and opens by scrolling its own content: scrollX 0 is closed,
 * the menu width is fully open. onInterceptTouchEvent records the down point and starting scroll
 * and takes the gesture from a child once horizontal movement beats both the touch slop and the
 * vertical movement; onTouchEvent then follows the finger and snaps on release. Both handlers
 * share downX, downY, startScroll and dragging, and the intercept pass sees every down, so those
 * values are set before any move.
 */
package com.galdarix.ubot.widget.slide_recycler_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row that slides left: its first child fills the width, the other children (the row's buttons) sit to its
 * right and show when the row is dragged left. Let go past half of the buttons' width it stays open, else it closes.
 * reset() closes it.
 */
public class ScrollerLayout extends ViewGroup {

    private final int touchSlop;
    private float downX;
    private float downY;
    private int startScroll;
    private boolean dragging;

    public ScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform's touch slop for this screen's density, used to tell a swipe from a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes the row. */
    public void reset() {
        scrollTo(0, 0);
    }

    private int menuWidth() {
        int width = 0;
        // Starts at index 1, leaving out the content child, so only the buttons count.
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View first = getChildAt(0);
            // The first child is forced to the full width; its measured height becomes the row
            // height and the buttons are forced to it.
            first.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = first.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A button takes its positive layout width, otherwise 70dp; MATCH_PARENT and
            // WRAP_CONTENT are negative constants, so they also get 70dp, e.g. 140px at density 2.
            int w = lp != null && lp.width > 0 ? lp.width : (int) (70 * getResources().getDisplayMetrics().density);
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed left to right from 0, so the buttons start at the right edge,
            // outside the visible area: width 1080 with two 140px buttons puts them at 1080–1220
            // and 1220–1360.
            child.layout(x, 0, x + child.getMeasuredWidth(), b - t);
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startScroll = getScrollX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Horizontal movement must beat the slop and the vertical movement, so vertical
                // drags stay with the list.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming the down makes the rest of the gesture come here when no child took
                // it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The same test as in the intercept pass, for gestures that came straight here
                // without being intercepted.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Scroll follows the finger from where the drag started, clamped to [0, menu
                    // width], e.g. start 0, downX 500, x 380, menu 280 gives 120.
                    scrollTo(Math.max(0, Math.min(menuWidth(), (int) (startScroll + downX - ev.getX()))), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps open when past half the menu width, otherwise closed: 120 against a
                    // 280 menu closes; 150 opens to 280. Exactly half closes.
                    scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
