/*
 * Wires the activity's ButterKnife fields and click handler to views in the layout. The
 * constructor looks up the three fields and sends clicks on the left, right and function views to
 * onClick through debouncing listeners. unbind clears those fields and listeners and may run only
 * once.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class AirConditionBindActivity_ViewBinding implements Unbinder {
  private AirConditionBindActivity target;

  /**
   * Clicked views are kept so unbind can detach their listeners.
   */
  private View viewBindRight;

  private View viewBindLeft;

  private View viewBindFunc;

  @UiThread
  public AirConditionBindActivity_ViewBinding(final AirConditionBindActivity target, View source) {
    this.target = target;

    View view;
    target.keyTips = Utils.findRequiredViewAsType(source, R.id.tv_remote_bind_key_tips, "field 'keyTips'", TextView.class);
    // The function view is both a field and a click target, so it is looked up once, then cast for
    // the field and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_remote_bind_func, "field 'bindFunc' and method 'onClick'");
    target.bindFunc = Utils.castView(view, R.id.iv_remote_bind_func, "field 'bindFunc'", ImageView.class);
    viewBindFunc = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not send the key twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.funcTips = Utils.findRequiredViewAsType(source, R.id.tv_remote_bind_func_tips, "field 'funcTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_remote_bind_left, "method 'onClick'");
    viewBindLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remote_bind_right, "method 'onClick'");
    viewBindRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AirConditionBindActivity target = this.target;
    // target is cleared first, so a second unbind throws here instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyTips = null;
    target.bindFunc = null;
    target.funcTips = null;

    // Detaching the listeners stops clicks from reaching the activity after unbinding.
    viewBindFunc.setOnClickListener(null);
    viewBindFunc = null;
    viewBindLeft.setOnClickListener(null);
    viewBindLeft = null;
    viewBindRight.setOnClickListener(null);
    viewBindRight = null;
  }
}
