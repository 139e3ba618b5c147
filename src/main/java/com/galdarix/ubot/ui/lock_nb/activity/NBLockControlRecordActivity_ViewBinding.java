/*
 * Connects the record activity's fields to its layout. The constructor looks up the tab layout,
 * the pager and the blank layout by id in source, and unbind sets those fields back to null. A
 * view that is missing or of the wrong type makes the lookup throw, with the field name in the
 * message.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class NBLockControlRecordActivity_ViewBinding implements Unbinder {
  private NBLockControlRecordActivity target;

  @UiThread
  public NBLockControlRecordActivity_ViewBinding(NBLockControlRecordActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.contentVp = Utils.findRequiredViewAsType(source, R.id.vp_log, "field 'contentVp'", CustomViewPager.class);
    target.blankLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'blankLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NBLockControlRecordActivity target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.contentVp = null;
    target.blankLayout = null;
  }
}
