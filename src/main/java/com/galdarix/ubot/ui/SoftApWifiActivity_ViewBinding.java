/*
 * Binds the activity's views by id in the constructor and clears them in unbind, which may run
 * only once. The save and back views both forward clicks to onViewClicked through debouncing
 * listeners, which filter rapid repeat clicks.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SoftApWifiActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the bindings as already released.
   */
  private SoftApWifiActivity target;

  /**
   * The clickable views are kept only so unbind can remove their click listeners.
   */
  private View viewTopBack;

  private View viewTopSave;

  @UiThread
  public SoftApWifiActivity_ViewBinding(final SoftApWifiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type,
    // and names the field in the message.
    target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'topTitleTv'", TextView.class);
    target.topOpenIv = Utils.findRequiredViewAsType(source, R.id.top_open_iv, "field 'topOpenIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.top_save_tv, "field 'topSaveTv' and method 'onViewClicked'");
    target.topSaveTv = Utils.castView(view, R.id.top_save_tv, "field 'topSaveTv'", TextView.class);
    viewTopSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'promptTv'", TextView.class);
    target.contentLv = Utils.findRequiredViewAsType(source, R.id.content_lv, "field 'contentLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.top_back_iv, "method 'onViewClicked'");
    viewTopBack = view;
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
    SoftApWifiActivity target = this.target;
    // A second unbind fails here instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitleTv = null;
    target.topOpenIv = null;
    target.topSaveTv = null;
    target.promptTv = null;
    target.contentLv = null;

    viewTopSave.setOnClickListener(null);
    viewTopSave = null;
    viewTopBack.setOnClickListener(null);
    viewTopBack = null;
  }
}
