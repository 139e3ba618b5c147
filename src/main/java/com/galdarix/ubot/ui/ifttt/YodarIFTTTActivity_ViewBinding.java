/*
 * ButterKnife binding for YodarIFTTTActivity, run by ButterKnife.bind in onCreate: it assigns the
 * activity's five view fields from the inflated layout and sets them back to null on unbind.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.DevicePropertyItemView;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;

public class YodarIFTTTActivity_ViewBinding implements Unbinder {
  private YodarIFTTTActivity target;

  /**
   * Each lookup checks both the view id and its type, and fails with the quoted field description
   * if either is missing or wrong.
   */
  @UiThread
  public YodarIFTTTActivity_ViewBinding(YodarIFTTTActivity target, View source) {
    this.target = target;

    target.mOnoffStateView = Utils.findRequiredViewAsType(source, R.id.ayi_onoff_state, "field 'mOnoffStateView'", DevicePropertyItemView.class);
    target.mSourceView = Utils.findRequiredViewAsType(source, R.id.ayi_source, "field 'mSourceView'", DevicePropertyItemView.class);
    target.mSongView = Utils.findRequiredViewAsType(source, R.id.ayi_song, "field 'mSongView'", DevicePropertyItemView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.ayi_next, "field 'mNextBtn'", IftttCommonConfirmBtn.class);
    target.mAlarmView = Utils.findRequiredViewAsType(source, R.id.ayi_alarm, "field 'mAlarmView'", DevicePropertyItemView.class);
  }

  /**
   * Clears target first, so a second unbind throws instead of clearing the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    YodarIFTTTActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOnoffStateView = null;
    target.mSourceView = null;
    target.mSongView = null;
    target.mNextBtn = null;
    target.mAlarmView = null;
  }
}
