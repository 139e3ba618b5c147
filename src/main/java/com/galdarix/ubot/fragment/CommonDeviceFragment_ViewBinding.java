/*
 * Binds and releases the views of CommonDeviceFragment. The constructor looks up each of six ids
 * in the inflated layout and assigns it to the matching field, and unbind sets those fields back
 * to null.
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

public class CommonDeviceFragment_ViewBinding implements Unbinder {
  private CommonDeviceFragment target;

  @UiThread
  public CommonDeviceFragment_ViewBinding(CommonDeviceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or its view has another type, naming the
    // quoted field in the error.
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
    CommonDeviceFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the fields
    // twice.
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
