/*
 * Looks up the record screen's tab strip, view pager and empty-content layout by id in the source
 * view and stores them in the activity's fields. unbind clears those fields again and may run only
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
import com.galdarix.ubot.widget.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SmartLock60sRecordActivity_ViewBinding implements Unbinder {
    private SmartLock60sRecordActivity target;

    @UiThread
    public SmartLock60sRecordActivity_ViewBinding(SmartLock60sRecordActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has a different type, and
        // names the field in the message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
        target.contentVp = Utils.findRequiredViewAsType(source, R.id.vp_log, "field 'contentVp'", CustomViewPager.class);
        target.noContent = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'noContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartLock60sRecordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the stored target before clearing the fields makes a second unbind hit the
        // exception above.
        this.target = null;

        target.tabLayout = null;
        target.contentVp = null;
        target.noContent = null;
    }
}
