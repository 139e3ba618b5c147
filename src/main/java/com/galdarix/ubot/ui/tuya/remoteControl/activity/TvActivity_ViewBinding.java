/*
 * Connects TvActivity's annotated fields to the views of its layout and routes clicks from
 * thirteen of them to TvActivity.onClick. The constructor finds each view by id and casts it to
 * the field's type. For clickable views, it also keeps the view in a private field and installs a
 * DebouncingOnClickListener. unbind reverses this by nulling the activity's view fields and then
 * removing each stored listener, and it may run only once per binding.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class TvActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it, so a second unbind throws.
   */
  private TvActivity target;

  /**
   * Each clickable view is kept only so that unbind can remove its listener.
   */
  private View upView;

  private View downView;

  private View leftView;

  private View rightView;

  private View okView;

  private View homeView;

  private View backView;

  private View menuView;

  private View numberView;

  private View powerView;

  private View muteView;

  private View volumeDownView;

  private View volumeUpView;

  @UiThread
  public TvActivity_ViewBinding(TvActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.up_cib, "field 'up_cib' and method 'onClick'");
    target.up_cib = Utils.castView(view, R.id.up_cib, "field 'up_cib'", Button.class);
    upView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding; all thirteen
    // listeners call the same onClick, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_cib, "field 'down_cib' and method 'onClick'");
    target.down_cib = Utils.castView(view, R.id.down_cib, "field 'down_cib'", Button.class);
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_cib, "field 'left_cib' and method 'onClick'");
    target.left_cib = Utils.castView(view, R.id.left_cib, "field 'left_cib'", Button.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_cib, "field 'right_cib' and method 'onClick'");
    target.right_cib = Utils.castView(view, R.id.right_cib, "field 'right_cib'", Button.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'ok_tv' and method 'onClick'");
    target.ok_tv = Utils.castView(view, R.id.ok_tv, "field 'ok_tv'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_ll, "field 'home_ll' and method 'onClick'");
    target.home_ll = Utils.castView(view, R.id.home_ll, "field 'home_ll'", LinearLayout.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_ll, "field 'menu_ll' and method 'onClick'");
    target.menu_ll = Utils.castView(view, R.id.menu_ll, "field 'menu_ll'", LinearLayout.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shuzi, "field 'iv_shuzi' and method 'onClick'");
    target.iv_shuzi = Utils.castView(view, R.id.iv_shuzi, "field 'iv_shuzi'", ImageView.class);
    numberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_power, "field 'iv_power' and method 'onClick'");
    target.iv_power = Utils.castView(view, R.id.iv_power, "field 'iv_power'", ImageView.class);
    powerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'iv_mute' and method 'onClick'");
    target.iv_mute = Utils.castView(view, R.id.iv_mute, "field 'iv_mute'", ImageView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The offline overlay is found and cast in one step and gets no listener, because it is not in
    // the @OnClick list.
    target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
    view = Utils.findRequiredView(source, R.id.iv_vol_jian, "field 'iv_vol_jian' and method 'onClick'");
    target.iv_vol_jian = Utils.castView(view, R.id.iv_vol_jian, "field 'iv_vol_jian'", ImageView.class);
    volumeDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vol_add, "field 'iv_vol_add' and method 'onClick'");
    target.iv_vol_add = Utils.castView(view, R.id.iv_vol_add, "field 'iv_vol_add'", ImageView.class);
    volumeUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These four are plain references whose images and alpha loadRemoteRules changes; they take no
    // clicks.
    target.homeIv = Utils.findRequiredViewAsType(source, R.id.home_iv, "field 'homeIv'", ImageView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.menuIv = Utils.findRequiredViewAsType(source, R.id.menu_iv, "field 'menuIv'", ImageView.class);
    target.vocLabel = Utils.findRequiredViewAsType(source, R.id.tv_voc_label, "field 'vocLabel'", TextView.class);
  }

  /**
   * Leaves every TvActivity view field null and every stored clickable view without a listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    TvActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so a repeated call hits the exception above instead of
    // running again.
    this.target = null;

    // Dropping the activity's references lets the views be released along with the layout.
    target.up_cib = null;
    target.down_cib = null;
    target.left_cib = null;
    target.right_cib = null;
    target.ok_tv = null;
    target.home_ll = null;
    target.back_ll = null;
    target.menu_ll = null;
    target.iv_shuzi = null;
    target.iv_power = null;
    target.iv_mute = null;
    target.view_offLine = null;
    target.iv_vol_jian = null;
    target.iv_vol_add = null;
    target.homeIv = null;
    target.backIv = null;
    target.menuIv = null;
    target.vocLabel = null;

    // Removing each listener breaks the link from the view back to target, which the anonymous
    // listeners capture.
    upView.setOnClickListener(null);
    upView = null;
    downView.setOnClickListener(null);
    downView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    okView.setOnClickListener(null);
    okView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    backView.setOnClickListener(null);
    backView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    numberView.setOnClickListener(null);
    numberView = null;
    powerView.setOnClickListener(null);
    powerView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    volumeDownView.setOnClickListener(null);
    volumeDownView = null;
    volumeUpView.setOnClickListener(null);
    volumeUpView = null;
  }
}
