/*
 * A wrapper listener turns SeekBar callbacks into this class's own interface. It clamps user moves
 * that fall outside the scope and passes this view as the source. onTouchEvent filters touches
 * before the base class sees them. onDraw paints the text after the base drawing, so it appears
 * over the thumb. Clamping is off while scopeMax is negative, which is the default.
 */
package com.galdarix.ubot.ui.cnemak.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar that draws a text (the value) on its thumb. Touch moves it only while control is allowed;
 * with seeking disabled a tap on the track away from the thumb does not jump there (drag only).
 * User moves are kept within the seek scope.
 */
public class TextSeekBar extends SeekBar {

    /**
     * Same callbacks as SeekBar's, typed to TextSeekBar so callers get the subclass without a
     * cast.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(TextSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(TextSeekBar seekBar);

        void onStopTrackingTouch(TextSeekBar seekBar);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private boolean showProgressText = true;
    private boolean seekEnable = true;
    private boolean canControl = true;
    /**
     * The scope runs from scopeMin to scopeMax inclusive; a negative max, the default -1, turns
     * clamping off.
     */
    private int scopeMin = 0;
    private int scopeMax = -1;

    public TextSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        // Passing null clears the base listener, because no wrapper is set.
        super.setOnSeekBarChangeListener(listener == null ? null : new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: with scope 10 to 50, a drag to 60 calls setProgress(50) and returns, so
                // the listener never sees 60. setProgress reports 50 with fromUser false, so the
                // clamp does not loop.
                if (fromUser && scopeMax >= 0 && (progress < scopeMin || progress > scopeMax)) {
                    setProgress(Math.max(scopeMin, Math.min(scopeMax, progress)));
                    return;
                }
                listener.onProgressChanged(TextSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(TextSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(TextSeekBar.this);
            }
        });
    }

    public void setText(String text) {
        // Null is stored as empty text, which onDraw skips.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setShowPrgressText(boolean show) {
        this.showProgressText = show;
        invalidate();
    }

    public void setSeekEnable(boolean seekEnable) {
        this.seekEnable = seekEnable;
    }

    public void setCanControl(boolean canControl) {
        this.canControl = canControl;
    }

    /** Limits the values a user can move to, from min to max inclusive. */
    public void setSeekScope(int min, int max) {
        this.scopeMin = min;
        this.scopeMax = max;
        // Only a progress below min is moved; a progress above max stays until the user moves the
        // bar.
        if (getProgress() < min) {
            setProgress(min);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the whole gesture, so the bar neither moves nor starts
        // tracking.
        if (!canControl) {
            return false;
        }
        if (!seekEnable && event.getAction() == MotionEvent.ACTION_DOWN && getThumb() != null) {
            Rect bounds = getThumb().getBounds();
            // Converts the touch x into the thumb's frame, which is offset by the left padding
            // minus the thumb offset. Example: a thumb 20 px wide at left 100 accepts a down from
            // 80 to 140, one thumb width on each side.
            float x = event.getX() - getPaddingLeft() + getThumbOffset();
            if (x < bounds.left - bounds.width() || x > bounds.right + bounds.width()) {
                // Only the down event is checked; once a drag starts near the thumb, later moves
                // pass through.
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showProgressText && text.length() > 0 && getThumb() != null) {
            Rect bounds = getThumb().getBounds();
            // The same shift the base class applies before drawing the thumb, so x is the thumb's
            // centre in view coordinates.
            float x = getPaddingLeft() - getThumbOffset() + bounds.exactCenterX();
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down and centres the glyphs on the thumb. Example: ascent -11 and descent 3 give a
            // shift of +4.
            float y = getPaddingTop() + bounds.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(text, x, y, textPaint);
        }
    }
}
