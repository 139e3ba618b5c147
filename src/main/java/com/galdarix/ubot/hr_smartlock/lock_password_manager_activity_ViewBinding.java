/*
 * Stores the bt_addnew button in lock_password_manager_activity's field and sends its taps to
 * onViewClicked. unbind clears the field and the listener.
 */
package com.galdarix.ubot.hr_smartlock;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

/**
 * Hand-written ButterKnife binding: binds the lock_password_manager_activity fields and routes the clicks the screen handles.
 */
public class lock_password_manager_activity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value makes any later unbind throw.
   */
  private lock_password_manager_activity target;

  /**
   * The button is kept apart from the field so unbind can detach the listener after the field is
   * cleared.
   */
  private View viewBtAddnew;

  @UiThread
  public lock_password_manager_activity_ViewBinding(lock_password_manager_activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public lock_password_manager_activity_ViewBinding(final lock_password_manager_activity target, View source) {
    this.target = target;

    View view;
    target.btAddnew = Utils.findRequiredViewAsType(source, R.id.bt_addnew, "field 'btAddnew'", Button.class);
    // The same button is looked up again as a plain View for the click binding. Because of the
    // debounce, a fast double tap runs onViewClicked once.
    view = Utils.findRequiredView(source, R.id.bt_addnew, "method 'onViewClicked'");
    viewBtAddnew = view;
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
    lock_password_manager_activity target = this.target;
    // A repeated call to unbind throws before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btAddnew = null;

    // Removing the listener stops the button from holding the activity through the anonymous
    // class.
    viewBtAddnew.setOnClickListener(null);
    viewBtAddnew = null;
  }
}
