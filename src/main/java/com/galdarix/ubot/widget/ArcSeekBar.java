/*
 * Draws a round value control and turns touches along its arc into a value. The range comes from
 * the layout's android:min and android:max attributes, read once in the constructor. progress is
 * kept as a float, so drags move it smoothly, while getProgress() and the listener callbacks
 * report it rounded. setProgress clamps into the range and reports fromUser as false, while drags
 * report true and do so only when the rounded value changes.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round seek bar: a 270° arc open at the bottom, filled from its start to the value (the layout's android:min to
 * android:max, 0 to 100 when not given), with the value in the middle. Dragging along the arc changes the value unless
 * dragging is forbidden.
 */
public class ArcSeekBar extends View {
    /**
     * Canvas angles run clockwise from 3 o'clock, so the arc starts at the lower left (135°) and
     * sweeps 270° to the lower right, leaving a 90° gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    public interface OnProgressChangeListener {
        void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(ArcSeekBar seekBar);

        void onStopTrackingTouch(ArcSeekBar seekBar);
    }

    private final int min;
    private final int max;
    private float progress;
    private boolean canDrag = true;
    private boolean showFloatPercent;
    private OnProgressChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read by attribute name from the Android namespace; without these attributes the range is
        // 0 to 100, and the start value is min.
        min = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "min", 0);
        max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
        progress = min;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(float value) {
        // Clamped into range, e.g. 150 with max 100 becomes 100; the listener is told even when
        // the value did not change.
        progress = Math.max(min, Math.min(max, value));
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), false);
        }
        invalidate();
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setForbiddenDrag(boolean forbidden) {
        this.canDrag = !forbidden;
    }

    /** Shows the value with one decimal. */
    public void setShowFloatPercent(boolean show) {
        this.showFloatPercent = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 12 * getResources().getDisplayMetrics().density;
        // Subtracting the stroke keeps the half of the stroke that lies outside the circle's path
        // inside the view.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE5E5E5);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, paint);
        paint.setColor(isEnabled() ? 0xFF4A90E2 : 0xFFAAAAAA);
        // The fill angle is the value's share of the range: progress 50 in 0..100 gives 270 × 0.5
        // = 135°.
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * (progress - min) / (max - min), false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 5);
        String text = showFloatPercent ? String.format("%.1f", progress) : String.valueOf(getProgress());
        // Shifting the baseline by half of descent plus ascent centres the text vertically on cy.
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch pass on without any tracking callbacks.
        if (!canDrag || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture while the arc is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The value of the touched point's angle along the arc (points in the bottom gap are ignored). */
    private void moveTo(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        // The angle is measured from the arc's start. A touch straight right of the centre gives
        // atan2 = 0°, so (0 − 135 + 360) % 360 = 225°, which in 0..100 is 83.3. A touch straight
        // above gives 135°, which is 50. A touch straight below gives 315°, which falls in the gap
        // and is ignored.
        double fromStart = (angle - START_ANGLE + 360) % 360;
        if (fromStart > SWEEP_ANGLE) {
            return;
        }
        float value = (float) (min + fromStart / SWEEP_ANGLE * (max - min));
        // Only a change of the rounded value updates, notifies and redraws, so small moves inside
        // one step cost nothing.
        if (Math.round(value) != getProgress()) {
            progress = value;
            if (listener != null) {
                listener.onProgressChanged(this, getProgress(), true);
            }
            invalidate();
        }
    }
}
