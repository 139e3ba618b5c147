/*
 * Connects SmartDoorUserActivity's annotated fields to views found under a given root view, and
 * sends clicks on the name, both add views and the delete button to onViewClicked. The constructor
 * looks up each id, casts the view to the field's declared type and assigns it to the target. It
 * also keeps each clickable view in its own field so that unbind can detach its listener. unbind
 * clears every target field and listener and can run only once.
 */
package com.galdarix.ubot.ui.door;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.widget.slide_recycler_view.MenuRecyclerView;

public class SmartDoorUserActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind and also serves as the marker that the bindings are already
     * cleared.
     */
    private SmartDoorUserActivity target;

    /**
     * These four are kept only so that unbind can remove their click listeners.
     */
    private View tvUserNameView;
    private View tvAddEmptyView;
    private View tvAddView;
    private View btnDeleteView;

    @UiThread
    public SmartDoorUserActivity_ViewBinding(SmartDoorUserActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method, for the error raised when the
        // view is absent or has the wrong type.
        view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");
        target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        tvUserNameView = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap
        // does not send two commands.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvUserSn = Utils.findRequiredViewAsType(source, R.id.tv_user_sn, "field 'tvUserSn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_empty, "field 'tvAddEmpty' and method 'onViewClicked'");
        target.tvAddEmpty = Utils.castView(view, R.id.tv_add_empty, "field 'tvAddEmpty'", TextView.class);
        tvAddEmptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MenuRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
        tvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutIdManage = Utils.findRequiredViewAsType(source, R.id.layout_id_manage, "field 'layoutIdManage'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.viewOffLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'viewOffLine'", OffLineView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SmartDoorUserActivity target = this.target;
        // A second call throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUserName = null;
        target.tvUserSn = null;
        target.tvAddEmpty = null;
        target.recyclerView = null;
        target.tvAdd = null;
        target.layoutIdManage = null;
        target.btnDelete = null;
        target.tvTime = null;
        target.viewOffLine = null;

        // Clearing the listeners drops the anonymous listeners, each of which holds a reference to
        // target.
        tvUserNameView.setOnClickListener(null);
        tvUserNameView = null;
        tvAddEmptyView.setOnClickListener(null);
        tvAddEmptyView = null;
        tvAddView.setOnClickListener(null);
        tvAddView = null;
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
    }
}
