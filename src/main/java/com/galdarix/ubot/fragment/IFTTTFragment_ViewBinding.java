/*
 * Fills the tab layout, add button and pager fields of IFTTTFragment from the inflated layout, and
 * sends taps on the add button to the target's onClick(). unbind nulls the fields and detaches the
 * click listener; because it clears target first, a second call throws IllegalStateException.
 */
package com.galdarix.ubot.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class IFTTTFragment_ViewBinding implements Unbinder {
  private IFTTTFragment target;

  private View view7f0902f1;

  @UiThread
  public IFTTTFragment_ViewBinding(final IFTTTFragment target, View source) {
    this.target = target;

    View view;
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.fi_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    // The add button is found once and serves both as the mAddView field and as the click source;
    // castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.fi_tab_add, "field 'mAddView' and method 'onClick'");
    target.mAddView = Utils.castView(view, R.id.fi_tab_add, "field 'mAddView'", ImageView.class);
    view7f0902f1 = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on the main
    // thread, so a double tap opens the chooser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.fi_viewpager, "field 'mViewpager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IFTTTFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartTabLayout = null;
    target.mAddView = null;
    target.mViewpager = null;

    // Removing the listener drops its reference to the fragment held by the button.
    view7f0902f1.setOnClickListener(null);
    view7f0902f1 = null;
  }
}
