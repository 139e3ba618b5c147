/*
 * Replacement for NCalendar's NDate: a day of the calendar.
 */
package com.necer.entity;

import org.joda.time.LocalDate;

public class NDate {

    public LocalDate localDate;

    public NDate(LocalDate localDate) {
        this.localDate = localDate;
    }
}
