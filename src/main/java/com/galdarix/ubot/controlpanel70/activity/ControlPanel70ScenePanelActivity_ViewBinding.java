/*
 * Butter Knife binding for ControlPanel70ScenePanelActivity: the constructor assigns four view
 * fields from the source view and wires the mode row's clicks to onViewClicked, and unbind nulls
 * the fields and removes that listener. Any missing id or wrong view type makes the constructor
 * throw, and a second unbind throws IllegalStateException.
 */
package com.galdarix.ubot.controlpanel70.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class ControlPanel70ScenePanelActivity_ViewBinding implements Unbinder {
  private ControlPanel70ScenePanelActivity target;

  private View rlModeView;

  @UiThread
  public ControlPanel70ScenePanelActivity_ViewBinding(final ControlPanel70ScenePanelActivity target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    // The row is looked up once and kept in rlModeView, so unbind can detach the listener after
    // the target field is nulled.
    view = Utils.findRequiredView(source, R.id.rl_mode, "field 'rlMode' and method 'onViewClicked'");
    target.rlMode = Utils.castView(view, R.id.rl_mode, "field 'rlMode'", LinearLayout.class);
    rlModeView = view;
    // DebouncingOnClickListener ignores a click that follows another before the next frame, so a
    // fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewOffLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'viewOffLine'", OffLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlPanel70ScenePanelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.rlBg = null;
    target.rlMode = null;
    target.viewOffLine = null;

    // Removing the listener stops a click after unbind from reaching the cleared activity.
    rlModeView.setOnClickListener(null);
    rlModeView = null;
  }
}
