/*
 * Binds WifiErrorActivity's two abandon buttons, two retry buttons, two error layouts, two button
 * layouts and the Wi-Fi name title. Clicks from all four buttons go to the one onViewClick, which
 * tells them apart by the view it receives. Each button view is also kept in a field of this class
 * so unbind can remove its listener after nulling the activity's fields. unbind throws if called
 * again.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class WifiErrorActivity_ViewBinding implements Unbinder {
  private WifiErrorActivity target;

  /**
   * The four View fields mirror the four button fields; they let unbind reach the buttons after
   * the activity's references are set to null.
   */
  private View btnAbandon1View;

  private View btnRetry1View;

  private View btnAbandon2View;

  private View btnRetry2View;

  @UiThread
  public WifiErrorActivity_ViewBinding(final WifiErrorActivity target, View source) {
    this.target = target;

    View view;
    // Each button is found once, cast to Button for the activity field, and given a debouncing
    // listener; no block depends on another, so their order does not matter.
    view = Utils.findRequiredView(source, R.id.btn_abandon_1, "field 'btnAbandon1' and method 'onViewClick'");
    target.btnAbandon1 = Utils.castView(view, R.id.btn_abandon_1, "field 'btnAbandon1'", Button.class);
    btnAbandon1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry_1, "field 'btnRetry1' and method 'onViewClick'");
    target.btnRetry1 = Utils.castView(view, R.id.btn_retry_1, "field 'btnRetry1'", Button.class);
    btnRetry1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_abandon_2, "field 'btnAbandon2' and method 'onViewClick'");
    target.btnAbandon2 = Utils.castView(view, R.id.btn_abandon_2, "field 'btnAbandon2'", Button.class);
    btnAbandon2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry_2, "field 'btnRetry2' and method 'onViewClick'");
    target.btnRetry2 = Utils.castView(view, R.id.btn_retry_2, "field 'btnRetry2'", Button.class);
    btnRetry2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The four layouts are bound as plain Views without a cast, so any view type with these ids is
    // accepted; the title must be a TextView.
    target.layoutWifiNameError = Utils.findRequiredView(source, R.id.layout_wifi_name_error, "field 'layoutWifiNameError'");
    target.layoutBtn1 = Utils.findRequiredView(source, R.id.layout_btn_1, "field 'layoutBtn1'");
    target.layoutConfigurationError = Utils.findRequiredView(source, R.id.layout_configuration_error, "field 'layoutConfigurationError'");
    target.layoutBtn2 = Utils.findRequiredView(source, R.id.layout_btn_2, "field 'layoutBtn2'");
    target.txtWifiNameTitle = Utils.findRequiredViewAsType(source, R.id.wifi_name_title, "field 'txtWifiNameTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the method clear this.target before nulling fields; a second
    // call then finds it null and throws.
    WifiErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAbandon1 = null;
    target.btnRetry1 = null;
    target.btnAbandon2 = null;
    target.btnRetry2 = null;
    target.layoutWifiNameError = null;
    target.layoutBtn1 = null;
    target.layoutConfigurationError = null;
    target.layoutBtn2 = null;
    target.txtWifiNameTitle = null;

    // Listeners are removed through the kept views, because the activity's button fields were set
    // to null just above.
    btnAbandon1View.setOnClickListener(null);
    btnAbandon1View = null;
    btnRetry1View.setOnClickListener(null);
    btnRetry1View = null;
    btnAbandon2View.setOnClickListener(null);
    btnAbandon2View = null;
    btnRetry2View.setOnClickListener(null);
    btnRetry2View = null;
  }
}
