/*
 * Binds the activity's three view fields to the views with the matching ids under the given root,
 * and clears them again in unbind. unbind may run only once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class VillaDoorMachineSelectActivity_ViewBinding implements Unbinder {
  private VillaDoorMachineSelectActivity target;

  @UiThread
  public VillaDoorMachineSelectActivity_ViewBinding(VillaDoorMachineSelectActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is not found or the view has another type. The quoted
    // text names the field in that error.
    target.rc_doorMachine = Utils.findRequiredViewAsType(source, R.id.rc_door_machine, "field 'rc_doorMachine'", RecyclerView.class);
    target.doorMachineList = Utils.findRequiredViewAsType(source, R.id.ll_door_machine_list, "field 'doorMachineList'", LinearLayout.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'noContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VillaDoorMachineSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind reaches the null check above and
    // throws IllegalStateException.
    this.target = null;

    target.rc_doorMachine = null;
    target.doorMachineList = null;
    target.noContent = null;
  }
}
