/*
 * Binds FamilyManagerActivity's only view field, the family RecyclerView, from the layout and
 * clears it on unbind. Calling unbind a second time throws IllegalStateException.
 */
package com.galdarix.ubot.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class FamilyManagerActivity_ViewBinding implements Unbinder {
  private FamilyManagerActivity target;

  @UiThread
  public FamilyManagerActivity_ViewBinding(FamilyManagerActivity target, View source) {
    this.target = target;

    // Throws if rv_family_list is missing from the layout or is not a RecyclerView.
    target.familyList = Utils.findRequiredViewAsType(source, R.id.rv_family_list, "field 'familyList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.familyList = null;
  }
}
