/*
 * Starts face enrollment on the door lock for one user and waits for the lock to report the
 * outcome. onCreate asks the device to begin enrolling at once, and the command's callback handles
 * only a rejected request. Progress arrives through onDeviceChange as the device's face-set
 * result, which either moves on to SmartDoorFace2Activity with the command parameters or closes
 * the screen. An offline banner follows the device's online state on each change and on resume.
 */
package com.galdarix.ubot.ui.door;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.SmartDoorDevice;
import com.galdarix.ubot.ui.door.bean.SmartDoorUserBean;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class SmartDoorFace1Activity extends BaseDeviceControlActivity {
    @BindView(R.id.view_offLine)
    OffLineView viewOffLine;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    private Context context;

    /**
     * The three command values are kept in fields so openFace2Activity can pass them on as the
     * last* extras.
     */
    private int operateType = 0;
    private int featureType = 0;
    private int featureSn = 0;
    /**
     * Read from the "user" intent extra; its user number becomes the feature serial number.
     */
    private SmartDoorUserBean user;

    private SmartDoorDevice doorDevice;


    /**
     * The values 2 and 3 are sent to the device unchanged, and the serial number comes from the
     * user's number.
     */
    private void startAddFace() {
        operateType = 2;
        featureType = 3;
        featureSn = Integer.valueOf(user.getUserNo());
        doorDevice.userFeatureManager(operateType, featureType, featureSn, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                // Success only logs; the screen waits for onDeviceChange to report the enrollment
                // result.
                if (result.getError() == UpDeviceError.OK) {
                    LogUtil.d("门设备添加人脸 " + result.toString());
                } else {
                    cancelProgressDialog();
                    ToastUtil.show(context, "人脸录入失败！");
                }
            }
        });
    }

    @Override
    public void onDeviceChange(UpDevice dev) {
        if (dev != null) {
            // The updated device replaces the stored one, so later reads, including the cancel on
            // back press, use its current state.
            this.doorDevice = (SmartDoorDevice) dev;
            updateOfflineView();
            boolean addFail = 6 == doorDevice.getFaceSetResult();
            boolean addEnded = 7 == doorDevice.getFaceSetResult();

            // 1: go on to the next step; 6: failed, with a message; 7: close without a message
            if (doorDevice.getFaceSetResult() == 1) {
                openFace2Activity();
            } else if (addFail || addEnded) {
                if (addFail) {
                    ToastUtil.show(this.getApplicationContext(), getResources().getString(R.string.smart_door_add_face_fail));
                }
                finish();
            }
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice device) {

    }

    private void updateOfflineView() {
        if (doorDevice.isOnline()) {
            viewOffLine.setVisibility(View.GONE);
        } else {
            viewOffLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses the incoming intent so the user extra and the others reach the next screen; finish
     * keeps this screen off the back stack.
     */
    private void openFace2Activity() {
        Intent intent = getIntent();
        intent.setClass(context, SmartDoorFace2Activity.class);
        intent.putExtra("lastOperateType",operateType);
        intent.putExtra("lastFeatureType",featureType);
        intent.putExtra("lastFeatureSN",featureSn);
        context.startActivity(intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // Super runs first, so the screen is already finishing when the cancel is sent. The cancel
        // uses 3, the value startAddFace sends as featureType, and the "faceId" extra, which is 0
        // when absent.
        super.onBackPressed();

        int faceId = getIntent().getIntExtra("faceId",0);
        doorDevice.addFaceFingerCancel(3, faceId);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_door_face_1);
        ButterKnife.bind(this);
        context = this;
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);
        setNameText("添加人脸");
        doorDevice = (SmartDoorDevice) getDevice();

        user = (SmartDoorUserBean) getIntent().getSerializableExtra("user");
        startAddFace();

        SpannableStringBuilder style=new SpannableStringBuilder(tvPrompt.getText().toString());
        // Colors characters 4 and 5 of the prompt (end index 6 is exclusive); a prompt shorter
        // than six characters makes setSpan throw.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#5f84ee")),4,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrompt.setText(style);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the banner whenever the screen comes back to the front, not only when the
        // device changes.
        updateOfflineView();
    }
}
