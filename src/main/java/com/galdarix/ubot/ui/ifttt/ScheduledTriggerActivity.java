/*
 * Builds a timed trigger: the user picks an hour and minute in a time picker and optionally
 * weekdays from labels, and the confirm button writes a time trigger and day list into the rule,
 * which becomes type 3. The button stays disabled until the shown time contains a colon. In create
 * mode (1) the rule is passed on to action choice; in modes 2 and 3 it is returned to the caller
 * as an OK result.
 */
package com.galdarix.ubot.ui.ifttt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.donkingliang.labels.LabelsView;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.DateTrigger;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.LabelBean;
import com.galdarix.ubot.bean.TimeTrigger;
import com.galdarix.ubot.utils.ActivityManagerUtils;
import com.galdarix.ubot.utils.DateUtils;
import com.galdarix.ubot.utils.IftttUtils;
import com.galdarix.ubot.utils.LabelsUtils;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 定时器
 */
public class ScheduledTriggerActivity extends TitleBarActivity implements LabelsView.OnLabelClickListener {
    @BindView(R.id.ast_time_setting_title) TextView mTimeSettingTitle;
    @BindView(R.id.ast_time_setting_time) TextView mTimeSettingTime;
    @BindView(R.id.ast_time_setting) ConstraintLayout mTimeSettingLayout;
    @BindView(R.id.lds_labels) LabelsView mLabelViews;
    @BindView(R.id.ast_next_step) IftttCommonConfirmBtn mNextStepView;

    /**
     * Built in onCreate; its select callback is the only place hour, minute and the shown time
     * change.
     */
    TimePickerView timePicker;

    /**
     * 1 opens action choice after confirm, 2 and 3 return the rule to the caller, and other values
     * do neither.
     */
    private int operationType = 1;
    private Ifttt ifttt;

    /**
     * Set from the picked time and passed to TimeTrigger on confirm; the button is disabled until
     * a time has been picked.
     */
    private String hour;
    private String minute;

    @Override
    public void onBackPressed() {
        // Removes this screen from the shared activity stack before the normal back handling
        // finishes it.
        ActivityManagerUtils.getInstance().popActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.ast_time_setting, R.id.ast_next_step})
    public void onClick(View view) {
        // The next-step view is also bound to this method but is handled by its own confirm
        // listener, so only the time row acts here.
        if (view.getId() == R.id.ast_time_setting) {
            timePicker.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduled_trigger);
        ButterKnife.bind(this);

        // The time text is still empty here, so the button starts disabled.
        updateNextButtonState();

        setupNextStepButton();


        Intent intent = getIntent();
        if (intent != null) {
            operationType = intent.getIntExtra("key_ifttt_create_or_edit", 1);
            ifttt = (Ifttt) intent.getSerializableExtra("key_extra_ifttt");
        }

        mLabelViews.setLabels(LabelsUtils.getWeekLabels(), new LabelsView.LabelTextProvider<LabelBean>() {
            @Override
            public CharSequence getLabelText(TextView textView, int position, LabelBean data) {
                return data.getName();
            }
        });

        mLabelViews.setOnLabelClickListener(this);


        setTitleBarText(getString(R.string.ast_title));

        timePicker = new TimePickerView(this, TimePickerView.Type.HOURS_MINS, false);
        // Starts with no preset time and the wheels at position zero.
        timePicker.setTime((Date) null);
        if (timePicker.getWheelTime() != null) {
            timePicker.getWheelTime().setPicker(0, 0, 0, 0, 0, 0);
        }
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Log.d("ScheduledTrigger", "onTimeSelect date=" + DateUtils.formatDateTime(date));
                DateUtils.DateTime dateTime = DateUtils.toDateTime(date);
                hour = dateTime.getHour();
                minute = dateTime.getMinute();
                mTimeSettingTime.setText(DateUtils.formatTime(date));
                updateNextButtonState();
            }
        });
    }

    @Override
    public void onLabelClick(TextView label, Object data, int position) {
        Log.d("ScheduledTrigger", "label = [" + label + "], data = [" + data + "], position = [" + position + "]");
        // Choosing "every day" clears all other days: with Mon and Tue selected, tapping it leaves
        // only "every day" selected.
        if (LabelsUtils.isEveryday((LabelBean)data)) {
            if (label.isSelected()) {
                mLabelViews.clearAllSelect();
                mLabelViews.setSelects(new int[]{position});
            }
        } else {
            // Choosing any single day removes an existing "every day" selection, so the two kinds
            // are never selected together.
            if (label.isSelected()) {
                List<LabelBean> data2 = mLabelViews.getSelectLabelDatas();
                if (data2 != null && data2.contains(LabelsUtils.getEverydayLabel())) {
                    mLabelViews.clearSelect(data2.indexOf(LabelsUtils.getEverydayLabel()));
                }
            }
        }
    }


    private void updateNextButtonState() {
        mNextStepView.setTextValue("下一步");
        String time = mTimeSettingTime.getText().toString();
        // A text without a colon is treated as no time chosen yet.
        if (TextUtils.isEmpty(time) || !time.contains(":")) {
            mNextStepView.setCanClickAndAlpha(false);
        } else {
            mNextStepView.setCanClickAndAlpha(true);
        }
    }

    private void setupNextStepButton() {
        mNextStepView.setOnBtnClickListener(new IftttCommonConfirmBtn.OnBtnClickListener() {
            @Override
            public void OnConfirmClick() {
                IftttUtils.finishActivityForCreateMode(ScheduledTriggerActivity.this, operationType);
                ifttt = IftttUtils.orEmptyIfttt(ifttt);
                ifttt.setIftttType(3);
                // The hour and minute strings from the last picker selection become the trigger
                // time.
                TimeTrigger timeTrigger = new TimeTrigger(hour, minute);
                ifttt.setTimeTrigger(timeTrigger);
                // The selected labels' day codes become the rule's days; with none selected the
                // days stay as they were.
                List<LabelBean> labels = mLabelViews.getSelectLabelDatas();
                if (!labels.isEmpty()) {
                    List<String> days = new ArrayList<>();
                    for (LabelBean label : labels) {
                        // Each label value is a comma-separated list, so a value "a,b" adds two
                        // day entries.
                        days.addAll(Arrays.asList(label.getValue().split(",")));
                    }
                    // An existing date trigger is reused, so only its days are replaced.
                    if (ifttt.getDateTrigger() == null) {
                        ifttt.setDateTrigger(new DateTrigger());
                    }
                    ifttt.getDateTrigger().setDay(days);
                }
                switch (operationType) {
                    case 1:
                        Intent intent = new Intent(ScheduledTriggerActivity.this, ActionChooseActivity.class);
                        intent.putExtra("key_ifttt_create_or_edit", operationType);
                        intent.putExtra("key_extra_ifttt", ifttt);
                        startActivity(intent);
                        break;
                    case 2:
                    case 3:
                        Intent intent1 = new Intent();
                        intent1.putExtra("key_extra_ifttt", ifttt);
                        // In edit modes the updated rule goes back to the caller instead of
                        // opening a new screen.
                        setResult(Activity.RESULT_OK, intent1);
                        finish();
                        break;
                }
            }
        });
    }
}
