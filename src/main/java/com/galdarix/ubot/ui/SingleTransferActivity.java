/*
 * Shows only whether an infrared transfer device is online, through the background of rl_bg; the
 * screen has no controls. onCreate takes the device and room info from the base activity and draws
 * once. onDeviceChange redraws only while the static UsdkUtil.controlMode is 0. In any other mode
 * the notification is dropped and the screen keeps its previous state.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.InfraredTransferDevice;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class SingleTransferActivity extends BaseDeviceControlActivity implements UpDeviceChangeNotificationCallBack{

    /**
     * Dereferenced in onCreate without a null check, so the base activity must supply it.
     */
    private RoomDeviceInfo roomDeviceInfo10;

    private InfraredTransferDevice infraredTransferDevice;

    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_transfer);
        roomDeviceInfo10 = getRoomDeviceInfo();
        roomDeviceInfo10.getDeviceMac();
        hideRightTextAndIcon();
        // The cast assumes the base activity's device is an InfraredTransferDevice.
        infraredTransferDevice = (InfraredTransferDevice) getDevice();
        refreshUi();
    }


    /**
     * Active background when online, grey otherwise.
     */
    private void setBgState(boolean isOnline){
        if(isOnline){
            rlBg.setBackgroundResource(R.drawable.bg_airbg_open);
        }else{
            rlBg.setBackgroundResource(R.drawable.bg_gray);
        }
    }

    private void refreshUi(){
        if(infraredTransferDevice.isOnline()){
            setBgState(true);
        }else{
            setBgState(false);
        }
    }

    @Override
    public void onDeviceChange(UpDevice device) {
        BaseApplication.getUsdkUtil();
        // Any non-zero mode returns early, leaving both the held device and the background
        // unchanged.
        if(UsdkUtil.controlMode != 0){
            return;
        }
        infraredTransferDevice = (InfraredTransferDevice) device;
        refreshUi();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice device) {

    }
}
