/*
 * Replacement for NCalendar's MonthCalendar: the month grid of BaseCalendar within a date interval; jumpDate takes a
 * day as yyyy-MM-dd.
 */
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.necer.entity.NDate;
import com.necer.listener.OnMonthSelectListener;
import com.necer.listener.OnYearMonthChangedListener;

/**
 * Unlike NCalendar's swipeable pager of months, this grid changes month only through a tap on a
 * day or these calls, without paging animation.
 */
public class MonthCalendar extends BaseCalendar {

    private OnMonthSelectListener onMonthSelectListener;
    private OnYearMonthChangedListener onYearMonthChangedListener;

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMonthSelectListener(OnMonthSelectListener listener) {
        onMonthSelectListener = listener;
    }

    public void setOnYearMonthChangeListener(OnYearMonthChangedListener listener) {
        onYearMonthChangedListener = listener;
    }

    /** Limits the days that can be selected (yyyy-MM-dd) and selects the initial one. */
    public void setDateInterval(String startDate, String endDate, String initializeDate) {
        start = parse(startDate);
        end = parse(endDate);
        select(parse(initializeDate), false);
    }

    @Override
    protected void onDateSelected(NDate date, boolean isClick) {
        if (onMonthSelectListener != null) {
            onMonthSelectListener.onMonthSelect(date, isClick);
        }
    }

    @Override
    protected void onMonthShown(int year, int month, boolean isClick) {
        if (onYearMonthChangedListener != null) {
            onYearMonthChangedListener.onYearMonthChanged(this, year, month, isClick);
        }
    }

    public void jumpDate(String date) {
        select(parse(date), false);
    }

    public void toLastPager() {
        toLastMonth();
    }

    public void toNextPager() {
        toNextMonth();
    }
}
