/*
 * Wires UniKongWifiSetActivity to its layout for ButterKnife. The constructor finds the three
 * field views and the connect button in the source view, failing if any of them is missing or has
 * the wrong type, and sends clicks on the connect button and the back icon to onViewClicked
 * through debouncing listeners. unbind undoes this once: it nulls the Activity's view fields and
 * detaches both listeners, and a second call throws IllegalStateException.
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

public class UniKongWifiSetActivity_ViewBinding implements Unbinder {
  private UniKongWifiSetActivity target;

  /**
   * Both click views are kept only so that unbind can remove their listeners.
   */
  private View connectView;

  private View backView;

  @UiThread
  public UniKongWifiSetActivity_ViewBinding(final UniKongWifiSetActivity target, View source) {
    this.target = target;

    View view;
    target.wifiSsid = Utils.findRequiredViewAsType(source, R.id.txt_wifi_title, "field 'wifiSsid'", TextView.class);
    target.wifiPassword = Utils.findRequiredViewAsType(source, R.id.wifi_password, "field 'wifiPassword'", EditText.class);
    target.passwordVisibility = Utils.findRequiredViewAsType(source, R.id.password_visibility, "field 'passwordVisibility'", CheckBox.class);
    // One lookup serves both the connectBtn field and the click binding, and the description text
    // appears in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_connect, "field 'connectBtn' and method 'onViewClicked'");
    target.connectBtn = Utils.castView(view, R.id.btn_connect, "field 'connectBtn'", Button.class);
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_sysset, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UniKongWifiSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.wifiSsid = null;
    target.wifiPassword = null;
    target.passwordVisibility = null;
    target.connectBtn = null;

    connectView.setOnClickListener(null);
    connectView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
