/*
 * Shows each config item's name in a row; a click on the row's container passes that item's tag to
 * the listener set through setOnItemClickListener.
 */
package com.galdarix.dev.adapter;

import android.content.Context;
import android.view.View;

import com.galdarix.dev.R;
import com.galdarix.dev.common.BaseRecycleAdapter;
import com.galdarix.dev.common.BaseViewHolder;
import com.galdarix.dev.model.ConfigItemModel;

import java.util.List;

public class ConfigItemAdapter extends BaseRecycleAdapter<ConfigItemModel.ConfigItemBean> {
    private OnItemClickListener onItemClickListener;

    public ConfigItemAdapter(Context context, List<ConfigItemModel.ConfigItemBean> data) {
        super(context, data);
    }

    @Override
    public void convert(BaseViewHolder holder, final int position) {
        holder.setText2(R.id.tv_config_name, data.get(position).getName());
        holder.setOnClickListener2(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is looked up by the position captured at bind time; the listener must
                // be set before any click, or this call throws a NullPointerException.
                String tag = data.get(position).getTag();
                onItemClickListener.onClickTag(tag);
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_config_item;
    }

    public interface OnItemClickListener {
        void onClickTag(String tag);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
