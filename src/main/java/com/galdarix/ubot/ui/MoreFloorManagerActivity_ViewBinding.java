/*
 * ButterKnife binding for MoreFloorManagerActivity: the constructor looks up the three views by id
 * in source and assigns them to the activity's fields, and unbind clears them again.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class MoreFloorManagerActivity_ViewBinding implements Unbinder {
    private MoreFloorManagerActivity target;

    @UiThread
    public MoreFloorManagerActivity_ViewBinding(MoreFloorManagerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when an id is missing or the view has
        // another type.
        target.floorList = Utils.findRequiredViewAsType(source, R.id.rv_more_floor_list, "field 'floorList'", RecyclerView.class);
        target.roomList = Utils.findRequiredViewAsType(source, R.id.rv_more_floor_room_list, "field 'roomList'", RecyclerView.class);
        target.noContent = Utils.findRequiredViewAsType(source, R.id.rl_more_floor_no_content, "field 'noContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreFloorManagerActivity target = this.target;
        // A second unbind call throws, since target is nulled on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.floorList = null;
        target.roomList = null;
        target.noContent = null;
    }
}
