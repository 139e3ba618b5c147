/*
 * ButterKnife binder that finds the six text views of ConnectErrorNewActivity by ID and assigns
 * them to its fields; it throws if any view is missing or has another type. unbind nulls the same
 * six fields and the stored target, so a second unbind throws IllegalStateException. It implements
 * Unbinder directly and has no parent binding to call.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class ConnectErrorNewActivity_ViewBinding implements Unbinder {
  private ConnectErrorNewActivity target;

  @UiThread
  public ConnectErrorNewActivity_ViewBinding(ConnectErrorNewActivity target, View source) {
    this.target = target;

    // The field description string is used in the exception message when the view is missing.
    target.tipsOne = Utils.findRequiredViewAsType(source, R.id.tv_error_info_one, "field 'tipsOne'", TextView.class);
    target.tipsTwo = Utils.findRequiredViewAsType(source, R.id.tv_error_info_two, "field 'tipsTwo'", TextView.class);
    target.tipsThree = Utils.findRequiredViewAsType(source, R.id.tv_error_info_three, "field 'tipsThree'", TextView.class);
    target.doOne = Utils.findRequiredViewAsType(source, R.id.tv_error_do_one, "field 'doOne'", TextView.class);
    target.doTwo = Utils.findRequiredViewAsType(source, R.id.tv_error_do_two, "field 'doTwo'", TextView.class);
    target.doThree = Utils.findRequiredViewAsType(source, R.id.tv_error_do_three, "field 'doThree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectErrorNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsOne = null;
    target.tipsTwo = null;
    target.tipsThree = null;
    target.doOne = null;
    target.doTwo = null;
    target.doThree = null;
  }
}
