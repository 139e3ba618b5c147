/*
 * Replacement for Android-PickerView's WheelTime: the date and time wheels of a TimePickerView. Which wheels show
 * depends on the picker's Type; fields without a wheel keep the value of the time the picker was given. Years run from
 * 1900 to 2100 unless the app sets a range.
 * The app reads the picked time as text (getTime(), in dateFormat) and sets the wheels with setPicker(year, month,
 * day, hour, minute, second) (month counts from 0, as in Calendar).
 */
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.lib.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelTime {

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /** Calendar fields in wheel order: year, month, day, hour, minute, second. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
            Calendar.MINUTE, Calendar.SECOND};

    /** The wheel of each field, or null where the Type shows none. */
    private final WheelView[] wheels;
    private final Calendar base = Calendar.getInstance();
    private int startYear = 1900;
    private int endYear = 2100;

    public WheelTime(WheelView[] wheels) {
        this.wheels = wheels;
        fillItems();
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = Math.max(startYear, endYear);
        Date current = getDate();
        fillItems();
        setDate(current);
    }

    private void fillItems() {
        for (int f = 0; f < FIELDS.length; f++) {
            if (wheels[f] == null) {
                continue;
            }
            List<String> items = new ArrayList<>();
            int min = minOf(f);
            for (int v = min; v <= maxOf(f); v++) {
                items.add(f == 1 ? String.valueOf(v + 1) : (f >= 3 ? String.format("%02d", v) : String.valueOf(v)));
            }
            wheels[f].setItems(items);
        }
    }

    private int minOf(int f) {
        return f == 0 ? startYear : (f == 2 ? 1 : 0);
    }

    private int maxOf(int f) {
        switch (f) {
            case 0: return endYear;
            case 1: return 11;
            case 2: return 31;
            case 3: return 23;
            default: return 59;
        }
    }

    public void setDate(Date date) {
        base.setTime(date == null ? new Date() : date);
        for (int f = 0; f < FIELDS.length; f++) {
            setField(f, base.get(FIELDS[f]));
        }
    }

    private void setField(int f, int value) {
        if (wheels[f] != null) {
            wheels[f].setCurrentItem(value - minOf(f));
        } else if (f != 0 || value > 0) {
            base.set(FIELDS[f], value);
        }
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels) {
            if (wheel != null) {
                wheel.setCyclic(cyclic);
            }
        }
    }

    /** The picked time: the wheels' values over the fields they do not show. */
    public Date getDate() {
        Calendar c = (Calendar) base.clone();
        for (int f = 0; f < FIELDS.length; f++) {
            if (wheels[f] != null) {
                c.set(FIELDS[f], wheels[f].getCurrentItem() + minOf(f));
            }
        }
        return c.getTime();
    }

    public String getTime() {
        return dateFormat.format(getDate());
    }

    public void setPicker(int year, int month, int day, int hour, int minute, int second) {
        int[] values = {year, month, day, hour, minute, second};
        for (int f = 0; f < values.length; f++) {
            if (wheels[f] != null) {
                setField(f, values[f]);
            }
        }
    }
}
