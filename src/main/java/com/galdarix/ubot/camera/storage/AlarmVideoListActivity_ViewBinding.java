/*
 * Connects AlarmVideoListActivity to its layout. The constructor fills five view fields by id and
 * binds the delete bar twice: to the cameraMediaDelLl field, and to a debounced listener that
 * calls onViewClicked. unbind may run once: it nulls every field it set and removes that listener
 * through the binder's own view reference. A second call throws IllegalStateException.
 */
package com.galdarix.ubot.camera.storage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.necer.calendar.Miui10Calendar;

public class AlarmVideoListActivity_ViewBinding implements Unbinder {
  private AlarmVideoListActivity target;

  /**
   * Kept apart from the activity's field so the listener can still be removed after that field is
   * nulled.
   */
  private View viewCameraMediaDelLl;

  @UiThread
  public AlarmVideoListActivity_ViewBinding(final AlarmVideoListActivity target, View source) {
    this.target = target;

    View view;
    target.mStorageCalendarMonth = Utils.findRequiredViewAsType(source, R.id.history_calendar_month, "field 'mStorageCalendarMonth'", TextView.class);
    target.mStorageCalendarOrderLayout = Utils.findRequiredViewAsType(source, R.id.history_calendar_order_layout, "field 'mStorageCalendarOrderLayout'", RelativeLayout.class);
    target.cameraHisNullLl = Utils.findRequiredViewAsType(source, R.id.camera_his_null_ll, "field 'cameraHisNullLl'", LinearLayout.class);
    target.cameraHisRv = Utils.findRequiredViewAsType(source, R.id.camera_history_list, "field 'cameraHisRv'", RecyclerView.class);
    target.cameraStorageCalendar = Utils.findRequiredViewAsType(source, R.id.camera_history_calendar, "field 'cameraStorageCalendar'", Miui10Calendar.class);
    // The view must exist, and castView then requires it to be a LinearLayout; either failure
    // throws during construction.
    view = Utils.findRequiredView(source, R.id.camera_media_del_ll, "field 'cameraMediaDelLl' and method 'onViewClicked'");
    target.cameraMediaDelLl = Utils.castView(view, R.id.camera_media_del_ll, "field 'cameraMediaDelLl'", LinearLayout.class);
    viewCameraMediaDelLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmVideoListActivity target = this.target;
    // Checked first, so a repeated unbind fails before anything is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStorageCalendarMonth = null;
    target.mStorageCalendarOrderLayout = null;
    target.cameraHisNullLl = null;
    target.cameraHisRv = null;
    target.cameraStorageCalendar = null;
    target.cameraMediaDelLl = null;

    viewCameraMediaDelLl.setOnClickListener(null);
    viewCameraMediaDelLl = null;
  }
}
