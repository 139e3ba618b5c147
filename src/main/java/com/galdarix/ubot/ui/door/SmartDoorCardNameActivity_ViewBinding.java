/*
 * Connects SmartDoorCardNameActivity to its layout. The constructor finds et_name and btn_ok in
 * the source view and stores them in the activity's fields. It also routes clicks on btn_ok
 * through a debouncing listener to onViewClicked; unbind reverses all of this and may run only
 * once.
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

public class SmartDoorCardNameActivity_ViewBinding implements Unbinder {
  private SmartDoorCardNameActivity target;

  private View btnOkView;

  @UiThread
  public SmartDoorCardNameActivity_ViewBinding(final SmartDoorCardNameActivity target,
      View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // Kept as a plain View first so the same instance can hold the click listener and have it
    // removed in unbind.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SmartDoorCardNameActivity target = this.target;
    // The first unbind nulls target, so any second call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.btnOk = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
