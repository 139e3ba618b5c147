/*
 * Connects the rename screen to its layout. The constructor looks up the name field and the OK
 * button in the source view and stores them in the activity's fields. OK clicks go through a
 * debouncing listener to onViewClicked. unbind clears these references and the listener and may be
 * called only once.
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

//智能门锁指纹人脸编辑
public class SmartDoorFingerFaceNameEditActivity_ViewBinding implements Unbinder {
  private SmartDoorFingerFaceNameEditActivity target;

  private View viewBtnOk;

  @UiThread
  public SmartDoorFingerFaceNameEditActivity_ViewBinding(SmartDoorFingerFaceNameEditActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is absent, and the description string names the
    // field in that error.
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
    SmartDoorFingerFaceNameEditActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.btnOk = null;

    // The listener is detached so the view no longer holds a path back to the activity.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
