/*
 * Attaches three views of DevicePropertyChooseActivity (a RecyclerView, an IftttCommonConfirmBtn
 * and a TextView), looking each one up by id in the source view, and nulls them on unbind.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;

public class DevicePropertyChooseActivity_ViewBinding implements Unbinder {
  private DevicePropertyChooseActivity target;

  @UiThread
  public DevicePropertyChooseActivity_ViewBinding(DevicePropertyChooseActivity target,
      View source) {
    this.target = target;

    // Each lookup fails if its id is absent or the view has another type, so the layout must hold
    // all three.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.adpc_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.adpc_next_btn, "field 'mNextBtn'", IftttCommonConfirmBtn.class);
    target.mTriggerTipsTv = Utils.findRequiredViewAsType(source, R.id.adpc_trigger_tips_tv, "field 'mTriggerTipsTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicePropertyChooseActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNextBtn = null;
    target.mTriggerTipsTv = null;
  }
}
