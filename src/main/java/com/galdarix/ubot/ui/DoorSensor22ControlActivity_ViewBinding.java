/*
 * Binds seven views of DoorSensor22ControlActivity to its fields by id and clears them again on
 * unbind. It sets no listeners; the activity attaches its own click handler after binding.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class DoorSensor22ControlActivity_ViewBinding implements Unbinder {
  private DoorSensor22ControlActivity target;

  @UiThread
  public DoorSensor22ControlActivity_ViewBinding(DoorSensor22ControlActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given type,
    // and the quoted text names the field in that error.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvTamper = Utils.findRequiredViewAsType(source, R.id.tv_tamper, "field 'tvTamper'", TextView.class);
    target.ivWangguan = Utils.findRequiredViewAsType(source, R.id.iv_wangguan, "field 'ivWangguan'", ImageView.class);
    target.llOfflineView = Utils.findRequiredViewAsType(source, R.id.layout_offline, "field 'llOfflineView'", LinearLayout.class);
    target.tvBufang1 = Utils.findRequiredViewAsType(source, R.id.tv_bufang_1, "field 'tvBufang1'", TextView.class);
    target.tvBufang2 = Utils.findRequiredViewAsType(source, R.id.tv_bufang_2, "field 'tvBufang2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorSensor22ControlActivity target = this.target;
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views; @CallSuper requires any
    // override to call this method.
    target.tvStatus = null;
    target.tvBattery = null;
    target.tvTamper = null;
    target.ivWangguan = null;
    target.llOfflineView = null;
    target.tvBufang1 = null;
    target.tvBufang2 = null;
  }
}
