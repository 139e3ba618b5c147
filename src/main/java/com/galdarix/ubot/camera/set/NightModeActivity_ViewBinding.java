/*
 * Binds NightModeActivity to its layout. The constructor fills the three check-mark image fields
 * from required views and attaches a debouncing click listener to each of the three row layouts.
 * All three listeners call the same onViewClicked, which tells the rows apart by view id. unbind
 * nulls the image fields, detaches the three listeners, and can succeed only once per binding.
 */
package com.galdarix.ubot.camera.set;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NightModeActivity_ViewBinding implements Unbinder {
  private NightModeActivity target;

  /**
   * The three row views are kept so unbind can remove the exact listeners set in the constructor.
   */
  private View autoLayout;

  private View infraredLayout;

  private View fullColorLayout;

  @UiThread
  public NightModeActivity_ViewBinding(final NightModeActivity target, View source) {
    this.target = target;

    // view is reused for each row lookup, and each row is stored in its own field before its
    // listener is attached.
    View view;
    target.nightModeAutoCheck = Utils.findRequiredViewAsType(source, R.id.night_mode_auto_check, "field 'nightModeAutoCheck'", ImageView.class);
    target.nightModeInfraredCheck = Utils.findRequiredViewAsType(source, R.id.night_mode_infrared_check, "field 'nightModeInfraredCheck'", ImageView.class);
    target.nightModeFullColorCheck = Utils.findRequiredViewAsType(source, R.id.night_mode_full_color_check, "field 'nightModeFullColorCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.night_mode_auto_layout, "method 'onViewClicked'");
    autoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.night_mode_infrared_layout, "method 'onViewClicked'");
    infraredLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.night_mode_full_color_layout, "method 'onViewClicked'");
    fullColorLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NightModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rows are cleared means a repeated unbind throws at the check
    // above, instead of calling setOnClickListener on a row that is already null.
    this.target = null;

    target.nightModeAutoCheck = null;
    target.nightModeInfraredCheck = null;
    target.nightModeFullColorCheck = null;

    autoLayout.setOnClickListener(null);
    autoLayout = null;
    infraredLayout.setOnClickListener(null);
    infraredLayout = null;
    fullColorLayout.setOnClickListener(null);
    fullColorLayout = null;
  }
}
