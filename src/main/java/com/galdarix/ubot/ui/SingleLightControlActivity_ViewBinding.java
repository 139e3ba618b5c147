/*
 * Binds the light screen's three view fields by id and routes clicks on the on/off button to the
 * activity's onClick. The button view is kept in onOffView so unbind can remove its listener. The
 * other two views need no cleanup beyond clearing their fields. A missing or mistyped view makes
 * the constructor throw.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class SingleLightControlActivity_ViewBinding implements Unbinder {
  private SingleLightControlActivity target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View onOffView;

  @UiThread
  public SingleLightControlActivity_ViewBinding(final SingleLightControlActivity target,
      View source) {
    this.target = target;

    View view;
    target.iv_light = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'iv_light'", ImageView.class);
    // The button is looked up once as a plain View and then cast, so the same instance gets both
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_btn_onOff, "field 'iv_btn_onOff' and method 'onClick'");
    target.iv_btn_onOff = Utils.castView(view, R.id.iv_btn_onOff, "field 'iv_btn_onOff'", ImageView.class);
    onOffView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one was handled, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleLightControlActivity target = this.target;
    // Unbinding twice throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_light = null;
    target.iv_btn_onOff = null;
    target.view_offLine = null;

    // Removing the listener stops the view from holding a reference to the activity.
    onOffView.setOnClickListener(null);
    onOffView = null;
  }
}
