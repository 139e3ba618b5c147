/*
 * Shows the control screen for one air-care device and lets the user choose settings through wheel
 * pickers and a wind-speed popup. The chosen values only change the on-screen text. onCreate
 * builds a loading dialog, then initView binds the views and click handlers, and then initData
 * builds the five pickers. onClick sends each tapped row to its picker's show(), the wind row to
 * the popup, and the state icon to closeState, which greys the screen. The static
 * UsdkUtil.step_type decides whether the state icon or the save label is visible.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.galdarix.ubot.command.AirClearControlCommand;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.LightContionDefineView;

import java.util.ArrayList;

/**
 * One onClick method handles every view registered in initView and tells them apart by view id.
 */
public class AirMagicControlActivity extends Activity implements View.OnClickListener,
        AirClearControlCommand {
    private RelativeLayout rlBg;
    private ImageView ivDeviceIcon;
    private TextView tvMoreState;
    private RelativeLayout rlClose;
    private TextView tvTime;
    private RelativeLayout rlMode;
    private TextView tvMode;
    private RelativeLayout rlSetFragrance;
    private RelativeLayout rlSetWind;
    private TextView tvSetFragrance;
    private TextView tvSetWind;
    private RelativeLayout rlSetHumidity;
    private TextView tvSetHumidity;

    private LightContionDefineView acdvHumdity;
    private LightContionDefineView acdvDisplay;
    private LightContionDefineView acdvLock;
    private LightContionDefineView acdvHeath;
    private TextView tvTitle;
    private LinearLayout llWind;
    private ImageView ivWindVelocity;
    private TextView tvWindVelocity;
    private GridView lvPopupList;
    private PopupWindowAdapter popupAdapter;
    /**
     * Labels for the wind popup. Entry i pairs with icon[i] and icon2[i], so the three arrays must
     * keep the same length and order.
     */
    private String[] positionName = {"低风", "中风", "高风"};
    /**
     * Grey drawables, one per popup position, passed to PopupWindowAdapter next to icon.
     */
    private int[] icon2 = {R.drawable.btn_bg_gray,
            R.drawable.btn_bg_gray,
            R.drawable.btn_bg_gray};
    private int[] icon = {R.drawable.btn_air_clear_low,
            R.drawable.btn_air_clear_middle,
            R.drawable.btn_air_clear_high};

    /**
     * Backing lists for the pickers. Each listener turns the picked index back into text with
     * get(index), so a list's contents must match what its picker was given.
     */
    private ArrayList<String> hours = new ArrayList<>();
    private ArrayList<String> minutes = new ArrayList<>();
    private ArrayList<String> modes = new ArrayList<>();
    private ArrayList<String> fragrances = new ArrayList<>();
    private ArrayList<String> winds = new ArrayList<>();
    private ArrayList<String> humiditys = new ArrayList<>();

    private TempPickerView pvTime;
    private TempPickerView pvMode;
    private TempPickerView pvSetWind;
    private TempPickerView pvSetHumidity;
    private TempPickerView pvSetFragrance;

    /**
     * Shared helper taken from the application when the activity is constructed. Here it is only
     * used for JumpActivity on back.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private String selectedDeviceName = null;
    private int modePosition;
    private int fragrancePosition;
    private int swingPosition;
    private int humidityPosition;
    private ImageView ivAirClearBack;
    private ImageView ivAirClearState;
    private TextView tvSave;
    private ToggleButton ivSwitchAirClear;
    private ACProgressFlower loadingDialog;
    private boolean connected;
    private String deviceName;
    private ImageView ivWifi;
    private String deviceStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_magic_control);
        // A clockwise spinner with empty text, white fading to dark grey.
        loadingDialog = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .text("")
                .themeColor(Color.WHITE).fadeColor(Color.DKGRAY).build();
        loadingDialog.setCanceledOnTouchOutside(false);
        // initView must run before initData, because the picker listeners built there write into
        // tvTime, tvMode and the other text views bound in initView.
        initView();
        initData();
    }

    private void initData() {
        initTimeData();
        initModeData();
        initFragranceData();
        initWindData();
        initHumidityData();
    }

    private void initHumidityData() {
        // The loop bound 91 is exclusive, so this fills 61 entries from 30% to 90%.
        // setSelectOptions(20) opens on index 20, which is 30 + 20 = 50%. Cyclic mode lets the
        // wheel wrap from 90% back to 30%.
        pvSetHumidity = new TempPickerView<>(this);
        for (int i = 30; i < 91; i++) {
            humiditys.add(i + "%");
        }
        pvSetHumidity.setPicker(humiditys, null, null, false);
        pvSetHumidity.setTitle("设定湿度");
        pvSetHumidity.setCyclic(true);
        pvSetHumidity.setSelectOptions(20);
        pvSetHumidity.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the wheel index, so it maps straight back to the label built above.
                String tx = humiditys.get(options1);
                tvSetHumidity.setText(tx);
            }
        });

    }

    private void initWindData() {
        pvSetWind = new TempPickerView<>(this);
        winds.add("通常");
        winds.add("摆动");
        winds.add("任意");
        pvSetWind.setPicker(winds, null, null, false);
        pvSetWind.setTitle("设定摆风");
        pvSetWind.setCyclic(false);
        // Index 1 opens the wheel on the second of the three entries.
        pvSetWind.setSelectOptions(1);
        pvSetWind.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = winds.get(options1);
                tvSetWind.setText(tx);
            }
        });
    }

    private void initFragranceData() {
        pvSetFragrance = new TempPickerView<>(this);
        fragrances.add("无");
        fragrances.add("桉树");
        fragrances.add("绿茶");
        fragrances.add("青草");
        fragrances.add("柠檬");
        fragrances.add("玫瑰");
        fragrances.add("甜橙");
        pvSetFragrance.setPicker(fragrances, null, null, false);
        pvSetFragrance.setTitle("设定香氛");
        pvSetFragrance.setCyclic(false);
        // The wheel opens on index 1, the second entry, not on the first.
        pvSetFragrance.setSelectOptions(1);
        pvSetFragrance.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = fragrances.get(options1);
                tvSetFragrance.setText(tx);
            }
        });
    }

    private void initModeData() {
        pvMode = new TempPickerView<>(this);
        modes.add("手动");
        modes.add("智能（自动）");
        modes.add("睡眠");
        modes.add("杀菌");
        modes.add("自动+杀菌");
        modes.add("睡眠+杀菌");
        modes.add("清新");
        modes.add("加湿清净");
        modes.add("空气清净");
        modes.add("极速净化");
        pvMode.setPicker(modes, null, null, false);
        // The mode wheel opens on its first entry and does not wrap.
        pvMode.setSelectOptions(0);
        pvMode.setCyclic(false);
        pvMode.setTitle("设定运行模式");
        pvMode.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = modes.get(options1);
                tvMode.setText(tx);
            }
        });

    }


    private void initTimeData() {
        pvTime = new TempPickerView<>(this);
        // Hours are zero-padded to two digits because the listener reads only the first two
        // characters. For example, 5 becomes "05小时" and substring(0, 2) gives "05". Unpadded, it
        // would give "5" followed by the first unit character.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hours.add("0" + i + "小时");
            } else {
                hours.add(i + "小时");
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minutes.add("0" + i + "分钟");
            } else {
                minutes.add(i + "分钟");
            }
        }
        pvTime.setPicker(hours, minutes, null, false);
        pvTime.setTitle("定时关机");
        pvTime.setCyclic(true);
        // Both wheels start at index 1, so confirming without scrolling shows 01:01:00.
        pvTime.setSelectOptions(1, 1);
        pvTime.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Taking two characters drops the unit suffix, and a fixed seconds field is
                // appended. Hour index 12 with minute index 5 gives "12:05:00".
                String tx = hours.get(options1).substring(0, 2);
                String tx2 = minutes.get(option2).substring(0, 2);
                tvTime.setText(tx + ":" + tx2 + ":00");
            }
        });
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_washer_title);
        // The title comes from the launching intent. If the extra is missing, setText receives
        // null and the title is empty.
        deviceName = getIntent().getStringExtra("curuSDKDeviceName");
        tvTitle.setText(deviceName);
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        ivDeviceIcon = (ImageView) findViewById(R.id.iv_device_icon);
        tvMoreState = (TextView) findViewById(R.id.tv_more_state);
        ivWifi = (ImageView) findViewById(R.id.tv_wifi);
        llWind = (LinearLayout) findViewById(R.id.ll_air_clear_wind);
        rlClose = (RelativeLayout) findViewById(R.id.rl_order_close);
        tvTime = (TextView) findViewById(R.id.tv_order_time);
        rlMode = (RelativeLayout) findViewById(R.id.rl_mode);
        tvMode = (TextView) findViewById(R.id.tv_mode);
        rlSetFragrance = (RelativeLayout) findViewById(R.id.rl_set_fragrance);
        tvSetFragrance = (TextView) findViewById(R.id.tv_set_fragrance);
        rlSetWind = (RelativeLayout) findViewById(R.id.rl_set_wind);
        tvSetWind = (TextView) findViewById(R.id.tv_set_wind);
        rlSetHumidity = (RelativeLayout) findViewById(R.id.rl_set_humidity);
        tvSetHumidity = (TextView) findViewById(R.id.tv_set_humidity);

        acdvHumdity = (LightContionDefineView) findViewById(R.id.acdv_air_clear_selc2);
        acdvDisplay = (LightContionDefineView) findViewById(R.id.acdv_air_clear_selc3);
        acdvLock = (LightContionDefineView) findViewById(R.id.acdv_air_clear_selc4);
        acdvHeath = (LightContionDefineView) findViewById(R.id.acdv_air_clear_selc5);

        ivAirClearBack = (ImageView) findViewById(R.id.iv_air_clear_back);
        ivAirClearState = (ImageView) findViewById(R.id.iv_air_clear_state);
        tvSave = (TextView) findViewById(R.id.tv_control_save);
        ivSwitchAirClear = (ToggleButton) findViewById(R.id.iv_switch_air_clear);
        ivWindVelocity = (ImageView) findViewById(R.id.iv_wind_velocity);
        tvWindVelocity = (TextView) findViewById(R.id.tv_wind_velocity);

        // step_type is a static flag on UsdkUtil, read once here. Value 0 shows the state icon and
        // hides the save label; any other value does the reverse.
        if (UsdkUtil.step_type == 0) {
            ivAirClearState.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
        } else {
            ivAirClearState.setVisibility(View.GONE);
            tvSave.setVisibility(View.VISIBLE);
        }


        // Sets the caption shown on each of the four option views.
        acdvHumdity.setDes("加湿功能");
        acdvDisplay.setDes("屏显功能");
        acdvLock.setDes("童锁");
        acdvHeath.setDes("健康功能");

        // Every listener set here goes to onClick, which dispatches on the view id.
        llWind.setOnClickListener(this);
        rlClose.setOnClickListener(this);
        ivAirClearBack.setOnClickListener(this);
        ivAirClearState.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        rlMode.setOnClickListener(this);
        rlSetWind.setOnClickListener(this);
        rlSetHumidity.setOnClickListener(this);
        rlSetFragrance.setOnClickListener(this);
        ivSwitchAirClear.setOnClickListener(this);
        tvMoreState.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_air_clear_back:
                // The activity is finished before it is handed to JumpActivity for the next
                // screen. onKeyDown repeats the same sequence for the hardware back key.
                finish();
                usdkUtil.JumpActivity(this);
                break;
            case R.id.iv_air_clear_state:
                // Only restyles views to the grey look; no device command is sent from here.
                closeState();
                break;
            case R.id.tv_more_state:
                Intent intent = new Intent(this, AirMagicMoreStateActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_air_clear_wind:
                showModePopupWindow();
                break;
            case R.id.rl_mode:
                // Each settings row opens its own picker, which was prebuilt in initData.
                pvMode.show();
                break;
            case R.id.rl_set_fragrance:
                pvSetFragrance.show();
                break;
            case R.id.rl_set_wind:
                pvSetWind.show();
                break;
            case R.id.rl_set_humidity:
                pvSetHumidity.show();
                break;
            case R.id.rl_order_close:
                pvTime.show();
                break;

            default:
                break;
        }
    }

    private void showModePopupWindow() {
        // Every tap inflates a new layout and builds a new adapter and popup, so nothing carries
        // over from an earlier popup.
        View contenView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.air_mode_popups, null);
        lvPopupList = (GridView) contenView.findViewById(R.id.lv_popup_list);
        popupAdapter = new PopupWindowAdapter(this, positionName,
                icon, icon2);
        lvPopupList.setAdapter(popupAdapter);
        // Three columns match the three labels, so they sit on a single row.
        lvPopupList.setNumColumns(3);
        int w = ViewGroup.LayoutParams.WRAP_CONTENT;
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Passing true makes the popup focusable, so it takes key and touch focus while it is
        // open.
        final PopupWindow popupWindow = new PopupWindow(contenView, w, h, true);

        lvPopupList.measure(0, 0);
        popupWindow.setTouchable(true);

        // Returning false leaves every touch to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow.setContentView(contenView);
        popupWindow.setFocusable(true);
        // The popup is drawn on this drawable as its background.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.bg_open_one_1));

        // Anchors the popup just below the wind row.
        popupWindow.showAsDropDown(llWind);
        // Dim the window while the popup is shown
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full opacity through the same LayoutParams object that was dimmed, so
                // any way of dismissing the popup undoes the dim.
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void closeState() {
        // Switches the background, wind icon, device icon, wind text colour and wifi icon to their
        // grey forms.
        rlBg.setBackgroundResource(R.drawable.bg_gray);
        ivWindVelocity.setBackgroundResource(R.drawable.btn_bg_gray_more);
        ivDeviceIcon.setImageResource(R.drawable.icon_air_magic_gray);
        tvWindVelocity.setTextColor(getResources().getColor(R.color.transparent2));
        ivWifi.setImageResource(R.drawable.icon_state_left);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same finish-then-JumpActivity path as the back arrow. The method
        // returns false for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            usdkUtil.JumpActivity(this);
        }

        return false;
    }
}
