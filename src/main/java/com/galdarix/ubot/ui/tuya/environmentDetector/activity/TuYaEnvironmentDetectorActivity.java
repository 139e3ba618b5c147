/*
 * Displays readings from one device cast to TuYaEnvirDetectorDevice. While the device is online,
 * five ButterKnife-bound TextViews show getTmp, getHum, getPm1_0, getPm2_5 and getPm10, and an
 * OffLineView overlay covers them while it is offline. onCreate binds the views, takes the device
 * and room info from BaseDeviceControlActivity, hides title-bar parts and draws once. After that,
 * each onDeviceChange callback swaps in the new device and redraws. Tapping the offline overlay
 * closes the screen.
 */
package com.galdarix.ubot.ui.tuya.environmentDetector.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.TuYaEnvirDetectorDevice;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class TuYaEnvironmentDetectorActivity extends BaseDeviceControlActivity {

    @BindView(R.id.tv_wendu)
    TextView tv_wendu;
    @BindView(R.id.tv_shidu)
    TextView tv_shidu;
    @BindView(R.id.tv_pm1)
    TextView tv_pm1;
    @BindView(R.id.tv_pm25)
    TextView tv_pm25;
    @BindView(R.id.tv_pm10)
    TextView tv_pm10;

    private TuYaEnvirDetectorDevice device;
    private RoomDeviceInfo roomDeviceInfo;

    @BindView(R.id.view_offLine)
    OffLineView view_offLine;

    /**
     * 设备数据状态更新
     */
    private void updateView() {
        // Returns early when any reading view is unbound, such as after the binding's unbind sets
        // them to null; view_offLine is not part of this check.
        if (tv_wendu == null || tv_shidu == null || tv_pm1 == null || tv_pm25 == null || tv_pm10 == null){
            return ;
        }
        if (device.isOnline()) {
            view_offLine.setVisibility(View.GONE);
            tv_wendu.setText(device.getTmp());
            tv_shidu.setText(device.getHum());
            tv_pm1.setText(device.getPm1_0());
            tv_pm25.setText(device.getPm2_5());
            tv_pm10.setText(device.getPm10());
        }else {
            view_offLine.setVisibility(View.VISIBLE);
        }
    }

    private void bindCloseListener() {
        // Uses the offlineLayout field of OffLineView, so the overlay must already be bound.
        view_offLine.offlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuya_envir_detector_layout);
        // Has to run before bindCloseListener and updateView, because both read the bound view
        // fields.
        ButterKnife.bind(this);
        // A failed cast or a failure in getDeviceAttri is only printed, and setup carries on.
        try {
            device = (TuYaEnvirDetectorDevice) getDevice();
            device.getDeviceAttri();
        } catch (Exception e) {
            e.printStackTrace();
        }
        roomDeviceInfo = getRoomDeviceInfo();
        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
        hideRightTextAndIcon();
        hideTitleBarLayout();
        bindCloseListener();
        updateView();
    }


    @Override
    public void onDeviceChange(UpDevice device) {
        // A null device keeps the previous one. A device of another type fails the cast, is only
        // printed, and also keeps the previous one. The view is redrawn in every case.
        if (device != null){
            try {
                this.device = (TuYaEnvirDetectorDevice) device;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        updateView();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice device) {

    }
}
