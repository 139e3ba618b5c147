/*
 * Butter Knife binding for ControlPanel70Activity: the constructor looks up six views in the
 * source view by id and assigns them to the activity's fields, and unbind nulls those fields and
 * drops the target. findRequiredViewAsType throws if an id is missing from the layout or the view
 * has another type, so the layout and the field types must match.
 */
package com.galdarix.ubot.controlpanel70.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class ControlPanel70Activity_ViewBinding implements Unbinder {
  private ControlPanel70Activity target;

  @UiThread
  public ControlPanel70Activity_ViewBinding(ControlPanel70Activity target, View source) {
    this.target = target;

    // The quoted field description appears only in the exception message when the lookup fails.
    target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
    target.panelTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'panelTemp'", TextView.class);
    target.panelHumi = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'panelHumi'", TextView.class);
    target.panelVoc = Utils.findRequiredViewAsType(source, R.id.tv_voc, "field 'panelVoc'", TextView.class);
    target.panelLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'panelLight'", TextView.class);
    target.panelIcon = Utils.findRequiredViewAsType(source, R.id.iv_panel_icon, "field 'panelIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlPanel70Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call fails the null check above with
    // IllegalStateException.
    this.target = null;

    target.view_offLine = null;
    target.panelTemp = null;
    target.panelHumi = null;
    target.panelVoc = null;
    target.panelLight = null;
    target.panelIcon = null;
  }
}
