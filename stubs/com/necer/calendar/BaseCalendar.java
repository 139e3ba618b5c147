/*
 * Replacement for NCalendar's BaseCalendar: a month grid (six weeks of seven days, Monday first) drawn cell by cell by
 * a CalendarPainter. A tap on a day inside the allowed interval selects it (and shows its month); the previous/next
 * month can be shown in code. Subclasses tell their listeners. Left to wrap its content, it is six rows of 40dp high.
 */
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.necer.entity.NDate;
import com.necer.painter.CalendarPainter;
import com.necer.utils.Util;

import org.joda.time.LocalDate;

public abstract class BaseCalendar extends View {

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;
    /** The height of a row of day cells, in dp, when the layout leaves the height to the calendar. */
    private static final int ROW_HEIGHT_DP = 40;

    protected CalendarPainter painter;
    protected LocalDate selected = new LocalDate();
    /** The first day of the month shown. */
    protected LocalDate month = selected.withDayOfMonth(1);
    protected LocalDate start = new LocalDate(1901, 1, 1);
    protected LocalDate end = new LocalDate(2099, 12, 31);
    private final GestureDetector gestures;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Util.dp2px(context, 14));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate day = dayAt(e.getX(), e.getY());
                if (day != null && isInInterval(day)) {
                    select(day, true);
                }
                return true;
            }
        });
    }

    public void setCalendarPainter(CalendarPainter calendarPainter) {
        painter = calendarPainter;
        invalidate();
    }

    /** Tells the listeners that the day was selected (isClick: by a tap). */
    protected abstract void onDateSelected(NDate date, boolean isClick);

    /** Tells the listeners that another month is shown. */
    protected abstract void onMonthShown(int year, int month, boolean isClick);

    protected static LocalDate parse(String yyyyMMdd) {
        return LocalDate.parse(yyyyMMdd);
    }

    protected boolean isInInterval(LocalDate day) {
        return !day.isBefore(start) && !day.isAfter(end);
    }

    /** Selects the day (kept within the interval) and shows its month. */
    protected void select(LocalDate day, boolean isClick) {
        if (day.isBefore(start)) {
            day = start;
        } else if (day.isAfter(end)) {
            day = end;
        }
        selected = day;
        showMonth(day.withDayOfMonth(1), isClick);
        invalidate();
        onDateSelected(new NDate(day), isClick);
    }

    protected void showMonth(LocalDate firstDay, boolean isClick) {
        if (!firstDay.equals(month)) {
            month = firstDay;
            invalidate();
            onMonthShown(month.getYear(), month.getMonthOfYear(), isClick);
        }
    }

    /** Shows the previous month, selecting its first day within the interval. */
    protected void toLastMonth() {
        LocalDate previous = month.minusMonths(1);
        if (!previous.dayOfMonth().withMaximumValue().isBefore(start)) {
            select(previous.isBefore(start) ? start : previous, false);
        }
    }

    /** Shows the next month, selecting its first day within the interval. */
    protected void toNextMonth() {
        LocalDate next = month.plusMonths(1);
        if (!next.isAfter(end)) {
            select(next, false);
        }
    }

    private LocalDate firstCell() {
        return month.minusDays(month.getDayOfWeek() - 1);
    }

    private LocalDate dayAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        int col = (int) (x / (getWidth() / (float) COLUMNS));
        int row = (int) (y / (getHeight() / (float) ROWS));
        if (col < 0 || col >= COLUMNS || row < 0 || row >= ROWS) {
            return null;
        }
        return firstCell().plusDays(row * COLUMNS + col);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (ROWS * Util.dp2px(getContext(), ROW_HEIGHT_DP));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / (float) COLUMNS;
        float cellH = getHeight() / (float) ROWS;
        LocalDate day = firstCell();
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                Rect rect = new Rect((int) (col * cellW), (int) (row * cellH), (int) ((col + 1) * cellW), (int) ((row + 1) * cellH));
                drawDay(canvas, rect, day);
                day = day.plusDays(1);
            }
        }
    }

    private void drawDay(Canvas canvas, Rect rect, LocalDate day) {
        NDate nDate = new NDate(day);
        boolean isSelected = day.equals(selected);
        if (painter == null) {
            textPaint.setColor(!isInInterval(day) || day.getMonthOfYear() != month.getMonthOfYear() ? Color.LTGRAY
                    : isSelected ? Color.RED : Color.BLACK);
            canvas.drawText(String.valueOf(day.getDayOfMonth()), rect.centerX(), rect.centerY(), textPaint);
        } else if (!isInInterval(day)) {
            painter.onDrawDisableDate(canvas, rect, nDate);
        } else if (day.getMonthOfYear() != month.getMonthOfYear()) {
            painter.onDrawNotCurrentMonth(canvas, rect, nDate);
        } else if (Util.isToday(day)) {
            painter.onDrawToday(canvas, rect, nDate, isSelected);
        } else {
            painter.onDrawCurrentMonthOrWeek(canvas, rect, nDate, isSelected);
        }
    }
}
