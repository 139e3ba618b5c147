/*
 * Final fingerprint enrollment screen. It waits for fpSetResult 3, takes the slot number the door
 * reports through getFeatureSN, and opens SmartDoorFingerNameActivity with it as "fingerId".
 * Before finishing, it also asks BaseApplication to finish SmartDoorChoseFpFcActivity. Values 4
 * and 5 close the screen as in the earlier steps, and back cancels using featureSN.
 */
package com.galdarix.ubot.ui.door;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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

public class SmartDoorFinger3Activity extends BaseDeviceControlActivity {
    @BindView(R.id.view_offLine)
    OffLineView viewOffLine;
    /**
     * Package-private and 0 by default. It is filled in onCreate and may be overwritten in
     * onDeviceChange.
     */
    int featureSN = 0;
    private SmartDoorDevice doorDevice;
    private Context context;

    /**
     * Reuses the launching intent, so the user and the step 1 extras travel on to the naming
     * screen with the new "fingerId".
     */
    private void openFingerNameStep(int id) {
        Intent intent = getIntent();
        intent.setClass(context, SmartDoorFingerNameActivity.class);
        intent.putExtra("fingerId", id);
        context.startActivity(intent);
        ((BaseApplication) getApplication()).finishActivity(SmartDoorChoseFpFcActivity.class);
        finish();
    }

    private void refreshOnlineState() {
        if (doorDevice.isOnline()) {
            viewOffLine.setVisibility(View.GONE);
        } else {
            viewOffLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * featureSN starts as the slot step 1 enrolls and becomes the device's once stage 3 is
     * reported.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        doorDevice.addFaceFingerCancel(2, featureSN);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_door_finger_3);
        ButterKnife.bind(this);
        context = this;
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);
        setNameText("添加指纹");
        doorDevice = (SmartDoorDevice) getDevice();
        Intent intent = getIntent();
        intent.getIntExtra("lastOperateType", 0);
        intent.getIntExtra("lastFeatureType", 0);
        // step 1 wrote "lastFeatureSN", and step 2's reused intent passed it through unchanged.
        featureSN = intent.getIntExtra("lastFeatureSN", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshOnlineState();
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice != null) {
            // The new device object replaces the cached one, so getFpSetResult and getFeatureSN
            // read the state just reported.
            doorDevice = (SmartDoorDevice) upDevice;
            refreshOnlineState();
            if (doorDevice.getFpSetResult() == 3) {
                featureSN = doorDevice.getFeatureSN();
                openFingerNameStep(doorDevice.getFeatureSN());
            }

            // These checks still run after navigation, but with value 3 neither of them matches.
            boolean fpSetAbort = 5 == doorDevice.getFpSetResult();
            boolean fpSetFail = 4 == doorDevice.getFpSetResult();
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
