package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

/**
 * Binds the LockandAlarmActivity views into the activity fields and sends clicks on 1 of them to
 * target.onViewClicked(v). Written by hand as ButterKnife would generate it; a missing id or a
 * wrong view type throws in the constructor.
 */
public class LockandAlarmActivity_ViewBinding implements Unbinder {
    private LockandAlarmActivity target;
    private View viewIvBack;

    @UiThread
    public LockandAlarmActivity_ViewBinding(final LockandAlarmActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lvLockdevices = Utils.findRequiredViewAsType(source, R.id.lv_lockdevices, "field 'lvLockdevices'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LockandAlarmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.lvLockdevices = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
