/*
 * ButterKnife binding for OneFloorManagerActivity. The constructor finds the RecyclerView with id
 * rv_one_floor_list in the given view and stores it in roomList, and unbind clears that field
 * again.
 */
package com.galdarix.ubot.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class OneFloorManagerActivity_ViewBinding implements Unbinder {
  private OneFloorManagerActivity target;

  @UiThread
  public OneFloorManagerActivity_ViewBinding(OneFloorManagerActivity target, View source) {
    this.target = target;

    target.roomList = Utils.findRequiredViewAsType(source, R.id.rv_one_floor_list, "field 'roomList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneFloorManagerActivity target = this.target;
    // unbind works only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomList = null;
  }
}
