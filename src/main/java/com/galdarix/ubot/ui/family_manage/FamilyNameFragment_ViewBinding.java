/*
 * Binds the views of a FamilyNameFragment into its fields and sends clicks on the delete icon, the
 * next button and both floor views to onViewClick; unbind reverses this. The two floor views get
 * click listeners and also form the roomViews list, in the order single then multi that
 * selectFloor and floorType depend on. unbind clears the fragment's fields, then removes each
 * listener through the view kept for it, and throws if called a second time.
 */
package com.galdarix.ubot.ui.family_manage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.SelectRoomView;

public class FamilyNameFragment_ViewBinding implements Unbinder {
  private FamilyNameFragment target;

  private View delImgView;

  private View nextBtnView;

  /**
   * The floor views have no single field on the fragment, so these references let unbind reach
   * them to drop their listeners.
   */
  private View singleFloorView;

  private View multiFloorView;

  @UiThread
  public FamilyNameFragment_ViewBinding(final FamilyNameFragment target, View source) {
    this.target = target;

    View view;
    target.familyNameEt = Utils.findRequiredViewAsType(source, R.id.family_name_edit, "field 'familyNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.family_name_del, "field 'delImg' and method 'onViewClick'");
    target.delImg = Utils.castView(view, R.id.family_name_del, "field 'delImg'", ImageView.class);
    delImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_name_next, "field 'nextBtn' and method 'onViewClick'");
    target.nextBtn = Utils.castView(view, R.id.family_name_next, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // Only a listener is attached here; the view itself reaches the fragment through roomViews
    // below.
    view = Utils.findRequiredView(source, R.id.family_single_floor, "method 'onViewClick'");
    singleFloorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_multi_floor, "method 'onViewClick'");
    multiFloorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // Each lookup fails on a missing view, so the null filter leaves both entries, single-floor
    // first.
    target.roomViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.family_single_floor, "field 'roomViews'", SelectRoomView.class), 
        Utils.findRequiredViewAsType(source, R.id.family_multi_floor, "field 'roomViews'", SelectRoomView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyNameFragment target = this.target;
    // target is null after a first unbind, so a repeat call stops here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.familyNameEt = null;
    target.delImg = null;
    target.nextBtn = null;
    target.roomViews = null;

    delImgView.setOnClickListener(null);
    delImgView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    singleFloorView.setOnClickListener(null);
    singleFloorView = null;
    multiFloorView.setOnClickListener(null);
    multiFloorView = null;
  }
}
