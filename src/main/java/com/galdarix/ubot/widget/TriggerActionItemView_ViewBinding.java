/*
 * Looks up the three child views of a TriggerActionItemView by id in a source view and assigns
 * them to its fields, then clears those fields again on unbind.
 */
package com.galdarix.ubot.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class TriggerActionItemView_ViewBinding implements Unbinder {
  private TriggerActionItemView target;

  @UiThread
  public TriggerActionItemView_ViewBinding(TriggerActionItemView target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.icta_title, "field 'mTitleView'", TextView.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.icta_icon, "field 'mIconView'", ImageView.class);
    target.mDetailView = Utils.findRequiredViewAsType(source, R.id.icta_detail, "field 'mDetailView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TriggerActionItemView target = this.target;
    // Nulling the target first makes a second unbind throw IllegalStateException instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mIconView = null;
    target.mDetailView = null;
  }
}
