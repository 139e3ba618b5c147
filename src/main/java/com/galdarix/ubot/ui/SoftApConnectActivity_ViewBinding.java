/*
 * Connects SoftApConnectActivity to its layout. The constructor looks up img_device,
 * btn_connectWifi and hint_tv by id in source, assigns them to the activity's fields and routes
 * button clicks to target.onClick. unbind reverses all of this.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SoftApConnectActivity_ViewBinding implements Unbinder {
  private SoftApConnectActivity target;

  private View connectWifiView;

  /**
   * Each required lookup throws IllegalStateException, naming the field, if the id is missing or
   * the view has the wrong type.
   */
  @UiThread
  public SoftApConnectActivity_ViewBinding(final SoftApConnectActivity target, View source) {
    this.target = target;

    View view;
    target.img_device = Utils.findRequiredViewAsType(source, R.id.img_device, "field 'img_device'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_connectWifi, "field 'btn_connectWifi' and method 'onClick'");
    target.btn_connectWifi = Utils.castView(view, R.id.btn_connectWifi, "field 'btn_connectWifi'", Button.class);
    connectWifiView = view;
    // The debouncing listener filters rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftApConnectActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_device = null;
    target.btn_connectWifi = null;
    target.hintTv = null;

    // The button keeps no listener that refers to the activity after unbind.
    connectWifiView.setOnClickListener(null);
    connectWifiView = null;
  }
}
