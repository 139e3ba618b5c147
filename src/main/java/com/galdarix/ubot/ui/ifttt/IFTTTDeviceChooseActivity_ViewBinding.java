/*
 * Attaches IFTTTDeviceChooseActivity's device RecyclerView and its empty-view LinearLayout from
 * the source view. unbind nulls both, so the activity no longer refers to the views.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class IFTTTDeviceChooseActivity_ViewBinding implements Unbinder {
  private IFTTTDeviceChooseActivity target;

  @UiThread
  public IFTTTDeviceChooseActivity_ViewBinding(IFTTTDeviceChooseActivity target, View source) {
    this.target = target;

    // Both ids must exist in the layout with these view types, or the lookup fails.
    target.mRc_chooseDevice = Utils.findRequiredViewAsType(source, R.id.rc_ifttt_chooseDevice, "field 'mRc_chooseDevice'", RecyclerView.class);
    target.mLl_emptyView = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice_emptyView, "field 'mLl_emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IFTTTDeviceChooseActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRc_chooseDevice = null;
    target.mLl_emptyView = null;
  }
}
