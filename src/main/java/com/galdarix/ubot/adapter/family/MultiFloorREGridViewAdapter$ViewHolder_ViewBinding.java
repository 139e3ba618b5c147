/*
 * Connects the four view fields of the room grid's ViewHolder to the views with matching ids in an
 * inflated item, and clears them again on unbind.
 */
package com.galdarix.ubot.adapter.family;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class MultiFloorREGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MultiFloorREGridViewAdapter.ViewHolder target;

  @UiThread
  public MultiFloorREGridViewAdapter$ViewHolder_ViewBinding(MultiFloorREGridViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so the item
    // layout must contain all four ids with these view types.
    target.img = Utils.findRequiredViewAsType(source, R.id.sfroomedit_img, "field 'img'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.sfroomedit_text, "field 'textView'", TextView.class);
    target.delImg = Utils.findRequiredViewAsType(source, R.id.sfroomedit_del, "field 'delImg'", ImageView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.sfroomedit_linear, "field 'linear'", LinearLayout.class);
  }

  /**
   * Works only once. The target reference is cleared first, so a second call finds it null and
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MultiFloorREGridViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.textView = null;
    target.delImg = null;
    target.linear = null;
  }
}
