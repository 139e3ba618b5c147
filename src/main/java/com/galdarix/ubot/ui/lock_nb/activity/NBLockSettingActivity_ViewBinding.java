/*
 * Connects NBLockSettingActivity to its inflated layout. The constructor finds nine display views
 * by resource id and writes them into the activity's fields. It then finds ten clickable rows and
 * gives each a debouncing listener that forwards to the activity's one onClick method. The click
 * views are also kept here so that unbind can detach their listeners and drop every reference.
 * After unbind the binding cannot be used again.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

/**
 * Holds the link between one activity instance and its views from construction until unbind; it is
 * meant to be created once per bind and released once.
 */
public class NBLockSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; a null value marks the binding as already
     * cleared.
     */
    private NBLockSettingActivity target;

    /**
     * The ten click views are kept only so unbind can remove their listeners; the activity itself
     * never receives references to them.
     */
    private View createInterimPwdView;
    private View deviceManagerView;
    private View volumeView;
    private View autoLockTimeView;
    private View versionInfoView;
    private View usedGuideView;
    private View nameView;
    private View roomView;
    private View secretPwdView;
    private View unbindView;

    /**
     * Must run on the UI thread, with source as the root view that contains every id below; any
     * missing id or wrong widget type throws at once instead of leaving a field null.
     */
    @UiThread
    public NBLockSettingActivity_ViewBinding(final NBLockSettingActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description only goes into the exception message when the lookup fails, so
        // that message names the activity field the view was meant for.
        target.deviceVolume = Utils.findRequiredViewAsType(source, R.id.device_volume, "field 'deviceVolume'", TextView.class);
        target.autoLockTime = Utils.findRequiredViewAsType(source, R.id.device_auto_lock_time, "field 'autoLockTime'", TextView.class);
        target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
        target.deviceRoom = Utils.findRequiredViewAsType(source, R.id.device_room, "field 'deviceRoom'", TextView.class);
        target.deviceMac = Utils.findRequiredViewAsType(source, R.id.device_mac, "field 'deviceMac'", TextView.class);
        target.deviceImei = Utils.findRequiredViewAsType(source, R.id.device_imei, "field 'deviceImei'", TextView.class);
        target.secretPwdSet = Utils.findRequiredViewAsType(source, R.id.device_secret_pwd, "field 'secretPwdSet'", TextView.class);
        target.newVersionTv = Utils.findRequiredViewAsType(source, R.id.new_version_tv, "field 'newVersionTv'", TextView.class);
        // Unlike the other eight, this one is cast to RelativeLayout, so the layout element with
        // this id must be a RelativeLayout or a subclass.
        target.newVersionRl = Utils.findRequiredViewAsType(source, R.id.new_version_rl, "field 'newVersionRl'", RelativeLayout.class);
        // Click-only views use findRequiredView without a type cast because the activity keeps no
        // field for them; the same local variable is reused for each of the ten rows.
        view = Utils.findRequiredView(source, R.id.set_device_create_interim_pwd, "method 'onClick'");
        createInterimPwdView = view;
        // All ten listeners call the same target.onClick, so the activity must branch on v.getId()
        // to tell the rows apart; the debouncing wrapper drops rapid repeat taps before they reach
        // it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_device_mananger, "method 'onClick'");
        deviceManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_device_volume, "method 'onClick'");
        volumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_device_auto_lock_time, "method 'onClick'");
        autoLockTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_device_version_info, "method 'onClick'");
        versionInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_device_used_guide, "method 'onClick'");
        usedGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_device_name_rl, "method 'onClick'");
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_device_room_rl, "method 'onClick'");
        roomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_device_secret_pwd_rl, "method 'onClick'");
        secretPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The unbind button follows the same pattern as the settings rows, so its click is also
        // routed to onClick and must be handled there by id.
        view = Utils.findRequiredView(source, R.id.device_unbind_btn, "method 'onClick'");
        unbindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NBLockSettingActivity target = this.target;
        // A second call finds target already null and fails here. This makes double release an
        // error instead of a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields are nulled means the activity is no longer
        // reachable from this binding, even if a later step throws.
        this.target = null;

        // Nulling the activity's view fields lets the view hierarchy be collected; any activity
        // code that runs after unbind will see null here.
        target.deviceVolume = null;
        target.autoLockTime = null;
        target.deviceName = null;
        target.deviceRoom = null;
        target.deviceMac = null;
        target.deviceImei = null;
        target.secretPwdSet = null;
        target.newVersionTv = null;
        target.newVersionRl = null;

        // Removing each listener breaks the view-to-activity reference that the anonymous
        // listeners hold through target.
        createInterimPwdView.setOnClickListener(null);
        createInterimPwdView = null;
        deviceManagerView.setOnClickListener(null);
        deviceManagerView = null;
        volumeView.setOnClickListener(null);
        volumeView = null;
        autoLockTimeView.setOnClickListener(null);
        autoLockTimeView = null;
        versionInfoView.setOnClickListener(null);
        versionInfoView = null;
        usedGuideView.setOnClickListener(null);
        usedGuideView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        roomView.setOnClickListener(null);
        roomView = null;
        secretPwdView.setOnClickListener(null);
        secretPwdView = null;
        unbindView.setOnClickListener(null);
        unbindView = null;
    }
}
