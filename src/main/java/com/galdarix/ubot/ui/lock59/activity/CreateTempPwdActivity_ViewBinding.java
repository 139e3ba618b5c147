package com.galdarix.ubot.ui.lock59.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

/**
 * Connects CreateTempPwdActivity's five view fields to views in the given layout, and routes
 * clicks on the back icon and the save button to the activity's single onClick. The clickable
 * views are kept in their own fields so that unbind can detach their listeners after clearing the
 * activity's references. unbind may run only once; a second call throws.
 */
public class CreateTempPwdActivity_ViewBinding implements Unbinder {
    private CreateTempPwdActivity target;
    private View backView;
    private View saveView;

    @UiThread
    public CreateTempPwdActivity_ViewBinding(CreateTempPwdActivity target, View source) {
        this.target = target;
        View view;
        // view_top is looked up without a type check, because the field is a plain View.
        target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
        target.fl_rootView = Utils.findRequiredViewAsType(source, R.id.fl_rootView, "field 'fl_rootView'",
                FrameLayout.class);
        // The back icon serves both as a field and as a click source, so it is fetched once and
        // then cast to ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = view;
        // Both listeners call the same onClick, which tells the views apart by id; the debouncing
        // wrapper drops rapid repeated taps, so one burst of taps on save copies once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_tempPwd = Utils.findRequiredViewAsType(source, R.id.tv_tempPwd, "field 'tv_tempPwd'",
                TextView.class);
        // The save button follows the same pattern as the back icon: fetched once, cast to Button
        // and kept in saveView.
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
        target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateTempPwdActivity target = this.target;
        // Clearing target first makes any later unbind call fail fast instead of nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_top = null;
        target.fl_rootView = null;
        target.iv_back = null;
        target.tv_tempPwd = null;
        target.btn_save = null;

        // Listeners are removed from the kept views, not through the activity's fields, which were
        // nulled just above.
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
