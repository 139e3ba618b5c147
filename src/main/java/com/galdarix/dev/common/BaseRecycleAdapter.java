/*
 * Adapter base: its row count is the size of the public data list, each holder is inflated from
 * the subclass's item layout, and binding goes to convert with the row position. A null list
 * passed to the constructor or to setData becomes an empty list, so getItemCount never
 * dereferences null.
 */
package com.galdarix.dev.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:基类RecyclerViewAdapter
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public List<T> data;
    public Context context;

    public abstract int getItemLayoutId();

    public abstract void convert(BaseViewHolder holder, int position);

    public BaseRecycleAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    public BaseRecycleAdapter(Context context, @Nullable List<T> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public void setData(List<T> data) {
        // A non-null list is stored by reference and not copied, so changes the caller makes to it
        // afterwards need their own notify call.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout_ attributes of the item's root view.
        View convertView = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
        return new BaseViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
