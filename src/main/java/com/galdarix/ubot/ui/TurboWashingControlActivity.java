/*
 * Drives the turbo washer control screen, which is purely local UI: no code here talks to the
 * washer itself. onCreate builds a loading dialog, then initView binds the views, picks the header
 * control from usdkUtil.step_type and attaches one click listener per view. initData then fills a
 * cyclic picker with half-hour reservation times, and the picker's choice is written into the
 * reservation text. Clicks are routed by view id through MyClickListener to the picker, a
 * greyed-out "closed" look, a play image, or a four-mode popup grid that dims the window while it
 * is open. Back, from the arrow or the hardware key, finishes the screen and hands the activity to
 * usdkUtil.JumpActivity.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.bigkoo.pickerview.TempPickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.PopupWindowAdapter;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.LightContionDefineView;

import java.util.ArrayList;

public class TurboWashingControlActivity extends Activity {
    private TextView tvTitile;
    private TextView tvRemainTime, tvSave;
    private TextView tvTime;
    private TextView tvType;
    private TextView tvWasherstart;
    private ImageView ivBack;
    private RelativeLayout rlOrderTime;
    private RelativeLayout rlBg;
    private LinearLayout llStartOrStop;
    private LinearLayout llType;
    private ToggleButton ivSwitchWasher;
    private ImageView ivWifi;
    private ImageView ivIcon;
    private ImageView ivWasherState;
    private ImageView ivWasherstart;
    private ImageView ivType;
    private LightContionDefineView acdvScour;
    private LightContionDefineView acdvSoftener;
    private LightContionDefineView acdvComplete;
    private LightContionDefineView acdvDry;
    private LightContionDefineView acdvShake;
    private LightContionDefineView acdvLock;
    /**
     * Picker entries built in initData; the picker callback indexes this same list, so its order
     * must stay in step with the picker.
     */
    private ArrayList<String> time = new ArrayList<>();
    private TempPickerView pvTemp;
    /**
     * Last chosen reservation entry, such as "2.0小时"; it is only set once the user confirms a
     * choice in the picker.
     */
    private String tx;
    private GridView lvPopupList;
    private PopupWindowAdapter popupAdapter;
    /**
     * These three arrays are read in parallel by PopupWindowAdapter, one slot per mode, so all
     * must keep the same length and order.
     */
    private String[] positionTypeName = {"标准", "大物", "轻柔", "快洗"};
    /**
     * Only slot 0 gets the blue background, so the first mode is the one drawn as highlighted.
     */
    private int[] iconTypeBg = {R.drawable.btn_bg_blue, R.drawable.btn_bg_gray, R.drawable.btn_bg_gray, R.drawable.btn_bg_gray};
    private int[] iconType = {R.drawable.btn_turbo_stand, R.drawable.btn_turbo_big, R.drawable.btn_turbo_soft, R.drawable.btn_turbo_quick};
    /**
     * Shared helper from the application object; its step_type and JumpActivity are used here.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private String deviceName;
    private String selectedDeviceId = null;


    //加载
    public ACProgressFlower loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turbo_washing_control);
        // Built with empty text and no cancel on outside touch.
        loadingDialog = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .text("")
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        loadingDialog.setCanceledOnTouchOutside(false);
        // initView must run first, because the picker listener from initData writes into tvTime.
        initView();
        initData();
    }

    private void initData() {
        pvTemp = new TempPickerView(this);
        // i is raised before each add, so the first entry is "1.0小时"; at i = 9.5 the test still
        // passes and "10.0小时" is the last, giving 19 entries in 0.5 steps. Halves are exact in a
        // double, so the labels do not drift.
        double i = 0.5;
        while (i < 10) {
            i += 0.5;
            time.add(i + "小时");
        }
        // Only one level is supplied; the other two levels are null.
        pvTemp.setPicker(time, null, null, false);
        pvTemp.setTitle("预约时间设定");
        pvTemp.setCyclic(true);
        // Index 1 is preselected, the "1.5小时" entry.
        pvTemp.setSelectOptions(1);
        pvTemp.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                tx = time.get(options1);
                // Only options1 is used, because the picker has a single level.
                tvTime.setText("剩余预约时间" + tx);
            }
        });
    }


    private void initView() {
        acdvScour = (LightContionDefineView) findViewById(R.id.acdv_washer_selc2);
        acdvSoftener = (LightContionDefineView) findViewById(R.id.acdv_washer_selc3);
        acdvComplete = (LightContionDefineView) findViewById(R.id.acdv_washer_selc4);
        acdvDry = (LightContionDefineView) findViewById(R.id.acdv_washer_selc5);
        acdvShake = (LightContionDefineView) findViewById(R.id.acdv_washer_selc6);
        acdvLock = (LightContionDefineView) findViewById(R.id.acdv_washer_selc7);

        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        tvTitile = (TextView) findViewById(R.id.tv_title);
        tvTitile.setText(deviceName);
        ivBack = (ImageView) findViewById(R.id.iv_washer_back);
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        ivWifi = (ImageView) findViewById(R.id.tv_wifi);
        llStartOrStop = (LinearLayout) findViewById(R.id.ll_washer_start);
        llType = (LinearLayout) findViewById(R.id.ll_washer_type);
        tvRemainTime = (TextView) findViewById(R.id.tv_time);
        rlOrderTime = (RelativeLayout) findViewById(R.id.rl_order_time);
        tvTime = (TextView) findViewById(R.id.tv_text);
        ivSwitchWasher = (ToggleButton) findViewById(R.id.iv_switch_washer);
        ivWasherState = (ImageView) findViewById(R.id.iv_washer_state);
        tvSave = (TextView) findViewById(R.id.tv_control_save);
        ivWasherstart = (ImageView) findViewById(R.id.iv_washer_start);
        ivType = (ImageView) findViewById(R.id.iv_washer_type);
        tvWasherstart = (TextView) findViewById(R.id.tv_washer_start);
        tvType = (TextView) findViewById(R.id.tv_washer_type);


        //step_type为0时显示开关，否则显示保存
        if (usdkUtil.step_type == 0) {
            ivWasherState.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
        } else {
            ivWasherState.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
        }

        acdvScour.setDes("洗涤剂自动投放");
        acdvSoftener.setDes("柔顺剂自动投放");
        acdvComplete.setDes("洗衣完成提醒");
        acdvDry.setDes("洗衣完成烘干");
        acdvShake.setDes("洗衣完成抖散");
        acdvLock.setDes("解童锁关机");

        // Each view gets its own listener instance, but all of them dispatch on the view id, so a
        // view whose id has no case falls through to default and does nothing.
        ivBack.setOnClickListener(new MyClickListener());
        llStartOrStop.setOnClickListener(new MyClickListener());
        llType.setOnClickListener(new MyClickListener());
        rlOrderTime.setOnClickListener(new MyClickListener());
        ivWasherState.setOnClickListener(new MyClickListener());
        tvSave.setOnClickListener(new MyClickListener());
        ivSwitchWasher.setOnClickListener(new MyClickListener());
        ivWasherstart.setOnClickListener(new MyClickListener());
        ivType.setOnClickListener(new MyClickListener());
    }

    /**
     * The popup content is inflated fresh on every call, so the grid and adapter fields point at
     * the newest popup. The window is dimmed to half alpha while the popup shows and is restored
     * when it is dismissed.
     */
    private void showModePopupWindowForType() {

        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contenView = mLayoutInflater.inflate(R.layout.air_mode_popups, null);
        lvPopupList = (GridView) contenView.findViewById(R.id.lv_popup_list);

        popupAdapter = new PopupWindowAdapter(this, positionTypeName, iconType, iconTypeBg);
        lvPopupList.setAdapter(popupAdapter);
        // Four columns match the four entries in positionTypeName, so every mode sits on one row.
        lvPopupList.setNumColumns(4);

        // The final true makes the popup focusable from the start.
        final PopupWindow popupWindow = new PopupWindow(contenView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // measure(0, 0) passes unspecified measure specs, so the grid works out its natural size.
        lvPopupList.measure(0, 0);

        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        popupWindow.setContentView(contenView);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_open_two_2));

        // The popup is anchored below the mode row, llType, even though it is opened from ivType.
        popupWindow.showAsDropDown(llType);


        //锁定父窗口，让父窗口变成半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        lvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        //父窗口取消锁定，取消透明
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Full alpha undoes the 0.5 dim set when the popup opened.
                lp.alpha = 1f;
                getWindow().setAttributes(lp);


            }
        });


        // Outside touches are enabled after showing, so tapping outside the popup dismisses it and
        // runs the alpha reset.
        popupWindow.setOutsideTouchable(true);

    }

    /**
     * Only swaps backgrounds, images and text colours to the grey look; no view is made
     * unclickable, and nothing in this method restores the colours.
     */
    private void closeState() {
        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivWifi.setImageResource(R.drawable.icon_state_left);
        ivIcon.setImageResource(R.drawable.icon_drum_washing_gray);
        ivWasherstart.setBackgroundResource(R.drawable.btn_bg_gray);
        ivType.setBackgroundResource(R.drawable.btn_bg_gray_more);
        tvType.setTextColor(getResources().getColor(R.color.transparent2));
        tvWasherstart.setTextColor(getResources().getColor(R.color.transparent2));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; finish() runs before JumpActivity receives this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            usdkUtil.JumpActivity(this);
        }
        return false;
    }

    /**
     * Inner, non-static class, so it reads the outer activity's views and pvTemp directly.
     */
    class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_washer_back:
                    finish();
                    usdkUtil.JumpActivity(TurboWashingControlActivity.this);
                    break;
                case R.id.rl_order_time:
                    // pvTemp is built in initData, which onCreate runs before any click can
                    // arrive.
                    pvTemp.show();
                    break;
                case R.id.iv_washer_state:
                    closeState();
                    break;
                case R.id.iv_washer_start:
                    // Only the image changes; no start command is issued here.
                    ivWasherstart.setImageResource(R.drawable.btn_turbo_play);
                    break;
                case R.id.iv_washer_type:
                    showModePopupWindowForType();
                    break;
                default:
                    break;
            }
        }
    }

}
