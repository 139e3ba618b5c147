package com.galdarix.ubot.ui;

import android.text.TextUtils;
import android.view.View;

import com.galdarix.ubot.bean.DeviceUpdateResult;

/**
 * Click handler for the new-version row. It keeps the update result it was created with.
 */
class DevicesManagerActivity$8$1 implements View.OnClickListener {
    final DevicesManagerActivity$8 callBack;
    final DeviceUpdateResult val$welfareData;

    DevicesManagerActivity$8$1(DevicesManagerActivity$8 callBack, DeviceUpdateResult deviceUpdateResult) {
        this.callBack = callBack;
        this.val$welfareData = deviceUpdateResult;
    }

    @Override
    public void onClick(View view) {
        // A null or empty description makes the click do nothing. It is checked when the row is
        // tapped, not when the listener is attached.
        if (!TextUtils.isEmpty(this.val$welfareData.getDescription())) {
            DevicesManagerActivity$8 devicesManagerActivity8 = this.callBack;
            DevicesManagerActivity.access$9800(devicesManagerActivity8.activity, devicesManagerActivity8.device, this.val$welfareData.getDescription());
        }
    }
}
