/*
 * Binds LandTempControlActivity's text views, dial, offline view and power button from the layout,
 * routes power button clicks to onClick, and releases all of them in unbind. powerView keeps a
 * reference to the button so that unbind can remove the listener attached here.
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
import com.galdarix.ubot.widget.ArcSeekBar;

public class LandTempControlActivity_ViewBinding implements Unbinder {
  private LandTempControlActivity target;

  private View powerView;

  @UiThread
  public LandTempControlActivity_ViewBinding(final LandTempControlActivity target, View source) {
    this.target = target;

    View view;
    target.current_temp_tv = Utils.findRequiredViewAsType(source, R.id.current_temp_tv, "field 'current_temp_tv'", TextView.class);
    target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.temp_set_sb, "field 'arcSeekBar'", ArcSeekBar.class);
    target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
    // The button is looked up once and used for both the iv_power field and the click listener,
    // which is why the description names both.
    view = Utils.findRequiredView(source, R.id.iv_power, "field 'iv_power' and method 'onClick'");
    target.iv_power = Utils.castView(view, R.id.iv_power, "field 'iv_power'", ImageView.class);
    powerView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, which limits duplicate switch
    // commands from one tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.airTemp = Utils.findRequiredViewAsType(source, R.id.tv_air_temp, "field 'airTemp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LandTempControlActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.current_temp_tv = null;
    target.arcSeekBar = null;
    target.view_offLine = null;
    target.iv_power = null;
    target.airTemp = null;

    // Detaching the listener drops its reference to the activity along with the view.
    powerView.setOnClickListener(null);
    powerView = null;
  }
}
