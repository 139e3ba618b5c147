/*
 * Sets the name label, delete label and ScrollerLayout of a
 * SmartDoorUserListAdapter.NormalViewHolder to views found by id in the row. On unbind it nulls
 * all three, so the holder stops referencing those views.
 */
package com.galdarix.ubot.ui.door.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.slide_recycler_view.ScrollerLayout;

public class SmartDoorUserListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private SmartDoorUserListAdapter.NormalViewHolder target;

  @UiThread
  public SmartDoorUserListAdapter$NormalViewHolder_ViewBinding(SmartDoorUserListAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or the view has a different
    // type, so the layout must define tv_name, tv_delete and scroll_layout.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.scrollerLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollerLayout'", ScrollerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartDoorUserListAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind throws instead of running again.
    this.target = null;

    target.tvName = null;
    target.tvDelete = null;
    target.scrollerLayout = null;
  }
}
