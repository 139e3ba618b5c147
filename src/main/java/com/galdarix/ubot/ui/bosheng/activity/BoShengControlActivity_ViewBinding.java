/*
 * Binds the channel-list views of a BoShengControlActivity and routes taps on the open-all and
 * close-all views to its onClick, using ButterKnife's required-view lookups. The constructor runs
 * on the UI thread with the inflated source view, and unbind undoes every binding exactly once.
 */
package com.galdarix.ubot.ui.bosheng.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class BoShengControlActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which treats null as the already-unbound marker.
   */
  private BoShengControlActivity target;

  /**
   * Kept only so unbind can detach the listener set on it below.
   */
  private View openAllView;

  private View closeAllView;

  @UiThread
  public BoShengControlActivity_ViewBinding(final BoShengControlActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text only names the field in that error.
    target.channelListRv = Utils.findRequiredViewAsType(source, R.id.channel_list_rv, "field 'channelListRv'", RecyclerView.class);
    target.rl_channelList = Utils.findRequiredViewAsType(source, R.id.rl_channelList, "field 'rl_channelList'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_yodar_channel_open_all, "method 'onClick'");
    openAllView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yodar_channel_close_all, "method 'onClick'");
    closeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoShengControlActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelListRv = null;
    target.rl_channelList = null;

    openAllView.setOnClickListener(null);
    openAllView = null;
    closeAllView.setOnClickListener(null);
    closeAllView = null;
  }
}
