/*
 * Runs the last face-enrollment step before naming. It waits for face-set result 5. If the
 * intent's lastFeatureType is 3 and the device reports the same feature type, it opens
 * SmartDoorFaceNameActivity with the device's feature SN as faceId and closes the chooser screen.
 * Result 6 shows a failure toast and closes the screen, and 7 closes it silently. device39 starts
 * as getDevice() and is replaced by each update, which also drives the offline banner. Back sends
 * a cancel to the device.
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

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.SmartDoorDevice;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class SmartDoorFace5Activity extends BaseDeviceControlActivity {


    @BindView(R.id.view_offLine)
    OffLineView viewOffLine;

    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    private SmartDoorDevice device39;
    private Context context;

    /**
     * Filled from the lastFeatureType extra in onCreate, defaulting to 0. Any value other than 3
     * keeps result 5 from opening the naming screen.
     */
    private int lastFeatureType = 0;

    private void openFaceName(int faceId) {

        // The reused intent keeps the earlier extras. putExtra then overwrites faceId with the
        // value passed in, which is the device's feature SN.
        Intent intent = getIntent();
        intent.setClass(context, SmartDoorFaceNameActivity.class);
        intent.putExtra("faceId", faceId);
        context.startActivity(intent);
        ((BaseApplication) getApplication()).finishActivity(SmartDoorChoseFpFcActivity.class);//关闭选择指纹界面
        // This step finishes as well, so back from the naming screen does not return to it.
        finish();
    }

    private void updateOfflineView() {
        if (device39.isOnline()) {
            viewOffLine.setVisibility(View.GONE);
        } else {
            viewOffLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled first, then a cancel is sent with the intent's faceId, or 0 if absent.
        // This is the faceId from before naming, not the feature SN.
        super.onBackPressed();
        ///取消录入指纹或人脸
        int faceId = getIntent().getIntExtra("faceId", 0);
        device39.addFaceFingerCancel(3, faceId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_smart_door_face_5);
        ButterKnife.bind(this);
        context = this;
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);
        setNameText("添加人脸");
        // Cast to SmartDoorDevice; another device type throws ClassCastException.
        device39 = (SmartDoorDevice) getDevice();
        Intent intent = getIntent();
        intent.getIntExtra("lastOperateType", 0);
        lastFeatureType = intent.getIntExtra("lastFeatureType", 0);//3:人脸


        String strPrompt = tvPrompt.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(strPrompt);
        // Colours indices 14 to 16 (end 17 exclusive); prompt text under 17 characters makes
        // setSpan throw.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#5f84ee")), 14, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrompt.setText(style);
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice upDevice) {

    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice != null) {
            // Null updates are ignored and keep the earlier device.
            device39 = (SmartDoorDevice) upDevice;
            updateOfflineView();

            // Example: result 5, lastFeatureType 3 and device feature type 3 open naming with
            // getFeatureSN(). Result 5 with lastFeatureType 0, or with the device reporting
            // another type, does nothing and the screen stays.
            if (device39.getFaceSetResult() == 5) {
                if (lastFeatureType == 3 && device39.getFeatureType() == lastFeatureType) {
                    openFaceName(device39.getFeatureSN());
                }
            }

            boolean faceTimeout = 6 == device39.getFaceSetResult() ? true : false;
            boolean faceCancel = 7 == device39.getFaceSetResult() ? true : false;


            // Result 6 toasts the failure and then finishes; result 7 finishes with no toast.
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
        // Refreshes the banner from the stored device on every resume.
        updateOfflineView();
    }
}
