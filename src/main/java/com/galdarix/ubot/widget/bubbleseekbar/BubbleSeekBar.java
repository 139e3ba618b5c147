/*
 * Draws its own track, thumb and value bubble and keeps the value as a float from 0 to 100,
 * handing listeners both the rounded int and the float. Values come either from setProgress,
 * reported with fromUser false, or from touch through moveTo, reported with fromUser true. The
 * dragging flag is set by an accepted down; it decides whether moves and lifts are handled and
 * whether the bubble is drawn.
 */
package com.galdarix.ubot.widget.bubbleseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar (0 to 100) whose value shows in a bubble over the thumb while it is dragged, or always. A touch on the
 * track moves the thumb there when touch-to-seek is on; otherwise only the thumb can be dragged. The listener hears
 * each change, the value when the finger is lifted, and the final value.
 */
public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /**
     * The fixed range feeds thumbX and moveTo, which both divide by max - min.
     */
    private final float min = 0;
    private final float max = 100;
    /**
     * Kept as a float; getProgress rounds it, e.g. 49.5 reports 50.
     */
    private float progress;
    private boolean alwaysShowBubble;
    private boolean touchToSeek;
    private boolean dragging;
    private OnProgressChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int trackHeight = BubbleUtils.dpToPx(2);
    private final int thumbRadius = BubbleUtils.dpToPx(8);
    private final int bubbleRadius = BubbleUtils.dpToPx(14);

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(BubbleUtils.spToPx(12));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setAlwaysShowBubble(boolean alwaysShowBubble) {
        this.alwaysShowBubble = alwaysShowBubble;
        invalidate();
    }

    public void setTouchToSeek(boolean touchToSeek) {
        this.touchToSeek = touchToSeek;
    }

    /** Sets the value (kept between 0 and 100); the listener hears it as not from the user. */
    public void setProgress(float value) {
        // Clamped to the range, e.g. 120 becomes 100 and -5 becomes 0; both listener calls fire
        // even when the value is unchanged, unlike moveTo.
        progress = Math.max(min, Math.min(max, value));
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), progress, false);
            listener.getProgressOnFinally(this, getProgress(), progress, false);
        }
        invalidate();
    }

    public int getProgress() {
        return Math.round(progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leaves room for the bubble above and the thumb below: (14 + 8) * 2 = 44dp plus padding;
        // the width comes from the parent's spec.
        int height = (bubbleRadius + thumbRadius) * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        // The track ends are inset by the larger radius (the 14dp bubble), so a bubble drawn at
        // either end stays inside the view.
        return getPaddingLeft() + Math.max(thumbRadius, bubbleRadius);
    }

    private float right() {
        return getWidth() - getPaddingRight() - Math.max(thumbRadius, bubbleRadius);
    }

    private float thumbX() {
        // Maps the value linearly onto the track, e.g. left 42, right 258 and progress 25 give 42
        // + 216 * 0.25 = 96.
        return left() + (right() - left()) * (progress - min) / (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The thumb's centre sits one thumb radius above the bottom padding; the bubble is drawn
        // against the top padding.
        float y = getHeight() - getPaddingBottom() - thumbRadius;
        float x = thumbX();
        // The paint is shared, so its colour is set before each shape: grey from the thumb to the
        // right end, then blue from the left end to the thumb and for the thumb itself.
        paint.setColor(0xFFCCCCCC);
        canvas.drawRect(new RectF(x, y - trackHeight / 2f, right(), y + trackHeight / 2f), paint);
        paint.setColor(0xFF4A90E2);
        canvas.drawRect(new RectF(left(), y - trackHeight / 2f, x, y + trackHeight / 2f), paint);
        canvas.drawCircle(x, y, thumbRadius, paint);
        if (alwaysShowBubble || dragging) {
            float by = getPaddingTop() + bubbleRadius;
            canvas.drawCircle(x, by, bubbleRadius, paint);
            paint.setColor(Color.WHITE);
            // Shifting the baseline by -(descent + ascent) / 2 centres the text vertically on the
            // bubble's centre.
            canvas.drawText(String.valueOf(getProgress()), x, by - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without touch-to-seek, a down more than two thumb radii (16dp) from the thumb's
                // centre is refused; returning false means the rest of that gesture never reaches
                // this view.
                if (!touchToSeek && Math.abs(event.getX() - thumbX()) > thumbRadius * 2) {
                    return false;
                }
                dragging = true;
                // Keeps a scrolling parent from taking the gesture over while the thumb is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveTo(event.getX());
                }
                // Moves are consumed even when not dragging, so they are not passed on.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The final position comes from the lift's x; since dragging is already false,
                    // the invalidate below redraws without the bubble unless it is always shown.
                    moveTo(event.getX());
                    if (listener != null) {
                        listener.getProgressOnActionUp(this, getProgress(), progress);
                        listener.getProgressOnFinally(this, getProgress(), progress, true);
                    }
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float width = right() - left();
        // Clamps x to the track and maps it to the range, e.g. left 42, right 258, x 150: (150 -
        // 42) / 216 * 100 = 50. A track width of zero or less (view narrower than twice the 14dp
        // inset plus padding) gives min and avoids dividing by zero.
        float value = width <= 0 ? min : min + (max - min) * (Math.max(left(), Math.min(right(), x)) - left()) / width;
        // An exact float compare, so any pixel of movement counts as a change and is reported.
        if (value != progress) {
            progress = value;
            if (listener != null) {
                listener.onProgressChanged(this, getProgress(), progress, true);
            }
        }
        invalidate();
    }
}
