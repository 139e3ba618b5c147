/*
 * Connects the TV box remote layout to a TvBoxActivity. The constructor resolves eighteen views by
 * id into the activity's fields and gives thirteen of them a debouncing click listener, each
 * forwarding to the activity's single onClick, which switches on the view id. Each clickable view
 * is also kept in a private field here so that unbind can remove its listener. The constructor
 * must run on the UI thread after the activity's layout is set, and unbind may run only once.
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

public class TvBoxActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until the first unbind, which nulls it so
   * that any later unbind throws.
   */
  private TvBoxActivity target;

  /**
   * Each of these private view fields mirrors one clickable view and is held only so that unbind
   * can clear its listener; the activity's own fields are cleared separately.
   */
  private View viewUpCib;

  private View viewDownCib;

  private View viewLeftCib;

  private View viewRightCib;

  private View viewOkTv;

  private View viewHomeLl;

  private View viewBackLl;

  private View viewMenuLl;

  private View viewShuzi;

  private View viewPower;

  private View viewMute;

  private View viewVolJian;

  private View viewVolAdd;

  @UiThread
  public TvBoxActivity_ViewBinding(final TvBoxActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is fetched untyped, cast to the type of the activity's field, saved for
    // unbind and then given its listener. A missing id or a wrong widget type fails here with the
    // quoted field description, not later in the activity.
    view = Utils.findRequiredView(source, R.id.up_cib, "field 'up_cib' and method 'onClick'");
    target.up_cib = Utils.castView(view, R.id.up_cib, "field 'up_cib'", Button.class);
    viewUpCib = view;
    // The debouncing wrapper drops rapid repeat taps, which matters because an accepted tap on
    // most key buttons starts a network request and a loading dialog in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_cib, "field 'down_cib' and method 'onClick'");
    target.down_cib = Utils.castView(view, R.id.down_cib, "field 'down_cib'", Button.class);
    viewDownCib = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_cib, "field 'left_cib' and method 'onClick'");
    target.left_cib = Utils.castView(view, R.id.left_cib, "field 'left_cib'", Button.class);
    viewLeftCib = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_cib, "field 'right_cib' and method 'onClick'");
    target.right_cib = Utils.castView(view, R.id.right_cib, "field 'right_cib'", Button.class);
    viewRightCib = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'ok_tv' and method 'onClick'");
    target.ok_tv = Utils.castView(view, R.id.ok_tv, "field 'ok_tv'", TextView.class);
    viewOkTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_ll, "field 'home_ll' and method 'onClick'");
    target.home_ll = Utils.castView(view, R.id.home_ll, "field 'home_ll'", LinearLayout.class);
    viewHomeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
    target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
    viewBackLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_ll, "field 'menu_ll' and method 'onClick'");
    target.menu_ll = Utils.castView(view, R.id.menu_ll, "field 'menu_ll'", LinearLayout.class);
    viewMenuLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shuzi, "field 'iv_shuzi' and method 'onClick'");
    target.iv_shuzi = Utils.castView(view, R.id.iv_shuzi, "field 'iv_shuzi'", ImageView.class);
    viewShuzi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_power, "field 'iv_power' and method 'onClick'");
    target.iv_power = Utils.castView(view, R.id.iv_power, "field 'iv_power'", ImageView.class);
    viewPower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'iv_mute' and method 'onClick'");
    target.iv_mute = Utils.castView(view, R.id.iv_mute, "field 'iv_mute'", ImageView.class);
    viewMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The offline overlay only receives a field; it has no click handler, so no listener reference
    // is kept for it.
    target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
    view = Utils.findRequiredView(source, R.id.iv_vol_jian, "field 'iv_vol_jian' and method 'onClick'");
    target.iv_vol_jian = Utils.castView(view, R.id.iv_vol_jian, "field 'iv_vol_jian'", ImageView.class);
    viewVolJian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vol_add, "field 'iv_vol_add' and method 'onClick'");
    target.iv_vol_add = Utils.castView(view, R.id.iv_vol_add, "field 'iv_vol_add'", ImageView.class);
    viewVolAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four views are display-only: the activity swaps their images or fades them after
    // loading the remote's key rules, and this binding does not make them clickable.
    target.homeIv = Utils.findRequiredViewAsType(source, R.id.home_iv, "field 'homeIv'", ImageView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.menuIv = Utils.findRequiredViewAsType(source, R.id.menu_iv, "field 'menuIv'", ImageView.class);
    target.vocLabel = Utils.findRequiredViewAsType(source, R.id.tv_voc_label, "field 'vocLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvBoxActivity target = this.target;
    // Nulling the target before clearing the fields makes unbind one-shot, because a repeated call
    // hits the null check and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eighteen activity fields are cleared, so the activity no longer references the layout's
    // views through them.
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

    // Listeners are detached one by one and the references dropped, so the views keep no path back
    // to the activity through the forwarding listeners.
    viewUpCib.setOnClickListener(null);
    viewUpCib = null;
    viewDownCib.setOnClickListener(null);
    viewDownCib = null;
    viewLeftCib.setOnClickListener(null);
    viewLeftCib = null;
    viewRightCib.setOnClickListener(null);
    viewRightCib = null;
    viewOkTv.setOnClickListener(null);
    viewOkTv = null;
    viewHomeLl.setOnClickListener(null);
    viewHomeLl = null;
    viewBackLl.setOnClickListener(null);
    viewBackLl = null;
    viewMenuLl.setOnClickListener(null);
    viewMenuLl = null;
    viewShuzi.setOnClickListener(null);
    viewShuzi = null;
    viewPower.setOnClickListener(null);
    viewPower = null;
    viewMute.setOnClickListener(null);
    viewMute = null;
    viewVolJian.setOnClickListener(null);
    viewVolJian = null;
    viewVolAdd.setOnClickListener(null);
    viewVolAdd = null;
  }
}
