/*
 * Binds the TV-bind screen's views from a root view into a TvBindActivity and sends taps on three
 * image views to its onClick. The constructor finds each view by id and keeps the three clickable
 * ones so that unbind can detach their listeners. Each tap goes through a debouncing listener.
 * unbind clears everything and may run only once.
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

public class TvBindActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind, so a second unbind call finds null and
   * throws.
   */
  private TvBindActivity target;

  private View viewBindFunc;

  private View viewBindLeft;

  private View viewBindRight;

  @UiThread
  public TvBindActivity_ViewBinding(final TvBindActivity target, View source) {
    this.target = target;

    View view;
    target.keyTips = Utils.findRequiredViewAsType(source, R.id.tv_remote_bind_key_tips, "field 'keyTips'", TextView.class);
    // bindFunc is both a field and a click source, so its view is fetched untyped here and cast
    // separately before its listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_remote_bind_func, "field 'bindFunc' and method 'onClick'");
    target.bindFunc = Utils.castView(view, R.id.iv_remote_bind_func, "field 'bindFunc'", ImageView.class);
    viewBindFunc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.funcTips = Utils.findRequiredViewAsType(source, R.id.tv_remote_bind_func_tips, "field 'funcTips'", TextView.class);
    target.bindTips = Utils.findRequiredViewAsType(source, R.id.tv_remote_bind_tips, "field 'bindTips'", TextView.class);
    // The left and right views only forward clicks; they get no field on the activity, just a
    // reference kept here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_remote_bind_left, "method 'onClick'");
    viewBindLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remote_bind_right, "method 'onClick'");
    viewBindRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TvBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyTips = null;
    target.bindFunc = null;
    target.funcTips = null;
    target.bindTips = null;

    // Removing the listeners means the views no longer reach the activity through the forwarding
    // listeners once unbound.
    viewBindFunc.setOnClickListener(null);
    viewBindFunc = null;
    viewBindLeft.setOnClickListener(null);
    viewBindLeft = null;
    viewBindRight.setOnClickListener(null);
    viewBindRight = null;
  }
}
