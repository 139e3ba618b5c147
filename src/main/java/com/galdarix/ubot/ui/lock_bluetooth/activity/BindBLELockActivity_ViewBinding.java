/*
 * Binds BindBLELockActivity's four display views and its next button to the views with matching
 * ids, routes button clicks to onViewClick, and clears all of them on unbind.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

//@formatter:off
public class BindBLELockActivity_ViewBinding implements Unbinder {
  private BindBLELockActivity target;

  private View btnNextView;

  @UiThread
  public BindBLELockActivity_ViewBinding(final BindBLELockActivity target, View source) {
    this.target = target;

    View view;
    target.imgDevice = Utils.findRequiredViewAsType(source, R.id.img_device, "field 'imgDevice'", ImageView.class);
    target.txtStep1 = Utils.findRequiredViewAsType(source, R.id.text_step_1, "field 'txtStep1'", TextView.class);
    target.txtStep2 = Utils.findRequiredViewAsType(source, R.id.text_step_2, "field 'txtStep2'", TextView.class);
    target.txtNote = Utils.findRequiredViewAsType(source, R.id.text_note, "field 'txtNote'", TextView.class);
    // The button view is looked up once and kept both as the typed field and in btnNextView, which
    // unbind needs in order to remove the click listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its pending
    // reset, so two clicks landing together reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindBLELockActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDevice = null;
    target.txtStep1 = null;
    target.txtStep2 = null;
    target.txtNote = null;
    target.btnNext = null;

    // Removing the listener means the button no longer holds a reference back to the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
