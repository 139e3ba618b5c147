/*
 * Connects the ventilation screen's layout to the fields of NewWindTempControlActivity and sends
 * the clicks on the power button and the three fan rows to its onClick. Six views are stored only
 * as fields. The power image is both stored and clickable. The three fan rows only receive
 * listeners, and the binding keeps them itself. unbind clears the fields, removes the four
 * listeners and marks the binding as used, so a second call throws.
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
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class NewWindTempControlActivity_ViewBinding implements Unbinder {
  private NewWindTempControlActivity target;

  private View powerView;

  private View highWindView;

  private View midWindView;

  private View lowWindView;

  @UiThread
  public NewWindTempControlActivity_ViewBinding(NewWindTempControlActivity target, View source) {
    this.target = target;

    View view;
    // These required lookups throw at bind time if the layout is missing an id or uses another
    // widget type.
    target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
    target.tv_temp = Utils.findRequiredViewAsType(source, R.id.tv_new_wind_temp, "field 'tv_temp'", TextView.class);
    target.tv_humi = Utils.findRequiredViewAsType(source, R.id.tv_new_wind_humi, "field 'tv_humi'", TextView.class);
    target.ivHighWind = Utils.findRequiredViewAsType(source, R.id.iv_gaoFeng, "field 'ivHighWind'", ImageView.class);
    target.ivMidWind = Utils.findRequiredViewAsType(source, R.id.iv_zhongFeng, "field 'ivMidWind'", ImageView.class);
    target.ivLowWind = Utils.findRequiredViewAsType(source, R.id.iv_diFeng, "field 'ivLowWind'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_power, "field 'iv_power' and method 'onClick'");
    target.iv_power = Utils.castView(view, R.id.iv_power, "field 'iv_power'", ImageView.class);
    powerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The fan rows have no field on the activity, so the lookup's description mentions only the
    // method. The private field is the only reference unbind can use to remove the listener.
    view = Utils.findRequiredView(source, R.id.ll_gaofeng, "method 'onClick'");
    highWindView = view;
    // As with the power button, the click is debounced and sent to onClick, which tells the rows
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhongfeng, "method 'onClick'");
    midWindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_difeng, "method 'onClick'");
    lowWindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls target before clearing anything, so the null check makes a repeated call fail with
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewWindTempControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_offLine = null;
    target.tv_temp = null;
    target.tv_humi = null;
    target.ivHighWind = null;
    target.ivMidWind = null;
    target.ivLowWind = null;
    target.iv_power = null;

    // Removing the listeners breaks the reference from each view back to the activity that the
    // listener captured.
    powerView.setOnClickListener(null);
    powerView = null;
    highWindView.setOnClickListener(null);
    highWindView = null;
    midWindView.setOnClickListener(null);
    midWindView = null;
    lowWindView.setOnClickListener(null);
    lowWindView = null;
  }
}
