/*
 * Assigns AddDeviceActivity's tab layout and view pager fields the views with ids tab_layout and
 * vp_log found in the source view, then nulls both on unbind. Each lookup fails when the view is
 * absent or of another type. unbind throws if the bindings were already cleared, so it can run
 * only once per binding.
 */
package com.galdarix.ubot.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  @UiThread
  public AddDeviceActivity_ViewBinding(AddDeviceActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.contentVp = Utils.findRequiredViewAsType(source, R.id.vp_log, "field 'contentVp'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.contentVp = null;
  }
}
