/*
 * Assigns UniKongControlActivity's icon view and its background layout from the source hierarchy;
 * no click handlers are wired. unbind clears both fields once, and throws if the bindings were
 * already cleared.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class UniKongControlActivity_ViewBinding implements Unbinder {
  private UniKongControlActivity target;

  @UiThread
  public UniKongControlActivity_ViewBinding(UniKongControlActivity target, View source) {
    this.target = target;

    // Both views are required; a missing id or the wrong view type fails during construction
    // instead of leaving the field null.
    target.unikongIconIv = Utils.findRequiredViewAsType(source, R.id.unikong_icon_iv, "field 'unikongIconIv'", ImageView.class);
    target.unikongIconBgRl = Utils.findRequiredViewAsType(source, R.id.unikong_icon_bg_rl, "field 'unikongIconBgRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniKongControlActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unikongIconIv = null;
    target.unikongIconBgRl = null;
  }
}
