/*
 * Shows a socket's power state as the activated state of one image and toggles power when it is
 * tapped. onResume re-reads the device and refreshes, and onDeviceChange refreshes on each
 * non-null update. While offline, an overlay is shown, the image is disabled, and a button on the
 * overlay leaves the screen. A tap shows a loading dialog worded by the current power state, sends
 * the power command, and dismisses the dialog when the result arrives.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.SocketDh201zDevice;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class SocketDh201zControlActivity extends BaseDeviceControlActivity {

    private Context context;

    @BindView(R.id.offline_rl)
    RelativeLayout offlineRl;
    @BindView(R.id.on_off_iv)
    ImageView onOffIv;


    private SocketDh201zDevice device20;

    @Override
    public void onDeviceChange(UpDevice upDevice) {
        // Null updates are ignored, so the view keeps the last known device state.
        if (upDevice != null) {
            device20 = (SocketDh201zDevice) upDevice;
            refreshStatus();
        }
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    private void refreshStatus() {
        // When offline, the activated state is left as it was and only the image under the overlay
        // is disabled.
        if (device20.isOnline()) {
            onOffIv.setActivated(device20.isPowerOn());
            offlineRl.setVisibility(View.GONE);
            onOffIv.setEnabled(true);
        } else {
            offlineRl.setVisibility(View.VISIBLE);
            onOffIv.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        device20 = (SocketDh201zDevice) getDevice();
        refreshStatus();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socket_dh201z_layout);
        ButterKnife.bind(this);
        context = this;
        hideRightTextAndIcon();
        hideTitleBarLayout();
        setNameText(getRoomDeviceInfo().getDeviceNameWithRoomName());
    }

    @OnClick({R.id.on_off_iv, R.id.offline_btn_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.on_off_iv:
                // Checked here as well as through setEnabled in refreshStatus, so a tap while
                // offline gives a toast and sends nothing.
                if (!device20.isOnline()) {
                    showToast("设备离线，不可操作");
                    return;
                }
                // The dialog describes the expected change: a device that is now powered on shows
                // the closing text.
                if (device20.isPowerOn()) {
                    DialogUtil.showLoadingDialog(context, getString(R.string.device_closeing));
                } else {
                    DialogUtil.showLoadingDialog(context, getString(R.string.device_opening));
                }
                // No target state is passed. The result only dismisses the dialog and shows a
                // failure toast on error; the image changes when a later update refreshes it.
                device20.setDevicePower(new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {
                        DialogUtil.dismissLoadingDialog();
                        if (upDeviceResult.getError() != UpDeviceError.OK) {
                            ToastUtil.show(context, "操作失败");
                            return;
                        }
                    }
                });
                break;
            case R.id.offline_btn_rl:
                onBackPressed();
                break;
        }
    }
}
