/*
 * Replacement for NCalendar's OnYearMonthChangedListener: the month shown changed (month counted from 1).
 */
package com.necer.listener;

import com.necer.calendar.BaseCalendar;

public interface OnYearMonthChangedListener {
    void onYearMonthChanged(BaseCalendar baseCalendar, int year, int month, boolean isClick);
}
