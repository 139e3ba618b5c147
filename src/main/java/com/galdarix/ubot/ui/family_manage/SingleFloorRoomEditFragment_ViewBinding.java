/*
 * Links SingleFloorRoomEditFragment to its layout. The constructor requires the room RecyclerView
 * and the Next button by id, forwards debounced Next clicks to onViewClick, and loads house_type
 * into strs. ButterKnife.bind runs inside onCreateView before strs is read, so the title can use
 * it. unbind clears the view fields and the listener.
 */
package com.galdarix.ubot.ui.family_manage;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SingleFloorRoomEditFragment_ViewBinding implements Unbinder {
  private SingleFloorRoomEditFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View nextView;

  @UiThread
  public SingleFloorRoomEditFragment_ViewBinding(final SingleFloorRoomEditFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_unit_rv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.select_unit_next, "field 'nextBtn' and method 'onViewClick'");
    target.nextBtn = Utils.castView(view, R.id.select_unit_next, "field 'nextBtn'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.strs = source.getContext().getResources().getStringArray(R.array.house_type);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleFloorRoomEditFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.nextBtn = null;

    // Detaching the listener stops late clicks from reaching a fragment whose views are gone. strs
    // is left set.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
