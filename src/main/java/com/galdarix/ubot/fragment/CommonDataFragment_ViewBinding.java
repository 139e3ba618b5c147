/*
 * Binds CommonDataFragment's six view fields from a layout and clears them again. The constructor
 * looks up each id in the source view and assigns it, failing when an id is missing or of another
 * type; unbind sets all six fields back to null and can run only once.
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

public class CommonDataFragment_ViewBinding implements Unbinder {
  private CommonDataFragment target;

  @UiThread
  public CommonDataFragment_ViewBinding(CommonDataFragment target, View source) {
    this.target = target;

    target.emptyIconIv = Utils.findRequiredViewAsType(source, R.id.empty_icon_iv, "field 'emptyIconIv'", ImageView.class);
    target.emptyPromptTv = Utils.findRequiredViewAsType(source, R.id.empty_prompt_tv, "field 'emptyPromptTv'", TextView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    target.commonRv = Utils.findRequiredViewAsType(source, R.id.common_rv, "field 'commonRv'", RecyclerView.class);
    target.moreRv = Utils.findRequiredViewAsType(source, R.id.more_rv, "field 'moreRv'", RecyclerView.class);
    target.contentSv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'contentSv'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDataFragment target = this.target;
    // A second unbind throws, because target is set to null right after this check.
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
