/*
 * Generated ButterKnife binding for DeviceRoomListFragment. The constructor looks up the list, the
 * empty-state layout and the floor header in source by id, and fails if any is missing or of the
 * wrong type. unbind nulls those fields again.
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

public class DeviceRoomListFragment_ViewBinding implements Unbinder {
    private DeviceRoomListFragment target;

    @UiThread
    public DeviceRoomListFragment_ViewBinding(DeviceRoomListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_room_rv, "field 'mRecyclerView'", ExpandableListView.class);
        target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
        target.headerTv = Utils.findRequiredViewAsType(source, R.id.header_floor_name, "field 'headerTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceRoomListFragment target = this.target;
        // target is cleared first, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.emptyLl = null;
        target.headerTv = null;
    }
}
