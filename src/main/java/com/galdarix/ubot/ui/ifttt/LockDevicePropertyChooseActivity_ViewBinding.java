/*
 * Binds the activity's four view fields to their layout views by id when constructed, and clears
 * them again on unbind.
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

public class LockDevicePropertyChooseActivity_ViewBinding implements Unbinder {
  private LockDevicePropertyChooseActivity target;

  /**
   * findRequiredViewAsType fails if a view with the given id is missing or has another type, so
   * the layout must contain all four views.
   */
  @UiThread
  public LockDevicePropertyChooseActivity_ViewBinding(LockDevicePropertyChooseActivity target,
      View source) {
    this.target = target;

    target.mLockTypeView = Utils.findRequiredViewAsType(source, R.id.aldpc_lock_type, "field 'mLockTypeView'", DevicePropertyItemView.class);
    target.mLockFingerprintsView = Utils.findRequiredViewAsType(source, R.id.aldpc_lock_fingerprints, "field 'mLockFingerprintsView'", LabelsView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.aldpc_next, "field 'mNextBtn'", IftttCommonConfirmBtn.class);
    target.mFingerprintsContainer = Utils.findRequiredViewAsType(source, R.id.aldpc_lock_fingerprints_container, "field 'mFingerprintsContainer'", ConstraintLayout.class);
  }

  /**
   * unbind works once; a second call throws IllegalStateException because target was already set
   * to null. Nulling the fields drops the activity's references to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    LockDevicePropertyChooseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLockTypeView = null;
    target.mLockFingerprintsView = null;
    target.mNextBtn = null;
    target.mFingerprintsContainer = null;
  }
}
