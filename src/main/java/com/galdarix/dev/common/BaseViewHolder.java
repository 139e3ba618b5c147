/*
 * Row holder that caches child views by id, so repeated binds of a recycled row skip findViewById.
 * Its setters return the holder, so an adapter's convert can chain them.
 */
package com.galdarix.dev.common;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * desc:RecyclerView ViewHolder基类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    private SparseArrayCompat<View> views = new SparseArrayCompat<>();

    public <V extends View> V getView(@IdRes int viewId) {
        // Each id is searched in the row once and then reused for later binds; the cast to V is
        // unchecked.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText2(@IdRes int viewId, CharSequence charSequence) {
        ((TextView) getView(viewId)).setText(charSequence);
        return this;
    }

    public BaseViewHolder setOnClickListener2(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnCheckedChangeListener(@IdRes int viewId, int position, CompoundButton.OnCheckedChangeListener listener) {
        CheckBox checkBox = getView(viewId);
        // The row position is stored as the checkbox tag, so one shared listener can read which
        // row changed through getTag.
        checkBox.setTag(position);
        checkBox.setOnCheckedChangeListener(listener);
        return this;
    }

    public BaseViewHolder setChecked2(@IdRes int viewId, boolean isChecked) {
        CheckBox checkBox = getView(viewId);
        // setChecked calls any listener already attached when the state changes. The order in
        // which convert calls this method and setOnCheckedChangeListener therefore decides which
        // listener, if any, fires while binding.
        checkBox.setChecked(isChecked);
        return this;
    }

}
