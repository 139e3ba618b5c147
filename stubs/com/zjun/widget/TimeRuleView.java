/*
 * Replacement for TimeRuleView (com.zjun.widget): a horizontal ruler over the 24 hours of a day, with the recorded
 * parts marked on it and the current time at the centre line. Dragging it moves the current time: the scroll listener
 * hears each step, the time listener hears the time where the finger lifts. A TimePart holds the start and end
 * second of the day and the start and end timestamps of a recorded part.
 */
package com.zjun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TimeRuleView extends View {

    private static final int MAX_SECONDS = 24 * 3600 - 1;

    public static class TimePart {
        private int startTime;
        private int endTime;
        private long startTimestamp;
        private long endTimestamp;

        public void setStartTime(int startSecond) {
            startTime = startSecond;
        }

        public void setEndTime(int endSecond) {
            endTime = endSecond;
        }

        public void setStartTimestamp(long startStamp) {
            startTimestamp = startStamp;
        }

        public void setEndTimestamp(long endStamp) {
            endTimestamp = endStamp;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public long getStartTimestamp() {
            return startTimestamp;
        }

        public long getEndTimestamp() {
            return endTimestamp;
        }
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(int newTimeValue);
    }

    public interface OnScrollListener {
        void onScroll(int scrollX, int second);
    }

    public interface OnTouchDownListener {
        void onTouchDown();

        void onTouchUp();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Seconds of the day that one pixel stands for. */
    private final float secondsPerPixel;
    private int currentTime;
    private List<TimePart> timePartList = new ArrayList<>();
    private OnTimeChangedListener onTimeChangedListener;
    private OnScrollListener onScrollListener;
    private OnTouchDownListener onTouchDownListener;
    private float lastX;

    /**
     * Only View reads the attributes in this stub, so colours and sizes set in XML have no effect;
     * the published widget reads its own styling attributes from them.
     */
    public TimeRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        secondsPerPixel = 10f / context.getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * context.getResources().getDisplayMetrics().density);
    }

    /** The seconds of a day as HH:mm:ss. */
    public static String formatTimeHHmmss(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    public void setCurrentTime(int seconds) {
        currentTime = Math.max(0, Math.min(MAX_SECONDS, seconds));
        invalidate();
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setTimePartList(List<TimePart> list) {
        timePartList = list == null ? new ArrayList<TimePart>() : list;
        invalidate();
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        onTimeChangedListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setOnTouchDownListener(OnTouchDownListener listener) {
        onTouchDownListener = listener;
    }

    /**
     * Here only a one-finger drag moves the time; the published widget also flings and zooms its
     * scale with a pinch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (onTouchDownListener != null) {
                    onTouchDownListener.onTouchDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getX() - lastX);
                if (dx != 0) {
                    lastX = event.getX();
                    setCurrentTime(currentTime - (int) (dx * secondsPerPixel));
                    if (onScrollListener != null) {
                        onScrollListener.onScroll(dx, currentTime);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onTouchDownListener != null) {
                    onTouchDownListener.onTouchUp();
                }
                if (onTimeChangedListener != null) {
                    onTimeChangedListener.onTimeChanged(currentTime);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Wrapping, the ruler is 60dp high: the hour labels above, the recorded parts and hour marks below. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(60 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float xOf(int second) {
        return getWidth() / 2f + (second - currentTime) / secondsPerPixel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        paint.setColor(Color.argb(160, 80, 140, 255));
        for (TimePart part : timePartList) {
            canvas.drawRect(xOf(part.getStartTime()), h / 3, xOf(part.getEndTime()), h, paint);
        }
        paint.setColor(Color.GRAY);
        for (int hour = 0; hour <= 24; hour++) {
            float x = xOf(hour * 3600);
            if (x < 0 || x > getWidth()) {
                continue;
            }
            canvas.drawLine(x, h * 2 / 3, x, h, paint);
            canvas.drawText(String.format(Locale.US, "%02d:00", hour), x, h / 3, paint);
        }
        paint.setColor(Color.RED);
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, h, paint);
    }
}
