/*
 * Wires a scene tile's icon, name and clickable container from the inflated item_home_scene view
 * into the holder's fields, and releases all three on unbind so the holder stops referencing them.
 */
package com.galdarix.ubot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NewHomeSceneAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private NewHomeSceneAdapter.NormalViewHolder target;

  @UiThread
  public NewHomeSceneAdapter$NormalViewHolder_ViewBinding(
      NewHomeSceneAdapter.NormalViewHolder target, View source) {
    this.target = target;

    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // All three ids must exist in item_home_scene with these types, or binding throws before the
    // holder can be used.
    target.sceneRl = Utils.findRequiredViewAsType(source, R.id.scene_rl, "field 'sceneRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeSceneAdapter.NormalViewHolder target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
    target.sceneRl = null;
  }
}
