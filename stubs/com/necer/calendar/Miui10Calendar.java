/*
 * Replacement for NCalendar's Miui10Calendar: the month grid of BaseCalendar, with the listeners the app sets.
 */
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.necer.entity.NDate;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarYearMonthChangedListener;

/**
 * Unlike NCalendar's Miui10Calendar, which folds between a month and a week view, this grid never
 * folds, so onCalendarStateChanged is never called.
 */
public class Miui10Calendar extends BaseCalendar {

    private OnCalendarChangedListener onCalendarChangedListener;
    private OnCalendarYearMonthChangedListener onCalendarYearMonthChangedListener;

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        onCalendarChangedListener = listener;
    }

    public void setOnCalendarYearMonthChangedListener(OnCalendarYearMonthChangedListener listener) {
        onCalendarYearMonthChangedListener = listener;
    }

    /** Selects the initial day (yyyy-MM-dd). */
    public void setInitializeDate(String date) {
        select(parse(date), false);
    }

    @Override
    protected void onDateSelected(NDate date, boolean isClick) {
        if (onCalendarChangedListener != null) {
            onCalendarChangedListener.onCalendarDateChanged(date, isClick);
        }
    }

    @Override
    protected void onMonthShown(int year, int month, boolean isClick) {
        if (onCalendarYearMonthChangedListener != null) {
            onCalendarYearMonthChangedListener.onCalendarYearMonthChanged(year, month);
        }
    }

    /** Redraws the days (after the painter changed). */
    public void notifyCalendar() {
        invalidate();
    }
}
