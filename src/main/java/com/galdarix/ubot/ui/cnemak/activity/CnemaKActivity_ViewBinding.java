/*
 * Connects the activity's fields to its layout views and routes the setting and back icons to
 * onViewClicked; unbind undoes both and may run only once.
 */
package com.galdarix.ubot.ui.cnemak.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.cnemak.widget.NoScrollViewPager;

public class CnemaKActivity_ViewBinding implements Unbinder {
  private CnemaKActivity target;

  /**
   * Kept only so unbind can remove the click listeners installed here.
   */
  private View settingView;

  private View backView;

  @UiThread
  public CnemaKActivity_ViewBinding(final CnemaKActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is absent from the layout or, for the typed form,
    // the view has another class, so a layout change surfaces here rather than as a null field
    // later.
    target.recyclerViewTitle = Utils.findRequiredViewAsType(source, R.id.recycleview_title_layout, "field 'recyclerViewTitle'", RecyclerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.viewOffLine = Utils.findRequiredView(source, R.id.view_offLine, "field 'viewOffLine'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_left_text, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_right_icon3_setting, "method 'onViewClicked'");
    settingView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the previous one has been
    // handled, so a double tap opens settings or finishes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_left_icon_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CnemaKActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewTitle = null;
    target.viewpager = null;
    target.viewOffLine = null;
    target.tvTitle = null;

    settingView.setOnClickListener(null);
    settingView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
