/*
 * First screen of fingerprint enrollment. onCreate reads the user from the intent and at once asks
 * the door, through userFeatureManager, to enroll into a slot numbered by the user's number.
 * Progress arrives through onDeviceChange. When fpSetResult reports 1, step 2 opens with the same
 * intent plus the operate type, feature type and slot. A value of 4 shows a failure toast, and 4
 * or 5 close the screen. Back cancels the enrollment on the door for that slot.
 */
package com.galdarix.ubot.ui.door;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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

public class SmartDoorFinger1Activity extends BaseDeviceControlActivity {
    @BindView(R.id.view_offLine)
    OffLineView viewOffLine;
    /**
     * These three hold the arguments of the last command sent. addFingerprint sets them and
     * openFingerprintStep2 forwards them as extras.
     */
    private int operateType = 0;
    private int featureType = 0;
    private int featureSN = 0;
    private SmartDoorUserBean user;
    private SmartDoorDevice doorDevice;
    private Context context;

    /**
     * The slot number is parsed from the user's number string, so a non-numeric value throws
     * NumberFormatException. Only failure is handled here: success just logs, and further progress
     * is left to onDeviceChange.
     */
    private void addFingerprint() {
        operateType = 2;
        featureType = 2;
        featureSN = Integer.valueOf(user.getUserNo());
        doorDevice.userFeatureManager(operateType, featureType, featureSN, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                if (upDeviceResult.getError() == UpDeviceError.OK) {
                    LogUtil.d("门设备添加指纹 " + upDeviceResult.toString());
                } else {
                    cancelProgressDialog();
                    ToastUtil.show(context, "用户添加失败！");
                }
            }
        });
    }

    private void refreshOnlineState() {
        if (doorDevice.isOnline()) {
            viewOffLine.setVisibility(View.GONE);
        } else {
            viewOffLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses the launching intent, so extras such as "user" carry over to step 2 alongside the
     * three new ones. finish removes step 1 from the back stack.
     */
    private void openFingerprintStep2() {
        Intent intent = getIntent();
        intent.setClass(context, SmartDoorFinger2Activity.class);
        intent.putExtra("lastOperateType", operateType);
        intent.putExtra("lastFeatureType", featureType);
        intent.putExtra("lastFeatureSN", featureSN);
        context.startActivity(intent);
        finish();
    }

    /**
     * The cancel uses featureSN, which is the slot set in addFingerprint, or 0 if that never ran.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        doorDevice.addFaceFingerCancel(2, featureSN);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_door_finger_1);
        ButterKnife.bind(this);
        context = this;
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);
        setNameText("添加指纹");
        doorDevice = (SmartDoorDevice) getDevice();
        Intent intent = getIntent();
        user = (SmartDoorUserBean) intent.getSerializableExtra("user");

        addFingerprint();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshOnlineState();
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice != null) {
            // The received device replaces the cached one, so later reads and refreshOnlineState
            // see the latest state.
            doorDevice = (SmartDoorDevice) upDevice;
            refreshOnlineState();
            // This is not an else-if, so the checks below still run after step 2 opens; with value
            // 1, neither of them matches.
            if (doorDevice.getFpSetResult() == 1) {
                openFingerprintStep2();
            }

            boolean fpSetAbort = doorDevice.getFpSetResult() == 5;
            boolean fpSetFail = doorDevice.getFpSetResult() == 4;
            // An abort (5) closes the screen silently, and only a failure (4) shows a toast.
            if (fpSetFail || fpSetAbort) {
                if (fpSetFail) {
                    ToastUtil.show(this, getResources().getString(R.string.smart_door_add_finger_fail));
                }
                finish();
            }
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }
}
