/*
 * Binds the name screen's views and click. The constructor finds the name field and OK button by
 * id and stores them on the activity. OK clicks are routed through a debouncing listener to
 * onViewClicked. unbind clears the fields and detaches that listener.
 */
package com.galdarix.ubot.ui.door;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SmartDoorUserNameActivity_ViewBinding implements Unbinder {
  private SmartDoorUserNameActivity target;

  private View okButtonView;

  @UiThread
  public SmartDoorUserNameActivity_ViewBinding(final SmartDoorUserNameActivity target,
      View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    // The button view is kept so that unbind can remove its click listener later.
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartDoorUserNameActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.btnOk = null;

    // Removing the listener drops its reference to the activity, which the anonymous class holds
    // through target.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
