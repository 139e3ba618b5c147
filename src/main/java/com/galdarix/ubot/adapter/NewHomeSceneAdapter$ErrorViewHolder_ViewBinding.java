/*
 * Binds the error-state holder's refresh image by id when ButterKnife.bind runs and nulls it on
 * unbind, after which further unbind calls throw.
 */
package com.galdarix.ubot.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NewHomeSceneAdapter$ErrorViewHolder_ViewBinding implements Unbinder {
  private NewHomeSceneAdapter.ErrorViewHolder target;

  @UiThread
  public NewHomeSceneAdapter$ErrorViewHolder_ViewBinding(NewHomeSceneAdapter.ErrorViewHolder target,
      View source) {
    this.target = target;

    // item_home_scene_error must contain refresh_scene_iv as an ImageView, or this lookup throws
    // with a message naming refreshSceneIv.
    target.refreshSceneIv = Utils.findRequiredViewAsType(source, R.id.refresh_scene_iv, "field 'refreshSceneIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeSceneAdapter.ErrorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshSceneIv = null;
  }
}
