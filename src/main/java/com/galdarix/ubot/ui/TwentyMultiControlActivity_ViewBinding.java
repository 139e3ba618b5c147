/*
 * Binds TwentyMultiControlActivity's view fields to the layout's views by id and routes create
 * button clicks to onViewClicked. The constructor looks up and casts each view, failing if a
 * required view is missing or of another type; unbind clears the fields and the click listener.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class TwentyMultiControlActivity_ViewBinding implements Unbinder {
  private TwentyMultiControlActivity target;

  private View createBtnView;

  @UiThread
  public TwentyMultiControlActivity_ViewBinding(final TwentyMultiControlActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.create_btn, "field 'createBtn' and method 'onViewClicked'");
    target.createBtn = Utils.castView(view, R.id.create_btn, "field 'createBtn'", Button.class);
    createBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentSmlv = Utils.findRequiredViewAsType(source, R.id.content_smlv, "field 'contentSmlv'", ListView.class);
    target.noContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_not_double_control, "field 'noContentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwentyMultiControlActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createBtn = null;
    target.contentSmlv = null;
    target.noContentLayout = null;

    createBtnView.setOnClickListener(null);
    createBtnView = null;
  }
}
