/*
 * Connects the name-setting activity's fields to its layout and routes four clicks to its onClick.
 * The constructor finds each view by id in source and throws, naming the field, when a view is
 * missing or of the wrong type. The save button, both delete buttons and the add-phone text also
 * get a click listener, and their views are kept in fields. unbind clears the target's fields,
 * removes those listeners and drops the kept views, so it must run after the constructor and only
 * once.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.galdarix.ubot.R;

public class NBLockFingerNameSetActivity_ViewBinding implements Unbinder {
  private NBLockFingerNameSetActivity target;

  /**
   * Kept so unbind can detach the listener; each of the four clickable views has its own field
   * like this one.
   */
  private View saveButtonView;

  private View deleteTwoView;

  private View deleteThreeView;

  private View addPhoneView;

  @UiThread
  public NBLockFingerNameSetActivity_ViewBinding(final NBLockFingerNameSetActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: the view is first found untyped, then cast to the field's
    // type, then given its listener.
    View view;
    target.edt_fingerName = Utils.findRequiredViewAsType(source, R.id.edt_fingerName, "field 'edt_fingerName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.device_save_btn, "field 'device_save_btn' and method 'onClick'");
    target.device_save_btn = Utils.castView(view, R.id.device_save_btn, "field 'device_save_btn'", Button.class);
    saveButtonView = view;
    // The debouncing listener blocks clicks until a re-enable posted to the main thread has run. A
    // second click that arrives before that re-enable is dropped, which limits double submits from
    // a fast double tap on save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, which picks its action by switching on the
        // view id.
        target.onClick(p0);
      }
    });
    // The remaining plain fields have no listener; they only need the required lookup, which
    // throws when the id is absent from the layout.
    target.coercionPhone = Utils.findRequiredViewAsType(source, R.id.ll_nb_lock_coercion, "field 'coercionPhone'", LinearLayout.class);
    target.addPhoneTwoLayout = Utils.findRequiredViewAsType(source, R.id.sl_nb_lock_add_phone_two, "field 'addPhoneTwoLayout'", SwipeLayout.class);
    target.addPhoneThreeLayout = Utils.findRequiredViewAsType(source, R.id.sl_nb_lock_add_phone_three, "field 'addPhoneThreeLayout'", SwipeLayout.class);
    target.phoneOne = Utils.findRequiredViewAsType(source, R.id.et_nb_lock_add_phone_one, "field 'phoneOne'", EditText.class);
    target.phoneTwo = Utils.findRequiredViewAsType(source, R.id.et_nb_lock_add_phone_two, "field 'phoneTwo'", EditText.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.ll_rootView, "field 'rootView'", LinearLayout.class);
    target.phoneThree = Utils.findRequiredViewAsType(source, R.id.et_nb_lock_add_phone_three, "field 'phoneThree'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_nv_lock_add_finger_two_delete, "field 'deleteTwo' and method 'onClick'");
    target.deleteTwo = Utils.castView(view, R.id.tv_nv_lock_add_finger_two_delete, "field 'deleteTwo'", TextView.class);
    deleteTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nv_lock_add_finger_three_delete, "field 'deleteThree' and method 'onClick'");
    target.deleteThree = Utils.castView(view, R.id.tv_nv_lock_add_finger_three_delete, "field 'deleteThree'", TextView.class);
    deleteThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nb_lock_add_phone, "field 'addPhone' and method 'onClick'");
    target.addPhone = Utils.castView(view, R.id.tv_nb_lock_add_phone, "field 'addPhone'", TextView.class);
    addPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.coercionTips = Utils.findRequiredViewAsType(source, R.id.tv_nb_lock_coercion_tips, "field 'coercionTips'", TextView.class);
    target.addSuccess = Utils.findRequiredViewAsType(source, R.id.tv_finger_add_success, "field 'addSuccess'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NBLockFingerNameSetActivity target = this.target;
    // A second call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same set the constructor filled, so the activity holds no view
    // references after unbinding.
    target.edt_fingerName = null;
    target.device_save_btn = null;
    target.coercionPhone = null;
    target.addPhoneTwoLayout = null;
    target.addPhoneThreeLayout = null;
    target.phoneOne = null;
    target.phoneTwo = null;
    target.rootView = null;
    target.phoneThree = null;
    target.deleteTwo = null;
    target.deleteThree = null;
    target.addPhone = null;
    target.coercionTips = null;
    target.addSuccess = null;

    // Removing each listener before dropping its view keeps the views from holding callbacks into
    // the activity after unbinding.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    deleteTwoView.setOnClickListener(null);
    deleteTwoView = null;
    deleteThreeView.setOnClickListener(null);
    deleteThreeView = null;
    addPhoneView.setOnClickListener(null);
    addPhoneView = null;
  }
}
