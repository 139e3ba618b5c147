/*
 * Binds the activity's recycler view and confirm button by id, failing at bind time if either view
 * is missing or has another type; unbind clears both fields.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;

public class Scene70PanelPropertyChooseActivity_ViewBinding implements Unbinder {
  private Scene70PanelPropertyChooseActivity target;

  @UiThread
  public Scene70PanelPropertyChooseActivity_ViewBinding(
      Scene70PanelPropertyChooseActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.adpc_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.adpc_next_btn, "field 'mNextBtn'", IftttCommonConfirmBtn.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Scene70PanelPropertyChooseActivity target = this.target;
    // Unbinding twice throws because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNextBtn = null;
  }
}
