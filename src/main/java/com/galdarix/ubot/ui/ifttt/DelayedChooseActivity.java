/*
 * Lets the user pick a delay in minutes and seconds, appends it as a delay action to the ifttt
 * passed in the intent, and returns that ifttt as the result. The time picker is embedded in the
 * page rather than shown as a dialog. The title bar's confirm button reads the wheels and calls
 * the same selection listener, so both paths end in onTimeSelect, which builds the Action and
 * finishes the page.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.view.WheelTime;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.utils.ActivityManagerUtils;
import com.galdarix.ubot.utils.DateUtils;

import java.util.Date;

/**
 * 该类在跳转时候传递 ifttt
 */
public class DelayedChooseActivity extends TitleBarActivity {

    @BindView(R.id.ll_rootView)
    LinearLayout ll_rootView;

    private TimePickerView timePicker;
    /**
     * The raw minute and second texts of the last selection, from which the delay in seconds is
     * computed.
     */
    private String minuteText;
    private String secondText;
    private Action action = null;

    //跳转时传入的ifttt，添加延时动作后返回
    private Ifttt ifttt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delayed_choose_layout);
        ButterKnife.bind(this);

        ActivityManagerUtils.getInstance().pushActivity(this);

        setTitleBarText("选择延时");
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarRightColor(R.color.black_333);
        setTitleBarRight("确定");

        // The ifttt must be read before any selection can arrive, because onTimeSelect adds the
        // new action to it.
        readIntent();

        // The click handler looks up timePicker only when clicked, so it can be registered before
        // the picker is built.
        setupRightClick();


        timePicker = new TimePickerView(this, TimePickerView.Type.MINS_SECOND, true);
        // The picker's root view is added to this page's layout, so the wheels stay on screen
        // instead of popping up.
        ViewGroup mTimePickerView = timePicker.getRootView();
        FrameLayout outmostContainer = (FrameLayout) mTimePickerView.findViewById(R.id.outmost_container);
        outmostContainer.setBackgroundColor(getResources().getColor(R.color.white));
        ll_rootView.addView(mTimePickerView);
        timePicker.setTime((Date) null);
        timePicker.setCyclic(false);
        timePicker.setCancelable(false);
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                DateUtils.DateTime dateTime = DateUtils.toDateTime(date);
                String txt = null;
                // A minute text of 0 picks the wording that leaves out minutes.
                if (dateTime.getMinute().equals("0")) {
                    txt = getString(R.string.aca_time_delay_desc_without_minute, dateTime.getSecond());
                } else {
                    txt = getString(R.string.aca_time_delay_desc, dateTime.getMinute(), dateTime.getSecond());
                }
                minuteText = dateTime.getMinute();
                secondText = dateTime.getSecond();
                int totalSeconds = 0;
                try {
                    // Total seconds. For example, "1" and "30" give 90. If either is not a number,
                    // the delay stays 0.
                    totalSeconds = Integer.valueOf(minuteText) * 60 + Integer.valueOf(secondText);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                action = new Action();
                action.setDevName(getString(R.string.aca_time_delay_action_name));
                action.setActionName(getString(R.string.aca_time_delay_action_desc, txt));
                // Stored as the total number of seconds in text form.
                action.setTimedelay(totalSeconds + "");
                ifttt.getActions().add(action);  //添加action到ifttt
                Intent duration = new Intent();
                duration.putExtra("key_extra_ifttt", ifttt);
                // The changed ifttt goes back to the caller under the same key it came in with.
                setResult(RESULT_OK, duration);
                finish();
            }
        });
    }

    private void setupRightClick() {

        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerView.OnTimeSelectListener selectListener = timePicker.getOnTimeSelectListener();
                if (selectListener != null) {
                    try {
                        // The wheels' current text is parsed with the wheel's own date format. If
                        // parsing fails, the error is only printed and the page stays open.
                        Date date = WheelTime.dateFormat.parse(timePicker.getWheelTime().getTime());
                        selectListener.onTimeSelect(date);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    private void readIntent() {
        /**
         * 读取ifttt数据
         */
        Intent i = getIntent();
        if (i != null) {
            ifttt = (Ifttt) i.getSerializableExtra("key_extra_ifttt");
        }

    }
}
