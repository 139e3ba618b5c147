/*
 * Draws the switch itself: a click flips isOpen through setState, which redraws the view and
 * notifies the listener, and onDraw paints the track and knob from isOpen. Its default size of 52
 * by 30 dp is adjusted to the parent's limits by resolveSize.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob. A tap turns it over and tells the SlideListener
 * (open() when it turns on, close() when it turns off).
 */
public class SlideSwitch extends View {

    public interface SlideListener {
        void open();

        void close();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isOpen;
    private SlideListener listener;

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(!isOpen);
            }
        });
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    /** Sets the state and tells the listener. */
    public void setState(boolean open) {
        // The listener runs on every call, including calls made from code and calls that repeat
        // the current state.
        isOpen = open;
        invalidate();
        if (listener != null) {
            if (open) {
                listener.open();
            } else {
                listener.close();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track height is the view height unless the width is less than twice that; the track
        // is 1.75 times as long and sits against the right padding. At density 1 with the default
        // size and no padding: h = min(30, 26) = 26, w = 45.5, left = 6.5, top = 2.
        float h = Math.min(getHeight(), getWidth() / 2f);
        float w = h * 1.75f;
        float left = getWidth() - w - getPaddingRight();
        float top = (getHeight() - h) / 2;
        rect.set(left, top, left + w, top + h);
        paint.setColor(isOpen ? 0xFF4CD964 : 0xFFCCCCCC);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob radius is 2px less than half the track height (11 in that example). The knob
        // sits at the right end when on and at the left end when off.
        float r = h / 2 - 2;
        canvas.drawCircle(isOpen ? rect.right - h / 2 : rect.left + h / 2, top + h / 2, r, paint);
    }
}
