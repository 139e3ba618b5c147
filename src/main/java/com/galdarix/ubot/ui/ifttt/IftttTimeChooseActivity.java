/*
 * Lets the user pick a daily time window and a set of weekdays for an automation rule, then
 * returns them to the calling screen as an activity result. initData seeds the times and the day
 * selection, either from defaults or from the Ifttt passed in the intent, and then builds the
 * weekday grid. bindListeners must run after it because it registers on the adapter that initData
 * creates. The time pickers update the start and end strings and Dates, and the grid callback
 * rebuilds the day codes. The confirm button sorts those codes and sends startTime, endTime and
 * rangeTime back with RESULT_OK.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.ifttt.IftttTimeChooseAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.DateTrigger;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class IftttTimeChooseActivity extends TitleBarActivity implements View.OnClickListener {
    @BindView(R.id.ll_ifttt_startTime)
    LinearLayout mLl_startTime;
    @BindView(R.id.tv_startTime)
    TextView mTv_startTime;
    @BindView(R.id.ll_ifttt_endTime)
    LinearLayout mLl_endTime;
    @BindView(R.id.tv_endTime)
    TextView mTv_endTime;
    @BindView(R.id.grid_ifttt_time)
    GridView mGridView;
    @BindView(R.id.tv_ifttt_time_choose_confirm)
    IftttCommonConfirmBtn mTv_confirm;
    /**
     * The rule being edited, or null when the screen is opened without one; it is read only in
     * initData.
     */
    private Ifttt ifttt;
    /**
     * Parsed HH:mm values used only to keep start before end. Either may stay null when the rule
     * has no such time, and a null value makes the order check pass.
     */
    private Date startDate, endDate;
    /**
     * Labels for the eight grid cells: position 0 is the every-day option and positions 1 to 7 are
     * single weekdays.
     */
    private List<String> weekNames = new ArrayList<>();
    /**
     * Grid positions currently selected. Position 7 corresponds to day code "0", and position 0
     * means all seven days.
     */
    private List<Integer> selectedDayIndexes;
    /**
     * Day codes returned to the caller: "1" to "6" for grid positions 1 to 6 and "0" for position
     * 7. An empty list keeps the confirm button disabled.
     */
    private List<String> selectedDays = new ArrayList<>();
    private IftttTimeChooseAdapter adapter;
    /**
     * HH:mm text that is shown and returned; it also sets the starting position of the picker
     * wheels.
     */
    private String startTime;
    private String endTime;

    @Override
    public void onClick(View v) {
        // Only the two time rows are routed here; the confirm button and the grid use their own
        // listeners.
        switch (v.getId()) {
            case R.id.ll_ifttt_startTime:
                showStartTimePicker();
                break;
            case R.id.ll_ifttt_endTime:
                showEndTimePicker();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ifttt_time_choose_layout);
        ButterKnife.bind(this);

        setTitleBarText("执行时段");
        setTitleBarLeft(R.drawable.navi_icon_return);

        // initData must run first, because bindListeners registers on the adapter that initData
        // creates.
        initData();
        bindListeners();
    }

    private void initData() {
        // Null when the caller sent no rule, which selects the default branch below.
        ifttt = (Ifttt) getIntent().getSerializableExtra("key_extra_ifttt");
        selectedDayIndexes = new ArrayList<>();

        weekNames.add("每天");
        weekNames.add("周一");
        weekNames.add("周二");
        weekNames.add("周三");
        weekNames.add("周四");
        weekNames.add("周五");
        weekNames.add("周六");
        weekNames.add("周日");
        // With no rule passed in, startDate and endDate take the default times, so the first time
        // picked is checked against them.
        if (ifttt == null) {
            /*执行时段初始值：“00:00”至“23:59”；*/
            startTime = "00:00";
            endTime = "23:59";
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm",
                        Locale.getDefault());
                startDate = simpleDateFormat.parse(startTime);
                endDate = simpleDateFormat.parse(endTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTv_startTime.setText("00:00");
            mTv_endTime.setText("23:59");
            //星期初始值：每天
            selectedDayIndexes.add(0);
            // The default every-day selection lists codes 1 to 6 and then 0, the same order the
            // confirm step produces.
            selectedDays.add("1");
            selectedDays.add("2");
            selectedDays.add("3");
            selectedDays.add("4");
            selectedDays.add("5");
            selectedDays.add("6");
            selectedDays.add("0");
        } else {
            // Each time falls back to its default text when empty. In that case the matching Date
            // stays null, so the first pick against it is not order-checked.
            DateTrigger dateTrigger = ifttt.getDateTrigger();
            if (!TextUtils.isEmpty(dateTrigger.getStart())) {
                startTime = dateTrigger.getStart();
                mTv_startTime.setText(dateTrigger.getStart());

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm",
                        Locale.getDefault());
                try {
                    Date date = simpleDateFormat.parse(dateTrigger.getStart());
                    startDate = date;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                startTime = "00:00";
                mTv_startTime.setText("00:00");
            }
            if (!TextUtils.isEmpty(dateTrigger.getEnd())) {
                endTime = dateTrigger.getEnd();
                mTv_endTime.setText(dateTrigger.getEnd());

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm",
                        Locale.getDefault());
                try {
                    Date date = simpleDateFormat.parse(dateTrigger.getEnd());
                    endDate = date;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                endTime = "23:59";
                mTv_endTime.setText("23:59");
            }
            // Stored codes are copied as they are into selectedDays and mapped to grid positions:
            // "0" becomes 7 and every other code becomes its own number. A non-numeric code makes
            // Integer.valueOf throw here.
            List<String> day = dateTrigger.getDay();
            selectedDays.addAll(day);
            for (int i = 0; i < day.size(); i++) {
                if (day.get(i).equals("0")) {
                    selectedDayIndexes.add(7);
                } else {
                    selectedDayIndexes.add(Integer.valueOf(day.get(i)));
                }
            }
            // When all seven weekdays are present, they collapse to position 0 so that only the
            // every-day cell is selected. For example, codes 1 to 6 plus 0 give positions 1 to 7,
            // which become [0]; selectedDays still keeps all seven codes.
            if (selectedDayIndexes.contains(1) && selectedDayIndexes.contains(2)
                    && selectedDayIndexes.contains(3) && selectedDayIndexes.contains(4)
                    && selectedDayIndexes.contains(5) && selectedDayIndexes.contains(6)
                    && selectedDayIndexes.contains(7)) {
                selectedDayIndexes.clear();
                selectedDayIndexes.add(0);
            }
        }

        // The adapter is handed the selectedDayIndexes list object itself, not a copy.
        adapter = new IftttTimeChooseAdapter(this, weekNames, selectedDayIndexes);
        mGridView.setAdapter(adapter);

        // Sets the enabled state once from the seeded times and days, before any user input.
        updateConfirmState();
    }

    private void bindListeners() {
        mLl_startTime.setOnClickListener(this);
        mLl_endTime.setOnClickListener(this);
        mTv_confirm.setOnBtnClickListener(new IftttCommonConfirmBtn.OnBtnClickListener() {
            @Override
            public void OnConfirmClick() {
                //排序
                for (int i = 0; i < selectedDays.size() - 1; i++) {
                    for (int j = 1; j < selectedDays.size() - i; j++) {
                        if (Integer.valueOf(selectedDays.get(j - 1)).compareTo(Integer.valueOf(selectedDays.get(j))) > 0) {
                            String temp = selectedDays.get(j - 1);
                            selectedDays.set(j - 1, selectedDays.get(j));
                            selectedDays.set(j, temp);
                        }
                    }
                }
                //  周日0放在最后
                if (selectedDays.contains("0")) {
                    selectedDays.remove("0");
                    selectedDays.add("0");
                }

                Intent intent = new Intent();
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                // The day codes travel as a Serializable list under "rangeTime", together with the
                // two HH:mm strings.
                intent.putExtra("rangeTime", (Serializable) selectedDays);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        adapter.setOnDateChooseItemClickListener(new IftttTimeChooseAdapter.OnDateChooseItemClickListener() {
            @Override
            public void onDateItemClick(List<Integer> selectedDayIndexs) {
                // Rebuilds the codes from scratch on every grid click. Position 0 wins over any
                // other selected positions and yields all seven codes.
                selectedDays.clear();
                if (selectedDayIndexs.contains(0)) {
                    selectedDays.add("1");
                    selectedDays.add("2");
                    selectedDays.add("3");
                    selectedDays.add("4");
                    selectedDays.add("5");
                    selectedDays.add("6");
                    selectedDays.add("0");
                } else {
                    // Positions 1 to 6 each add their own number as a code and position 7 adds
                    // "0", in the order the positions appear in the list; the confirm step sorts
                    // them later.
                    for (Integer i : selectedDayIndexs) {
                        if (i.equals(1)) {
                            selectedDays.add("1");
                        }
                        if (i.equals(2)) {
                            selectedDays.add("2");
                        }
                        if (i.equals(3)) {
                            selectedDays.add("3");
                        }
                        if (i.equals(4)) {
                            selectedDays.add("4");
                        }
                        if (i.equals(5)) {
                            selectedDays.add("5");
                        }
                        if (i.equals(6)) {
                            selectedDays.add("6");
                        }
                        if (i.equals(7)) {
                            selectedDays.add("0");
                        }
                    }
                }
                // Re-evaluated after each click, because an empty selection must disable confirm.
                updateConfirmState();
            }
        });
    }

    private void showStartTimePicker() {
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.HOURS_MINS, false);
        // The wheels are then set from the current text instead of the picker's own default time.
        pvTime.setTime((Date) null);
        if (pvTime.getWheelTime() != null) {
            // hm[0] and hm[1], parsed from startTime, fill the fourth and fifth setPicker
            // arguments; the other arguments are zero.
            int[] hm = IftttUtils.parseHourMinuteToIntArray(startTime);
            pvTime.getWheelTime().setPicker(0, 0, 0, hm[0], hm[1], 0);
        }
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A new start is accepted only if it is strictly earlier than the current end.
                // Otherwise the previous start stays and a toast is shown.
                if (isTimeOrderValid(date, endDate)) {
                    startDate = date;
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm",
                            Locale.getDefault());
                    String time = simpleDateFormat.format(date);
                    startTime = time;
                    mTv_startTime.setText(time);
                } else {
                    ToastUtil.show(IftttTimeChooseActivity.this, "结束时间需晚于开始时间");
                }
            }
        });
        pvTime.show();
    }

    private void showEndTimePicker() {
        TimePickerView pvTime = new TimePickerView(this, TimePickerView.Type.HOURS_MINS, false);
        pvTime.setTime((Date) null);
        if (pvTime.getWheelTime() != null) {
            int[] hm = IftttUtils.parseHourMinuteToIntArray(endTime);
            pvTime.getWheelTime().setPicker(0, 0, 0, hm[0], hm[1], 0);
        }
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Works like the start picker: the new end must be strictly later than startDate,
                // and a null startDate accepts any end.
                if (isTimeOrderValid(startDate, date)) {
                    endDate = date;
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm",
                            Locale.getDefault());
                    String time = simpleDateFormat.format(date);
                    endTime = time;
                    mTv_endTime.setText(time);
                } else {
                    ToastUtil.show(IftttTimeChooseActivity.this, "结束时间需晚于开始时间");
                }
            }
        });
        pvTime.show();
    }

    private void updateConfirmState() {
        mTv_confirm.setTextValue("确定");
        // Confirm is clickable only when both time labels have text and at least one day code is
        // selected.
        if (!TextUtils.isEmpty(mTv_startTime.getText()) && !TextUtils.isEmpty(mTv_endTime.getText()) && selectedDays.size() > 0) {
            mTv_confirm.setCanClickAndAlpha(true);
        } else {
            mTv_confirm.setCanClickAndAlpha(false);
        }
    }

    /**
     * 判断时间是否按顺序
     *
     * @param startDate
     * @param endDate
     * @return true：顺序   false：非顺序
     */
    private boolean isTimeOrderValid(Date startDate, Date endDate) {
        // When either side is missing there is nothing to compare, so the order counts as valid.
        if (startDate == null || endDate == null) {
            return true;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm",
                Locale.getDefault());
        // Both sides are reduced to HHmm numbers and compared. For example, 09:30 becomes 930 and
        // 18:00 becomes 1800, which gives true; equal times give false. Only hour and minute
        // count, so the date part of each Date is ignored.
        String start = simpleDateFormat.format(startDate).replace(":", "");
        String end = simpleDateFormat.format(endDate).replace(":", "");
        try {
            int s = Integer.valueOf(start);
            int e = Integer.valueOf(end);
            return (s < e);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
