/*
 * Binds the add button of SmartDoorUserListAdapter.EmptyViewHolder from the row view, and clears
 * it again on unbind.
 */
package com.galdarix.ubot.ui.door.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SmartDoorUserListAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private SmartDoorUserListAdapter.EmptyViewHolder target;

  @UiThread
  public SmartDoorUserListAdapter$EmptyViewHolder_ViewBinding(SmartDoorUserListAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    // This throws if the layout has no btn_add_user view or that view is not a Button.
    target.btnAddUser = Utils.findRequiredViewAsType(source, R.id.btn_add_user, "field 'btnAddUser'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartDoorUserListAdapter.EmptyViewHolder target = this.target;
    // Unbinding works once only: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddUser = null;
  }
}
