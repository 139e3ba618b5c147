/*
 * Fills the name and delete text fields of a card list row holder from its inflated view, and
 * nulls both on unbind so the holder stops pointing at those views.
 */
package com.galdarix.ubot.ui.door.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SmartDoorCardListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private SmartDoorCardListAdapter.NormalViewHolder target;

  @UiThread
  public SmartDoorCardListAdapter$NormalViewHolder_ViewBinding(
      SmartDoorCardListAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // Both lookups are by id under source, so a missing or wrongly typed view fails here at bind
    // time rather than at first use.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartDoorCardListAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any further unbind call hit the null check above.
    this.target = null;

    target.tvName = null;
    target.tvDelete = null;
  }
}
