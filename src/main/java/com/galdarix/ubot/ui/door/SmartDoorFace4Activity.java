/*
 * Handles the step of the face-enrollment flow that advances on face-set result 4, opening
 * SmartDoorFace5Activity. Result 6 ends the flow with a failure toast, and 7 ends it without one.
 * device38 comes from getDevice() at creation and is replaced by each non-null device update. Its
 * online state toggles the offline banner on resume and on every change. Back sends a cancel to
 * the device.
 */
package com.galdarix.ubot.ui.door;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.SmartDoorDevice;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class SmartDoorFace4Activity extends BaseDeviceControlActivity {


    @BindView(R.id.view_offLine)
    OffLineView viewOffLine;

    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    /**
     * Must be non-null before onResume and onBackPressed run; onCreate sets it and onDeviceChange
     * refreshes it.
     */
    private SmartDoorDevice device38;
    private Context context;

    private void updateOfflineView() {
        if (device38.isOnline()) {
            viewOffLine.setVisibility(View.GONE);
        } else {
            viewOffLine.setVisibility(View.VISIBLE);
        }
    }

    private void openNextFace() {
        // Forwards the received intent, with its extras intact, to the next step by changing only
        // its class.
        Intent intent = getIntent();
        intent.setClass(context, SmartDoorFace5Activity.class);
        context.startActivity(intent);
        // Closing this screen means the next step's back press does not return to it.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The base class handles back first, then the cancel is sent with faceId, or 0 if that
        // extra is absent.
        super.onBackPressed();
        ///取消录入指纹或人脸
        int faceId = getIntent().getIntExtra("faceId", 0);
        device38.addFaceFingerCancel(3, faceId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_smart_door_face_4);
        ButterKnife.bind(this);
        context = this;
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);
        setNameText("添加人脸");
        // Throws ClassCastException if the base class's device is not a SmartDoorDevice.
        device38 = (SmartDoorDevice) getDevice();

        String strPrompt = tvPrompt.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(strPrompt);
        // Recolours indices 14 to 16 of the prompt; the text must have at least 17 characters or
        // setSpan throws.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#5f84ee")), 14, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrompt.setText(style);
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice upDevice) {

    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice != null) {
            // The previous device is kept when the update is null.
            device38 = (SmartDoorDevice) upDevice;
            updateOfflineView();

            // Example: result 4 starts SmartDoorFace5Activity and finishes; result 3 arriving late
            // leaves this screen open.
            if (device38.getFaceSetResult() == 4) {
                openNextFace();
            }

            boolean faceTimeout = 6 == device38.getFaceSetResult() ? true : false;
            boolean faceCancel = 7 == device38.getFaceSetResult() ? true : false;


            // Result 6 shows the failure toast and then finishes; result 7 just finishes.
            if (faceTimeout || faceCancel) {
                if (faceTimeout) {
                    ToastUtil.show(getApplicationContext(), getResources().getString(R.string.smart_door_add_face_fail));
                }
                finish();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updates the banner from the stored device whenever the screen resumes.
        updateOfflineView();
    }
}
