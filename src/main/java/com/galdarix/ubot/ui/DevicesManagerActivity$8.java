package com.galdarix.ubot.ui;

import android.util.Log;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.DeviceUpdateResult;
import com.galdarix.ubot.bean.device.GatewayDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.utils.LogUtil;

import java.io.IOException;

class DevicesManagerActivity$8 extends BaseCallBack<DeviceUpdateResult> {
    final DevicesManagerActivity activity;
    final GatewayDevice device;

    DevicesManagerActivity$8(DevicesManagerActivity context, GatewayDevice device) {
        this.activity = context;
        this.device = device;
    }

    @Override
    public void onSuccess(DeviceUpdateResult welfareData) {
        // The binding's unbind sets these views to null, so a reply that arrives after that leaves
        // the screen untouched.
        if (this.activity.newVersionTv != null) {
            if (welfareData.isSuccess()) {
                // Only 1 counts as an upgrade. Any other value shows the latest-version text and
                // removes an earlier row handler. A failed result changes nothing.
                if (welfareData.getIsUpgrade() == 1) {
                    this.activity.newVersionTv.setText(R.string.has_new_version);
                    this.activity.newVersionRl.setOnClickListener(new DevicesManagerActivity$8$1(this, welfareData));
                    return;
                }
                DevicesManagerActivity context = this.activity;
                if (!(context.newVersionTv == null || context.newVersionRl == null)) {
                    this.activity.newVersionTv.setText(R.string.latest_version);
                    this.activity.newVersionRl.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Failures are only logged. The version text keeps whatever it showed before.
     */
    @Override
    public void onFailure(int code, IOException e) {
        LogUtil.log(code + "    " + Log.getStackTraceString(e));
    }
}
