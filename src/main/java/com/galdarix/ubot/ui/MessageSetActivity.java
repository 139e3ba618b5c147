/*
 * Screen for a message do-not-disturb setting: an on/off switch plus a start and end time, each
 * picked as hours and minutes. On create it loads the current setting from ConnectService and
 * fills the switch, the two time labels and both pickers. Each switch toggle, and each accepted
 * time pick, calls saveSettings. That method reads the times back from the labels, rejects equal
 * times, and sends the switch (1 on, 0 off) with both times. The time row and title-bar right view
 * are shown only while switchOn is true.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.MessageDisturbBean;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.DateUtils;
import com.galdarix.ubot.utils.ToastUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MessageSetActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * Bound by the view binding to these three ids; the pickers it opens are created in initView,
     * which onCreate runs before any click can arrive.
     */
    @OnClick({R.id.iv_message_switch,R.id.rl_start_time,R.id.rl_end_time})
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.rl_start_time:
                startPicker.show();
                break;
            case R.id.rl_end_time:
                endPicker.show();
                break;
            case R.id.iv_message_switch:
                // The flag and icon change before saving, so saveSettings sends the new state.
                if (switchOn){
                    switchOn = false;
                    switchBtn.setImageResource(R.drawable.btn_common_unchecked);
                }else{
                    switchOn = true;
                    switchBtn.setImageResource(R.drawable.btn_common_pitchon);
                }
                // Sends nothing while either time label is still empty, for example if the load
                // request has not filled them yet.
                saveSettings();
                break;
        }
    }



    @BindView(R.id.iv_message_switch)
    ImageView switchBtn;
    @BindView(R.id.rl_message_time)
    RelativeLayout messageTime;
    @BindView(R.id.rl_start_time)
    RelativeLayout rl_start_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.rl_end_time)
    RelativeLayout rl_end_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    private TimePickerView startPicker;
    private TimePickerView endPicker;
    private Date startDate;
    private Date endDate;
    private boolean switchOn = false;
    private TextView rightTextView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_set);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarText(getString(R.string.message_setting));
        rightTextView =  getRightTextView();

        // Both pickers get the same year range: from the current year up to 2050.
        int currectYear = Calendar.getInstance().get(Calendar.YEAR);
        startPicker = new TimePickerView(this, TimePickerView.Type.HOURS_MINS,false);
        startPicker.setRange(currectYear, 2050);
        // Only startPicker gets the setCyclic(false) call; endPicker keeps its default.
        startPicker.setTime((Date) null);
        startPicker.setCyclic(false);

        endPicker = new TimePickerView(this, TimePickerView.Type.HOURS_MINS,false);
        endPicker.setRange(currectYear, 2050);
        endPicker.setTime((Date) null);

    }

    /**
     * Works from the label text, not from startDate/endDate, so it also covers times filled by
     * initData. For example, "08:00" and "08:00" parse to the same millis; a toast is shown and
     * nothing is sent. If parsing fails, the trace is printed and the raw strings are still sent.
     */
    private void saveSettings(){
        String sTime = tv_start_time.getText().toString().trim();
        String eTime = tv_end_time.getText().toString().trim();
        if (TextUtils.isEmpty(sTime) || TextUtils.isEmpty(eTime)){
            return;
        }

        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        Date sd = null;
        Date ed = null;
        try {
            sd = df.parse(sTime);
            ed = df.parse(eTime);
            if (sd.getTime() == ed.getTime()){
                ToastUtil.show(this, "开始时间和结束时间不能相同");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        showProgressDialog();

        // Server flag: 1 when switched on, 0 when off.
        int sw = 0;
        if (switchOn){
            sw = 1;
        } else{
            sw = 0;
        }
        ConnectService.getInstance().queryRecords(sw, sTime,eTime,new BaseCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult menudbresult) {
                cancelProgressDialog();
                if (menudbresult.isSuccess()){
                    ToastUtil.show(MessageSetActivity.this, getString(R.string.setting_success));
                } else{
                    ToastUtil.show(MessageSetActivity.this, getString(R.string.setting_failed));
                }
                // Runs for any reply that reaches onSuccess, even when isSuccess() is false, so
                // the time row follows the local switch state.
                updateTimeVisibility();
            }
            @Override
            public void onFailure(int resultCode, IOException e) {
                cancelProgressDialog();
                ToastUtil.show(MessageSetActivity.this, getString(R.string.setting_failed));
            }
        });

    }

    /**
     * Shows or hides the right title-bar view and the time row together, based on switchOn.
     */
    private void updateTimeVisibility(){
        if (switchOn) {
            setTitleBarRightVisibility(View.VISIBLE);
            messageTime.setVisibility(View.VISIBLE);
        }else{
            setTitleBarRightVisibility(View.GONE);
            messageTime.setVisibility(View.GONE);
        }
    }
    private void initData() {
        showProgressDialog();
        ConnectService.getInstance().getMessageDisturb(new BaseCallBack<MessageDisturbBean>() {
            @Override
            public void onSuccess(MessageDisturbBean result) {
                cancelProgressDialog();
                // Only retCode "00000" updates the screen; any other code leaves the defaults in
                // place.
                if (result.getRetCode().equals("00000")){
                    String status = result.getData().getDisturbInfo().getStatus();
                    // A status other than "0" or "1" leaves switchOn and the icon as they were.
                    if (status.equals("0")){   // 0 关闭， 1 打开
                        switchOn = false;
                        switchBtn.setImageResource(R.drawable.btn_common_unchecked);
                    }else if (status.equals("1")){
                        switchOn = true;
                        switchBtn.setImageResource(R.drawable.btn_common_pitchon);
                    }

                    updateTimeVisibility();

                    String startTime = result.getData().getDisturbInfo().getStartTime();
                    String endTime = result.getData().getDisturbInfo().getEndTime();

                    tv_start_time.setText(startTime);
                    tv_end_time.setText(endTime);

                    // If either text isn't in HH:mm form, its Date stays null and that null goes
                    // to its picker.
                    SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                    Date sd = null;
                    Date ed = null;
                    try {
                        sd = df.parse(startTime);
                        ed = df.parse(endTime);
                    } catch (ParseException e) {
                    }

                    startPicker.setTime(sd);
                    endPicker.setTime(ed);

                }
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
                cancelProgressDialog();
            }
        });

    }

    private void initListener() {

        // The right title-bar view gets a click listener that does nothing.
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //自定义选择事件监听
        startPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // endDate is set only by picks from endPicker, not by loaded data. Right after
                // loading, this check passes and the equality test in saveSettings catches a clash
                // with the loaded end time.
                if (endDate != null && date.getTime() == endDate.getTime()){
                    ToastUtil.show(MessageSetActivity.this, "开始时间和结束时间不能相同");
                    return;
                }

                startDate = date;
                tv_start_time.setText(DateUtils.formatTime(date));
                // rightTextView is enabled once both times have been picked in this session.
                if (endDate != null && !rightTextView.isEnabled()) {
                    rightTextView.setEnabled(true);
                }
                // Moves the picker to the chosen time so it reopens there.
                startPicker.setTime(startDate);

                // The label is set above, before this call, because saveSettings reads the time
                // from the label.
                saveSettings();
            }
        });
        endPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (startDate != null && date.getTime() == startDate.getTime()){
                    ToastUtil.show(MessageSetActivity.this, "开始时间和结束时间不能相同");
                    return;
                }

                endDate = date;
                // The label must be updated before saveSettings below, for the same reason as for
                // the start time.
                tv_end_time.setText(DateUtils.formatTime(date));
                if (startDate != null && !rightTextView.isEnabled()) {
                    rightTextView.setEnabled(true);
                }
                endPicker.setTime(endDate);

                saveSettings();
            }
        });
    }
}
