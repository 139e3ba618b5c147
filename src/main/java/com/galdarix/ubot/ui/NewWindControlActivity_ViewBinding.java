/*
 * Butter Knife binding for NewWindControlActivity. The constructor looks up each required view in
 * the source view and stores it in a field of the target. It gives five of those views a debounced
 * click listener that forwards to target.onClick. unbind nulls the target's fields and detaches
 * those listeners. unbind may be called only once, because a second call finds target null and
 * throws IllegalStateException.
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
import com.galdarix.ubot.widget.PropertyExpandDefineView;

public class NewWindControlActivity_ViewBinding implements Unbinder {
  private NewWindControlActivity target;

  /**
   * These references to the clickable views let unbind detach their listeners after the target's
   * fields are cleared.
   */
  private View viewIvPower;

  private View viewPedvNwindLock;

  private View viewPedvNwindExchange;

  private View viewPedvNwindAuto;

  private View viewPedvNwindWind;

  @UiThread
  public NewWindControlActivity_ViewBinding(final NewWindControlActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the ID is missing or the view has another
    // type; the quoted text names the field in that message.
    target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
    target.airLevelIcon = Utils.findRequiredViewAsType(source, R.id.iv_nwind_air_level, "field 'airLevelIcon'", ImageView.class);
    target.airLevel = Utils.findRequiredViewAsType(source, R.id.tv_nwind_air_level, "field 'airLevel'", TextView.class);
    // Looking up and casting in two steps keeps the raw view, so the same view can be stored, kept
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_power, "field 'ivPower' and method 'onClick'");
    target.ivPower = Utils.castView(view, R.id.iv_power, "field 'ivPower'", ImageView.class);
    viewIvPower = view;
    // Every listener forwards to the same target.onClick, which receives the tapped view. The
    // debouncing base class ignores further clicks until the pending one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pedv_nwind_auto, "field 'modeView' and method 'onClick'");
    target.modeView = Utils.castView(view, R.id.pedv_nwind_auto, "field 'modeView'", PropertyExpandDefineView.class);
    viewPedvNwindAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pedv_nwind_wind, "field 'windView' and method 'onClick'");
    target.windView = Utils.castView(view, R.id.pedv_nwind_wind, "field 'windView'", PropertyExpandDefineView.class);
    viewPedvNwindWind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pedv_nwind_lock, "field 'childLock' and method 'onClick'");
    target.childLock = Utils.castView(view, R.id.pedv_nwind_lock, "field 'childLock'", PropertyExpandDefineView.class);
    viewPedvNwindLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pedv_nwind_exchange, "field 'exchange' and method 'onClick'");
    target.exchange = Utils.castView(view, R.id.pedv_nwind_exchange, "field 'exchange'", PropertyExpandDefineView.class);
    viewPedvNwindExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewWindControlActivity target = this.target;
    // Guards against a second unbind, since the target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPower = null;
    target.view_offLine = null;
    target.airLevelIcon = null;
    target.airLevel = null;
    target.modeView = null;
    target.windView = null;
    target.childLock = null;
    target.exchange = null;

    // Detaching the listeners drops the anonymous classes that hold the target, so the views stop
    // referring to the activity.
    viewIvPower.setOnClickListener(null);
    viewIvPower = null;
    viewPedvNwindAuto.setOnClickListener(null);
    viewPedvNwindAuto = null;
    viewPedvNwindWind.setOnClickListener(null);
    viewPedvNwindWind = null;
    viewPedvNwindLock.setOnClickListener(null);
    viewPedvNwindLock = null;
    viewPedvNwindExchange.setOnClickListener(null);
    viewPedvNwindExchange = null;
  }
}
