/*
 * Second fingerprint enrollment screen. It sends no command and waits in onDeviceChange for
 * fpSetResult 2, then passes the same intent unchanged to step 3 and closes. A value of 4 shows a
 * failure toast, and 4 or 5 close the screen. Back cancels the enrollment using the
 * "lastFeatureSN" extra that step 1 wrote. The offline banner follows isOnline on resume and on
 * each device update.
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
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class SmartDoorFinger2Activity extends BaseDeviceControlActivity {
    @BindView(R.id.view_offLine)
    OffLineView viewOffLine;
    private SmartDoorDevice doorDevice;
    private Context context;

    private void refreshOnlineState() {
        if (doorDevice.isOnline()) {
            viewOffLine.setVisibility(View.GONE);
        } else {
            viewOffLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The intent still holds "user" and the three "last" extras from step 1, so step 3 can read
     * the slot number without this screen re-adding it.
     */
    private void openFingerprintStep3() {
        Intent intent = getIntent();
        intent.setClass(context, SmartDoorFinger3Activity.class);
        context.startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This screen keeps no copy of the slot, so it reads the slot from the intent, getting 0
        // if the extra is missing.
        doorDevice.addFaceFingerCancel(2, getIntent().getIntExtra("lastFeatureSN", 0));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_door_finger_2);
        ButterKnife.bind(this);
        context = this;
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setRightIcon2Visibility(View.GONE);
        setNameText("添加指纹");
        doorDevice = (SmartDoorDevice) getDevice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshOnlineState();
    }

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        if (upDevice != null) {
            // Replacing the cached device lets refreshOnlineState and the checks below read the
            // state that was just reported.
            doorDevice = (SmartDoorDevice) upDevice;
            refreshOnlineState();
            if (doorDevice.getFpSetResult() == 2) {
                openFingerprintStep3();
            }

            // These checks run even after step 3 opens, but with value 2 neither of them matches.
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
