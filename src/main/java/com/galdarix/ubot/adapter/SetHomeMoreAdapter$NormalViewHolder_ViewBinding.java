/*
 * Finds the icon, name, delete icon and row layout of a SetHomeMoreAdapter row in a root view and
 * assigns them to a NormalViewHolder, then nulls them on unbind.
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

public class SetHomeMoreAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private SetHomeMoreAdapter.NormalViewHolder target;

  @UiThread
  public SetHomeMoreAdapter$NormalViewHolder_ViewBinding(SetHomeMoreAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // deleteIv is read from the same add_delete_iv id that the common adapter binds as
    // addDeleteIv.
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.add_delete_iv, "field 'deleteIv'", ImageView.class);
    target.itemRl = Utils.findRequiredViewAsType(source, R.id.item_rl, "field 'itemRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetHomeMoreAdapter.NormalViewHolder target = this.target;
    // Calling unbind twice throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
    target.deleteIv = null;
    target.itemRl = null;
  }
}
