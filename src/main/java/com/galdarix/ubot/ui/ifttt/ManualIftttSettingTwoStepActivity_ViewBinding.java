/*
 * Connects the activity's five view fields to their views by id and later releases them. The
 * constructor finds each id in the given root view and casts it to the field's type, failing if a
 * view is missing or has another type; unbind nulls the same fields and drops the target.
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

public class ManualIftttSettingTwoStepActivity_ViewBinding implements Unbinder {
  private ManualIftttSettingTwoStepActivity target;

  @UiThread
  public ManualIftttSettingTwoStepActivity_ViewBinding(ManualIftttSettingTwoStepActivity target, View source) {
    this.target = target;

    // The quoted field names only label the error raised when a lookup fails.
    target.mLl_setIftttName = Utils.findRequiredViewAsType(source, R.id.ll_ifttt_name, "field 'mLl_setIftttName'", LinearLayout.class);
    target.mLl_setIftttIcon = Utils.findRequiredViewAsType(source, R.id.ll_ifttt_manual_image, "field 'mLl_setIftttIcon'", LinearLayout.class);
    target.mIv_icon = Utils.findRequiredViewAsType(source, R.id.iv_ifttt_img, "field 'mIv_icon'", ImageView.class);
    target.mTv_iftttName = Utils.findRequiredViewAsType(source, R.id.tv_ifttt_name, "field 'mTv_iftttName'", TextView.class);
    target.mTv_save = Utils.findRequiredViewAsType(source, R.id.tv_ifttt_manunal_setting_save, "field 'mTv_save'", IftttCommonConfirmBtn.class);
  }

  /**
   * A second call finds the target already null and throws rather than clearing twice; an override
   * must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    ManualIftttSettingTwoStepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLl_setIftttName = null;
    target.mLl_setIftttIcon = null;
    target.mIv_icon = null;
    target.mTv_iftttName = null;
    target.mTv_save = null;
  }
}
