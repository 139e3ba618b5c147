/*
 * Finds the icon, name, add/delete icon and row layout of a SetHomeCommonAdapter row in a root
 * view and assigns them to a NormalViewHolder, then nulls all four on unbind.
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

public class SetHomeCommonAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private SetHomeCommonAdapter.NormalViewHolder target;

  @UiThread
  public SetHomeCommonAdapter$NormalViewHolder_ViewBinding(SetHomeCommonAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // The row layout is looked up as well because SetHomeCommonAdapter attaches its long-click
    // listener to it.
    target.addDeleteIv = Utils.findRequiredViewAsType(source, R.id.add_delete_iv, "field 'addDeleteIv'", ImageView.class);
    target.itemRl = Utils.findRequiredViewAsType(source, R.id.item_rl, "field 'itemRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetHomeCommonAdapter.NormalViewHolder target = this.target;
    // Calling unbind twice throws here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
    target.addDeleteIv = null;
    target.itemRl = null;
  }
}
