/*
 * Fills the six annotated view fields of a CommonSceneFragment from an inflated layout by resource
 * ID, and clears them again on unbind.
 */
package com.galdarix.ubot.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class CommonSceneFragment_ViewBinding implements Unbinder {
    private CommonSceneFragment target;

    /**
     * Each lookup is required: a missing view or a view of the wrong type fails right here instead
     * of leaving a null field. Runs on the UI thread.
     */
    @UiThread
    public CommonSceneFragment_ViewBinding(CommonSceneFragment target, View source) {
        this.target = target;

        target.emptyIconIv = Utils.findRequiredViewAsType(source, R.id.empty_icon_iv, "field 'emptyIconIv'", ImageView.class);
        target.emptyPromptTv = Utils.findRequiredViewAsType(source, R.id.empty_prompt_tv, "field 'emptyPromptTv'", TextView.class);
        target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
        target.commonRv = Utils.findRequiredViewAsType(source, R.id.common_rv, "field 'commonRv'", RecyclerView.class);
        target.moreRv = Utils.findRequiredViewAsType(source, R.id.more_rv, "field 'moreRv'", RecyclerView.class);
        target.contentSv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'contentSv'", ScrollView.class);
    }

    /**
     * Can be called only once: the target is nulled first, so a second call throws
     * IllegalStateException. All six view fields are then set to null so the fragment no longer
     * holds the destroyed views.
     */
    @Override
    @CallSuper
    public void unbind() {
        CommonSceneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyIconIv = null;
        target.emptyPromptTv = null;
        target.emptyLl = null;
        target.commonRv = null;
        target.moreRv = null;
        target.contentSv = null;
    }
}
