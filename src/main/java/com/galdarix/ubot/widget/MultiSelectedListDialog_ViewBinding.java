/*
 * Connects a MultiSelectedListDialog to its views. The constructor finds the list and title views
 * by id and assigns them to the dialog's fields, then routes clicks on the cancel and submit
 * buttons to the dialog's onClick through debouncing listeners. unbind() clears all of this and
 * may run only once.
 */
package com.galdarix.ubot.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class MultiSelectedListDialog_ViewBinding implements Unbinder {
  private MultiSelectedListDialog target;

  private View cancelView;

  private View submitView;

  @UiThread
  public MultiSelectedListDialog_ViewBinding(final MultiSelectedListDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is missing or has the wrong type, naming the field or
    // method in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dmsl_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiSelectedListDialog target = this.target;
    // A null target marks an earlier unbind, so a second call fails here instead of dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleTv = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
