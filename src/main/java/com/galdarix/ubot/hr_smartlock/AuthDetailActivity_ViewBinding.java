/*
 * Binds eighteen AuthDetailActivity views to its fields and routes taps on eleven of them to
 * onViewClicked; unbind reverses both. The two SlideSwitch fields, the llDeleteAuth Button and the
 * purely display views get no listener here. The binding keeps its own references to the eleven
 * click views, because unbind nulls the activity's fields before it detaches the listeners.
 */
package com.galdarix.ubot.hr_smartlock;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galdarix.ubot.widget.SlideSwitch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

/**
 * Hand-written ButterKnife binding: binds the AuthDetailActivity fields and routes the clicks the screen handles
 * (the numeric ids of its @OnClick are routed by the R.id names its onViewClicked switch handles).
 */
public class AuthDetailActivity_ViewBinding implements Unbinder {
  private AuthDetailActivity target;

  /**
   * One reference per click target, in the order the constructor binds them; unbind clears each
   * listener through these.
   */
  private View viewIvBack;
  private View viewTvSave;
  private View viewLlUserIcon;
  private View viewIvUser;
  private View viewTvInfoName;
  private View viewTvInfoPhone;
  private View viewLlUserFigure;
  private View viewLlUserPwd;
  private View viewLlDoorCard;
  private View viewLlAuthTime;
  private View viewLlGroup;

  @UiThread
  public AuthDetailActivity_ViewBinding(AuthDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthDetailActivity_ViewBinding(final AuthDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when an id is
    // missing or its view has another class, so all eighteen lookups must succeed for the
    // constructor to finish.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvAirTitle = Utils.findRequiredViewAsType(source, R.id.tv_air_title, "field 'tvAirTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvInfoGroup = Utils.findRequiredViewAsType(source, R.id.tv_info_group, "field 'tvInfoGroup'", TextView.class);
    target.tvInfoTime = Utils.findRequiredViewAsType(source, R.id.tv_info_time, "field 'tvInfoTime'", TextView.class);
    target.tvInfoName = Utils.findRequiredViewAsType(source, R.id.tv_info_name, "field 'tvInfoName'", TextView.class);
    target.tvInfoPhone = Utils.findRequiredViewAsType(source, R.id.tv_info_phone, "field 'tvInfoPhone'", TextView.class);
    target.llAuthTime = Utils.findRequiredViewAsType(source, R.id.ll_auth_time, "field 'llAuthTime'", LinearLayout.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    // llHaveKey and llOpenLock are cast to SlideSwitch; a layout using another class for either id
    // fails here, and neither gets a click listener from this binding.
    target.llHaveKey = Utils.findRequiredViewAsType(source, R.id.ll_have_key, "field 'llHaveKey'", SlideSwitch.class);
    // llDeleteAuth is bound as a Button but gets no listener from this binding, unlike the eleven
    // views below.
    target.llDeleteAuth = Utils.findRequiredViewAsType(source, R.id.ll_delete_auth, "field 'llDeleteAuth'", Button.class);
    target.ivHeadSculpture = Utils.findRequiredViewAsType(source, R.id.iv_head_sculpture, "field 'ivHeadSculpture'", ImageView.class);
    target.llUserIcon = Utils.findRequiredViewAsType(source, R.id.ll_user_icon, "field 'llUserIcon'", LinearLayout.class);
    target.llUserFigure = Utils.findRequiredViewAsType(source, R.id.ll_user_figure, "field 'llUserFigure'", LinearLayout.class);
    target.llUserPwd = Utils.findRequiredViewAsType(source, R.id.ll_user_pwd, "field 'llUserPwd'", LinearLayout.class);
    target.llOpenLock = Utils.findRequiredViewAsType(source, R.id.ll_open_lock, "field 'llOpenLock'", SlideSwitch.class);
    target.llDoorCard = Utils.findRequiredViewAsType(source, R.id.ll_door_card, "field 'llDoorCard'", LinearLayout.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    // Each of the eleven click targets is looked up again by id, saved for unbind and wrapped in a
    // DebouncingOnClickListener, which drops a tap that follows another before the main thread's
    // next pass. Every target calls the same onViewClicked with the tapped view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_icon, "method 'onViewClicked'");
    viewLlUserIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user, "method 'onViewClicked'");
    viewIvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name and phone text views take taps too, and they go to onViewClicked the same way the
    // rows do.
    view = Utils.findRequiredView(source, R.id.tv_info_name, "method 'onViewClicked'");
    viewTvInfoName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_info_phone, "method 'onViewClicked'");
    viewTvInfoPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_figure, "method 'onViewClicked'");
    viewLlUserFigure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_pwd, "method 'onViewClicked'");
    viewLlUserPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_door_card, "method 'onViewClicked'");
    viewLlDoorCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_auth_time, "method 'onViewClicked'");
    viewLlAuthTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group, "method 'onViewClicked'");
    viewLlGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthDetailActivity target = this.target;
    // Calling unbind twice throws here, because target is nulled before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eighteen activity fields are nulled, including those that never had a listener, so the
    // activity keeps no reference to the torn-down views.
    target.ivBack = null;
    target.tvAirTitle = null;
    target.tvSave = null;
    target.tvInfoGroup = null;
    target.tvInfoTime = null;
    target.tvInfoName = null;
    target.tvInfoPhone = null;
    target.llAuthTime = null;
    target.llGroup = null;
    target.llHaveKey = null;
    target.llDeleteAuth = null;
    target.ivHeadSculpture = null;
    target.llUserIcon = null;
    target.llUserFigure = null;
    target.llUserPwd = null;
    target.llOpenLock = null;
    target.llDoorCard = null;
    target.ivUser = null;

    // Removing each listener drops its hold on the activity, which it captured as the final
    // target; nulling the view fields leaves the binding holding no views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewLlUserIcon.setOnClickListener(null);
    viewLlUserIcon = null;
    viewIvUser.setOnClickListener(null);
    viewIvUser = null;
    viewTvInfoName.setOnClickListener(null);
    viewTvInfoName = null;
    viewTvInfoPhone.setOnClickListener(null);
    viewTvInfoPhone = null;
    viewLlUserFigure.setOnClickListener(null);
    viewLlUserFigure = null;
    viewLlUserPwd.setOnClickListener(null);
    viewLlUserPwd = null;
    viewLlDoorCard.setOnClickListener(null);
    viewLlDoorCard = null;
    viewLlAuthTime.setOnClickListener(null);
    viewLlAuthTime = null;
    viewLlGroup.setOnClickListener(null);
    viewLlGroup = null;
  }
}
