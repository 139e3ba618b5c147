/*
 * ButterKnife binder for the activity. The constructor finds the three views by id in source and
 * assigns them to the target's fields. unbind sets those fields back to null and can succeed only
 * once.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.SmartLockSlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartLock60sFingerAndPwdMgrActivity_ViewBinding implements Unbinder {
  private SmartLock60sFingerAndPwdMgrActivity target;

  @UiThread
  public SmartLock60sFingerAndPwdMgrActivity_ViewBinding(
      SmartLock60sFingerAndPwdMgrActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the string
    // names the field in that error message.
    target.rc_fingerPrint = Utils.findRequiredViewAsType(source, R.id.rc_fingerPrint, "field 'rc_fingerPrint'", SmartLockSlideRecyclerView.class);
    target.blankLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'blankLayout'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartLock60sFingerAndPwdMgrActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_fingerPrint = null;
    target.blankLayout = null;
    target.refreshLayout = null;
  }
}
