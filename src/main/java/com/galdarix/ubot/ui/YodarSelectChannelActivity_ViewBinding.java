/*
 * Attaches the channel list and save button views to a YodarSelectChannelActivity and detaches
 * them again. The constructor looks up each view by id and type and fails if the view is absent.
 * unbind nulls both fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class YodarSelectChannelActivity_ViewBinding implements Unbinder {
  private YodarSelectChannelActivity target;

  @UiThread
  public YodarSelectChannelActivity_ViewBinding(YodarSelectChannelActivity target, View source) {
    this.target = target;

    target.channelList = Utils.findRequiredViewAsType(source, R.id.rcv_channel_list, "field 'channelList'", RecyclerView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.btn_selech_channel_save, "field 'saveBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YodarSelectChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelList = null;
    target.saveBtn = null;
  }
}
