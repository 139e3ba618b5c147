/*
 * Butter Knife binder that assigns the fragment's recycler view from the inflated layout and loads
 * the all_floors string array. unbind clears only the view reference and throws if it is called a
 * second time.
 */
package com.galdarix.ubot.ui.family_manage;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class MultiFloorRoomEditFragment_ViewBinding implements Unbinder {
  private MultiFloorRoomEditFragment target;

  @UiThread
  public MultiFloorRoomEditFragment_ViewBinding(MultiFloorRoomEditFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is of the wrong type, and names
    // the field in the message.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycler'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strs = res.getStringArray(R.array.all_floors);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiFloorRoomEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
