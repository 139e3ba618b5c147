/*
 * Connects the activity's two view fields to views in the given layout and clears them again. The
 * constructor looks up rc_fingerPrint and rl_no_content by id; each lookup is required and cast to
 * the field's type. unbind nulls the same fields, and a second call throws IllegalStateException
 * because target was already cleared.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.NBSlideRecyclerView;

public class NBFingerPrintAndPwdMgrActivity_ViewBinding implements Unbinder {
  private NBFingerPrintAndPwdMgrActivity target;

  @UiThread
  public NBFingerPrintAndPwdMgrActivity_ViewBinding(NBFingerPrintAndPwdMgrActivity target,
      View source) {
    this.target = target;

    target.rc_fingerPrint = Utils.findRequiredViewAsType(source, R.id.rc_fingerPrint, "field 'rc_fingerPrint'", NBSlideRecyclerView.class);
    target.blankLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'blankLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NBFingerPrintAndPwdMgrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_fingerPrint = null;
    target.blankLayout = null;
  }
}
