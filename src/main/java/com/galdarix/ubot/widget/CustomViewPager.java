/*
 * A ViewPager whose swiping stays off until setCanScroll(true). While it is off, the pager neither
 * intercepts nor handles touches, so children receive them and drags do not change pages.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
	/**
	 * Defaults to false, so a new pager cannot be swiped until it is enabled.
	 */
	private boolean scrollEnabled = false;// 是否可以横向滚动

	public CustomViewPager(Context context) {
		super(context);
	}
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrollEnabled) {
			try {
				// An IllegalArgumentException from the base intercept is swallowed and treated as
				// not intercepting.
				return super.onInterceptTouchEvent(ev);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollEnabled) {
			// 手指滑动切换页面
			return super.onTouchEvent(ev);
		} else {
			// 不允许滑动时不处理触摸事件
			return false;
		}
	}

	/**
	 * 设置是否允许滑动切换页面
	 * @param scrollable 是否允许滑动
	 */
	public void setCanScroll(boolean scrollable) {
		scrollEnabled = scrollable;
	}

}
