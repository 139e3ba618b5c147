/*
 * Fills a device grid cell holder's icon, its two text fields and its click area from the inflated
 * layout, and clears them on unbind. Each lookup fails when the holder is built if the id is
 * missing or, for the typed fields, holds the wrong class. unbind throws if called twice.
 */
package com.galdarix.ubot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class DeviceAllAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceAllAdapter.ViewHolder target;

  @UiThread
  public DeviceAllAdapter$ViewHolder_ViewBinding(DeviceAllAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.roomdevice_img, "field 'img'", ImageView.class);
    target.textView01 = Utils.findRequiredViewAsType(source, R.id.roomdevice_txt01, "field 'textView01'", TextView.class);
    target.textView02 = Utils.findRequiredViewAsType(source, R.id.roomdevice_txt02, "field 'textView02'", TextView.class);
    // The click area is fetched as a plain View, so any widget type with that id is accepted.
    target.view = Utils.findRequiredView(source, R.id.roomdevice_view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAllAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.textView01 = null;
    target.textView02 = null;
    target.view = null;
  }
}
