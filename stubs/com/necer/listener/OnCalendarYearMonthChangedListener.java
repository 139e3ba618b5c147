/*
 * Replacement for NCalendar's OnCalendarYearMonthChangedListener: the month shown changed (month counted from 1).
 */
package com.necer.listener;

public interface OnCalendarYearMonthChangedListener {
    void onCalendarYearMonthChanged(int year, int month);
}
