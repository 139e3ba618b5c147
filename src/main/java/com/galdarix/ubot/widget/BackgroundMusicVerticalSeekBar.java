/*
 * Reuses SeekBar's horizontal drawing for an upright bar by swapping width and height in measuring
 * and sizing and rotating the canvas. Touch handling is replaced: the value comes straight from
 * the height of the touch, with the top giving max and the bottom zero.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * The volume bar of the music screens: a seek bar drawn upright, the minimum at the bottom. Touching or dragging
 * sets the progress from the height of the touch.
 */
public class BackgroundMusicVerticalSeekBar extends SeekBar {

    public BackgroundMusicVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the sizes swapped, so the parent lays out its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The parent measured itself sideways, so its measured width and height are swapped back
        // for the layout.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // Rotating by −90° puts the drawing above the view; shifting by the height brings it back
        // into view with the minimum at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Repeats the swapped sizing pass after each change of value.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = getHeight();
                if (height > 0) {
                    float y = Math.max(0, Math.min(height, event.getY()));
                    // The touch y is clamped to the view and then inverted: max 100, height 400
                    // and y 100 give 100 − 25 = 75.
                    setProgress(getMax() - (int) (getMax() * y / height));
                }
                return true;
            default:
                // Other actions are consumed too, so the parent never receives them.
                return true;
        }
    }
}
