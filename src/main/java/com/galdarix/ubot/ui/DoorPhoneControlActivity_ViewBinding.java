/*
 * Binds DoorPhoneControlActivity's two view fields and routes clicks on view_alpha and
 * fl_offlineView to its onViewClicked. Both listeners are ButterKnife debouncing listeners, so a
 * second tap that lands while the first is still being handled is dropped before it reaches the
 * activity. The two clickable views are kept in fields so unbind can detach their listeners.
 * unbind works once and throws if it is called again.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class DoorPhoneControlActivity_ViewBinding implements Unbinder {
  private DoorPhoneControlActivity target;

  private View viewAlpha;

  private View offlineFrame;

  @UiThread
  public DoorPhoneControlActivity_ViewBinding(final DoorPhoneControlActivity target, View source) {
    this.target = target;

    View view;
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.offlineLl = Utils.findRequiredViewAsType(source, R.id.ll_offlineView, "field 'offlineLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_alpha, "method 'onViewClicked'");
    viewAlpha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_offlineView, "method 'onViewClicked'");
    offlineFrame = view;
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
    DoorPhoneControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.offlineLl = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // into an unbound activity.
    viewAlpha.setOnClickListener(null);
    viewAlpha = null;
    offlineFrame.setOnClickListener(null);
    offlineFrame = null;
  }
}
