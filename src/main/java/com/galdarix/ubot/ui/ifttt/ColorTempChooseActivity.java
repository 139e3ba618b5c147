/*
 * Lets the user choose a light's color temperature and brightness, then returns both as an
 * activity result. Starting values come from intent extras and are shown on a picker and a seek
 * bar. Each control writes back into its own field: the picker on every change, and the seek bar
 * only when a touch ends. Confirming sends the two fields back with RESULT_OK and closes the
 * screen.
 */
package com.galdarix.ubot.ui.ifttt;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.controlpanel70.view.ColorTemperatureView;
import com.galdarix.ubot.widget.bubbleseekbar.BubbleSeekBar;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

public class ColorTempChooseActivity extends TitleBarActivity {

    @BindView(R.id.sb_curtain)
    BubbleSeekBar mBrightView;

    @BindView(R.id.colorTempPicker)
    ColorTemperatureView mColorTempPicker;

    @BindView(R.id.btn_next)
    IftttCommonConfirmBtn mNextBtn;

    private int brightness;
    private int colorTemperature;

    private RoomDeviceInfo deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_temp_choose);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            Intent intent = getIntent();
            // A missing extra defaults to 50 for brightness and 1 for color temperature.
            brightness = intent.getIntExtra("extra_brightness", 50);
            colorTemperature = intent.getIntExtra("extra_color_temperature", 1);
            deviceInfo = (RoomDeviceInfo) intent.getSerializableExtra("extra_device_info");
        }

        // A negative brightness becomes 1, and a negative color temperature becomes 50. Zero and
        // positive values are kept unchanged.
        if(brightness < 0){
            brightness = 1;
        }
        if(colorTemperature < 0){
            colorTemperature = 50;
        }

        setupViews();
    }

    private void setupViews() {
        // The device info extra is optional. Without it, the title bar keeps its default text.
        if (null != deviceInfo) {
            setTitleBarText(deviceInfo.getDeviceName());
        }
        mColorTempPicker.setColorTemperature(colorTemperature, true);
        // The color temperature field follows every change the picker reports, whether or not the
        // user made it.
        mColorTempPicker.setOnColorTemperatureChangedListener((progress, max, fromUser) -> colorTemperature = progress);

        mBrightView.setProgress(brightness);
        // Brightness is read only when a touch ends. The listener returns false, so the seek bar
        // still gets the touch and moves as usual.
        mBrightView.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                brightness = mBrightView.getProgress();
            }
            return false;
        });

        mNextBtn.setTextValue("确定");
        // The result reuses the extra keys it was started with, so the caller reads back the same
        // keys it sent.
        mNextBtn.setOnBtnClickListener(() -> {
            Intent intent = new Intent();
            intent.putExtra("extra_brightness", brightness);
            intent.putExtra("extra_color_temperature", colorTemperature);
            setResult(RESULT_OK, intent);
            finish();
        });
    }
}
