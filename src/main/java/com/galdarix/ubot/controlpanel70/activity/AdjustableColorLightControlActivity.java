/*
 * Drives the Android screen for one colour-adjustable light. It reads the device's online state,
 * power, brightness and RGB values into the UI, and sends user changes back as device attribute
 * commands. onCreate builds a two-page pager and then calls refreshDeviceState to paint the
 * current state; page 0 holds the colour picker and brightness bar, and page 1 holds a grid of
 * eight preset modes. onDeviceChange swaps in the pushed device object and repeats that refresh.
 * User actions go out through sendBrightness, sendColor, sendRgbMode and the power toggle, each of
 * which shows a dialog and reports success or failure with a toast from its result callback.
 */
package com.galdarix.ubot.controlpanel70.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.device.Panel70RGBLightDevice;
import com.galdarix.ubot.controlpanel70.adapter.AdjustableRGBModeAdapter;
import com.galdarix.ubot.controlpanel70.adapter.RGBLightPagerAdapter;
import com.galdarix.ubot.controlpanel70.base.BasePanel70LightControlActivity;
import com.galdarix.ubot.controlpanel70.entities.AdjustableRGBMode;
import com.galdarix.ubot.controlpanel70.view.NoScrollMeasureViewPager;
import com.galdarix.ubot.controlpanel70.view.colorpicker.ColorObserver;
import com.galdarix.ubot.controlpanel70.view.colorpicker.ColorPickerView;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.bubbleseekbar.BubbleSeekBar;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AdjustableColorLightControlActivity extends BasePanel70LightControlActivity {


    /**
     * Room and device info from the base class, read once in onCreate and used only to build the
     * title.
     */
    private RoomDeviceInfo roomDeviceInfo2;
    /**
     * Current device snapshot, replaced by onDeviceChange, so every listener reads the latest
     * object rather than one captured during setup.
     */
    private Panel70RGBLightDevice lightDevice;

    /**
     * These page-0 views are looked up by id in initViews, not bound through annotations, so they
     * stay null until initViews has run.
     */
    BubbleSeekBar brightnessSeekBar;
    ColorPickerView colorPicker;
    RelativeLayout colorPickerWrapper;


    /**
     * Lives in the page-1 layout and is looked up in initViews like the page-0 views.
     */
    GridView modeGridView;
    AdjustableRGBModeAdapter modeAdapter;

    @BindView(R.id.iv_btn_onOff)
    ImageView iv_btn_onOff;
    @BindView(R.id.control_rgb)
    TextView control_rgb;
    @BindView(R.id.control_mode)
    TextView control_mode;
    @BindView(R.id.control_rgb_line)
    View control_rgb_line;
    @BindView(R.id.control_mode_line)
    View control_mode_line;
    @BindView(R.id.mode_pager)
    NoScrollMeasureViewPager mode_pager;
    @BindView(R.id.view_offLine)
    OffLineView view_offLine;
    /**
     * Root views of the two pager pages, held in pages in that order and handed to the pager
     * adapter.
     */
    View page1View;
    View page2View;
    RGBLightPagerAdapter pagerAdapter;
    List<View> pages = new ArrayList<View>();

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class finishes without a device MAC; nothing is set up then.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.panel70_adjustable_color_light_control_layout);
        ButterKnife.bind(this);
        roomDeviceInfo2 = getRoomDeviceInfo();
        // The cast requires the base class to supply a Panel70RGBLightDevice; any other device
        // type throws ClassCastException here.
        lightDevice = (Panel70RGBLightDevice) this.getUpDevice();
        hideRightViews();
        hideTitleLayout();
        setTitleName(roomDeviceInfo2.getDeviceNameWithRoomName());
        // initViews must run before refreshDeviceState, because the refresh writes to the seek bar
        // and colour picker that initViews looks up.
        initViews();
        refreshDeviceState();
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        // A null update is ignored and the previous device object is kept.
        if (upDevice == null) return;
        lightDevice = (Panel70RGBLightDevice) upDevice;
        refreshDeviceState();
    }

    /**
     * Sends the seek bar's current progress as the "brightness" attribute; for example, progress
     * 40 goes out as brightness=40. It is called only from the seek bar's touch-up handler while
     * the light is on.
     */
    private void sendBrightness() {
        LinkedHashMap<String, String> downAttrs = new LinkedHashMap<>();
        int progress = brightnessSeekBar.getProgress();
        downAttrs.put("brightness", String.valueOf(progress));
        // The progress dialog is shown with 6000 passed as its delay, and the result callback also
        // cancels it explicitly.
        showProgressDialogAndDelayCancel(6000);
        lightDevice.execDeviceOperationOneParams(downAttrs, null, false,
                new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        cancelProgressDialog();
                        if (result.getError() == UpDeviceError.OK){
                            ToastUtil.show(AdjustableColorLightControlActivity.this,"操作成功");
                        }else {
                        ToastUtil.show(AdjustableColorLightControlActivity.this,"操作失败");
                        }
                    }
                });
    }


    /**
     * Repaints every control from lightDevice. A null or offline device returns early after
     * showing the offline overlay, disabling the power button, resetting the bar to 1 without
     * touch seeking, resetting the picker and showing a toast. Because of that early return, the
     * overlay is hidden again only when a later refresh runs to the end.
     */
    private void refreshDeviceState() {
        if (lightDevice == null || !lightDevice.isOnline()) {
            // 设备离线
            view_offLine.setVisibility(View.VISIBLE);
            iv_btn_onOff.setEnabled(false);
            brightnessSeekBar.setAlwaysShowBubble(false);
            brightnessSeekBar.setTouchToSeek(false);
            brightnessSeekBar.setProgress(1f);
            iv_btn_onOff.setImageResource(R.drawable.ic_elec_heater_off);
            colorPicker.reset();
            ToastUtil.show(this,"设备离线");
            return;
        } else {
            iv_btn_onOff.setEnabled(true);
        }

        // When the light is on, the bar accepts touches and the picker is shown. When it is off,
        // the picker is hidden with INVISIBLE, so it keeps its space in the layout, and the bar
        // ignores touches.
        if (lightDevice.isPowerOn()) {
            // 设备开启
            brightnessSeekBar.setAlwaysShowBubble(true);
            brightnessSeekBar.setTouchToSeek(true);
            iv_btn_onOff.setImageResource(R.drawable.ic_elec_heater_on);
            colorPicker.setVisibility(View.VISIBLE);
        } else {
            // 设备关闭
            colorPicker.setVisibility(View.INVISIBLE);
            brightnessSeekBar.setAlwaysShowBubble(false);
            brightnessSeekBar.setTouchToSeek(false);
            iv_btn_onOff.setImageResource(R.drawable.ic_elec_heater_off);
        }
        // 亮度
        try {
            // Brightness arrives as a string. A value that does not parse as an integer falls back
            // to progress 1 instead of aborting the rest of the refresh.
            brightnessSeekBar.setProgress(Integer.valueOf(lightDevice.getBrightness()));
        } catch (NumberFormatException e) {
            brightnessSeekBar.setProgress(1f);
        }

        // 颜色
        colorPicker.setColor(Color.rgb(lightDevice.rgbRed,
                lightDevice.rgbGreen, lightDevice.rgbBlue));
        // Only an online device reaches this line, so this is the one place where the offline
        // overlay is hidden.
        view_offLine.setVisibility(View.GONE);

    }


    /**
     * 初始化展示界面
     */
    private void initViews() {
        page1View = LayoutInflater.from(this).inflate(R.layout.rgb_light_page1, null);
        page2View = LayoutInflater.from(this).inflate(R.layout.rgb_light_page2, null);

        if (pages == null) pages = new ArrayList<>();

        // Clearing first keeps the list at exactly two entries, with page 1 at index 0 and page 2
        // at index 1. That matches the indexes tested in onPageSelected and passed to selectPage.
        pages.clear();
        pages.add(page1View);
        pages.add(page2View);


        brightnessSeekBar = page1View.findViewById(R.id.sb_curtain);
        colorPicker = page1View.findViewById(R.id.colorPicker);
        colorPickerWrapper = page1View.findViewById(R.id.colorPicker_wrapper);

        modeGridView = page2View.findViewById(R.id.modeGridView);

        // Returning false leaves the touch unconsumed. The listener only adds a warning toast when
        // the light is off.
        colorPickerWrapper.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!lightDevice.isPowerOn()) {
                    ToastUtil.show(AdjustableColorLightControlActivity.this,"设备已关机，不可操作");
                }
                return false;
            }
        });


        pagerAdapter = new RGBLightPagerAdapter(pages);

        // Page 0 shows the brightness bar and highlights the colour tab at 18dp with its
        // underline. Any other page hides the bar and moves the highlight and underline to the
        // mode tab, shrinking the colour tab to 14dp.
        mode_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        brightnessSeekBar.setVisibility(View.VISIBLE);
                        control_mode_line.setVisibility(View.INVISIBLE);
                        control_rgb_line.setVisibility(View.VISIBLE);
                        control_rgb.setTextColor(getResources().getColor(R.color.blue_5F84EE));
                        control_rgb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        control_mode.setTextColor(getResources().getColor(R.color.bt_description_hint_color));
                        control_mode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        break;
                    default:
                        brightnessSeekBar.setVisibility(View.INVISIBLE);
                        control_mode_line.setVisibility(View.VISIBLE);
                        control_rgb_line.setVisibility(View.INVISIBLE);
                        control_rgb.setTextColor(getResources().getColor(R.color.bt_description_hint_color));
                        control_rgb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        control_mode.setTextColor(getResources().getColor(R.color.blue_5F84EE));
                        control_mode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        break;
                }
                mode_pager.requestLayout();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        mode_pager.setAdapter(pagerAdapter);
        mode_pager.setCurrentItem(0);

        // 颜色选择框事件
        colorPicker.subscribe(new ColorObserver() {
            @Override
            public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
                // Every colour event tints the title bar and status bar. Only events flagged
                // shouldPropagate are sent to the device; events without that flag just recolour
                // the bars.
                titleBarMain.setBackgroundColor(color);
                mImmersionBar.statusBarColorInt(color);
                mImmersionBar.statusBarDarkFont(true, 0.2f).init();
                if (shouldPropagate) {
                    sendColor(color);
                }
            }
        });
        colorPicker.reset();

        // 亮度调节事件
        brightnessSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Brightness is sent once when the touch is released, not on every drag step, and
                // only while a device exists and is on. Returning false lets the seek bar still
                // process the drag itself.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && lightDevice != null && lightDevice.isPowerOn()) {
                    // 停止滚动
                    sendBrightness();
                }
                return false;
            }
        });

        // 模式列表
        String[] modes = {"春暖花开", "热带黎明", "长河落日",
                "北极风光", "休憩时光", "围炉夜话", "浪漫满屋", "灯火辉煌"};
        // drawables and sDrawables are parallel to modes by index: entry i holds the normal and
        // selected icons for mode i.
        int[] drawables = {R.drawable.huakai_1, R.drawable.liming_1,
                R.drawable.luori_1, R.drawable.jiguang_1,
                R.drawable.xiuqi_1, R.drawable.weilu_1,
                R.drawable.langman_1, R.drawable.huihuang_1
        };
        int[] sDrawables = {R.drawable.huakai_choice, R.drawable.liming_choice,
                R.drawable.luori_choice, R.drawable.jiguang_choice,
                R.drawable.xiuqi_choice, R.drawable.weilu_choice,
                R.drawable.langman_choice, R.drawable.huihuang_choice};

        List<AdjustableRGBMode> rgbModes = new ArrayList<>();
        // Mode ids are 1-based, so index 0 becomes id 1 and index 7 becomes id 8. That leaves 0
        // free, and sendColor sets the adapter's current id to 0, which matches no mode.
        for (int i = 0; i < modes.length; i++) {
            rgbModes.add(new AdjustableRGBMode(i + 1, drawables[i], sDrawables[i],
                    modes[i]));
        }
        modeAdapter = new AdjustableRGBModeAdapter(this,
                rgbModes);
        modeGridView.setAdapter(modeAdapter);
        modeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (lightDevice == null || !lightDevice.isPowerOn()){
                    ToastUtil.show(AdjustableColorLightControlActivity.this,"设备已关机，不可操作");
                    return;
                }
                // The highlight is switched before the command is sent. The previous id is passed
                // along so that a failed send can put it back.
                AdjustableRGBMode rgbMode = (AdjustableRGBMode) modeAdapter.getItem(position);
                int curId = rgbMode.id;
                int preId = modeAdapter.getCurId();
                modeAdapter.setCurId(curId);
                sendRgbMode(curId, preId);
            }
        });
    }


    /**
     * The power toggle is refused with a toast while the device is offline. Otherwise the loading
     * text follows the direction, closing if the light is on and opening if it is off. The button
     * image is not changed here; refreshDeviceState updates it when a device change is reported.
     */
    @OnClick({R.id.iv_btn_onOff, R.id.control_rgb, R.id.control_mode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_onOff:
                if (!lightDevice.isOnline()){
                    showToast("设备离线，不可操作");
                    break;
                }
                if (lightDevice.isPowerOn())
                    DialogUtil.showLoadingDialog(this, getString(R.string.device_closeing));
                else DialogUtil.showLoadingDialog(this, getString(R.string.device_opening));
                lightDevice.setDevicePower(new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        DialogUtil.dismissLoadingDialog();
                        if (result.getError() == UpDeviceError.OK){
                            ToastUtil.show(AdjustableColorLightControlActivity.this,"操作成功");
                        }else ToastUtil.show(AdjustableColorLightControlActivity.this,"操作失败");
                    }
                });
                break;

            case R.id.control_rgb:
                selectPage(0);
                break;

            case R.id.control_mode:
                selectPage(1);
                break;
        }
    }

    /**
     * Index 0 is the colour page and 1 is the mode page; onPageSelected then restyles the tabs.
     */
    private void selectPage(int point) {
        mode_pager.setCurrentItem(point);
    }


    /**
     * Sends the 1-based mode id as the "rgbMode" attribute; choosing the third tile, for example,
     * sends rgbMode=3. On failure the grid highlight returns to preId, undoing the early setCurId
     * from the click handler. On success it stays.
     */
    private void sendRgbMode(int curMode, int preId) {
        LinkedHashMap<String, String> downAttrs = new LinkedHashMap<>();
        downAttrs.put("rgbMode", String.valueOf(curMode));
        showProgressDialogAndDelayCancel(6000);
        lightDevice.execDeviceOperationOneParams(downAttrs, null,false,
                new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        cancelProgressDialog();
                        if (result.getError() == UpDeviceError.OK){
                            ToastUtil.show(AdjustableColorLightControlActivity.this,"操作成功");
                        }else {
                            modeAdapter.setCurId(preId);
                            ToastUtil.show(AdjustableColorLightControlActivity.this,"操作失败");
                        }
                    }
                });
    }

    /**
     * Splits the colour int into 0–255 channels and sends all three in one "grSetColorRGB"
     * operation. For example, 0xFFFF8000 sends rgbRed=255, rgbGreen=128 and rgbBlue=0, and the
     * alpha byte is dropped.
     */
    private void sendColor(int dColor) {
        // The mode highlight is cleared before sending, so picking a custom colour deselects every
        // preset. It is not restored if the send fails.
        modeAdapter.setCurId(0);
        LinkedHashMap<String, String> downAttrs = new LinkedHashMap<>();
        downAttrs.put("rgbRed", String.valueOf(Color.red(dColor)));
        downAttrs.put("rgbGreen", String.valueOf(Color.green(dColor)));
        downAttrs.put("rgbBlue", String.valueOf(Color.blue(dColor)));
        showProgressDialogAndDelayCancel(6000);
        lightDevice.execDeviceOperation(downAttrs, "grSetColorRGB",
                new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult result) {
                        cancelProgressDialog();
                        if (result.getError() == UpDeviceError.OK){
                            ToastUtil.show(AdjustableColorLightControlActivity.this,"操作成功");
                        }else {
                            ToastUtil.show(AdjustableColorLightControlActivity.this,"操作失败");
                        }

                    }
                });
    }


}
