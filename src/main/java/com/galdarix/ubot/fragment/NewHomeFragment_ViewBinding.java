/*
 * Binds the views of NewHomeFragment's layout to its fields and routes clicks to its onViewClicked
 * method, following the ButterKnife view-binding pattern. The constructor looks up each required
 * view by ID in source, casts it to the field's type and assigns it, and for the ten clickable
 * views also installs a debouncing click listener and keeps a reference to that view. unbind
 * reverses this once: it nulls every assigned field on the fragment, detaches each stored listener
 * and drops the stored views, and a second call throws.
 */
package com.galdarix.ubot.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.ObservableScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private NewHomeFragment target;

  /**
   * Kept for every view given a click listener, including those with no field on the fragment, so
   * unbind can remove exactly the listeners installed here.
   */
  private View locationTvView;
  private View securityStateIvView;
  private View moreDeviceTvView;
  private View familyNameTvView;
  private View setIvView;
  private View moreSceneTvView;
  private View messageIvView;
  private View serviceRlView;
  private View communityRlView;
  private View addDeviceIbView;

  /**
   * Must run on the main thread; each lookup throws if the ID is missing from source or the view
   * is not of the field's type, using the quoted description in the error, so a layout change that
   * removes or retypes a view fails here instead of later.
   */
  @UiThread
  public NewHomeFragment_ViewBinding(final NewHomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into its field, saved and given a listener,
    // so the field and the listener refer to the same view object.
    View view;
    target.contentSv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'contentSv'", ObservableScrollView.class);
    target.actionBarRl = Utils.findRequiredViewAsType(source, R.id.action_bar_rl, "field 'actionBarRl'", RelativeLayout.class);
    // statusBarView is bound as a plain View, so no cast is made.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.noDeviceSceneRl = Utils.findRequiredViewAsType(source, R.id.no_device_scene_rl, "field 'noDeviceSceneRl'", RelativeLayout.class);
    target.sceneRv = Utils.findRequiredViewAsType(source, R.id.scene_rv, "field 'sceneRv'", RecyclerView.class);
    target.deviceRv = Utils.findRequiredViewAsType(source, R.id.device_rv, "field 'deviceRv'", RecyclerView.class);
    target.sceneRl = Utils.findRequiredViewAsType(source, R.id.scene_rl, "field 'sceneRl'", RelativeLayout.class);
    target.deviceRl = Utils.findRequiredViewAsType(source, R.id.device_rl, "field 'deviceRl'", RelativeLayout.class);
    target.tempTv = Utils.findRequiredViewAsType(source, R.id.temp_tv, "field 'tempTv'", TextView.class);
    target.weatherTv = Utils.findRequiredViewAsType(source, R.id.weather_tv, "field 'weatherTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.location_tv, "field 'locationTv' and method 'onViewClicked'");
    target.locationTv = Utils.castView(view, R.id.location_tv, "field 'locationTv'", TextView.class);
    locationTvView = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs on the main
    // thread, so a rapid double tap reaches onViewClicked once; every listener passes the clicked
    // view so the single handler can tell the ten sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.envFirstTv = Utils.findRequiredViewAsType(source, R.id.env_first_tv, "field 'envFirstTv'", TextView.class);
    target.envSecondTv = Utils.findRequiredViewAsType(source, R.id.env_second_tv, "field 'envSecondTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.security_state_iv, "field 'securityStateIv' and method 'onViewClicked'");
    target.securityStateIv = Utils.castView(view, R.id.security_state_iv, "field 'securityStateIv'", ImageView.class);
    securityStateIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.securityStateTv = Utils.findRequiredViewAsType(source, R.id.security_state_tv, "field 'securityStateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_device_tv, "field 'moreDeviceTv' and method 'onViewClicked'");
    target.moreDeviceTv = Utils.castView(view, R.id.more_device_tv, "field 'moreDeviceTv'", TextView.class);
    moreDeviceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_name_tv, "field 'familyNameTv' and method 'onViewClicked'");
    target.familyNameTv = Utils.castView(view, R.id.family_name_tv, "field 'familyNameTv'", TextView.class);
    familyNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.iv_red_point, "field 'redPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.set_iv, "field 'setIv' and method 'onViewClicked'");
    target.setIv = Utils.castView(view, R.id.set_iv, "field 'setIv'", ImageButton.class);
    setIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_scene_tv, "field 'moreSceneTv' and method 'onViewClicked'");
    target.moreSceneTv = Utils.castView(view, R.id.more_scene_tv, "field 'moreSceneTv'", TextView.class);
    moreSceneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // message_iv, service_rl, community_rl and add_device_ib are bound for clicks only; the
    // fragment gets no field for them, so the saved view is the only reference to each.
    view = Utils.findRequiredView(source, R.id.message_iv, "method 'onViewClicked'");
    messageIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_rl, "method 'onViewClicked'");
    serviceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.community_rl, "method 'onViewClicked'");
    communityRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_device_ib, "method 'onViewClicked'");
    addDeviceIbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses overriding this must call it; clearing this.target before anything else means a
   * repeated call hits the null check and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a layout it no longer shows.
    target.contentSv = null;
    target.actionBarRl = null;
    target.statusBarView = null;
    target.noDeviceSceneRl = null;
    target.sceneRv = null;
    target.deviceRv = null;
    target.sceneRl = null;
    target.deviceRl = null;
    target.tempTv = null;
    target.weatherTv = null;
    target.locationTv = null;
    target.envFirstTv = null;
    target.envSecondTv = null;
    target.securityStateIv = null;
    target.securityStateTv = null;
    target.moreDeviceTv = null;
    target.familyNameTv = null;
    target.refreshLayout = null;
    target.redPoint = null;
    target.setIv = null;
    target.moreSceneTv = null;

    // Each listener captures target, so removing it drops the link from the view back to the
    // fragment before the stored view reference is released.
    locationTvView.setOnClickListener(null);
    locationTvView = null;
    securityStateIvView.setOnClickListener(null);
    securityStateIvView = null;
    moreDeviceTvView.setOnClickListener(null);
    moreDeviceTvView = null;
    familyNameTvView.setOnClickListener(null);
    familyNameTvView = null;
    setIvView.setOnClickListener(null);
    setIvView = null;
    moreSceneTvView.setOnClickListener(null);
    moreSceneTvView = null;
    messageIvView.setOnClickListener(null);
    messageIvView = null;
    serviceRlView.setOnClickListener(null);
    serviceRlView = null;
    communityRlView.setOnClickListener(null);
    communityRlView = null;
    addDeviceIbView.setOnClickListener(null);
    addDeviceIbView = null;
  }
}
