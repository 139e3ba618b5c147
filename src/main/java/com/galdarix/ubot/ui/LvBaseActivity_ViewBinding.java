/*
 * Finds the toolbar and title TextView in a root view and puts them in an LvBaseActivity's
 * protected fields; unbind clears both. A second unbind throws IllegalStateException.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class LvBaseActivity_ViewBinding implements Unbinder {
  private LvBaseActivity target;

  @UiThread
  public LvBaseActivity_ViewBinding(LvBaseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvtitle'", TextView.class);
  }

  /**
   * The target field is nulled first, so any later call to unbind fails at the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    LvBaseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.tvtitle = null;
  }
}
