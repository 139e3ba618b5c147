/*
 * Builds the view bindings for a purifier control screen. The constructor looks up each required
 * view by id in `source`, casts it where a type is given, and stores it in the activity's
 * package-visible fields. Five clickable views get a debouncing listener that forwards to
 * `target.onViewClicked`, and those views are also kept in this object's own fields. `unbind()`
 * clears the activity's view fields and detaches the five listeners through the saved references.
 * It can run only once, and it must follow construction, which happens on the UI thread after the
 * layout is inflated.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class BabyPurifierControlActivity_ViewBinding implements Unbinder {
  /**
   * Held until `unbind()`; a null value marks the bindings as already cleared and makes a second
   * `unbind()` throw.
   */
  private BabyPurifierControlActivity target;

  /**
   * The view references below are kept apart from the activity's fields so `unbind()` can still
   * reach them to remove listeners after it has nulled the target's fields.
   */
  private View viewAutoIv;

  private View viewSetTimeLl;

  private View viewSleepIv;

  private View viewWindDirectionIv;

  private View viewWindSpeedLl;

  @UiThread
  public BabyPurifierControlActivity_ViewBinding(final BabyPurifierControlActivity target,
      View source) {
    this.target = target;

    // Reusable local for views that need both a field assignment and a click listener.
    View view;
    // The description string only feeds the error message that Butter Knife raises when a required
    // id is missing or has the wrong type, so a bad layout fails here instead of later with a null
    // pointer.
    target.wifiIv = Utils.findRequiredViewAsType(source, R.id.wifi_iv, "field 'wifiIv'", ImageView.class);
    target.openTv = Utils.findRequiredViewAsType(source, R.id.open_tv, "field 'openTv'", TextView.class);
    target.onoffTb = Utils.findRequiredViewAsType(source, R.id.onoff_tb, "field 'onoffTb'", ToggleButton.class);
    target.tempTv = Utils.findRequiredViewAsType(source, R.id.temp_tv, "field 'tempTv'", TextView.class);
    target.humTv = Utils.findRequiredViewAsType(source, R.id.hum_tv, "field 'humTv'", TextView.class);
    target.pm25Tv = Utils.findRequiredViewAsType(source, R.id.pm25_tv, "field 'pm25Tv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.lackWaterTv = Utils.findRequiredViewAsType(source, R.id.lack_water_tv, "field 'lackWaterTv'", TextView.class);
    target.filterReplaceTv = Utils.findRequiredViewAsType(source, R.id.filter_replace_tv, "field 'filterReplaceTv'", TextView.class);
    target.windSpeedTv = Utils.findRequiredViewAsType(source, R.id.wind_speed_tv, "field 'windSpeedTv'", TextView.class);
    target.setTimeTv = Utils.findRequiredViewAsType(source, R.id.set_time_tv, "field 'setTimeTv'", TextView.class);
    target.childLockTb = Utils.findRequiredViewAsType(source, R.id.child_lock_tb, "field 'childLockTb'", ToggleButton.class);
    target.plasmaTb = Utils.findRequiredViewAsType(source, R.id.plasma_tb, "field 'plasmaTb'", ToggleButton.class);
    target.uvTb = Utils.findRequiredViewAsType(source, R.id.uv_tb, "field 'uvTb'", ToggleButton.class);
    target.tempLl = Utils.findRequiredViewAsType(source, R.id.temp_ll, "field 'tempLl'", LinearLayout.class);
    target.humLl = Utils.findRequiredViewAsType(source, R.id.hum_ll, "field 'humLl'", LinearLayout.class);
    // These two are bound as plain `View`, so no cast is checked.
    target.lackWaterLineV = Utils.findRequiredView(source, R.id.lack_water_line_v, "field 'lackWaterLineV'");
    target.filterReplaceLineV = Utils.findRequiredView(source, R.id.filter_replace_line_v, "field 'filterReplaceLineV'");
    // Each clickable view is looked up once, then cast for the field, stored raw for unbinding,
    // and given a listener; the description names both the field and the method so a lookup
    // failure points to both.
    view = Utils.findRequiredView(source, R.id.auto_iv, "field 'autoIv' and method 'onViewClicked'");
    target.autoIv = Utils.castView(view, R.id.auto_iv, "field 'autoIv'", ImageView.class);
    viewAutoIv = view;
    // The debouncing base class drops rapid repeat clicks and calls `doClick` only for the
    // accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views share one handler, so `onViewClicked` must tell them apart by
        // `v.getId()`.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_iv, "field 'sleepIv' and method 'onViewClicked'");
    target.sleepIv = Utils.castView(view, R.id.sleep_iv, "field 'sleepIv'", ImageView.class);
    viewSleepIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wind_direction_iv, "field 'windDirectionIv' and method 'onViewClicked'");
    target.windDirectionIv = Utils.castView(view, R.id.wind_direction_iv, "field 'windDirectionIv'", ImageView.class);
    viewWindDirectionIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wind_speed_ll, "field 'windSpeedLl' and method 'onViewClicked'");
    target.windSpeedLl = Utils.castView(view, R.id.wind_speed_ll, "field 'windSpeedLl'", LinearLayout.class);
    viewWindSpeedLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_time_ll, "field 'setTimeLl' and method 'onViewClicked'");
    target.setTimeLl = Utils.castView(view, R.id.set_time_ll, "field 'setTimeLl'", LinearLayout.class);
    viewSetTimeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These icons have no listener; their lookups are independent of the listener setup above, so
    // their position in the sequence does not matter.
    target.childLockIconIv = Utils.findRequiredViewAsType(source, R.id.child_lock_icon_iv, "field 'childLockIconIv'", ImageView.class);
    target.plasmaIconIv = Utils.findRequiredViewAsType(source, R.id.plasma_icon_iv, "field 'plasmaIconIv'", ImageView.class);
    target.uvIconIv = Utils.findRequiredViewAsType(source, R.id.uv_icon_iv, "field 'uvIconIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied and then cleared before any other work, so a second call fails fast at
    // the null check instead of nulling fields twice.
    BabyPurifierControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the activity stop holding views from a layout that is
    // going away.
    target.wifiIv = null;
    target.openTv = null;
    target.onoffTb = null;
    target.tempTv = null;
    target.humTv = null;
    target.pm25Tv = null;
    target.iconIv = null;
    target.rlBg = null;
    target.lackWaterTv = null;
    target.filterReplaceTv = null;
    target.windSpeedTv = null;
    target.setTimeTv = null;
    target.childLockTb = null;
    target.plasmaTb = null;
    target.uvTb = null;
    target.tempLl = null;
    target.humLl = null;
    target.lackWaterLineV = null;
    target.filterReplaceLineV = null;
    target.autoIv = null;
    target.sleepIv = null;
    target.windDirectionIv = null;
    target.windSpeedLl = null;
    target.setTimeLl = null;
    target.childLockIconIv = null;
    target.plasmaIconIv = null;
    target.uvIconIv = null;

    // The target's fields are already null at this point, so listeners are removed through the
    // references saved during binding.
    viewAutoIv.setOnClickListener(null);
    viewAutoIv = null;
    viewSleepIv.setOnClickListener(null);
    viewSleepIv = null;
    viewWindDirectionIv.setOnClickListener(null);
    viewWindDirectionIv = null;
    viewWindSpeedLl.setOnClickListener(null);
    viewWindSpeedLl = null;
    viewSetTimeLl.setOnClickListener(null);
    viewSetTimeLl = null;
  }
}
