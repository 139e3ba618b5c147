/*
 * Binds WindRainActivity's offline layout, device image, rain text and wind text from the source
 * view. There are no click handlers, so unbind only nulls these four fields.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class WindRainActivity_ViewBinding implements Unbinder {
  private WindRainActivity target;

  @UiThread
  public WindRainActivity_ViewBinding(WindRainActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or its view has another type, so the layout must
    // hold a LinearLayout, an ImageView and two TextViews under these ids.
    target.llOfflineView = Utils.findRequiredViewAsType(source, R.id.layout_offline, "field 'llOfflineView'", LinearLayout.class);
    target.ivWangguan = Utils.findRequiredViewAsType(source, R.id.iv_wangguan, "field 'ivWangguan'", ImageView.class);
    target.tvRainLevel = Utils.findRequiredViewAsType(source, R.id.tv_rain_level, "field 'tvRainLevel'", TextView.class);
    target.tvWindLevel = Utils.findRequiredViewAsType(source, R.id.tv_wind_level, "field 'tvWindLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WindRainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.llOfflineView = null;
    target.ivWangguan = null;
    target.tvRainLevel = null;
    target.tvWindLevel = null;
  }
}
