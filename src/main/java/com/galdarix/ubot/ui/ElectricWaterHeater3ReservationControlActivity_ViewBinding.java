/*
 * Connects the reservation screen's layout to its activity. The constructor looks up the toggle
 * and both text views into the activity's fields, and attaches click listeners to the two rows
 * that forward to onViewClicked. unbind reverses this and can run only once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class ElectricWaterHeater3ReservationControlActivity_ViewBinding implements Unbinder {
  private ElectricWaterHeater3ReservationControlActivity target;

  /**
   * The row views are kept so that unbind can detach their listeners; the activity holds no field
   * for them.
   */
  private View viewReservationTimeRl;

  private View viewReservationTempRl;

  @UiThread
  public ElectricWaterHeater3ReservationControlActivity_ViewBinding(
      final ElectricWaterHeater3ReservationControlActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.reservationOnoffTb = Utils.findRequiredViewAsType(source, R.id.reservation_onoff_tb, "field 'reservationOnoffTb'", ToggleButton.class);
    target.reservationTempTv = Utils.findRequiredViewAsType(source, R.id.reservation_temp_tv, "field 'reservationTempTv'", TextView.class);
    target.reservationTimeTv = Utils.findRequiredViewAsType(source, R.id.reservation_time_tv, "field 'reservationTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reservation_temp_rl, "method 'onViewClicked'");
    viewReservationTempRl = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double
    // tap on the row opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reservation_time_rl, "method 'onViewClicked'");
    viewReservationTimeRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricWaterHeater3ReservationControlActivity target = this.target;
    // Because target is set to null on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reservationOnoffTb = null;
    target.reservationTempTv = null;
    target.reservationTimeTv = null;

    viewReservationTempRl.setOnClickListener(null);
    viewReservationTempRl = null;
    viewReservationTimeRl.setOnClickListener(null);
    viewReservationTimeRl = null;
  }
}
