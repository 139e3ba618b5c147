/*
 * Lets the user pick a validity period for the member being authorized, meaning start and end
 * dates plus a daily start and end time, and writes it into usdkUtil.member_global on save. The
 * date pickers are year-month-day pickers limited to 2017 through 2080, and their choices are
 * formatted with DateUtils.getDateToString. The two time pickers share hour lists "00" to "23" and
 * minute lists "00" to "59". Save reads back the label texts, so what is stored is whatever the
 * labels show.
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

import com.bigkoo.pickerview.TempPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.command.HaierSmartLockCommand;
import com.galdarix.ubot.utils.DateUtils;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AuthDateTimeActivity extends AppCompatActivity implements HaierSmartLockCommand{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_timebegin)
    TextView tvTimebegin;
    @BindView(R.id.ll_timebegin)
    LinearLayout llTimebegin;
    @BindView(R.id.tv_timeend)
    TextView tvTimeend;
    @BindView(R.id.ll_timeEend)
    LinearLayout llTimeEend;
    private TimePickerView endDate;
    private TimePickerView startDate;
    private ArrayList<String> timeLeft = new ArrayList<>();//00-23 小时
    private ArrayList<String> timeRight = new ArrayList<>();//00-59 分钟
    private TempPickerView<String> pvtimebegin;
    private TempPickerView<String> pvtimeend;
    /**
     * Defaults covering the whole day before any pick; the picker listeners update these fields,
     * but save reads the label texts instead.
     */
    String timestart="00:00",timeend="23:59";
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private String smartLocation = "";

    //家居Device变量定义//
    List<uSDKDeviceAttribute> currentproperties;
    private boolean connected;
    private uSDKDevice currentDevice;
    private uSDKDevice selecteduSDKDevice;

    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_date_time);
        // Binding must come before initData, which writes to the bound labels.
        ButterKnife.bind(this);
        context = this;



        initData();

    }


    /**
     * 时间选择器初始化  显示当前系统时间
     * */
    private void initData() {
        //获取日历实例
        Calendar calendar=Calendar.getInstance();
        //设置当前时间
        calendar.setTimeInMillis(System.currentTimeMillis());
        //拿到年  注意月是从0开始，所以显示的时候+1
        int year = calendar.get(Calendar.YEAR);
        int months = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DATE);
        //拿到时分  拿到小时、分钟
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // These labels show today's date in the same format the date pickers produce via
        // DateUtils.getDateToString.
        tvStartTime.setText(DateUtils.getDateToString(calendar.getTime()));
        tvEndTime.setText(DateUtils.getDateToString(calendar.getTime()));

        // The daily window starts as the whole day, zero-padded like the time pickers' "09:05".
        tvTimebegin.setText(timestart);
        tvTimeend.setText(timeend);

        //选择器格式的转换初始化
        endDate =  new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // Limits the selectable years to 2017 through 2080; startDate gets the same range below.
        endDate.setRange(2017,2080);
        endDate.setTime(null);
        endDate.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                tvEndTime.setText(DateUtils.getDateToString(date));
            }
        });

        startDate = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        startDate.setRange(2017,2080);
        startDate.setTime(null);
        startDate.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                tvStartTime.setText(DateUtils.getDateToString(date));
            }
        });



        pvtimebegin = new TempPickerView<>(this);
        //添加数据
        for (int i = 0; i < 24; i++) {//循环添加0到23 小时
            // Zero-pads single digits, so 9 becomes "09" and labels read like "09:05".
            if (i<10){
                timeLeft.add("0"+i);
            }else {
                timeLeft.add(""+i);
            }
        }

        for (int i = 0; i < 60; i++) {//循环添加0到59 分钟
            if (i<10){
                timeRight.add("0"+i);
            }else {
                timeRight.add(""+i);
            }
        }


        pvtimebegin.setPicker(timeLeft, timeRight, false);
        pvtimebegin.setTitle("设置开始时间");

        pvtimebegin.setCyclic(true);//设置循环滚动
        // Passes index 1 for both wheels, the "01" entries, regardless of what the label currently
        // shows.
        pvtimebegin.setSelectOptions(1, 1);
        pvtimebegin.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = timeLeft.get(options1) + ":"
                        + timeRight.get(option2);
                timestart = tx;
                tvTimebegin.setText(tx);
            }
        });


        pvtimeend = new TempPickerView<>(this);

        pvtimeend.setPicker(timeLeft, timeRight, false);
        pvtimeend.setTitle("设置结束时间");

        pvtimeend.setCyclic(true);//设置循环滚动
        pvtimeend.setSelectOptions(1, 1);
        pvtimeend.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = timeLeft.get(options1) + ":"
                        + timeRight.get(option2);
                timeend = tx;
                tvTimeend.setText(tx);
            }
        });

    }



    /**
     * Back finishes without writing anything, so picks made on this screen are discarded.
     */
    @OnClick({R.id.iv_back, R.id.tv_save, R.id.ll_start_time, R.id.ll_end_time, R.id.ll_timebegin, R.id.ll_timeEend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                if (connected) {
                }

                //把数据保存起来
                usdkUtil.member_global.setDatebegin(tvStartTime.getText().toString());
                usdkUtil.member_global.setDateend(tvEndTime.getText().toString());
                // Seconds are appended because the pickers stop at minutes, so "23:59" is stored
                // as "23:59:00".
                usdkUtil.member_global.setTimebegin(tvTimebegin.getText().toString() + ":00");
                usdkUtil.member_global.setTimeend(tvTimeend.getText().toString() + ":00");
                // The values live only in member_global; this screen stores nothing elsewhere.
                finish();

                break;
            case R.id.ll_start_time:
                startDate.show();
                break;
            case R.id.ll_end_time:
                endDate.show();
                break;
            case R.id.ll_timebegin:
                pvtimebegin.show();
                break;
            case R.id.ll_timeEend:
                pvtimeend.show();
                break;
        }
    }

}
