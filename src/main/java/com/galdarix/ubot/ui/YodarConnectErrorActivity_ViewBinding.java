/*
 * Fills the six TextView fields of YodarConnectErrorActivity from the source view by id, and
 * clears them on unbind. Each lookup requires the view to exist with the given type, and the
 * quoted field name is used in the error message. unbind clears the target first, so a second call
 * throws instead of running again.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class YodarConnectErrorActivity_ViewBinding implements Unbinder {
  private YodarConnectErrorActivity target;

  @UiThread
  public YodarConnectErrorActivity_ViewBinding(YodarConnectErrorActivity target, View source) {
    this.target = target;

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
    YodarConnectErrorActivity target = this.target;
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
