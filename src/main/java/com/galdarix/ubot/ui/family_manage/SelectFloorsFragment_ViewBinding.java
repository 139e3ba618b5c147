/*
 * Butter Knife binder that looks up the fragment's list, both drag lines, the highlight band, the
 * label and the two radio buttons, and wires the next button to onViewClick. It also loads the
 * all_floors array into dataList. unbind nulls each view field and detaches the click listener,
 * and throws if it is called twice.
 */
package com.galdarix.ubot.ui.family_manage;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SelectFloorsFragment_ViewBinding implements Unbinder {
  private SelectFloorsFragment target;

  private View viewSelectFloorsNext;

  @UiThread
  public SelectFloorsFragment_ViewBinding(final SelectFloorsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and names the field in
    // the message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.select_floors_listview, "field 'mListView'", ListView.class);
    target.topline = Utils.findRequiredViewAsType(source, R.id.select_floors_top_line, "field 'topline'", ImageView.class);
    target.bottomline = Utils.findRequiredViewAsType(source, R.id.select_floors_bottom_line, "field 'bottomline'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.select_floors_translation, "field 'relativeLayout'", RelativeLayout.class);
    target.selectText = Utils.findRequiredViewAsType(source, R.id.select_floors_current_select, "field 'selectText'", TextView.class);
    target.recomRoomRb = Utils.findRequiredViewAsType(source, R.id.recom_room_radio, "field 'recomRoomRb'", RadioButton.class);
    target.customRoomRb = Utils.findRequiredViewAsType(source, R.id.custom_room_radio, "field 'customRoomRb'", RadioButton.class);
    // The string names the bound method so a missing view produces a clear error.
    View view = Utils.findRequiredView(source, R.id.select_floors_next, "method 'onViewClick'");
    viewSelectFloorsNext = view;
    // Filters quick repeat clicks, so a double tap is less likely to run onViewClick, and
    // therefore showStep, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // dataList is filled only here, so it is null until the view has been bound in onCreateView.
    target.dataList = res.getStringArray(R.array.all_floors);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFloorsFragment target = this.target;
    // A second unbind fails fast instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.topline = null;
    target.bottomline = null;
    target.relativeLayout = null;
    target.selectText = null;
    target.recomRoomRb = null;
    target.customRoomRb = null;

    // Detaching the listener stops it from holding on to the fragment after unbind.
    viewSelectFloorsNext.setOnClickListener(null);
    viewSelectFloorsNext = null;
  }
}
