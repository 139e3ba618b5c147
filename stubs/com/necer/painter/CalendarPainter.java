/*
 * Replacement for NCalendar's CalendarPainter: draws one day cell, by kind of day.
 */
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.necer.entity.NDate;

public interface CalendarPainter {
    void onDrawToday(Canvas canvas, Rect rect, NDate nDate, boolean isSelected);

    void onDrawCurrentMonthOrWeek(Canvas canvas, Rect rect, NDate nDate, boolean isSelected);

    void onDrawNotCurrentMonth(Canvas canvas, Rect rect, NDate nDate);

    void onDrawDisableDate(Canvas canvas, Rect rect, NDate nDate);
}
