/*
 * Binds each device bean's added name into the name text view of the item_config_device row,
 * reading beans from the data list held by the base adapter.
 */
package com.galdarix.dev.adapter;

import com.galdarix.dev.R;
import com.galdarix.dev.common.BaseRecycleAdapter;
import com.galdarix.dev.common.BaseViewHolder;
import com.galdarix.dev.model.ConfigDevicesModel;

public class ConfigDeviceAdapter extends BaseRecycleAdapter<ConfigDevicesModel.ConfigDeviceBean> {
    @Override
    public void convert(BaseViewHolder holder, int position) {
        holder.setText2(R.id.tv_config_device_name,data.get(position).getDeviceProperties().getAddName());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_config_device;
    }

    protected ConfigDeviceAdapter() {
        super(null);
    }

}
