/*
 * Connects FingerPrintMgrActivity to its layout: it looks up the four views the activity uses and
 * sends clicks on the back and edit views to the activity's onClick through debouncing listeners.
 * unbind undoes all of this and may be called once only.
 */
package com.galdarix.ubot.ui.lock59.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class FingerPrintMgrActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FingerPrintMgrActivity target;

  /**
   * Views are kept so unbind can remove the click listeners that were attached to them.
   */
  private View backView;

  private View editView;

  @UiThread
  public FingerPrintMgrActivity_ViewBinding(final FingerPrintMgrActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id, so the fields are never left null
    // after construction.
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onClick'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rc_fingerPrint = Utils.findRequiredViewAsType(source, R.id.rc_fingerPrint, "field 'rc_fingerPrint'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerPrintMgrActivity target = this.target;
    // A second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_top = null;
    target.iv_back = null;
    target.tv_edit = null;
    target.rc_fingerPrint = null;

    // Removing the listeners drops their references to the activity.
    backView.setOnClickListener(null);
    backView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
