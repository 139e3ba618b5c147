/*
 * Binds five views of the edit layout into StorageVideoEditActivity's fields and forwards clicks
 * on the delete view to its onClick(View). The constructor requires every ID to be present with
 * the expected type. unbind() nulls those fields, removes the delete listener and clears the
 * target, and throws if called again.
 */
package com.galdarix.ubot.camera.storage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.necer.calendar.Miui10Calendar;

public class StorageVideoEditActivity_ViewBinding implements Unbinder {
    private StorageVideoEditActivity target;

    /**
     * Kept here because the activity has no field for the delete view, and unbind() needs it to
     * remove the listener.
     */
    private View storageEditDelView;

    @UiThread
    public StorageVideoEditActivity_ViewBinding(final StorageVideoEditActivity target, View source) {
        this.target = target;

        View view;
        target.mStorageEditCalendar = Utils.findRequiredViewAsType(source, R.id.storage_edit_calendar, "field 'mStorageEditCalendar'", Miui10Calendar.class);
        target.mStorageEditCalendarMonth = Utils.findRequiredViewAsType(source, R.id.storage_edit_calendar_month, "field 'mStorageEditCalendarMonth'", TextView.class);
        target.mStorageEditCalendarLayout = Utils.findRequiredViewAsType(source, R.id.storage_edit_calendar_layout, "field 'mStorageEditCalendarLayout'", RelativeLayout.class);
        target.mStorageEditRv = Utils.findRequiredViewAsType(source, R.id.storage_edit_list, "field 'mStorageEditRv'", RecyclerView.class);
        target.mStorageEditNullLayout = Utils.findRequiredViewAsType(source, R.id.storage_edit_null_ll, "field 'mStorageEditNullLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.storage_edit_del, "method 'onClick'");
        storageEditDelView = view;
        // The debouncing listener drops rapid repeat clicks and passes the view on; onClick then
        // checks its ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * After this returns, the activity's five bound view fields are null.
     */
    @Override
    @CallSuper
    public void unbind() {
        StorageVideoEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mStorageEditCalendar = null;
        target.mStorageEditCalendarMonth = null;
        target.mStorageEditCalendarLayout = null;
        target.mStorageEditRv = null;
        target.mStorageEditNullLayout = null;

        storageEditDelView.setOnClickListener(null);
        storageEditDelView = null;
    }
}
