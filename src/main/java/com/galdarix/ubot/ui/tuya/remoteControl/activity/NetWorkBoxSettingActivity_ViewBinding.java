/*
 * Connects the set-top-box remote screen's layout to the fields of NetWorkBoxSettingActivity and
 * sends its button clicks to that activity's single onClick method. The constructor finds each
 * view in the source tree, checks its type, stores it in the activity and, for clickable views,
 * attaches a listener and keeps the view in a private field. unbind undoes this in two passes:
 * first it clears the activity's fields, then it removes the listeners from the kept views. The
 * binding is used once, on the UI thread. After unbind, both the activity and the kept views are
 * released, and a second unbind throws.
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

/**
 * Keeps one private View field for each view that has a click listener. Views bound without a
 * listener are stored only on the activity, so unbind has nothing extra to remove for them.
 */
public class NetWorkBoxSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind, so a null value means the bindings have
   * already been cleared.
   */
  private NetWorkBoxSettingActivity target;

  /**
   * Held only so that unbind can remove the click listener from the same view instance later.
   */
  private View upView;

  private View downView;

  private View leftView;

  private View rightView;

  private View okView;

  private View homeLayoutView;

  private View backLayoutView;

  private View menuLayoutView;

  private View shuziView;

  private View powerView;

  private View muteView;

  private View nextRemoteView;

  private View confirmView;

  private View volDownView;

  private View volUpView;

  /**
   * Must run after the activity's layout has been inflated, because every lookup is required and
   * fails at once if the id is missing from source.
   */
  @UiThread
  public NetWorkBoxSettingActivity_ViewBinding(NetWorkBoxSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.up_cib is not under source. The quoted description names the
    // field and the method in that error message.
    view = Utils.findRequiredView(source, R.id.up_cib, "field 'up_cib' and method 'onClick'");
    // castView checks the found view against Button, so changing the layout widget type without
    // changing the field type fails here at bind time.
    target.up_cib = Utils.castView(view, R.id.up_cib, "field 'up_cib'", Button.class);
    upView = view;
    // The debouncing listener suppresses rapid repeat clicks before doClick runs, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class calls the same target.onClick. That method must tell the
        // buttons apart by v.getId(). The anonymous class captures target, so the view keeps a
        // reference to the activity until unbind removes the listener.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_cib, "field 'down_cib' and method 'onClick'");
    target.down_cib = Utils.castView(view, R.id.down_cib, "field 'down_cib'", Button.class);
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_cib, "field 'left_cib' and method 'onClick'");
    target.left_cib = Utils.castView(view, R.id.left_cib, "field 'left_cib'", Button.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_cib, "field 'right_cib' and method 'onClick'");
    target.right_cib = Utils.castView(view, R.id.right_cib, "field 'right_cib'", Button.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Unlike the arrow buttons, ok_tv is a TextView. It still receives clicks through the same
    // path.
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'ok_tv' and method 'onClick'");
    target.ok_tv = Utils.castView(view, R.id.ok_tv, "field 'ok_tv'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The home, back and menu rows are clicked as whole LinearLayout containers.
    view = Utils.findRequiredView(source, R.id.home_ll, "field 'home_ll' and method 'onClick'");
    target.home_ll = Utils.castView(view, R.id.home_ll, "field 'home_ll'", LinearLayout.class);
    homeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_ll, "field 'menu_ll' and method 'onClick'");
    target.menu_ll = Utils.castView(view, R.id.menu_ll, "field 'menu_ll'", LinearLayout.class);
    menuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shuzi, "field 'iv_shuzi' and method 'onClick'");
    target.iv_shuzi = Utils.castView(view, R.id.iv_shuzi, "field 'iv_shuzi'", ImageView.class);
    shuziView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_power, "field 'iv_power' and method 'onClick'");
    target.iv_power = Utils.castView(view, R.id.iv_power, "field 'iv_power'", ImageView.class);
    powerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'iv_mute' and method 'onClick'");
    target.iv_mute = Utils.castView(view, R.id.iv_mute, "field 'iv_mute'", ImageView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views only fill fields on the activity. They get no listener, so no View field is
    // kept for them.
    target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
    target.ll_bottom_debug = Utils.findRequiredViewAsType(source, R.id.ll_bottom_debug, "field 'll_bottom_debug'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_nextRemote, "field 'll_nextRemote' and method 'onClick'");
    target.ll_nextRemote = Utils.castView(view, R.id.ll_nextRemote, "field 'll_nextRemote'", LinearLayout.class);
    nextRemoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Text views that the activity writes to; they are not clickable through this binding.
    target.tv_currentRemote = Utils.findRequiredViewAsType(source, R.id.tv_currentRemote, "field 'tv_currentRemote'", TextView.class);
    target.tv_remoteCount = Utils.findRequiredViewAsType(source, R.id.tv_remoteCount, "field 'tv_remoteCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The volume-down and volume-up images are bound the same way as the other buttons and report
    // to onClick under their own ids.
    view = Utils.findRequiredView(source, R.id.iv_vol_jian, "field 'iv_vol_jian' and method 'onClick'");
    target.iv_vol_jian = Utils.castView(view, R.id.iv_vol_jian, "field 'iv_vol_jian'", ImageView.class);
    volDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vol_add, "field 'iv_vol_add' and method 'onClick'");
    target.iv_vol_add = Utils.castView(view, R.id.iv_vol_add, "field 'iv_vol_add'", ImageView.class);
    volUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The home, back and menu icons are bound as plain fields. Clicks in those areas are handled
    // only through home_ll, back_ll and menu_ll.
    target.homeIv = Utils.findRequiredViewAsType(source, R.id.home_iv, "field 'homeIv'", ImageView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.menuIv = Utils.findRequiredViewAsType(source, R.id.menu_iv, "field 'menuIv'", ImageView.class);
    target.vocLabel = Utils.findRequiredViewAsType(source, R.id.tv_voc_label, "field 'vocLabel'", TextView.class);
  }

  /**
   * Reads target into a local and nulls the field before any clearing. A second call therefore
   * throws IllegalStateException instead of clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    NetWorkBoxSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field the constructor set keeps the activity from holding views after unbind.
    // Any use of these fields after this point would throw NullPointerException.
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
    target.ll_bottom_debug = null;
    target.ll_nextRemote = null;
    target.tv_currentRemote = null;
    target.tv_remoteCount = null;
    target.btn_confirm = null;
    target.iv_vol_jian = null;
    target.iv_vol_add = null;
    target.homeIv = null;
    target.backIv = null;
    target.menuIv = null;
    target.vocLabel = null;

    // Removing each listener drops the captured reference from the view back to the activity.
    // Nulling the kept field then releases the view from this object.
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
    homeLayoutView.setOnClickListener(null);
    homeLayoutView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    menuLayoutView.setOnClickListener(null);
    menuLayoutView = null;
    shuziView.setOnClickListener(null);
    shuziView = null;
    powerView.setOnClickListener(null);
    powerView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    nextRemoteView.setOnClickListener(null);
    nextRemoteView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    volDownView.setOnClickListener(null);
    volDownView = null;
    volUpView.setOnClickListener(null);
    volUpView = null;
  }
}
