/*
 * Attaches ten fields of CenterAirConditionControlActivity to views found in the source view and
 * sends clicks on the power, mode, wind and child-lock views to the activity's onClick. Those four
 * views are also kept here, because unbind nulls the activity's fields first and still needs the
 * views to remove their click listeners. A missing view or a wrong view type makes the constructor
 * throw, and unbind throws when called a second time.
 */
package com.galdarix.ubot.ui;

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
import com.galdarix.ubot.widget.ArcSeekBar;
import com.galdarix.ubot.widget.PropertyExpandDefineView;

public class CenterAirConditionControlActivity_ViewBinding implements Unbinder {

  private CenterAirConditionControlActivity target;

  /**
   * Kept, together with the three fields below, only so that unbind can detach the click
   * listeners.
   */
  private View ivPowerView;

  private View modeClickView;

  private View windClickView;

  private View lockClickView;

  @UiThread
  public CenterAirConditionControlActivity_ViewBinding(CenterAirConditionControlActivity target,
      View source) {
    this.target = target;

      target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
      target.current_temp_tv = Utils.findRequiredViewAsType(source, R.id.current_temp_tv, "field 'current_temp_tv'", TextView.class);
    // The field name differs from the layout id temp_set_sb; the lookup uses the id.
    target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.temp_set_sb, "field 'arcSeekBar'", ArcSeekBar.class);
    View view;
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed the view; castView then checks that it is an ImageView.
    target.ivPower = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_power, "field 'ivPower' and method 'onClick'"), R.id.iv_power, "field 'ivPower'", ImageView.class);
    ivPowerView = view;
    // The debouncing listener drops taps posted while a previous one is still being handled, so a
    // quick double tap reaches onClick once. All four clickable views share target.onClick, which
    // has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.envirTemp = Utils.findRequiredViewAsType(source, R.id.tv_envir_temp, "field 'envirTemp'", TextView.class);
    target.envirHumi = Utils.findRequiredViewAsType(source, R.id.tv_envir_humi, "field 'envirHumi'", TextView.class);
    target.humiUnit = Utils.findRequiredViewAsType(source, R.id.tv_envir_humi_unit, "field 'humiUnit'", TextView.class);
    View modeSource;
    target.modeView = Utils.castView(modeSource = Utils.findRequiredView(source, R.id.pedv_mode, "field 'modeView' and method 'onClick'"), R.id.pedv_mode, "field 'modeView'", PropertyExpandDefineView.class);
    modeClickView = modeSource;
    modeSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View windSource;
    target.windView = Utils.castView(windSource = Utils.findRequiredView(source, R.id.pedv_wind, "field 'windView' and method 'onClick'"), R.id.pedv_wind, "field 'windView'", PropertyExpandDefineView.class);
    windClickView = windSource;
    windSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View lockSource;
    target.childLock = Utils.castView(lockSource = Utils.findRequiredView(source, R.id.pedv_lock, "field 'childLock' and method 'onClick'"), R.id.pedv_lock, "field 'childLock'", PropertyExpandDefineView.class);
    lockClickView = lockSource;
    lockSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CenterAirConditionControlActivity target = this.target;
    // Because target is cleared just below, a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.view_offLine = null;
      target.current_temp_tv = null;
    target.arcSeekBar = null;
    target.ivPower = null;
    target.envirTemp = null;
    target.envirHumi = null;
    target.humiUnit = null;
    target.modeView = null;
    target.windView = null;
    target.childLock = null;

    // Removing the listeners stops these views from calling onClick on the activity after unbind.
    ivPowerView.setOnClickListener(null);
    ivPowerView = null;
    modeClickView.setOnClickListener(null);
    modeClickView = null;
    windClickView.setOnClickListener(null);
    windClickView = null;
    lockClickView.setOnClickListener(null);
    lockClickView = null;
  }
}
