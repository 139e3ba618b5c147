/*
 * Replacement for Android-PickerView's TimePickerView: date/time wheels as the Type says (ALL: year to minute;
 * YEAR_MONTH_DAY; HOURS_MINS; MINS_SECOND); on confirm it reports the picked Date to OnTimeSelectListener, or, with an
 * OnDoubleTimeSelectListener, takes a start and then an end time and reports both.
 */
package com.bigkoo.pickerview;

import android.content.Context;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.WheelTime;

import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MINS_SECOND
    }

    private final WheelTime wheelTime;
    private OnTimeSelectListener timeSelectListener;
    private OnDoubleTimeSelectListener doubleTimeSelectListener;
    private Date firstTime;

    public TimePickerView(Context context, Type type) {
        this(context, type, false);
    }

    public TimePickerView(Context context, Type type, boolean embedded) {
        super(context);
        boolean[] shown;
        switch (type) {
            case YEAR_MONTH_DAY: shown = new boolean[]{true, true, true, false, false, false}; break;
            case HOURS_MINS: shown = new boolean[]{false, false, false, true, true, false}; break;
            case MINS_SECOND: shown = new boolean[]{false, false, false, false, true, true}; break;
            default: shown = new boolean[]{true, true, true, true, true, false}; break;
        }
        WheelView[] wheels = new WheelView[shown.length];
        for (int i = 0; i < shown.length; i++) {
            wheels[i] = shown[i] ? addColumn() : null;
        }
        wheelTime = new WheelTime(wheels);
        wheelTime.setDate(new Date());
    }

    public void setTime(Date date) {
        wheelTime.setDate(date);
    }

    public void setRange(int startYear, int endYear) {
        wheelTime.setRange(startYear, endYear);
    }

    public void setCyclic(boolean cyclic) {
        wheelTime.setCyclic(cyclic);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        timeSelectListener = listener;
    }

    @Override
    public void show() {
        firstTime = null;
        super.show();
    }

    @Override
    protected void onSubmit() {
        Date picked = wheelTime.getDate();
        if (doubleTimeSelectListener != null) {
            if (firstTime == null) {
                firstTime = picked; // the start; the picker stays open for the end
                return;
            }
            Date start = firstTime;
            firstTime = null;
            dismiss();
            doubleTimeSelectListener.onDouleTimeSelect(start, picked);
            return;
        }
        dismiss();
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(picked);
        }
    }

    public void setSubmitText(String submitText) {
        submitButton.setText(submitText);
    }

    public void setOnDoubleTimeSelectListener(OnDoubleTimeSelectListener listener) {
        doubleTimeSelectListener = listener;
    }

    public OnTimeSelectListener getOnTimeSelectListener() {
        return timeSelectListener;
    }

    public WheelTime getWheelTime() {
        return wheelTime;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public interface OnDoubleTimeSelectListener {
        void onDouleTimeSelect(Date date, Date date2);
    }
}
