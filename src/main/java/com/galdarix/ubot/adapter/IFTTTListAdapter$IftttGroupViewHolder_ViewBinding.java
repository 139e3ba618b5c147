/*
 * Binds the group header row's swipe container and title text into an IftttGroupViewHolder from an
 * inflated item view, and clears both fields again on unbind. The constructor needs both ids
 * present in the view. Unbind may run only once: a second call finds the target already cleared
 * and throws.
 */
package com.galdarix.ubot.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.galdarix.ubot.R;

public class IFTTTListAdapter$IftttGroupViewHolder_ViewBinding implements Unbinder {
  private IFTTTListAdapter.IftttGroupViewHolder target;

  @UiThread
  public IFTTTListAdapter$IftttGroupViewHolder_ViewBinding(IFTTTListAdapter.IftttGroupViewHolder target,
      View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.ific_swipe, "field 'swipeLayout'", SwipeLayout.class);
    target.groupTitleView = Utils.findRequiredViewAsType(source, R.id.igfic_title, "field 'groupTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IFTTTListAdapter.IftttGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.groupTitleView = null;
  }
}
