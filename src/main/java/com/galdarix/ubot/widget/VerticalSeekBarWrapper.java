/*
 * Sizes and places a single VerticalSeekBar child so that it runs along the wrapper's height. When
 * the child reports useViewRotation, it is made as wide as the wrapper is tall, turned by its
 * rotation angle, and translated back inside; otherwise it gets the wrapper's height and is
 * centered horizontally. onMeasure swaps the child's dimensions when rotated, and onSizeChanged
 * repeats the layout whenever the wrapper's size changes.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.core.view.ViewCompat;

public class VerticalSeekBarWrapper extends FrameLayout {
    public VerticalSeekBarWrapper(Context context) {
        this(context, null, 0);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isChildRotated() {
        VerticalSeekBar verticalSeekBar = getChildSeekBar();
        if (verticalSeekBar != null) {
            return verticalSeekBar.useViewRotation();
        }
        return false;
    }

    private VerticalSeekBar getChildSeekBar() {
        // Only the first child counts, and only if it is a VerticalSeekBar; otherwise the layout
        // steps do nothing beyond FrameLayout's own.
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        VerticalSeekBar seekBar = child instanceof VerticalSeekBar ? (VerticalSeekBar) child: null;
        return seekBar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        SeekBar seekBar = getChildSeekBar();
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // Only the width mode is checked: an exact width hands measuring to FrameLayout even when
        // the height is open.
        if (seekBar != null && mode != MeasureSpec.EXACTLY) {
            if (isChildRotated()) {
                // Specs are swapped for a rotated child and its measured size swapped back, so a
                // child measured 300 by 40 makes the wrapper 40 wide and 300 tall before resolving
                // against the parent's specs.
                seekBar.measure(heightMeasureSpec, widthMeasureSpec);
                width = seekBar.getMeasuredHeight();
                height = seekBar.getMeasuredWidth();
            } else {
                seekBar.measure(widthMeasureSpec, heightMeasureSpec);
                width = seekBar.getMeasuredWidth();
                height = seekBar.getMeasuredHeight();
            }
            width = ViewCompat.resolveSizeAndState(width, widthMeasureSpec, 0);
            height = ViewCompat.resolveSizeAndState(height, heightMeasureSpec, 0);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (isChildRotated()) {
            measureRotatedChild(w, h, oldw, oldh);
        } else {
            layoutChildSeekBar(w, h, oldw, oldh);
        }
    }

    private void layoutChildSeekBar(int w, int h, int oldw, int oldh) {
        SeekBar seekBar = getChildSeekBar();
        if (seekBar != null) {
            int actualWith = 0;
            LayoutParams layoutParams = (LayoutParams) seekBar.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = h;
            seekBar.setLayoutParams(layoutParams);
            // Zero specs are UNSPECIFIED, so this yields the child's natural width, which the
            // centering below needs.
            seekBar.measure(0, 0);
            actualWith = seekBar.getMeasuredWidth();
            seekBar.measure(
                    MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
            );
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            // Centers the child: for w 100 and a natural width of 40 the margin is 30.
            layoutParams.leftMargin = (w - actualWith) / 2;
            seekBar.setLayoutParams(layoutParams);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void measureRotatedChild(int w, int h, int oldw, int oldh) {
        SeekBar seekBar = getChildSeekBar();
        if (seekBar != null) {
            seekBar.measure(
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST)
            );
        }
        adjustRotatedChild(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Reapplies the rotated placement at the current size without remeasuring, whether or not the
     * child reports useViewRotation.
     */
    void updateChildLayout() {
        adjustRotatedChild(getWidth(), getHeight());
    }

    private void adjustRotatedChild(int w, int h) {
        VerticalSeekBar seekBar = getChildSeekBar();
        if (seekBar != null) {
            int degree = seekBar.getRotationAngle();
            ViewGroup.LayoutParams layoutParams = seekBar.getLayoutParams();
            // Making the child as wide as the wrapper is tall lets its length fill the height once
            // rotated.
            layoutParams.width = h;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            seekBar.setLayoutParams(layoutParams);
            if (degree == 90) {
                int end = ViewCompat.getPaddingEnd(seekBar);
                ViewCompat.setRotation(seekBar, 90);
                // Rotation turns about the child's center, so shifting by -(h - w)/2 puts that
                // center over the wrapper's: for w 40 and h 300 the shift is -130, moving the
                // center from 150 to 20.
                ViewCompat.setTranslationX(seekBar, -(h - w)/ 2);
                // For h 300 and an end padding of 10 this gives 140; the 270 branch uses start
                // padding instead.
                ViewCompat.setTranslationY(seekBar, h/2 - end);
            } else if (degree == 270) {
                int start = ViewCompat.getPaddingStart(seekBar);
                ViewCompat.setRotation(seekBar, -90);
                ViewCompat.setTranslationX(seekBar, -(h - w)/ 2);
                ViewCompat.setTranslationY(seekBar, h/2 - start);
            }
        }
    }
}
