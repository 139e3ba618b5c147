/*
 * Connects SmartDoorLogListActivity's annotated fields to views in the given root view and routes
 * clicks on eleven views to its onViewClicked. The constructor looks each view up by id; a view
 * that is missing or of the wrong type makes it throw, with the quoted field or method description
 * in the message. Each clickable view is kept in a field of its own so that unbind can detach its
 * listener later. unbind clears the activity's fields and those listeners, and it may run only
 * once.
 */
package com.galdarix.ubot.ui.door;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.necer.calendar.MonthCalendar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartDoorLogListActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private SmartDoorLogListActivity target;

    /**
     * This and the following View fields exist only so unbind can detach the click listeners set
     * in the constructor.
     */
    private View viewTypeAll;

    private View viewTypeIdentify;

    private View viewTypeLock;

    private View viewTypeBasic;

    private View viewTypeAlarm;

    private View viewTypeContent;

    private View viewDateContent;

    private View viewLayoutType;

    private View viewLayoutDate;

    private View viewMonthLast;

    private View viewMonthNext;

    @UiThread
    public SmartDoorLogListActivity_ViewBinding(final SmartDoorLogListActivity target, View source) {
        this.target = target;

        View view;
        // Views that take no clicks use findRequiredViewAsType, which does the lookup and the type
        // check in one call.
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.ivDate = Utils.findRequiredViewAsType(source, R.id.iv_date, "field 'ivDate'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // Views that are both fields and click targets are looked up first, then cast to their
        // field type with a separate check.
        view = Utils.findRequiredView(source, R.id.cb_type_all, "field 'cbTypeAll' and method 'onViewClicked'");
        target.cbTypeAll = Utils.castView(view, R.id.cb_type_all, "field 'cbTypeAll'", CheckBox.class);
        viewTypeAll = view;
        // Each listener forwards the accepted click to onViewClicked, passing the clicked view so
        // its id selects the switch branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_type_identify, "field 'cbTypeIdentify' and method 'onViewClicked'");
        target.cbTypeIdentify = Utils.castView(view, R.id.cb_type_identify, "field 'cbTypeIdentify'", CheckBox.class);
        viewTypeIdentify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_type_lock, "field 'cbTypeLock' and method 'onViewClicked'");
        target.cbTypeLock = Utils.castView(view, R.id.cb_type_lock, "field 'cbTypeLock'", CheckBox.class);
        viewTypeLock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_type_basic, "field 'cbTypeBasic' and method 'onViewClicked'");
        target.cbTypeBasic = Utils.castView(view, R.id.cb_type_basic, "field 'cbTypeBasic'", CheckBox.class);
        viewTypeBasic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_type_alarm, "field 'cbTypeAlarm' and method 'onViewClicked'");
        target.cbTypeAlarm = Utils.castView(view, R.id.cb_type_alarm, "field 'cbTypeAlarm'", CheckBox.class);
        viewTypeAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_type_content, "field 'layoutTypeContent' and method 'onViewClicked'");
        target.layoutTypeContent = Utils.castView(view, R.id.layout_type_content, "field 'layoutTypeContent'", ConstraintLayout.class);
        viewTypeContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvMonthChoice = Utils.findRequiredViewAsType(source, R.id.tv_month_choice, "field 'tvMonthChoice'", TextView.class);
        target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", MonthCalendar.class);
        view = Utils.findRequiredView(source, R.id.layout_date_content, "field 'layoutDateContent' and method 'onViewClicked'");
        target.layoutDateContent = Utils.castView(view, R.id.layout_date_content, "field 'layoutDateContent'", ConstraintLayout.class);
        viewDateContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The two header rows and the two month arrows have no field in the activity; they are
        // bound only for their clicks.
        view = Utils.findRequiredView(source, R.id.layout_type, "method 'onViewClicked'");
        viewLayoutType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_date, "method 'onViewClicked'");
        viewLayoutDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_month_last, "method 'onViewClicked'");
        viewMonthLast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_month_next, "method 'onViewClicked'");
        viewMonthNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartDoorLogListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the view fields stops the activity from holding on to views after unbinding.
        target.tvType = null;
        target.ivType = null;
        target.tvDate = null;
        target.ivDate = null;
        target.recyclerView = null;
        target.cbTypeAll = null;
        target.cbTypeIdentify = null;
        target.cbTypeLock = null;
        target.cbTypeBasic = null;
        target.cbTypeAlarm = null;
        target.layoutTypeContent = null;
        target.tvMonthChoice = null;
        target.calendar = null;
        target.layoutDateContent = null;
        target.refreshLayout = null;

        // Removing each listener drops its reference to the activity before the saved view field
        // itself is cleared.
        viewTypeAll.setOnClickListener(null);
        viewTypeAll = null;
        viewTypeIdentify.setOnClickListener(null);
        viewTypeIdentify = null;
        viewTypeLock.setOnClickListener(null);
        viewTypeLock = null;
        viewTypeBasic.setOnClickListener(null);
        viewTypeBasic = null;
        viewTypeAlarm.setOnClickListener(null);
        viewTypeAlarm = null;
        viewTypeContent.setOnClickListener(null);
        viewTypeContent = null;
        viewDateContent.setOnClickListener(null);
        viewDateContent = null;
        viewLayoutType.setOnClickListener(null);
        viewLayoutType = null;
        viewLayoutDate.setOnClickListener(null);
        viewLayoutDate = null;
        viewMonthLast.setOnClickListener(null);
        viewMonthLast = null;
        viewMonthNext.setOnClickListener(null);
        viewMonthNext = null;
    }
}
