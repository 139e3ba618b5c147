/*
 * Binds the floor-heating screen's views into FloorHeatingControlActivity. Five display fields are
 * looked up by id. The power icon and the child-lock view are each stored as a field and also
 * wired to the activity's onClick through debouncing listeners. unbind clears the fields, detaches
 * both listeners and can run only once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.widget.ArcSeekBar;
import com.galdarix.ubot.widget.PropertyExpandDefineView;

public class FloorHeatingControlActivity_ViewBinding implements Unbinder {
  private FloorHeatingControlActivity target;

  /**
   * These click sources are kept so unbind can remove their listeners after the activity fields
   * have been cleared.
   */
  private View viewIvPower;

  private View viewPedvLock;

  @UiThread
  public FloorHeatingControlActivity_ViewBinding(final FloorHeatingControlActivity target,
      View source) {
    this.target = target;

    View view;
    target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
    target.current_temp_tv = Utils.findRequiredViewAsType(source, R.id.current_temp_tv, "field 'current_temp_tv'", TextView.class);
    // The field name differs from the id: arcSeekBar is bound to temp_set_sb.
    target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.temp_set_sb, "field 'arcSeekBar'", ArcSeekBar.class);
    // Looked up as a plain View first, so the same object serves as the click source and, after
    // castView checks its type, as the ImageView field.
    view = Utils.findRequiredView(source, R.id.iv_power, "field 'ivPower' and method 'onClick'");
    target.ivPower = Utils.castView(view, R.id.iv_power, "field 'ivPower'", ImageView.class);
    viewIvPower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.envirTemp = Utils.findRequiredViewAsType(source, R.id.tv_envir_temp, "field 'envirTemp'", TextView.class);
    target.envirHumi = Utils.findRequiredViewAsType(source, R.id.tv_envir_humi, "field 'envirHumi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pedv_lock, "field 'childLock' and method 'onClick'");
    target.childLock = Utils.castView(view, R.id.pedv_lock, "field 'childLock'", PropertyExpandDefineView.class);
    viewPedvLock = view;
    // Shares onClick with the power icon, so the activity has to tell the two apart, for example
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FloorHeatingControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_offLine = null;
    target.current_temp_tv = null;
    target.arcSeekBar = null;
    target.ivPower = null;
    target.envirTemp = null;
    target.envirHumi = null;
    target.childLock = null;

    // Listeners are removed through the kept View references because the matching activity fields
    // were already set to null above.
    viewIvPower.setOnClickListener(null);
    viewIvPower = null;
    viewPedvLock.setOnClickListener(null);
    viewPedvLock = null;
  }
}
