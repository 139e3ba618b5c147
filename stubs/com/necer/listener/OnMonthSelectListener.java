/*
 * Replacement for NCalendar's OnMonthSelectListener: a day of the month calendar was selected (isClick: by a tap).
 */
package com.necer.listener;

import com.necer.entity.NDate;

public interface OnMonthSelectListener {
    void onMonthSelect(NDate date, boolean isClick);
}
