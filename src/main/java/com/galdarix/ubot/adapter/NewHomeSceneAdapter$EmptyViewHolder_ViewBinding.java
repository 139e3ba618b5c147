/*
 * Binds the empty-state holder's add-scene image by id when ButterKnife.bind runs and clears it on
 * unbind; a second unbind throws because the target is already null.
 */
package com.galdarix.ubot.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NewHomeSceneAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private NewHomeSceneAdapter.EmptyViewHolder target;

  @UiThread
  public NewHomeSceneAdapter$EmptyViewHolder_ViewBinding(NewHomeSceneAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming addSceneIv if item_home_scene_empty lacks add_scene_iv or that
    // view is not an ImageView.
    target.addSceneIv = Utils.findRequiredViewAsType(source, R.id.add_scene_iv, "field 'addSceneIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeSceneAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addSceneIv = null;
  }
}
