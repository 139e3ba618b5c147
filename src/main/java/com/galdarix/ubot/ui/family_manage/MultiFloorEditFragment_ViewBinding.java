/*
 * Binds MultiFloorEditFragment's views. The constructor looks up each required view by id, assigns
 * it to the fragment's fields, routes next-button clicks to onViewClick through a debouncing
 * listener and loads the all_floors array. unbind clears the view fields and the click listener; a
 * second call throws.
 */
package com.galdarix.ubot.ui.family_manage;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class MultiFloorEditFragment_ViewBinding implements Unbinder {
  private MultiFloorEditFragment target;

  private View nextBtnView;

  @UiThread
  public MultiFloorEditFragment_ViewBinding(final MultiFloorEditFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.multi_floor_next, "field 'nextBtn' and method 'onViewClick'");
    target.nextBtn = Utils.castView(view, R.id.multi_floor_next, "field 'nextBtn'", Button.class);
    // Kept so unbind can remove the click listener after the fragment's field is cleared.
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.multi_floor_listview, "field 'mListView'", ListView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.multi_floor_verticalvp, "field 'mViewPager'", VerticalViewPager.class);
    // Set during binding, so allFloors is ready when onCreateView matches floor names right after
    // ButterKnife.bind.
    target.allFloors = source.getContext().getResources().getStringArray(R.array.all_floors);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiFloorEditFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBtn = null;
    target.mListView = null;
    target.mViewPager = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
