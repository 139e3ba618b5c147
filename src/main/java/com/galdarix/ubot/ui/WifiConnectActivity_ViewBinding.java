/*
 * Binds WifiConnectActivity's title text, password field, connect button, password visibility
 * checkbox and step text from the source view. Only the connect button gets a click listener,
 * which forwards to onViewClick. unbind nulls all five fields and removes that listener, and it
 * can run once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class WifiConnectActivity_ViewBinding implements Unbinder {
  private WifiConnectActivity target;

  private View btnConnectView;

  @UiThread
  public WifiConnectActivity_ViewBinding(final WifiConnectActivity target, View source) {
    this.target = target;

    View view;
    target.txtWifiTitle = Utils.findRequiredViewAsType(source, R.id.txt_wifi_title, "field 'txtWifiTitle'", TextView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.wifi_password, "field 'editPassword'", EditText.class);
    // findRequiredView throws when the id is absent from source; the message names both the field
    // and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.btn_connect, "field 'btnConnect' and method 'onViewClick'");
    target.btnConnect = Utils.castView(view, R.id.btn_connect, "field 'btnConnect'", Button.class);
    btnConnectView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not run
    // onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mPasswordVisibility = Utils.findRequiredViewAsType(source, R.id.password_visibility, "field 'mPasswordVisibility'", CheckBox.class);
    target.bindTwo = Utils.findRequiredViewAsType(source, R.id.tv_bind_device_step_two, "field 'bindTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtWifiTitle = null;
    target.editPassword = null;
    target.btnConnect = null;
    target.mPasswordVisibility = null;
    target.bindTwo = null;

    // The button is the only view given a listener, so it is the only one detached here.
    btnConnectView.setOnClickListener(null);
    btnConnectView = null;
  }
}
