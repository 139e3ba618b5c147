/*
 * Edits the time window and weekdays of the date trigger held in the shared UsdkUtil instance.
 * onCreate copies usdkUtil.dateTrigger into two time labels and seven check boxes. From then on
 * the labels' text is the only copy of the times; pickTime parses it and save writes it back. Back
 * closes without touching dateTrigger. Save stores the labels and checked days and attaches the
 * trigger to usdkUtil.Ifttt.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.UsdkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * When a rule is in force: start and end time of day and the days of the week ("1" Monday to
 * "7" Sunday; none chosen means every day). Save writes them into the rule's date trigger.
 */
public class NewCreatSceneActivity extends Activity implements View.OnClickListener {
    /**
     * Check box ids in Monday-to-Sunday order; position i stands for day i + 1.
     */
    private static final int[] DAY_IDS = {R.id.cb_day1, R.id.cb_day2, R.id.cb_day3, R.id.cb_day4,
            R.id.cb_day5, R.id.cb_day6, R.id.cb_day7};
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private TextView tvStart, tvEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_creat_scene);
        tvStart = (TextView) findViewById(R.id.tv_start_time);
        tvEnd = (TextView) findViewById(R.id.tv_end_time);
        tvStart.setOnClickListener(this);
        tvEnd.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_control_save).setOnClickListener(this);
        String start = usdkUtil.dateTrigger.getStart();
        String end = usdkUtil.dateTrigger.getEnd();
        // An unset time falls back to the whole day, 00:00 to 23:59.
        tvStart.setText(start == null ? "00:00" : start);
        tvEnd.setText(end == null ? "23:59" : end);
        List<String> days = usdkUtil.dateTrigger.getDay();
        for (int i = 0; i < DAY_IDS.length; i++) {
            ((CheckBox) findViewById(DAY_IDS[i])).setChecked(days != null && days.contains(String.valueOf(i + 1)));
        }
    }

    private void pickTime(final TextView target) {
        // The label must hold "H:M" text, so "07:30" opens the picker at hour 7, minute 30; text
        // without a colon makes parsing throw.
        String time = target.getText().toString();
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Zero-padded, so hour 7 and minute 5 become "07:05", which pickTime parses back
                // the same way.
                target.setText(String.format("%02d:%02d", hourOfDay, minute));
            }
        }, Integer.parseInt(time.substring(0, time.indexOf(":"))),
                Integer.parseInt(time.substring(time.indexOf(":") + 1)), true).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time:
                pickTime(tvStart);
                break;
            case R.id.tv_end_time:
                pickTime(tvEnd);
                break;
            case R.id.tv_control_save:
                // Built in day order: Monday and Friday checked gives ["1", "5"], and none checked
                // stores an empty list.
                List<String> days = new ArrayList<String>();
                for (int i = 0; i < DAY_IDS.length; i++) {
                    if (((CheckBox) findViewById(DAY_IDS[i])).isChecked()) {
                        days.add(String.valueOf(i + 1));
                    }
                }
                usdkUtil.dateTrigger.setStart(tvStart.getText().toString());
                usdkUtil.dateTrigger.setEnd(tvEnd.getText().toString());
                usdkUtil.dateTrigger.setDay(days);
                // Attaches the edited dateTrigger to the rule being built.
                usdkUtil.Ifttt.setDateTrigger(usdkUtil.dateTrigger);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
