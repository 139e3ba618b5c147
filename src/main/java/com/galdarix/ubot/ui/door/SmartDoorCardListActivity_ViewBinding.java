/*
 * Butter Knife binding that fills SmartDoorCardListActivity's offline view and recycler view by id
 * and casts each one to its field type. Butter Knife fails if a view is missing. No click
 * listeners are attached. unbind sets both fields to null and throws if it is called twice.
 */
package com.galdarix.ubot.ui.door;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.widget.slide_recycler_view.MenuRecyclerView;

public class SmartDoorCardListActivity_ViewBinding implements Unbinder {
  private SmartDoorCardListActivity target;

  @UiThread
  public SmartDoorCardListActivity_ViewBinding(SmartDoorCardListActivity target, View source) {
    this.target = target;

    target.viewOffLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'viewOffLine'", OffLineView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartDoorCardListActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewOffLine = null;
    target.recyclerView = null;
  }
}
