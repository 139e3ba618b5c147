package com.galdarix.dev.common.utils;

import android.text.TextUtils;

import com.galdarix.dev.model.ConfigDevicesModel;

class DataManager$1 implements SortUtil.SortedFieldProvider<String> {
    ConfigDevicesModel configDevicesModel;

    // 将设备typeId映射为设备名称，找不到时返回原值
    @Override
    public String getField(String keyField) {
        // Empty keys and codes known to SortUtil pass through unchanged.
        if (TextUtils.isEmpty(keyField) || SortUtil.getCodes().contains(keyField)) {
            return keyField;
        }
        String addName = keyField;
        // configDevicesModel must be set before this call. If several entries match, the last one
        // wins.
        for (ConfigDevicesModel.ConfigDeviceBean item : configDevicesModel.getConfigDevice()) {
            if (item.getTypeId().equals(keyField)) {
                addName = item.getDeviceProperties().getAddName();
            }
        }
        return addName;
    }
}
