/*
 * Generated ButterKnife binding: the constructor finds the four views by id in source and stores
 * them in the activity's fields, and findRequiredViewAsType throws if a view is missing or of the
 * wrong type. unbind clears those fields and the target.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.DevicePropertyItemView;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;

public class LockFiveDevicePropertyChooseActivity_ViewBinding implements Unbinder {
  private LockFiveDevicePropertyChooseActivity target;

  @UiThread
  public LockFiveDevicePropertyChooseActivity_ViewBinding(
      LockFiveDevicePropertyChooseActivity target, View source) {
    this.target = target;

    target.mLockTypeView = Utils.findRequiredViewAsType(source, R.id.aldpc_lock_type, "field 'mLockTypeView'", DevicePropertyItemView.class);
    target.mLockFingerprintsView = Utils.findRequiredViewAsType(source, R.id.aldpc_lock_fingerprints, "field 'mLockFingerprintsView'", LabelsView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.aldpc_next, "field 'mNextBtn'", IftttCommonConfirmBtn.class);
    target.mFingerprintsContainer = Utils.findRequiredViewAsType(source, R.id.aldpc_lock_fingerprints_container, "field 'mFingerprintsContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockFiveDevicePropertyChooseActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLockTypeView = null;
    target.mLockFingerprintsView = null;
    target.mNextBtn = null;
    target.mFingerprintsContainer = null;
  }
}
