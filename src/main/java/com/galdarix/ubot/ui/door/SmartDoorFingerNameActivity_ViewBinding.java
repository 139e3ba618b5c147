/*
 * Connects the fingerprint naming screen to its layout. The constructor finds the name field and
 * the OK button, assigns them to the activity and routes OK clicks through a debouncing listener
 * to onViewClicked. unbind reverses this once.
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

public class SmartDoorFingerNameActivity_ViewBinding implements Unbinder {
  private SmartDoorFingerNameActivity target;

  private View viewBtnOk;

  @UiThread
  public SmartDoorFingerNameActivity_ViewBinding(SmartDoorFingerNameActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing, and the description names the field in
    // the message.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartDoorFingerNameActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.btnOk = null;

    // The click listener is removed so the button stops calling into the activity.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
