/*
 * Connects the title and icon views of a TriggerActionDeviceHolder to views in a row, found by id;
 * Butter Knife's Utils throws during construction if either id is missing or has the wrong type.
 * unbind clears both fields and can run only once.
 */
package com.galdarix.ubot.adapter.ifttt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class TriggerActionDeviceAdapter$TriggerActionDeviceHolder_ViewBinding implements Unbinder {

  private TriggerActionDeviceAdapter.TriggerActionDeviceHolder holder;

  @UiThread
  public TriggerActionDeviceAdapter$TriggerActionDeviceHolder_ViewBinding(
      TriggerActionDeviceAdapter.TriggerActionDeviceHolder holder, View source) {
    this.holder = holder;

    holder.itemTitleView = Utils.findRequiredViewAsType(source, R.id.icta_title, "field 'itemTitleView'", TextView.class);
    holder.itemIconView = Utils.findRequiredViewAsType(source, R.id.icta_icon, "field 'itemIconView'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    TriggerActionDeviceAdapter.TriggerActionDeviceHolder holder = this.holder;
    // The holder reference is nulled on the first call, so a second unbind ends here with an
    // exception.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.itemTitleView = null;
    holder.itemIconView = null;
  }
}
