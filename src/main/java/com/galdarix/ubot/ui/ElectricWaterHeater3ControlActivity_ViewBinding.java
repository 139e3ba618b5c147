/*
 * Connects ElectricWaterHeater3ControlActivity to the views of its content layout. The constructor
 * finds current_temp_tv and temp_set_sb by type. For preserve_heat_tv, on_off_iv and offline_rl it
 * also attaches a debouncing click listener that calls onViewClicked, which tells them apart by
 * view id. Those three views are also held in this object's own fields, so unbind can detach their
 * listeners after clearing the activity's fields. unbind may run only once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.ArcSeekBar;

public class ElectricWaterHeater3ControlActivity_ViewBinding implements Unbinder {
  private ElectricWaterHeater3ControlActivity target;

  private View preserveHeatTvView;

  private View onOffIvView;

  private View offlineRlView;

  @UiThread
  public ElectricWaterHeater3ControlActivity_ViewBinding(final ElectricWaterHeater3ControlActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view set by setContentView lacks an id or holds the wrong
    // type, so all five ids must exist in the layout before ButterKnife.bind runs.
    target.currentTempTv = Utils.findRequiredViewAsType(source, R.id.current_temp_tv, "field 'currentTempTv'", TextView.class);
    target.tempSetSb = Utils.findRequiredViewAsType(source, R.id.temp_set_sb, "field 'tempSetSb'", ArcSeekBar.class);
    view = Utils.findRequiredView(source, R.id.preserve_heat_tv, "field 'preserveHeatTv' and method 'onViewClicked'");
    target.preserveHeatTv = Utils.castView(view, R.id.preserve_heat_tv, "field 'preserveHeatTv'", TextView.class);
    preserveHeatTvView = view;
    // The debouncing listener suppresses rapid repeated taps, so one quick double tap can't send
    // two control commands.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.on_off_iv, "field 'onOffIv' and method 'onViewClicked'");
    target.onOffIv = Utils.castView(view, R.id.on_off_iv, "field 'onOffIv'", ImageView.class);
    onOffIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_rl, "field 'offlineRl' and method 'onViewClicked'");
    target.offlineRl = Utils.castView(view, R.id.offline_rl, "field 'offlineRl'", RelativeLayout.class);
    offlineRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricWaterHeater3ControlActivity target = this.target;
    // target is cleared first, so a later call fails fast instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentTempTv = null;
    target.tempSetSb = null;
    target.preserveHeatTv = null;
    target.onOffIv = null;
    target.offlineRl = null;

    preserveHeatTvView.setOnClickListener(null);
    preserveHeatTvView = null;
    onOffIvView.setOnClickListener(null);
    onOffIvView = null;
    offlineRlView.setOnClickListener(null);
    offlineRlView = null;
  }
}
