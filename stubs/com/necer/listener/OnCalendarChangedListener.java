/*
 * Replacement for NCalendar's OnCalendarChangedListener: a day was selected (isClick: by a tap), or the calendar folded or unfolded.
 */
package com.necer.listener;

import com.necer.entity.NDate;

public interface OnCalendarChangedListener {
    void onCalendarDateChanged(NDate date, boolean isClick);

    void onCalendarStateChanged(boolean isMonthCalendarState);
}
