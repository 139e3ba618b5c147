/*
 * Fills the placeholder row holder's emptyTv field from the inflated view and clears it again on
 * unbind; the lookup throws if the id is missing or is not a TextView.
 */
package com.galdarix.ubot.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class YodarChannelListAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private YodarChannelListAdapter.EmptyViewHolder target;

  @UiThread
  public YodarChannelListAdapter$EmptyViewHolder_ViewBinding(YodarChannelListAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YodarChannelListAdapter.EmptyViewHolder target = this.target;
    // A second unbind call fails here, because the first call set target to null before clearing
    // the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyTv = null;
  }
}
