/*
 * Looks up the four views of a device tile (icon, room text, name and clickable row) by id and
 * stores them in the holder's fields. Unbind nulls them and marks the binding as spent, so a
 * second unbind throws.
 */
package com.galdarix.ubot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NewHomeDeviceAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private NewHomeDeviceAdapter.NormalViewHolder target;

  @UiThread
  public NewHomeDeviceAdapter$NormalViewHolder_ViewBinding(
      NewHomeDeviceAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or the view has another type, so item_home_device
    // must keep all four ids with these widget types.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.propertyTv = Utils.findRequiredViewAsType(source, R.id.property_tv, "field 'propertyTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.deviceRl = Utils.findRequiredViewAsType(source, R.id.device_rl, "field 'deviceRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeDeviceAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.propertyTv = null;
    target.nameTv = null;
    target.deviceRl = null;
  }
}
