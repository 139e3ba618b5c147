/*
 * Shows the current date and time and lets the user pick a new one to send to the selected lock.
 * onResume reads the selected device's MAC, name and location from the shared UsdkUtil. When that
 * device reports connected, onResume keeps it and registers a listener that tracks its status and
 * attributes, and onPause removes that listener. Picking a time splits the formatted value into a
 * date part and a time part and sends them, with the location, through the device's
 * set_lock_daytime operation.
 */
package com.galdarix.ubot.hr_smartlock;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.command.HaierSmartLockCommand;
import com.galdarix.ubot.utils.DateUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.ubot.widget.SlideSwitch;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The implemented command interface supplies the set_lock_daytime array of argument names used
 * when the send arguments are built.
 */
public class SetDateTimeActivity extends AppCompatActivity implements HaierSmartLockCommand {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.switch_time)
    SlideSwitch switchTime;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    private SlideSwitch slideListener;
    private TimePickerView timePickerView;
    public Context context;
    /**
     * Device found for the selected MAC on a connected resume; it keeps its value across resumes
     * and is the one the listener is set on and cleared from.
     */
    private uSDKDevice selecteduSDKDevice;
    private boolean connected;
    private String selectedDeviceName = null;
    /**
     * Latest attribute values of the device, refreshed on resume and on each attribute change.
     */
    List<uSDKDeviceAttribute> currentproperties;
    /**
     * Location sent as the first set_lock_daytime argument; empty until onResume copies it from
     * UsdkUtil.
     */
    private
    String smartLocation = "";
    /**
     * Target of set_lock_daytime; while it is null, picking a time only updates the label.
     */
    private
    uSDKDevice currentDevice;
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_time);
        ButterKnife.bind(this);
        context = this;
        initData();
    }

    private void initData() {
        // SimpleDateFormat parsing accepts single-digit fields, so the unpadded string built
        // below, e.g. hour 9 and minute 5 written as "9:5", still parses to 09:05.
        DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");

        Calendar calendar = Calendar.getInstance(); //得到日历

        Date date = null;
        calendar.setTimeInMillis(System.currentTimeMillis());// 把当前时间赋给日历

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, the "MM" pattern is one-based
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);// 获取当前小时
        int minute = calendar.get(Calendar.MINUTE);// 获取当前分钟

        String time = year + "/" + month + "/" + day + " " + hours + ":" + minute;

        try {
            date = formatter.parse(time); // 用当前时间初始化date
            // The parsed value is shown through DateUtils so this label uses the same format as
            // the one set after a pick.
            String datetime = DateUtils.getDateTimeToString(date);
            tvDate.setText(datetime);
        } catch (ParseException e) {
        }
        slideListener = (SlideSwitch) findViewById(R.id.switch_time);
        timePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
        timePickerView.setRange(2017, 2080);
        timePickerView.setTime(null);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Slashes become colons, then the first 10 characters are taken as the date and
                // everything from index 11 as the time, so this relies on a 10-character date, one
                // separator, then the time; e.g. "YYYY/MM/DD HH:mm" would split into "YYYY:MM:DD"
                // and "HH:mm".
                String datetime = DateUtils.getDateTimeToString(date).replace("/", ":");
                final String begindate = datetime.substring(0, 10);
                final String begintime = datetime.substring(11, datetime.length());
                LogUtil.d("海尔新门锁=设置门锁时间"+begindate+begintime);
                // Argument order follows the set_lock_daytime names: location at index 0, date at
                // 1, time at 2.
                List<uSDKArgument> send_Argument = new ArrayList<>();
                send_Argument.add(new uSDKArgument(set_lock_daytime[0],smartLocation));
                send_Argument.add(new uSDKArgument(set_lock_daytime[1],begindate));
                send_Argument.add(new uSDKArgument(set_lock_daytime[2],begintime));
                if(currentDevice!=null) {
                    // The timeout argument is 10, and the result is only logged; the label below
                    // changes whether or not the send succeeds or is attempted.
                    currentDevice.execOperation("set_lock_daytime", send_Argument, 10, new IuSDKCallback() {
                        @Override
                        public void onCallback(uSDKErrorConst result) {
                            if (result == uSDKErrorConst.RET_USDK_OK) {
                                LogUtil.e("openButton", "发送设置密码: " + "ok" + result.toString());
                            } else {
                                LogUtil.e("openButton", "发送设置密码: " + "fail" + result.toString());
                            }
                        }
                    });
                }
                tvDate.setText(DateUtils.getDateTimeToString(date));
            }
        });
        slideListener.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {

            }

            @Override
            public void close() {
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.ll_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_date:
                timePickerView.show();
                break;
        }
    }

    @Override
    protected void onPause() {
        // Removes the listener that onResume registered so the device stops calling into this
        // screen while it is not in the foreground.
        super.onPause();
        if (selecteduSDKDevice != null) {
            selecteduSDKDevice.setDeviceListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location, MAC and name are re-read on every resume, so a lock selected elsewhere
        // meanwhile is picked up.
        smartLocation = usdkUtil.SmartLocation;
        String selectedDeviceMac = usdkUtil.SelectedDeviceMac;
        selectedDeviceName = usdkUtil.SelectedDeviceName;
        // Device lookup and listener setup happen only when the shared static step_type is 0.
        if (UsdkUtil.step_type == 0) {
            if (selectedDeviceMac != null) {
                // connect_status reports whether the device with this MAC is connected; only then
                // is the device object fetched and made the send target.
                Devicestutas  d = usdkUtil.connect_status(context,selectedDeviceMac);
                connected = d.connect;
                if (connected == true) {
                    selecteduSDKDevice = BaseApplication.getUsdkUtil().getSelecteduSDKDevice(selectedDeviceMac);
                    if(selecteduSDKDevice!=null) {
                        currentproperties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(selecteduSDKDevice);
                        LogUtil.d("currentpropertiestongue" + currentproperties);
                        currentDevice = selecteduSDKDevice;
                        if((currentproperties!=null)&&(currentproperties.size()!=0)){
                        }
                    }
                }
            }
            // Runs even when no device was found on this resume; it then registers on a device
            // kept from an earlier resume, or does nothing if there is none.
            receiveSmartDevciesProperties();
    }
    }
    private void receiveSmartDevciesProperties() {
        if (selecteduSDKDevice != null) {
            selecteduSDKDevice.setDeviceListener(new IuSDKDeviceListener() {
                @Override
                public void onDeviceOnlineStatusChange(uSDKDevice usdkDevice, uSDKDeviceStatusConst usdkDeviceStatusConst, int arg2) {
                    Util.getuSDKDeviceStatus(context,selecteduSDKDevice);
                    // When the device comes back to connected, its properties are queried again.
                    if (uSDKDeviceStatusConst.STATUS_CONNECTED == usdkDeviceStatusConst) {
                        Util.querySmartDeviceProperties(usdkDevice);
                    }
                }

                @Override
                public void onDeviceBaseInfoChange(uSDKDevice usdkDevice) {
                }

                @Override
                public void onDeviceAttributeChange(uSDKDevice device, List<uSDKDeviceAttribute> propertiesChanged) {
                    LogUtil.d("海尔新门锁：", "指纹状态改变");
                    List<uSDKDeviceAttribute> deviceProperties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(device);

                    LogUtil.i("海尔新门锁", "海尔新门锁属性" + deviceProperties);
                    if (usdkUtil.SetPwd_sucess(smartLocation, propertiesChanged) == true) {
                    }
                    // The device from the callback becomes the send target, and its freshly read
                    // values replace currentproperties.
                    currentDevice = device;
                    currentproperties = deviceProperties;
                }

                @Override
                public void onDeviceAlarm(uSDKDevice usdkDevice, List<uSDKDeviceAlarm> list) {
                    for (uSDKDeviceAlarm alarm : list) {
                    }
                }

                @Override
                public void onSubDeviceListChange(uSDKDevice uSDKDevice, ArrayList<uSDKDevice> arrayList) {
                }
            });

        }
    }
}
