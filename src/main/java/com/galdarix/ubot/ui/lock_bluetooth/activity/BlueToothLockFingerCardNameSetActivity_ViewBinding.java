/*
 * Binds the name-setting screen's views by id and clears them again. The constructor looks up each
 * required view, casts it to the field's type and routes clicks on the back and save views to the
 * target's onClick through debouncing listeners. It keeps those two views so unbind can detach
 * their listeners after nulling the target's fields.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

/**
 * Implements Unbinder so the activity can release these bindings later through unbind.
 */
public class BlueToothLockFingerCardNameSetActivity_ViewBinding implements Unbinder {
  private BlueToothLockFingerCardNameSetActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View viewIvBack;

  private View viewDeviceSaveBtn;

  @UiThread
  public BlueToothLockFingerCardNameSetActivity_ViewBinding(
      final BlueToothLockFingerCardNameSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a missing view fails at bind time
    // instead of later.
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on save does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edt_fingerName = Utils.findRequiredViewAsType(source, R.id.edt_fingerName, "field 'edt_fingerName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.device_save_btn, "field 'device_save_btn' and method 'onClick'");
    // castView checks the found view against the declared type and throws on a mismatch.
    target.device_save_btn = Utils.castView(view, R.id.device_save_btn, "field 'device_save_btn'", Button.class);
    viewDeviceSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlueToothLockFingerCardNameSetActivity target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_top = null;
    target.iv_back = null;
    target.edt_fingerName = null;
    target.device_save_btn = null;
    target.tvTitle = null;
    target.tvTips = null;

    // Detaching listeners drops the anonymous classes' references to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewDeviceSaveBtn.setOnClickListener(null);
    viewDeviceSaveBtn = null;
  }
}
