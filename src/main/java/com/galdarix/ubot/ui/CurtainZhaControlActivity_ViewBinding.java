/*
 * Connects CurtainZhaControlActivity to its layout. The constructor finds icon_iv and on_off_iv in
 * the source view, stores them in the activity's fields and routes debounced clicks on on_off_iv
 * to onViewClicked. unbind reverses this and may be called only once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class CurtainZhaControlActivity_ViewBinding implements Unbinder {
  private CurtainZhaControlActivity target;

  private View onOffView;

  @UiThread
  public CurtainZhaControlActivity_ViewBinding(final CurtainZhaControlActivity target,
      View source) {
    this.target = target;

    View view;
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.on_off_iv, "field 'onOffIv' and method 'onViewClicked'");
    target.onOffIv = Utils.castView(view, R.id.on_off_iv, "field 'onOffIv'", ImageView.class);
    // The switch view is kept so that unbind can remove its click listener after the activity's
    // field has been cleared.
    onOffView = view;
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
    CurtainZhaControlActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.onOffIv = null;

    onOffView.setOnClickListener(null);
    onOffView = null;
  }
}
