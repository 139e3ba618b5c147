/*
 * Connects an IftttNameSettingActivity to its layout by finding the name field and the delete icon
 * by id and assigning them to its fields; unbind nulls them and may run only once.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class IftttNameSettingActivity_ViewBinding implements Unbinder {
  private IftttNameSettingActivity target;

  @UiThread
  public IftttNameSettingActivity_ViewBinding(IftttNameSettingActivity target, View source) {
    this.target = target;

    // The lookup fails with the quoted field name if the id is missing or the view is not of the
    // given type.
    target.mEdt_iftttName = Utils.findRequiredViewAsType(source, R.id.edt_ifttt_name, "field 'mEdt_iftttName'", EditText.class);
    target.mIv_deleteName = Utils.findRequiredViewAsType(source, R.id.iv_name_delete, "field 'mIv_deleteName'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IftttNameSettingActivity target = this.target;
    // Clearing twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdt_iftttName = null;
    target.mIv_deleteName = null;
  }
}
