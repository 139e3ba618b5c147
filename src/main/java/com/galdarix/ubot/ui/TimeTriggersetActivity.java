/*
 * Lets the user pick an hour and minute and stores them as the time trigger of the shared UsdkUtil
 * rule. initData fills two zero-padded lists, 00–23 and 00–59, and attaches them to a cyclic
 * picker. Confirming the picker writes "HH:mm" into time and shows it. Tapping complete splits
 * time at the colon into usdkUtil.timeTrigger, attaches that trigger to usdkUtil.Ifttt and closes
 * the screen.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TempPickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.UsdkUtil;

import java.util.ArrayList;

public class TimeTriggersetActivity extends Activity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView complete;
    private ArrayList<String> timeLeft=new ArrayList<>();
    private ArrayList<String> timeRight=new ArrayList<>();
    private TempPickerView pvTemp;
    private LinearLayout llStart;
    private UsdkUtil usdkUtil= BaseApplication.getUsdkUtil();
    /**
     * Empty until the picker confirms a choice. The complete handler refuses to save while it is
     * still empty.
     */
    private String time="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_triggerset);
        initView();
        initData();
    }

    private TextView tvStartTime;
    private void initView() {
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        complete = (TextView) findViewById(R.id.tv_complete);
        llStart = (LinearLayout) findViewById(R.id.ll_start);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        llStart.setOnClickListener(this);
        complete.setOnClickListener(this);
    }

    private void initData() {
        pvTemp = new TempPickerView<>(this);
        //选项1
        for (int i=0;i<24;i++){
            // Pads single digits, so 7 becomes "07" and 15 stays "15". Both lists then have
            // two-character entries.
            if (i<10){
                timeLeft.add("0"+i);
            }else{
                timeLeft.add(""+i);
            }
        }
//选项2
        for (int i=0;i<60;i++){
            if (i<10){
                timeRight.add("0"+i);
            }else{
                timeRight.add(""+i);
            }
        }
        pvTemp.setPicker(timeLeft,timeRight,false);
        pvTemp.setTitle("设置开始时间");
        pvTemp.setCyclic(true);
//设置默认选中的项目
        pvTemp.setSelectOptions(1, 1);
//监听确定选择按钮
        pvTemp.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
//返回的分别是三个级别的选中位置
                String tx = timeLeft.get(options1)
                        + ":"
                        + timeRight.get(option2);
                time=tx;

                tvStartTime.setText(tx);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_complete:
                if (time=="") {
                    Toast.makeText(this, "请选择触发时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For "09:05", indexOf(":") is 2, so the hour is "09" and the minute is "05". Both
                // are kept as strings.
                usdkUtil.timeTrigger.setHour(time.substring(0,time.indexOf(":")));
                usdkUtil.timeTrigger.setmin(time.substring(time.indexOf(":")+1,time.length()));
                usdkUtil.Ifttt.setTimeTrigger(usdkUtil.timeTrigger);
                finish();
                break;
            case R.id.ll_start:
                pvTemp.show();
                break;
        }
    }
}
