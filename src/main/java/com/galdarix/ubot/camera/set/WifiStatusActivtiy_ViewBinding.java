/*
 * Binds WifiStatusActivtiy's four status views from the layout in the constructor and clears them
 * in unbind(). There are no click handlers, and a second unbind() throws because target is already
 * null.
 */
package com.galdarix.ubot.camera.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class WifiStatusActivtiy_ViewBinding implements Unbinder {
  private WifiStatusActivtiy target;

  @UiThread
  public WifiStatusActivtiy_ViewBinding(WifiStatusActivtiy target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type, so a layout
    // missing any of these ids fails at bind time rather than later.
    target.wifiStatusTv = Utils.findRequiredViewAsType(source, R.id.wifi_status_tv, "field 'wifiStatusTv'", TextView.class);
    target.wifiStatusIv = Utils.findRequiredViewAsType(source, R.id.wifi_status_iv, "field 'wifiStatusIv'", ImageView.class);
    target.wifiStatusSsidTv = Utils.findRequiredViewAsType(source, R.id.wifi_status_ssid_tv, "field 'wifiStatusSsidTv'", TextView.class);
    target.wifiStatusIpAddrTv = Utils.findRequiredViewAsType(source, R.id.wifi_status_ip_addr_tv, "field 'wifiStatusIpAddrTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiStatusActivtiy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifiStatusTv = null;
    target.wifiStatusIv = null;
    target.wifiStatusSsidTv = null;
    target.wifiStatusIpAddrTv = null;
  }
}
