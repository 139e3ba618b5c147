/*
 * Binds the activity's annotated fields to views found under the given root and routes clicks on
 * the user, card and scene rows to onViewClicked. The constructor must run before the activity
 * touches those views. unbind releases the field references and click listeners and may run only
 * once.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.DevicePropertyItemView;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;

public class StridOldLockPropertyActivity_ViewBinding implements Unbinder {
    private StridOldLockPropertyActivity target;

    /**
     * The clickable rows are kept here so unbind can detach their listeners after the target is
     * cleared.
     */
    private View userClickView;
    private View cardClickView;
    private View sceneClickView;

    @UiThread
    public StridOldLockPropertyActivity_ViewBinding(final StridOldLockPropertyActivity target, View source) {
        this.target = target;

        View view;
        // The open-out row gets only a field; its clicks are handled by the checkbox listener set
        // up in the activity.
        target.mOpenOutView = Utils.findRequiredViewAsType(source, R.id.strid_old_lock_property_open_out, "field 'mOpenOutView'", DevicePropertyItemView.class);
        // findRequiredView throws when the id is missing from the layout, so a layout without this
        // row fails at bind time.
        view = Utils.findRequiredView(source, R.id.strid_old_lock_property_user, "field 'mUserView' and method 'onViewClicked'");
        target.mUserView = Utils.castView(view, R.id.strid_old_lock_property_user, "field 'mUserView'", DevicePropertyItemView.class);
        userClickView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.strid_old_lock_property_card, "field 'mCardView' and method 'onViewClicked'");
        target.mCardView = Utils.castView(view, R.id.strid_old_lock_property_card, "field 'mCardView'", DevicePropertyItemView.class);
        cardClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.strid_old_lock_property_scene, "field 'mSceneView' and method 'onViewClicked'");
        target.mSceneView = Utils.castView(view, R.id.strid_old_lock_property_scene, "field 'mSceneView'", DevicePropertyItemView.class);
        sceneClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ayiNext = Utils.findRequiredViewAsType(source, R.id.ayi_next, "field 'ayiNext'", IftttCommonConfirmBtn.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.adpc_trigger_tips_tv, "field 'mTvTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StridOldLockPropertyActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here before touching the
        // nulled click views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOpenOutView = null;
        target.mUserView = null;
        target.mCardView = null;
        target.mSceneView = null;
        target.ayiNext = null;
        target.mTvTips = null;

        // Detaching the listeners drops their references to the activity.
        userClickView.setOnClickListener(null);
        userClickView = null;
        cardClickView.setOnClickListener(null);
        cardClickView = null;
        sceneClickView.setOnClickListener(null);
        sceneClickView = null;
    }
}
