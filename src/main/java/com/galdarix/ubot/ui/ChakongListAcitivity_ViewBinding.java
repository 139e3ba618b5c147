/*
 * ButterKnife binding that runs the base binding first and then fills the recycler and
 * refresh-layout fields from the source view. On unbind it clears those two fields before calling
 * the base unbind.
 */
package com.galdarix.ubot.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class ChakongListAcitivity_ViewBinding extends LvBaseActivity_ViewBinding {
  private ChakongListAcitivity target;

  @UiThread
  public ChakongListAcitivity_ViewBinding(ChakongListAcitivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.root_swipe_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChakongListAcitivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mRefreshLayout = null;

    super.unbind();
  }
}
