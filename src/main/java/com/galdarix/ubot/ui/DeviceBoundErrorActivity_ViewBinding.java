/*
 * Connects DeviceBoundErrorActivity to its layout. The constructor looks up the name text, the
 * device image and two buttons by id and assigns them to the activity's fields. Debounced clicks
 * from both buttons go to the single onClick method, which tells them apart by view id. unbind
 * clears those fields and listeners, and only once.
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

public class DeviceBoundErrorActivity_ViewBinding implements Unbinder {
  private DeviceBoundErrorActivity target;

  private View cancelView;

  private View connectRetryView;

  @UiThread
  public DeviceBoundErrorActivity_ViewBinding(final DeviceBoundErrorActivity target, View source) {
    this.target = target;

    View view;
    target.bound_user = Utils.findRequiredViewAsType(source, R.id.bound_user, "field 'bound_user'", TextView.class);
    target.device_img = Utils.findRequiredViewAsType(source, R.id.device_img, "field 'device_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    // Each button view is kept in its own field because the local variable is reused for the next
    // lookup, and unbind needs both views to detach their listeners.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_connectRetry, "field 'btn_connectRetry' and method 'onClick'");
    target.btn_connectRetry = Utils.castView(view, R.id.btn_connectRetry, "field 'btn_connectRetry'", Button.class);
    connectRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceBoundErrorActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bound_user = null;
    target.device_img = null;
    target.btn_cancel = null;
    target.btn_connectRetry = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    connectRetryView.setOnClickListener(null);
    connectRetryView = null;
  }
}
