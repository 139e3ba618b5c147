/*
 * Butter Knife binding for NotOfficalProductActivity. It fills the tip text and button fields from
 * required views in the source view, failing if either is missing or has the wrong type. unbind
 * clears both fields and the target reference, and a second call throws IllegalStateException.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NotOfficalProductActivity_ViewBinding implements Unbinder {
  private NotOfficalProductActivity target;

  @UiThread
  public NotOfficalProductActivity_ViewBinding(NotOfficalProductActivity target, View source) {
    this.target = target;

    target.notOfficalTips = Utils.findRequiredViewAsType(source, R.id.tv_not_offical_tips, "field 'notOfficalTips'", TextView.class);
    target.bindDevice = Utils.findRequiredViewAsType(source, R.id.btn_going_to_bing, "field 'bindDevice'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotOfficalProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notOfficalTips = null;
    target.bindDevice = null;
  }
}
