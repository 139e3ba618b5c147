/*
 * Connects NumControlActivity's views for the ButterKnife.bind call in its onCreate. The
 * constructor looks up each required view in source and stores it in the activity's field. For the
 * back icon and the ten digit views, it also attaches a debouncing click listener that forwards to
 * target.onClick. It keeps its own reference to each clickable view so unbind can detach those
 * listeners after the activity's fields are cleared. unbind can run once; a second call throws.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class NumControlActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and doubles as the flag that bindings are still
     * live.
     */
    private NumControlActivity target;

    /**
     * Clickable views are held here so unbind can remove their listeners independently of the
     * activity's fields.
     */
    private View viewIvBack;
    private View viewTvNum1;
    private View viewTvNum2;
    private View viewTvNum3;
    private View viewTvNum4;
    private View viewTvNum5;
    private View viewTvNum6;
    private View viewTvNum7;
    private View viewTvNum8;
    private View viewTvNum9;
    private View viewTvNum0;

    @UiThread
    public NumControlActivity_ViewBinding(final NumControlActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the field name in its message if the id is not in the
        // inflated layout, so a renamed layout id fails here at bind time.
        target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
        // The description names both the field and the onClick method, so a failure message points
        // at both bindings.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        // castView throws, naming the field, if the view found is not an ImageView.
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        viewIvBack = view;
        // Each clickable view gets its own listener instance, but all of them call the same
        // target.onClick, which picks the action by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The digits are wired in the order 1 to 9 and then 0; each binding is independent, so the
        // order has no effect.
        view = Utils.findRequiredView(source, R.id.tv_num1, "field 'tv_num1' and method 'onClick'");
        target.tv_num1 = Utils.castView(view, R.id.tv_num1, "field 'tv_num1'", TextView.class);
        viewTvNum1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_num2, "field 'tv_num2' and method 'onClick'");
        target.tv_num2 = Utils.castView(view, R.id.tv_num2, "field 'tv_num2'", TextView.class);
        viewTvNum2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_num3, "field 'tv_num3' and method 'onClick'");
        target.tv_num3 = Utils.castView(view, R.id.tv_num3, "field 'tv_num3'", TextView.class);
        viewTvNum3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_num4, "field 'tv_num4' and method 'onClick'");
        target.tv_num4 = Utils.castView(view, R.id.tv_num4, "field 'tv_num4'", TextView.class);
        viewTvNum4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_num5, "field 'tv_num5' and method 'onClick'");
        target.tv_num5 = Utils.castView(view, R.id.tv_num5, "field 'tv_num5'", TextView.class);
        viewTvNum5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_num6, "field 'tv_num6' and method 'onClick'");
        target.tv_num6 = Utils.castView(view, R.id.tv_num6, "field 'tv_num6'", TextView.class);
        viewTvNum6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_num7, "field 'tv_num7' and method 'onClick'");
        target.tv_num7 = Utils.castView(view, R.id.tv_num7, "field 'tv_num7'", TextView.class);
        viewTvNum7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_num8, "field 'tv_num8' and method 'onClick'");
        target.tv_num8 = Utils.castView(view, R.id.tv_num8, "field 'tv_num8'", TextView.class);
        viewTvNum8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_num9, "field 'tv_num9' and method 'onClick'");
        target.tv_num9 = Utils.castView(view, R.id.tv_num9, "field 'tv_num9'", TextView.class);
        viewTvNum9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Digit 0 is bound last but follows the same pattern: field, kept reference and forwarding
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_num0, "field 'tv_num0' and method 'onClick'");
        target.tv_num0 = Utils.castView(view, R.id.tv_num0, "field 'tv_num0'", TextView.class);
        viewTvNum0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The offline banner has no click handling, so only its field is set, with a type check
        // against OffLineView.
        target.viewOffLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'viewOffLine'", OffLineView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NumControlActivity target = this.target;
        // Guards against unbinding twice; target is nulled before anything else so a repeat call
        // hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer holds the views after unbinding.
        target.view_top = null;
        target.iv_back = null;
        target.tv_num1 = null;
        target.tv_num2 = null;
        target.tv_num3 = null;
        target.tv_num4 = null;
        target.tv_num5 = null;
        target.tv_num6 = null;
        target.tv_num7 = null;
        target.tv_num8 = null;
        target.tv_num9 = null;
        target.tv_num0 = null;
        target.viewOffLine = null;

        // Removes each forwarding listener so taps stop reaching the activity, then drops this
        // object's own reference.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvNum1.setOnClickListener(null);
        viewTvNum1 = null;
        viewTvNum2.setOnClickListener(null);
        viewTvNum2 = null;
        viewTvNum3.setOnClickListener(null);
        viewTvNum3 = null;
        viewTvNum4.setOnClickListener(null);
        viewTvNum4 = null;
        viewTvNum5.setOnClickListener(null);
        viewTvNum5 = null;
        viewTvNum6.setOnClickListener(null);
        viewTvNum6 = null;
        viewTvNum7.setOnClickListener(null);
        viewTvNum7 = null;
        viewTvNum8.setOnClickListener(null);
        viewTvNum8 = null;
        viewTvNum9.setOnClickListener(null);
        viewTvNum9 = null;
        viewTvNum0.setOnClickListener(null);
        viewTvNum0 = null;
    }
}
