/*
 * Binds RegisterActivity's annotated fields to views in its layout and routes clicks from six
 * views to its two onViewClicked overloads; unbind undoes both. A view that is both a field and a
 * click target is looked up once and cast to the field type. It is also kept in a private field so
 * its listener can be removed later. Click-only views, the protocol and privacy links, are kept
 * just for that. Every listener is a DebouncingOnClickListener, and unbind throws on a second
 * call.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.lib.login.widget.ClearEditText;
import com.galdarix.ubot.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View phoneView;

  private View verificationCodeView;

  private View loadView;

  private View submitView;

  private View protocolView;

  private View secretView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Clicks on the phone field go to the no-argument onViewClicked; every other click target here
    // calls the overload that takes the clicked view.
    view = Utils.findRequiredView(source, R.id.register_phone, "field 'registerPhone' and method 'onViewClicked'");
    target.registerPhone = Utils.castView(view, R.id.register_phone, "field 'registerPhone'", ClearEditText.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_verificationcode, "field 'registerVerificationcode' and method 'onViewClicked'");
    target.registerVerificationcode = Utils.castView(view, R.id.register_verificationcode, "field 'registerVerificationcode'", ImageView.class);
    verificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The captcha field, check box, back arrow and root layout are fields only and get no listener
    // here; the activity sets the back arrow's listener itself.
    target.registerCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'registerCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.register_load_view, "field 'registerLoadView' and method 'onViewClicked'");
    target.registerLoadView = Utils.castView(view, R.id.register_load_view, "field 'registerLoadView'", ImageView.class);
    loadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.registerCheck = Utils.findRequiredViewAsType(source, R.id.register_check, "field 'registerCheck'", CheckBox.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.fl_rootView = Utils.findRequiredViewAsType(source, R.id.fl_rootView, "field 'fl_rootView'", FrameLayout.class);
    // The protocol and privacy links exist only as click targets, so no activity field is assigned
    // for them.
    view = Utils.findRequiredView(source, R.id.register_protocal, "method 'onViewClicked'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_secret, "method 'onViewClicked'");
    secretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target has already been set
    // to null.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerPhone = null;
    target.registerVerificationcode = null;
    target.registerCode = null;
    target.registerLoadView = null;
    target.registerBtn = null;
    target.registerCheck = null;
    target.iv_back = null;
    target.fl_rootView = null;

    // Listeners are removed through the saved views because the activity's own fields were nulled
    // just above.
    phoneView.setOnClickListener(null);
    phoneView = null;
    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
    loadView.setOnClickListener(null);
    loadView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    secretView.setOnClickListener(null);
    secretView = null;
  }
}
