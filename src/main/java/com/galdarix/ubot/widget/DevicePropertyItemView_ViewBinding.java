/*
 * Binds DevicePropertyItemView's annotated fields to child views found under a source view, and
 * clears them again on unbind. ButterKnife.bind, called in the view's initView, locates this class
 * by the target's class name and calls its constructor.
 */
package com.galdarix.ubot.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DevicePropertyItemView_ViewBinding implements Unbinder {
  private DevicePropertyItemView target;

  @UiThread
  public DevicePropertyItemView_ViewBinding(DevicePropertyItemView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted field text appears in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.icdp_title, "field 'mTitleView'", TextView.class);
    target.mDetailView = Utils.findRequiredViewAsType(source, R.id.icdp_detail, "field 'mDetailView'", TextView.class);
    target.mDetailContainerView = Utils.findRequiredViewAsType(source, R.id.icdp_detail_container, "field 'mDetailContainerView'", RelativeLayout.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.icdp_switch, "field 'mCheckBox'", CheckBox.class);
    target.mCheckBoxContainerView = Utils.findRequiredViewAsType(source, R.id.icdp_switch_container, "field 'mCheckBoxContainerView'", RelativeLayout.class);
    // The divider is bound as a plain View, so no type is checked for it.
    target.mDivider = Utils.findRequiredView(source, R.id.icdp_divider, "field 'mDivider'");
    target.mDetailImageView = Utils.findRequiredViewAsType(source, R.id.icdp_detail_iv, "field 'mDetailImageView'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicePropertyItemView target = this.target;
    // The target is cleared before the fields, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mDetailView = null;
    target.mDetailContainerView = null;
    target.mCheckBox = null;
    target.mCheckBoxContainerView = null;
    target.mDivider = null;
    target.mDetailImageView = null;
  }
}
