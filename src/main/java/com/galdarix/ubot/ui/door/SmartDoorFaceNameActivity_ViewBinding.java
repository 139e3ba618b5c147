/*
 * Connects SmartDoorFaceNameActivity's fields to its layout. The constructor looks up et_name and
 * btn_ok in source, stores them in the target, and routes btn_ok clicks to onViewClicked through a
 * debouncing listener. unbind clears both fields and the click listener, and it may run only once.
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

public class SmartDoorFaceNameActivity_ViewBinding implements Unbinder {
  private SmartDoorFaceNameActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View btnOkView;

  @UiThread
  public SmartDoorFaceNameActivity_ViewBinding(final SmartDoorFaceNameActivity target,
                                               View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so quick double taps do
    // not start duplicate submissions.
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
    SmartDoorFaceNameActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.btnOk = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
