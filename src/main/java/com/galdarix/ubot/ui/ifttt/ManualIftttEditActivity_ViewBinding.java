/*
 * Connects the activity's view fields to views in a layout and later clears them. The constructor
 * looks up each field by id in source, requires it to exist with the given type, and keeps the
 * activity as target. unbind nulls the same fields and drops target, so a second call throws.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.ifttt.MaxListView;
import com.galdarix.ubot.widget.ifttt.SpecialActionView;

public class ManualIftttEditActivity_ViewBinding implements Unbinder {
    private ManualIftttEditActivity target;

    @UiThread
    public ManualIftttEditActivity_ViewBinding(ManualIftttEditActivity target, View source) {
        this.target = target;

        target.mLv_action = Utils.findRequiredViewAsType(source, R.id.lv_ifttt_manual_setting, "field 'mLv_action'", MaxListView.class);
        target.mLl_add_setting = Utils.findRequiredViewAsType(source, R.id.ll_add_setting, "field 'mLl_add_setting'", LinearLayout.class);
        target.mLl_ifttt_name = Utils.findRequiredViewAsType(source, R.id.ll_ifttt_name, "field 'mLl_ifttt_name'", LinearLayout.class);
        target.mLl_ifttt_icon = Utils.findRequiredViewAsType(source, R.id.ll_ifttt_manual_image, "field 'mLl_ifttt_icon'", LinearLayout.class);
        target.mTv_iftttName = Utils.findRequiredViewAsType(source, R.id.tv_ifttt_name, "field 'mTv_iftttName'", TextView.class);
        target.mIv_icon = Utils.findRequiredViewAsType(source, R.id.iv_ifttt_img, "field 'mIv_icon'", ImageView.class);
        target.specialActionView = Utils.findRequiredViewAsType(source, R.id.specialActionView, "field 'specialActionView'", SpecialActionView.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        target.iv_iftttName = Utils.findRequiredViewAsType(source, R.id.iv_iftttName, "field 'iv_iftttName'", ImageView.class);
        target.iv_iftttIcon = Utils.findRequiredViewAsType(source, R.id.iv_iftttIcon, "field 'iv_iftttIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManualIftttEditActivity target = this.target;
        // target serves as the bound flag: it is non-null only between construction and the first
        // unbind, so a second unbind fails this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from keeping references to these views after
        // unbinding.
        target.mLv_action = null;
        target.mLl_add_setting = null;
        target.mLl_ifttt_name = null;
        target.mLl_ifttt_icon = null;
        target.mTv_iftttName = null;
        target.mIv_icon = null;
        target.specialActionView = null;
        target.tv_edit = null;
        target.iv_iftttName = null;
        target.iv_iftttIcon = null;
    }
}
