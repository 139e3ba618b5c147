/*
 * Binds views from MusicChannelActivity's layout into the activity's fields and sends taps on
 * thirteen views to the activity's single onClick(View), then undoes both in unbind(). The
 * constructor looks up each view by resource ID in source. It stores five of them in the target's
 * fields and keeps its own reference to every clickable view, so their listeners can be removed
 * later. unbind() may run only once after construction, and a second call throws.
 */
package com.galdarix.ubot.ui.music.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class MusicChannelActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); null means the bindings are already cleared.
   */
  private MusicChannelActivity target;

  /**
   * The clickable views are kept here, not on the activity, only so unbind() can detach their
   * listeners.
   */
  private View switchBtnView;

  private View partyLayoutView;

  private View controlMenuView;

  private View controlNextView;

  private View controlPlayView;

  private View controlAllView;

  private View cloudIconView;

  private View favoriteIconView;

  private View localIconView;

  private View fmIconView;

  private View auxIconView;

  private View aux2IconView;

  private View titleBarRightIcon3View;

  /**
   * Every lookup is required: if an ID is missing from source, ButterKnife throws, and its message
   * quotes the description string naming the field or method. No other use is made of that string.
   */
  @UiThread
  public MusicChannelActivity_ViewBinding(final MusicChannelActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'switchBtn' and method 'onClick'");
    // castView throws if the view found under iv_switch is not an ImageView, so the layout and the
    // field type must agree.
    target.switchBtn = Utils.castView(view, R.id.iv_switch, "field 'switchBtn'", ImageView.class);
    switchBtnView = view;
    // Every listener forwards to the same target.onClick. The activity tells the buttons apart by
    // the View it receives. The debouncing base class drops a click that arrives before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.party_icon_rl, "field 'partyLayout' and method 'onClick'");
    target.partyLayout = Utils.castView(view, R.id.party_icon_rl, "field 'partyLayout'", RelativeLayout.class);
    partyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // bottomLine is bound as a plain View, so it is not cast and gets no listener.
    target.bottomLine = Utils.findRequiredView(source, R.id.v_bottomLine, "field 'bottomLine'");
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.ll_bottomView, "field 'bottomView'", LinearLayout.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.tv_music_room_name, "field 'roomName'", TextView.class);
    // From here on, the views get only a click handler and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.control_menu_iv, "method 'onClick'");
    controlMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.control_next_iv, "method 'onClick'");
    controlNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.control_play_iv, "method 'onClick'");
    controlPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.control_all_rl, "method 'onClick'");
    controlAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cloud_icon_rl, "method 'onClick'");
    cloudIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite_icon_rl, "method 'onClick'");
    favoriteIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_icon_rl, "method 'onClick'");
    localIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_icon_rl, "method 'onClick'");
    fmIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aux_icon_rl, "method 'onClick'");
    auxIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aux2_icon_rl, "method 'onClick'");
    aux2IconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_right_icon3, "method 'onClick'");
    titleBarRightIcon3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears everything the constructor set, in the same grouping: the target's fields first, then
   * the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    MusicChannelActivity target = this.target;
    // Nulling this.target before any other work makes a repeated unbind() fail here, rather than
    // fail on the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five fields the constructor assigned are cleared. Views that only have a listener
    // were never stored on the activity.
    target.switchBtn = null;
    target.partyLayout = null;
    target.bottomLine = null;
    target.bottomView = null;
    target.roomName = null;

    // Each listener captured the final target parameter, so removing the listeners drops the
    // views' hold on the activity.
    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
    partyLayoutView.setOnClickListener(null);
    partyLayoutView = null;
    controlMenuView.setOnClickListener(null);
    controlMenuView = null;
    controlNextView.setOnClickListener(null);
    controlNextView = null;
    controlPlayView.setOnClickListener(null);
    controlPlayView = null;
    controlAllView.setOnClickListener(null);
    controlAllView = null;
    cloudIconView.setOnClickListener(null);
    cloudIconView = null;
    favoriteIconView.setOnClickListener(null);
    favoriteIconView = null;
    localIconView.setOnClickListener(null);
    localIconView = null;
    fmIconView.setOnClickListener(null);
    fmIconView = null;
    auxIconView.setOnClickListener(null);
    auxIconView = null;
    aux2IconView.setOnClickListener(null);
    aux2IconView = null;
    titleBarRightIcon3View.setOnClickListener(null);
    titleBarRightIcon3View = null;
  }
}
