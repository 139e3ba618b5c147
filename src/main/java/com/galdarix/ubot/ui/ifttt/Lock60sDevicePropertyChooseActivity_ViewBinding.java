/*
 * Connects the activity's four bound fields to the views with matching ids in the given source
 * view, and clears them again on unbind. Utils.findRequiredViewAsType throws if a view is missing
 * or has the wrong type, so the activity's layout must contain all four ids.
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

public class Lock60sDevicePropertyChooseActivity_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind, which uses it to null the bound fields.
     */
    private Lock60sDevicePropertyChooseActivity target;

    @UiThread
    public Lock60sDevicePropertyChooseActivity_ViewBinding(Lock60sDevicePropertyChooseActivity target, View source) {
        this.target = target;

        target.mLockTypeView = Utils.findRequiredViewAsType(source, R.id.aldpc_lock_type, "field 'mLockTypeView'", DevicePropertyItemView.class);
        target.mLockFingerprintsView = Utils.findRequiredViewAsType(source, R.id.aldpc_lock_fingerprints, "field 'mLockFingerprintsView'", LabelsView.class);
        target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.aldpc_next, "field 'mNextBtn'", IftttCommonConfirmBtn.class);
        target.mFingerprintsContainer = Utils.findRequiredViewAsType(source, R.id.aldpc_lock_fingerprints_container, "field 'mFingerprintsContainer'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Lock60sDevicePropertyChooseActivity target = this.target;
        // A second unbind call fails here, because target is set to null before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLockTypeView = null;
        target.mLockFingerprintsView = null;
        target.mNextBtn = null;
        target.mFingerprintsContainer = null;
    }
}
