/*
 * Looks up the three views a DeviceType2Fragment needs inside a root view, stores them in the
 * fragment's fields, and sets those fields back to null on unbind.
 */
package com.galdarix.ubot.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.NoScrollViewPager;

public class DeviceType2Fragment_ViewBinding implements Unbinder {
  private DeviceType2Fragment target;

  @UiThread
  public DeviceType2Fragment_ViewBinding(DeviceType2Fragment target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing or the view has a
    // different type.
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.typedevice_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.typedevice_verticalvp, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceType2Fragment target = this.target;
    // Clearing target first means a second unbind fails immediately instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLl = null;
    target.mRecyclerView = null;
    target.mViewPager = null;
  }
}
