/*
 * Binds the placeholder row's text view into an EmptyViewHolder and releases it again. The
 * constructor looks up empty_tv in the inflated row and fails if it is missing or is not a
 * TextView. unbind clears the field and may run only once.
 */
package com.galdarix.ubot.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class BoshengChannelListAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private BoshengChannelListAdapter.EmptyViewHolder target;

  @UiThread
  public BoshengChannelListAdapter$EmptyViewHolder_ViewBinding(BoshengChannelListAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoshengChannelListAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyTv = null;
  }
}
