/*
 * Looks up the lock rename screen's views in the given root and stores them in the activity's
 * fields. Clicks on the back button, the three check boxes and the save button all go to one
 * handler, target.onViewClicked. The constructor does all the binding. unbind undoes it by
 * clearing the activity fields and the click listeners, and it may run only once. The two text
 * fields get no listener and so are not kept here.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

/**
 * Binds the LockRenameActivity views into the activity fields and sends clicks on 5 of them to
 * target.onViewClicked(v). Written by hand as ButterKnife would generate it; a missing id or a
 * wrong view type throws in the constructor.
 */
public class LockRenameActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private LockRenameActivity target;
    /**
     * Views that have click listeners are kept so unbind can detach the listeners after the
     * activity fields are nulled.
     */
    private View viewIvBack;
    private View viewCkPassword;
    private View viewCkFigureprint;
    private View viewCkCard;
    private View viewBtSave;

    @UiThread
    public LockRenameActivity_ViewBinding(final LockRenameActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is not in source; castView does
        // the same on a wrong view type.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // ButterKnife's debouncing listener drops clicks that arrive before the main thread has
        // handled the first one, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five views call the same method with the clicked view, so only the view's id
                // tells them apart.
                target.onViewClicked(p0);
            }
        });
        // This view has no click handler, so it is found and cast in one step and not kept in a
        // field here.
        target.etRename = Utils.findRequiredViewAsType(source, R.id.et_rename, "field 'etRename'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ck_card, "field 'ckCard' and method 'onViewClicked'");
        target.ckCard = Utils.castView(view, R.id.ck_card, "field 'ckCard'", CheckBox.class);
        viewCkCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ck_password, "field 'ckPassword' and method 'onViewClicked'");
        target.ckPassword = Utils.castView(view, R.id.ck_password, "field 'ckPassword'", CheckBox.class);
        viewCkPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ck_figureprint, "field 'ckFigureprint' and method 'onViewClicked'");
        target.ckFigureprint = Utils.castView(view, R.id.ck_figureprint, "field 'ckFigureprint'", CheckBox.class);
        viewCkFigureprint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etBianhao = Utils.findRequiredViewAsType(source, R.id.et_bianhao, "field 'etBianhao'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
        target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
        viewBtSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LockRenameActivity target = this.target;
        // A second call throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity fields so the activity holds no stale views after unbind.
        target.ivBack = null;
        target.etRename = null;
        target.ckCard = null;
        target.ckPassword = null;
        target.ckFigureprint = null;
        target.etBianhao = null;
        target.btSave = null;

        // Listeners are removed before the views are dropped, so the views no longer refer to the
        // target.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewCkPassword.setOnClickListener(null);
        viewCkPassword = null;
        viewCkFigureprint.setOnClickListener(null);
        viewCkFigureprint = null;
        viewCkCard.setOnClickListener(null);
        viewCkCard = null;
        viewBtSave.setOnClickListener(null);
        viewBtSave = null;
    }
}
