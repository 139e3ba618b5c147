/*
 * Binds the list screen's views. The constructor looks up the offline view and the recycler view
 * by id in the source view and stores them on the activity, and unbind clears them again.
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

public class SmartDoorUserListActivity_ViewBinding implements Unbinder {
  private SmartDoorUserListActivity target;

  @UiThread
  public SmartDoorUserListActivity_ViewBinding(SmartDoorUserListActivity target, View source) {
    this.target = target;

    target.viewOffLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'viewOffLine'", OffLineView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartDoorUserListActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewOffLine = null;
    target.recyclerView = null;
  }
}
