/*
 * Butter Knife binding that fills SmartDoorCardActivity's annotated view fields from the inflated
 * layout and sends clicks on the card name and delete button to onViewClicked. The constructor
 * looks up each required view by id and casts it to the field's type, and Butter Knife fails if a
 * view is missing or of the wrong type. unbind clears the fields, detaches both click listeners
 * and throws if it is called a second time.
 */
package com.galdarix.ubot.ui.door;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class SmartDoorCardActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private SmartDoorCardActivity target;

    /**
     * These two views are kept only so unbind can remove the listeners it attached.
     */
    private View viewTvCardName;
    private View viewBtnDelete;

    @UiThread
    public SmartDoorCardActivity_ViewBinding(final SmartDoorCardActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_card_name, "field 'tvCardName' and method 'onViewClicked'");
        target.tvCardName = Utils.castView(view, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
        viewTvCardName = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvCardSn = Utils.findRequiredViewAsType(source, R.id.tv_card_sn, "field 'tvCardSn'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        viewBtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.viewOffLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'viewOffLine'", OffLineView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartDoorCardActivity target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCardName = null;
        target.tvCardSn = null;
        target.tvTime = null;
        target.btnDelete = null;
        target.viewOffLine = null;

        // Listeners are detached so the views no longer call into the activity after unbinding.
        viewTvCardName.setOnClickListener(null);
        viewTvCardName = null;
        viewBtnDelete.setOnClickListener(null);
        viewBtnDelete = null;
    }
}
