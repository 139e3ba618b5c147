/*
 * Looks up the empty-state row's icon and prompt views in a given root view and stores them on an
 * EmptyViewHolder, then clears those fields again on unbind.
 */
package com.galdarix.ubot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SetHomeCommonAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private SetHomeCommonAdapter.EmptyViewHolder target;

  @UiThread
  public SetHomeCommonAdapter$EmptyViewHolder_ViewBinding(SetHomeCommonAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // field name goes into that error message.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'promptTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetHomeCommonAdapter.EmptyViewHolder target = this.target;
    // A second unbind call lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.promptTv = null;
  }
}
