/*
 * Lets the user choose how a color light should be set for an automation rule, then hands the
 * choice back to the screen that opened it. onCreate reads the current brightness, color, device
 * and mode id from the intent. initViews then builds a two-page pager: page 0 holds the color
 * picker and brightness bar, and page 1 holds a grid of eight preset modes. Moving the color
 * picker with propagation clears any chosen mode, and tapping a mode marks isRgb true. So isRgb
 * records which of the two the user picked last. The confirm button packs all of this into a
 * RESULT_OK intent and closes the screen.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.controlpanel70.adapter.AdjustableRGBModeAdapter;
import com.galdarix.ubot.controlpanel70.adapter.RGBLightPagerAdapter;
import com.galdarix.ubot.controlpanel70.base.TitleBarRGBLightActivity;
import com.galdarix.ubot.controlpanel70.entities.AdjustableRGBMode;
import com.galdarix.ubot.controlpanel70.view.NoScrollMeasureViewPager;
import com.galdarix.ubot.controlpanel70.view.colorpicker.ColorObserver;
import com.galdarix.ubot.controlpanel70.view.colorpicker.ColorPickerView;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.widget.bubbleseekbar.BubbleSeekBar;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AdjustableColorLightChooseActivity extends TitleBarRGBLightActivity {

    @BindView(R.id.control_mode)            TextView    control_mode;
    @BindView(R.id.control_mode_line)       View        control_mode_line;
    @BindView(R.id.control_rgb)             TextView    control_rgb;
    @BindView(R.id.control_rgb_line)        View        control_rgb_line;
    @BindView(R.id.iv_btn_onOff)            TextView    iv_btn_onOff;
    @BindView(R.id.mode_pager)              NoScrollMeasureViewPager      mode_pager;
    @BindView(R.id.view_offLine)            OffLineView view_offLine;

    View                         page1;
    View                         page2;
    BubbleSeekBar                brightnessSeekBar;
    AdjustableRGBModeAdapter             modeAdapter;
    ColorPickerView              colorPicker;
    GridView                     modeGridView;
    RGBLightPagerAdapter         pagerAdapter;
    /**
     * Set from onPageSelected, so it follows both swipes and tab taps.
     */
    int                          currentPage;                    // 当前界面页索引，从0开始
    View titleMain;

    List<View> pageViews = new ArrayList<>();

    /**
     * -1 means no brightness was passed in or set yet; only values above 0 are applied to the seek
     * bar.
     */
    private int brightness                   = -1;  // 灯光亮度值
    private int initialColor = -1; // 颜色
    /**
     * Mode ids start at 1, so 0 or below means no preset mode is selected.
     */
    int modeId = 0;
    String modeName = "";
    /**
     * True when a preset mode, not a free color, is the current choice.
     */
    boolean isRgb = false;

    private RoomDeviceInfo deviceInfo;

    /**
     * The on/off button acts as the confirm button here. The color is read from the picker at the
     * moment of confirming, while brightness holds the value from the last finger release on the
     * seek bar. The two tab labels only switch pages.
     */
    @OnClick({R.id.iv_btn_onOff, R.id.control_rgb, R.id.control_mode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_onOff:
                Intent intent = new Intent();
                intent.putExtra("extra_brightness", brightness);
                intent.putExtra("extra_color_rgb", colorPicker.getColor());
                intent.putExtra("extra_device_info", deviceInfo);
                intent.putExtra("extra_color_rgb_mode", modeId);
                intent.putExtra("extra_color_rgb_mode_name", modeName);
                intent.putExtra("extra_is_rgb", isRgb);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.control_rgb:
                switchPage(0);
                break;
            case R.id.control_mode:
                switchPage(1);
                break;

        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel70_color_rgb_light_ifttt_choose_layout);
        ButterKnife.bind(this);
        // The caller passes -1 for brightness and mode when nothing was set before.
        if (getIntent() != null){
            Intent intent = getIntent();
            brightness = intent.getIntExtra("extra_brightness",-1);
            initialColor = intent.getIntExtra("extra_color_rgb",0xffffff);
            deviceInfo = (RoomDeviceInfo) intent.getSerializableExtra("extra_device_info");
            modeId = intent.getIntExtra("extra_color_rgb_mode",-1);
            // A positive mode id reopens the screen with that mode selected. The name is looked up
            // with the index capped at 7, so modeId 3 gives index 2, and modeId 12 gives index 7,
            // the last name.
            if (modeId > 0){
                isRgb = true;
                modeName = modeNames[Math.min(7,modeId-1)];
            }
        }

        initViews();
    }

    private void initViews() {
        titleMain = getTitleMain();
        page1 = LayoutInflater.from(this).inflate(R.layout.rgb_light_page1, null);
        page2 = LayoutInflater.from(this).inflate(R.layout.rgb_light_page2, null);
        // Clearing before adding keeps the list at exactly two pages, even if this method runs
        // again.
        if (pageViews == null){
            pageViews = new ArrayList<>();
        }
        pageViews.clear();
        pageViews.add(page1);
        pageViews.add(page2);
        //设置设备名
        setTitleBarCenter(deviceInfo.getDeviceName());
        //界面一
        brightnessSeekBar = page1.findViewById(R.id.sb_curtain);
        colorPicker = page1.findViewById(R.id.colorPicker);
        RelativeLayout colorPicker_wrapper = page1.findViewById(R.id.colorPicker_wrapper);
        //界面二
        modeGridView = page2.findViewById(R.id.modeGridView);

        pagerAdapter = new RGBLightPagerAdapter(pageViews);
        // The listener is set before the adapter and the initial page. Selecting page 1 below then
        // restyles the tabs at once. The brightness bar is shown only on the color page.
        mode_pager.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

                    @Override
                    public void onPageScrollStateChanged(int state) { }

                    @Override
                    public void onPageSelected(int position) {
                        currentPage = position;
                        if (position == 0) {
                            brightnessSeekBar.setVisibility(View.VISIBLE);
                            control_mode_line.setVisibility(View.INVISIBLE);
                            control_rgb_line.setVisibility(View.VISIBLE);
                            control_rgb.setTextColor(getResources().getColor(R.color.blue_5F84EE));
                            control_rgb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                            control_mode.setTextColor(getResources().getColor(R.color.bt_description_hint_color));
                            control_mode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        } else {
                            brightnessSeekBar.setVisibility(View.INVISIBLE);
                            control_mode_line.setVisibility(View.VISIBLE);
                            control_rgb_line.setVisibility(View.INVISIBLE);
                            control_rgb.setTextColor(getResources().getColor(R.color.bt_description_hint_color));
                            control_rgb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            control_mode.setTextColor(getResources().getColor(R.color.blue_5F84EE));
                            control_mode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        }
                        //刷新 ViewPager容器的高度
                        mode_pager.requestLayout();
                    }
                });
        // The screen opens on the mode page when a mode was passed in, otherwise on the color
        // page.
        mode_pager.setAdapter(pagerAdapter);
        if (isRgb){
            mode_pager.setCurrentItem(1);
        }else {
            mode_pager.setCurrentItem(0);
        }
        // Every color change tints the title bar and the status bar to match. Only changes flagged
        // shouldPropagate go to reportRgbColor, which drops any selected mode.
        colorPicker.subscribe(
                new ColorObserver() {
                    @Override
                    public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
                        titleMain.setBackgroundColor(color);
                        mImmersionBar.statusBarColorInt(color);
                        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
                        if (shouldPropagate){
                            AdjustableColorLightChooseActivity.this.reportRgbColor(color);
                        }
                    }
                });

        colorPicker.setColor(initialColor);
        // Brightness is captured only when the finger lifts. Returning false lets the seek bar
        // still handle the drag itself.
        brightnessSeekBar.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            brightness = brightnessSeekBar.getProgress();

                        }
                        return false;
                    }
                });
        // A value of -1 or 0 leaves the seek bar at its layout default.
        if (brightness>0){
            brightnessSeekBar.setProgress(brightness);

        }

        // Both drawable arrays run parallel to modeNames, so all three must keep the same length
        // and order. Index i describes the mode with id i + 1.
        int[] ivIds = new int[]{
                R.drawable.huakai_1, R.drawable.liming_1, R.drawable.luori_1,
                R.drawable.jiguang_1, R.drawable.xiuqi_1, R.drawable.weilu_1,
                R.drawable.langman_1, R.drawable.huihuang_1
        };
        int[] ivIdChecks = new int[]{
                R.drawable.huakai_choice, R.drawable.liming_choice,
                R.drawable.luori_choice, R.drawable.jiguang_choice,
                R.drawable.xiuqi_choice, R.drawable.weilu_choice,
                R.drawable.langman_choice, R.drawable.huihuang_choice
        };
        List<AdjustableRGBMode> modesList = new ArrayList<AdjustableRGBMode>();
        for (int i = 0;i < modeNames.length;i++){
            // Ids are index + 1, which keeps 0 free to mean no mode, as used by setCurId(0) in
            // reportRgbColor.
            AdjustableRGBMode adjustableRGBMode = new AdjustableRGBMode(i + 1, ivIds[i], ivIdChecks[i], modeNames[i]);
            modesList.add(adjustableRGBMode);
        }
        modeAdapter = new AdjustableRGBModeAdapter(this,modesList);
        modeAdapter.setCurId(modeId);
        modeGridView.setAdapter(modeAdapter);
        // Tapping a mode makes it the current choice, and the adapter highlights it by id.
        modeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdjustableRGBMode mode = (AdjustableRGBMode) modeAdapter.getItem(position);
                modeId = mode.modeId;
                modeName = mode.name;
                isRgb = true;
                modeAdapter.setCurId(modeId);
            }
        });

    }

    //预设场景名称
    private String[] modeNames = {"春暖花开", "热带黎明", "长河落日","北极风光", "休憩时光", "围炉夜话", "浪漫满屋", "灯火辉煌"};


    /**
     * Goes through the pager, so onPageSelected applies the same tab styling as a swipe.
     */
    private void switchPage(int position) {
        mode_pager.setCurrentItem(position);

    }

    /**
     * 选择颜色后取消灯光模式选中，并拆分出rgb分量
     */
    private void reportRgbColor(int color) {
        // Clearing isRgb and the grid highlight makes the result report the picked color instead
        // of a mode.
        isRgb = false;
        modeAdapter.setCurId(0);
        LinkedHashMap<String, String> rgb = new LinkedHashMap<>();
        rgb.put("rgbRed", String.valueOf(Color.red(color)));
        rgb.put("rgbGreen", String.valueOf(Color.green(color)));
        rgb.put("rgbBlue", String.valueOf(Color.blue(color)));

    }

}
