/*
 * Binds the five views of one door log entry row into the holder's fields: the two connector
 * lines, the state icon, the name and the time. It sets them all to null on unbind.
 */
package com.galdarix.ubot.ui.door.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SmartDoorLogListAdapter$LogViewHolder_ViewBinding implements Unbinder {
  private SmartDoorLogListAdapter.LogViewHolder target;

  @UiThread
  public SmartDoorLogListAdapter$LogViewHolder_ViewBinding(SmartDoorLogListAdapter.LogViewHolder target,
      View source) {
    this.target = target;

    // The two line views are taken as plain View with no cast, since the adapter only toggles
    // their visibility.
    target.viewLineUp = Utils.findRequiredView(source, R.id.view_line_up, "field 'viewLineUp'");
    // Views that need a specific widget type use the typed lookup, which fails at bind time if the
    // layout holds something else under that id.
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.viewLineDown = Utils.findRequiredView(source, R.id.view_line_down, "field 'viewLineDown'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartDoorLogListAdapter.LogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeat unbind throws at the null check above
    // rather than touching the views again.
    this.target = null;

    target.viewLineUp = null;
    target.ivState = null;
    target.viewLineDown = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
