/*
 * Finds MessageSetActivity's time rows, time labels, switch icon and time container in a root view
 * and assigns them to its fields. The two rows and the switch send clicks to the activity's
 * onClick, so one method handles all three by view id. Those three views are kept in private
 * fields so unbind can detach their listeners. A second unbind throws IllegalStateException.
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

public class MessageSetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private MessageSetActivity target;

  /**
   * The three view fields exist only so unbind can clear their click listeners.
   */
  private View startTimeView;

  private View endTimeView;

  private View switchView;

  /**
   * Every lookup is required: the constructor throws if source lacks one of these ids or a view
   * has the wrong type.
   */
  @UiThread
  public MessageSetActivity_ViewBinding(final MessageSetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_start_time, "field 'rl_start_time' and method 'onClick'");
    target.rl_start_time = Utils.castView(view, R.id.rl_start_time, "field 'rl_start_time'", RelativeLayout.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_end_time, "field 'rl_end_time' and method 'onClick'");
    target.rl_end_time = Utils.castView(view, R.id.rl_end_time, "field 'rl_end_time'", RelativeLayout.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_message_switch, "field 'switchBtn' and method 'onClick'");
    target.switchBtn = Utils.castView(view, R.id.iv_message_switch, "field 'switchBtn'", ImageView.class);
    switchView = view;
    // The switch icon shares onClick with the two rows; onClick tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.rl_message_time, "field 'messageTime'", RelativeLayout.class);
  }

  /**
   * The target is nulled before the fields are cleared, so a repeated call fails at the null
   * check.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageSetActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rl_start_time = null;
    target.tv_start_time = null;
    target.rl_end_time = null;
    target.tv_end_time = null;
    target.switchBtn = null;
    target.messageTime = null;

    // Each listener captures the activity, so clearing them keeps a view that outlives the
    // activity from holding it.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    switchView.setOnClickListener(null);
    switchView = null;
  }
}
