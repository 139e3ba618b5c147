/*
 * Connects DeviceFragment's tabLayout and contentVp fields to views found in the source view, and
 * wires a debouncing click listener on add_img to onViewClick. unbind reverses both steps and can
 * run only once.
 */
package com.galdarix.ubot.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  private View view7f09007c;

  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.contentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'contentVp'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.add_img, "method 'onViewClick'");
    // The clicked view is kept so that unbind can remove its listener later.
    view7f09007c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFragment target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.contentVp = null;

    // Removing the listener stops clicks from reaching a fragment whose views have been cleared.
    view7f09007c.setOnClickListener(null);
    view7f09007c = null;
  }
}
