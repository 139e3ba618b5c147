/*
 * Wires the add-card button of the card list's empty row to its holder field, and clears it again
 * on unbind.
 */
package com.galdarix.ubot.ui.door.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SmartDoorCardListAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private SmartDoorCardListAdapter.EmptyViewHolder target;

  @UiThread
  public SmartDoorCardListAdapter$EmptyViewHolder_ViewBinding(
      SmartDoorCardListAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    // Looks up the view with id btn_add_card under source and casts it to Button; the quoted field
    // name appears in the error if the view is missing or of another type.
    target.btnAddCard = Utils.findRequiredViewAsType(source, R.id.btn_add_card, "field 'btnAddCard'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartDoorCardListAdapter.EmptyViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddCard = null;
  }
}
