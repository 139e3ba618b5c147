/*
 * Connects DeviceRoomFragment's list view and pager fields to views found in the source view;
 * unbind sets both fields to null.
 */
package com.galdarix.ubot.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.NoScrollViewPager;

public class DeviceRoomFragment_ViewBinding implements Unbinder {
  private DeviceRoomFragment target;

  @UiThread
  public DeviceRoomFragment_ViewBinding(DeviceRoomFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type throws an exception that names the field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.roomdevice_listview, "field 'mListView'", ListView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.roomdevice_verticalvp, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceRoomFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mViewPager = null;
  }
}
