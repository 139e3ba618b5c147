/*
 * Attaches DeviceChooseMultipleActivity's views from the given source view and routes clicks on
 * its open, close and confirm text views to the activity's onClick. The constructor fills the
 * target's fields and keeps the three clickable views. unbind reverses this: it clears the fields
 * and removes the listeners, so the views stop calling into the activity.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class DeviceChooseMultipleActivity_ViewBinding implements Unbinder {
  private DeviceChooseMultipleActivity target;

  private View openView;

  private View closeView;

  private View confirmView;

  @UiThread
  public DeviceChooseMultipleActivity_ViewBinding(final DeviceChooseMultipleActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails when its id is missing from the layout or the view has another
    // type, so the layout must contain all of these ids.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_device, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tv_open' and method 'onClick'");
    target.tv_open = Utils.castView(view, R.id.tv_open, "field 'tv_open'", TextView.class);
    openView = view;
    // DebouncingOnClickListener drops a click that comes while an earlier one is still pending, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onClick'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceChooseMultipleActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.tv_open = null;
    target.tv_close = null;
    target.tv_confirm = null;
    target.fl_bottom = null;

    // The listeners reach the activity through target, so they are removed here together with the
    // view references.
    openView.setOnClickListener(null);
    openView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
