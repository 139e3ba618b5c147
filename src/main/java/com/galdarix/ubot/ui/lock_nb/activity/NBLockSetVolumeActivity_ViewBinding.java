/*
 * Binds NBLockSetVolumeActivity's four volume icons to its fields. Clicks on the four volume rows
 * go to its onClick(View), which picks the level by the clicked row's id. The rows are not stored
 * in the activity, so this class keeps them itself to let unbind() detach their listeners after
 * clearing the icon fields.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NBLockSetVolumeActivity_ViewBinding implements Unbinder {
  private NBLockSetVolumeActivity target;

  /**
   * One of the four row references, held only so unbind() can detach its listener.
   */
  private View viewHigh;

  private View viewMiddle;

  private View viewLow;

  private View viewMute;

  @UiThread
  public NBLockSetVolumeActivity_ViewBinding(final NBLockSetVolumeActivity target, View source) {
    this.target = target;

    View view;
    // Icons are looked up and type-checked as ImageView; a missing id or a wrong type fails here
    // with the quoted field name.
    target.volumeHight = Utils.findRequiredViewAsType(source, R.id.iv_nb_lock_set_volume_hight, "field 'volumeHight'", ImageView.class);
    target.volumeMiddle = Utils.findRequiredViewAsType(source, R.id.iv_nb_lock_set_volume_middle, "field 'volumeMiddle'", ImageView.class);
    target.volumeLow = Utils.findRequiredViewAsType(source, R.id.iv_nb_lock_set_volume_low, "field 'volumeLow'", ImageView.class);
    target.volumeMute = Utils.findRequiredViewAsType(source, R.id.iv_nb_lock_set_volume_mute, "field 'volumeMute'", ImageView.class);
    // Rows are fetched as plain Views because only their clicks are used; the description names
    // the method for error messages.
    view = Utils.findRequiredView(source, R.id.rl_nb_lock_set_volume_hight, "method 'onClick'");
    viewHigh = view;
    // Each debouncing listener forwards to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nb_lock_set_volume_middle, "method 'onClick'");
    viewMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nb_lock_set_volume_low, "method 'onClick'");
    viewLow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nb_lock_set_volume_mute, "method 'onClick'");
    viewMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NBLockSetVolumeActivity target = this.target;
    // A second unbind() throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.volumeHight = null;
    target.volumeMiddle = null;
    target.volumeLow = null;
    target.volumeMute = null;

    viewHigh.setOnClickListener(null);
    viewHigh = null;
    viewMiddle.setOnClickListener(null);
    viewMiddle = null;
    viewLow.setOnClickListener(null);
    viewLow = null;
    viewMute.setOnClickListener(null);
    viewMute = null;
  }
}
