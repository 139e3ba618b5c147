/*
 * A ViewPager whose swipe paging can be switched off. While scrollEnabled is false it neither
 * intercepts nor handles touch events, so pages change only through setCurrentItem.
 */
package com.galdarix.ubot.address;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CanScrollViewPager extends ViewPager {

    /**
     * False by default, so swiping stays off until setCanScroll(true) is called.
     */
    private boolean scrollEnabled = false;

    public CanScrollViewPager(Context context) {
        this(context, null);
    }

    public CanScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (scrollEnabled) {

            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (scrollEnabled) {

            return super.onTouchEvent(event);
        }

        return false;
    }


    public void setCanScroll(boolean scroll) {

        this.scrollEnabled = scroll;
    }
}
