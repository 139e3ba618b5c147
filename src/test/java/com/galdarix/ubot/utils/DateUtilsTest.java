package com.galdarix.ubot.utils;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DateUtilsTest {

    @Test
    public void aPickedDelayGivesMinutesAndSecondsWithoutLeadingZeros() {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 5, 0, 0, 7);

        DateUtils.DateTime delay = DateUtils.e(c.getTime());

        assertEquals("0", delay.b());
        assertEquals("7", delay.c());
        assertEquals("00:00", DateUtils.formatTime(c.getTime()));
    }

    @Test
    public void aProductIsEffectiveFromItsDayOn() {
        assertTrue(DateUtils.compareDate("2024-03-05", "2024-03-05"));
        assertTrue(DateUtils.compareDate("2023-12-31", "2024-03-05"));
        assertFalse(DateUtils.compareDate("2024-03-06", "2024-03-05"));
    }
}
