/*
 * Connects the activity's view fields to views in the given layout and clears them again. The
 * constructor looks up all five fields by id and type. unbind drops the target first and then
 * nulls each field, so calling unbind a second time throws instead of clearing again.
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
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;
import com.galdarix.ubot.widget.ifttt.MaxListView;

public class ManualIftttActivity_ViewBinding implements Unbinder {
  private ManualIftttActivity target;

  @UiThread
  public ManualIftttActivity_ViewBinding(ManualIftttActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the id is missing or the view has another type, and
    // the quoted field name appears in that error.
    target.mTv_startDevice = Utils.findRequiredViewAsType(source, R.id.tv_ifttt_startDevice, "field 'mTv_startDevice'", IftttCommonConfirmBtn.class);
    target.mIv_ifttt_icon = Utils.findRequiredViewAsType(source, R.id.iv_ifttt_img, "field 'mIv_ifttt_icon'", ImageView.class);
    target.mLl_setIfttt_image = Utils.findRequiredViewAsType(source, R.id.ll_ifttt_manual_image, "field 'mLl_setIfttt_image'", LinearLayout.class);
    target.mTv_iftttName = Utils.findRequiredViewAsType(source, R.id.tv_ifttt_name, "field 'mTv_iftttName'", TextView.class);
    target.mLv_action = Utils.findRequiredViewAsType(source, R.id.lv_action, "field 'mLv_action'", MaxListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualIftttActivity target = this.target;
    // Clearing target before nulling the fields is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.mTv_startDevice = null;
    target.mIv_ifttt_icon = null;
    target.mLl_setIfttt_image = null;
    target.mTv_iftttName = null;
    target.mLv_action = null;
  }
}
