/*
 * A ViewPager that by default ignores swipe gestures, both when deciding whether to take touches
 * from its children and when handling its own touches, so pages change only through code.
 * setNoScroll(false) restores normal dragging; the flag is read on every touch event, so it can be
 * changed at any time.
 */
package com.galdarix.ubot.ui.cnemak.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    //为true时禁止ViewPager滚动
    private boolean noScroll = true;


    public NoScrollViewPager(Context context) {
        super(context);

    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 禁止滑动时不拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Returning false leaves the whole gesture to the child views, so the pager never
            // starts a drag.
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * 手指拖动让ViewPager滚动
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Returning false also tells the parent that this view did not consume the touch.
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }


    /**
     * 传入true关闭ViewPager的滑动，传入false打开ViewPager的滑动
     */

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
