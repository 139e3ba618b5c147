/*
 * Fills the four view fields of a SingleFloorREGridViewAdapter row holder from its inflated item
 * view, and clears them again on unbind. Each lookup in the constructor throws if the id is
 * missing from source or the view has another type. The quoted field name is used in that error
 * message.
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

public class SingleFloorREGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, so a second unbind is detected and throws
   * instead of clearing twice.
   */
  private SingleFloorREGridViewAdapter.ViewHolder target;

  @UiThread
  public SingleFloorREGridViewAdapter$ViewHolder_ViewBinding(SingleFloorREGridViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.sfroomedit_img, "field 'img'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.sfroomedit_text, "field 'textView'", TextView.class);
    target.delImg = Utils.findRequiredViewAsType(source, R.id.sfroomedit_del, "field 'delImg'", ImageView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.sfroomedit_linear, "field 'linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleFloorREGridViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.textView = null;
    target.delImg = null;
    target.linear = null;
  }
}
