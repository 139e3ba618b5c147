/*
 * Connects an IconChooseActivity to its layout by finding the grid and the confirm view by id and
 * storing them in its fields; unbind clears those fields and may run only once.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class IconChooseActivity_ViewBinding implements Unbinder {
  private IconChooseActivity target;

  @UiThread
  public IconChooseActivity_ViewBinding(IconChooseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is absent or the view has
    // another type.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_ifttt_icon_choose, "field 'mGridView'", GridView.class);
    target.mTv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_ifttt_icon_confirm, "field 'mTv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconChooseActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mTv_confirm = null;
  }
}
