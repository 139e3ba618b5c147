/*
 * Connects the fingerprint-edit activity's view fields to their layout ids and sends clicks from
 * five views to its single onClick. The constructor finds each required view by id, casts it,
 * stores it on the activity and, for click targets, attaches a debouncing listener. It also keeps
 * those click views in its own fields. unbind reverses this once: it clears the activity's fields
 * and detaches each stored listener.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.galdarix.ubot.R;

public class SmartLock60sFingerNameSetActivity_ViewBinding implements Unbinder {
  private SmartLock60sFingerNameSetActivity target;

  /**
   * Each view that has a click listener is kept here so unbind can detach it later.
   */
  private View saveButtonView;

  private View addPhoneView;

  private View deleteTwoView;

  private View deleteThreeView;

  private View coercionSwitchView;

  @UiThread
  public SmartLock60sFingerNameSetActivity_ViewBinding(final SmartLock60sFingerNameSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or of another type, and the quoted
    // description names the field in that error.
    target.edt_fingerName = Utils.findRequiredViewAsType(source, R.id.edt_fingerName, "field 'edt_fingerName'", EditText.class);
    // A view that is both a field and a click target is found once, cast to the field's type, and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.device_save_btn, "field 'device_save_btn' and method 'onClick'");
    target.device_save_btn = Utils.castView(view, R.id.device_save_btn, "field 'device_save_btn'", Button.class);
    saveButtonView = view;
    // DebouncingOnClickListener merges rapid repeated clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.coercionPhone = Utils.findRequiredViewAsType(source, R.id.ll_smart_lock_coercion, "field 'coercionPhone'", LinearLayout.class);
    target.addPhoneTwoLayout = Utils.findRequiredViewAsType(source, R.id.sl_smart_lock_add_phone_two, "field 'addPhoneTwoLayout'", SwipeLayout.class);
    target.addPhoneThreeLayout = Utils.findRequiredViewAsType(source, R.id.sl_smart_lock_add_phone_three, "field 'addPhoneThreeLayout'", SwipeLayout.class);
    target.phoneOne = Utils.findRequiredViewAsType(source, R.id.et_smart_lock_add_phone_one, "field 'phoneOne'", EditText.class);
    target.phoneTwo = Utils.findRequiredViewAsType(source, R.id.et_smart_lock_add_phone_two, "field 'phoneTwo'", EditText.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.ll_rootView, "field 'rootView'", LinearLayout.class);
    target.phoneThree = Utils.findRequiredViewAsType(source, R.id.et_smart_lock_add_phone_three, "field 'phoneThree'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_smart_lock_add_phone, "field 'addPhone' and method 'onClick'");
    target.addPhone = Utils.castView(view, R.id.tv_smart_lock_add_phone, "field 'addPhone'", TextView.class);
    addPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.coercionTips = Utils.findRequiredViewAsType(source, R.id.tv_smart_lock_coercion_tips, "field 'coercionTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_xiepo_finger, "field 'coercionSwitch' and method 'onClick'");
    target.coercionSwitch = Utils.castView(view, R.id.iv_switch_xiepo_finger, "field 'coercionSwitch'", ImageView.class);
    coercionSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two delete views have no activity field, so only the view is kept, for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_smart_lock_add_finger_two_delete, "method 'onClick'");
    deleteTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_smart_lock_add_finger_three_delete, "method 'onClick'");
    deleteThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * May run only once per binding. Clearing target first means a second call fails at the check
   * below.
   */
  @Override
  @CallSuper
  public void unbind() {
    SmartLock60sFingerNameSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_fingerName = null;
    target.device_save_btn = null;
    target.coercionPhone = null;
    target.addPhoneTwoLayout = null;
    target.addPhoneThreeLayout = null;
    target.phoneOne = null;
    target.phoneTwo = null;
    target.rootView = null;
    target.phoneThree = null;
    target.addPhone = null;
    target.coercionTips = null;
    target.coercionSwitch = null;

    // Listeners are removed so these views no longer point back to the activity.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    addPhoneView.setOnClickListener(null);
    addPhoneView = null;
    coercionSwitchView.setOnClickListener(null);
    coercionSwitchView = null;
    deleteTwoView.setOnClickListener(null);
    deleteTwoView = null;
    deleteThreeView.setOnClickListener(null);
    deleteThreeView = null;
  }
}
