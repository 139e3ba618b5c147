/*
 * Connects the fragment's three annotated view fields to views looked up by id in a given root
 * view, and clears them again on unbind.
 */
package com.galdarix.ubot.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class DeviceType2ListFragment_ViewBinding implements Unbinder {
    private DeviceType2ListFragment target;

    @UiThread
    public DeviceType2ListFragment_ViewBinding(DeviceType2ListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_room_rv, "field 'mRecyclerView'", ExpandableListView.class);
        target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
        target.headerTv = Utils.findRequiredViewAsType(source, R.id.header_floor_name, "field 'headerTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceType2ListFragment target = this.target;
        // unbind may run only once, because a second call finds target cleared and throws. Nulling
        // the fields makes the fragment's null checks skip the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.emptyLl = null;
        target.headerTv = null;
    }
}
