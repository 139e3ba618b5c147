/*
 * Links SelectUnitFragment to its inflated layout. The constructor looks up the Next button and
 * the grid by id and fails if either is missing. It forwards debounced clicks on Next to
 * onViewClick and fills mList from house_type. unbind undoes the view links.
 */
package com.galdarix.ubot.ui.family_manage;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SelectUnitFragment_ViewBinding implements Unbinder {
  private SelectUnitFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View nextView;

  @UiThread
  public SelectUnitFragment_ViewBinding(final SelectUnitFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.select_unit_next, "field 'nextBtn' and method 'onViewClick'");
    target.nextBtn = Utils.castView(view, R.id.select_unit_next, "field 'nextBtn'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
    target.mList = source.getContext().getResources().getStringArray(R.array.house_type);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectUnitFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBtn = null;
    target.mGridView = null;

    // Removing the listener stops clicks on a detached view from reaching the fragment. mList is
    // left set.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
