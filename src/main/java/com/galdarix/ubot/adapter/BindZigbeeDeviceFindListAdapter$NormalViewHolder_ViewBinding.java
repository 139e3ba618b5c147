/*
 * Binds the name text and item layout of a BindZigbeeDeviceFindListAdapter.NormalViewHolder to
 * views found by id in the source view, and clears them again on unbind.
 */
package com.galdarix.ubot.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class BindZigbeeDeviceFindListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private BindZigbeeDeviceFindListAdapter.NormalViewHolder target;

  @UiThread
  public BindZigbeeDeviceFindListAdapter$NormalViewHolder_ViewBinding(
      BindZigbeeDeviceFindListAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name appears in that error.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.itemLl = Utils.findRequiredViewAsType(source, R.id.item_ll, "field 'itemLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindZigbeeDeviceFindListAdapter.NormalViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so the binding holds nothing
    // once unbound.
    this.target = null;

    target.nameTv = null;
    target.itemLl = null;
  }
}
