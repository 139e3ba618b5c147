/*
 * Connects a DevicesManagerActivity to the views of its inflated layout, using the ButterKnife
 * library's Unbinder pattern. The constructor looks up each view by resource id in the given root,
 * casts it to the type of the matching field on the activity and writes it into that field. For 19
 * of those views it also attaches a debounced click listener that forwards every click to the
 * activity's single onViewClick method, and keeps the view in a private field. unbind later nulls
 * the activity's fields and detaches those listeners. It must be called at most once after
 * construction.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

/**
 * The caller keeps this object as an Unbinder and calls unbind when the activity's views should be
 * released; nothing else here keeps state between the two calls.
 */
public class DevicesManagerActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind; a null value is how unbind detects
     * that it already ran.
     */
    private DevicesManagerActivity target;
    /**
     * These 19 fields keep the clickable views as plain View references so unbind can still reach
     * them after it has nulled the activity's own fields.
     */
    private View viewSetDeviceNameRl;
    private View viewSetRoomNameRl;
    private View viewSetDeviceTypeRl;
    private View viewSetRiscoNumberRl;
    private View viewDoubleControlRl;
    private View viewSetStorageSpace;
    private View viewSetPswName;
    private View viewDefineDeviceEdit;
    private View viewDefineDeviceAdd;
    private View viewSaveBtn;
    private View viewUnbindBtn;
    private View viewNickNameSyncBtn;
    private View viewCameraUuid;
    private View viewSafePwd;
    private View viewVolume;
    private View viewBlueLockUseLead;
    private View viewRiscoConfig;
    private View viewRiscoProtectManager;
    private View viewControlAuth;

    /**
     * Must run on the main thread after the layout is inflated into source; if any id below is
     * missing or has an incompatible type, ButterKnife throws IllegalStateException and the caller
     * gets no Unbinder.
     */
    @UiThread
    public DevicesManagerActivity_ViewBinding(final DevicesManagerActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType does the lookup and cast in one step; the quoted description is
        // only used in the exception message, so keep it matching the field name when renaming.
        target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceNameTv'", TextView.class);
        target.roomNameTv = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'roomNameTv'", TextView.class);
        target.deviceTypeTv = Utils.findRequiredViewAsType(source, R.id.device_type, "field 'deviceTypeTv'", TextView.class);
        // Clickable views are looked up in two steps: findRequiredView returns the untyped View
        // that is kept for the listener, then castView checks the type for the activity's field.
        View view = Utils.findRequiredView(source, R.id.set_device_name_rl, "field 'setDeviceNameRl' and method 'onViewClick'");
        target.setDeviceNameRl = Utils.castView(view, R.id.set_device_name_rl, "field 'setDeviceNameRl'", RelativeLayout.class);
        // The same object as target.setDeviceNameRl, kept separately so unbind can detach the
        // listener after the activity field has been nulled.
        this.viewSetDeviceNameRl = view;
        // ButterKnife's debouncing listener shares one enabled flag across all its instances and
        // re-enables it by posting to the main thread, so a second tap on any debounced view in
        // this screen before that post runs is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the captured constructor parameter, not this.target, so the listener keeps
                // the activity reachable until unbind removes it; every listener here calls this
                // same method, which must tell views apart by v's id.
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_room_name_rl, "field 'setRoomNameRl' and method 'onViewClick'");
        target.setRoomNameRl = Utils.castView(view, R.id.set_room_name_rl, "field 'setRoomNameRl'", RelativeLayout.class);
        this.viewSetRoomNameRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_device_type_rl, "field 'setDeviceTypeRl' and method 'onViewClick'");
        target.setDeviceTypeRl = Utils.castView(view, R.id.set_device_type_rl, "field 'setDeviceTypeRl'", RelativeLayout.class);
        this.viewSetDeviceTypeRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Looked up only, with no listener and no private field, so taps on this row never reach
        // onViewClick.
        target.setDeviceMacRl = Utils.findRequiredViewAsType(source, R.id.set_room_mac_rl, "field 'setDeviceMacRl'", RelativeLayout.class);
        // The two-step lookup, the stored View and the forwarding listener repeat for each
        // clickable view below; adding one means adding a field, this block and the matching lines
        // in unbind.
        view = Utils.findRequiredView(source, R.id.set_device_numberl_rl, "field 'setRiscoNumberRl' and method 'onViewClick'");
        target.setRiscoNumberRl = Utils.castView(view, R.id.set_device_numberl_rl, "field 'setRiscoNumberRl'", RelativeLayout.class);
        this.viewSetRiscoNumberRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_room_double_control_rl, "field 'doubleControlRl' and method 'onViewClick'");
        target.doubleControlRl = Utils.castView(view, R.id.set_room_double_control_rl, "field 'doubleControlRl'", RelativeLayout.class);
        this.viewDoubleControlRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_storage_space_rl, "field 'setStorageSpace' and method 'onViewClick'");
        target.setStorageSpace = Utils.castView(view, R.id.set_storage_space_rl, "field 'setStorageSpace'", RelativeLayout.class);
        this.viewSetStorageSpace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_room_name_pswName, "field 'setpswName' and method 'onViewClick'");
        target.setpswName = Utils.castView(view, R.id.set_room_name_pswName, "field 'setpswName'", RelativeLayout.class);
        this.viewSetPswName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_define_device_edit, "field 'defineDeviceEdit' and method 'onViewClick'");
        target.defineDeviceEdit = Utils.castView(view, R.id.set_define_device_edit, "field 'defineDeviceEdit'", RelativeLayout.class);
        this.viewDefineDeviceEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_define_device_add, "field 'defineDeviceAdd' and method 'onViewClick'");
        target.defineDeviceAdd = Utils.castView(view, R.id.set_define_device_add, "field 'defineDeviceAdd'", RelativeLayout.class);
        this.viewDefineDeviceAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_save_btn, "field 'saveBtn' and method 'onViewClick'");
        // Cast to Button, so the view at device_save_btn must be a Button or a subclass; a
        // RelativeLayout there would make castView throw.
        target.saveBtn = Utils.castView(view, R.id.device_save_btn, "field 'saveBtn'", Button.class);
        this.viewSaveBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_unbind_btn, "field 'unbindBtn' and method 'onViewClick'");
        target.unbindBtn = Utils.castView(view, R.id.device_unbind_btn, "field 'unbindBtn'", Button.class);
        this.viewUnbindBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_nickname_sync_btn, "field 'nickNameSyncBtn' and method 'onViewClick'");
        target.nickNameSyncBtn = Utils.castView(view, R.id.device_nickname_sync_btn, "field 'nickNameSyncBtn'", Button.class);
        this.viewNickNameSyncBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Display-only views from here on are bound with a single lookup and need no cleanup
        // beyond the nulling in unbind.
        target.macLabel = Utils.findRequiredViewAsType(source, R.id.tv_device_mac_label, "field 'macLabel'", TextView.class);
        target.deviceMacEt = Utils.findRequiredViewAsType(source, R.id.device_mac_et, "field 'deviceMacEt'", EditText.class);
        target.doubleControlType = Utils.findRequiredViewAsType(source, R.id.device_double_control_et, "field 'doubleControlType'", TextView.class);
        // An ImageView gets the same click wiring as the layout rows; setOnClickListener makes it
        // clickable even if the layout did not mark it so.
        view = Utils.findRequiredView(source, R.id.device_camerauuid, "field 'iv_camerauuid' and method 'onViewClick'");
        target.iv_camerauuid = Utils.castView(view, R.id.device_camerauuid, "field 'iv_camerauuid'", ImageView.class);
        this.viewCameraUuid = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.macTv = Utils.findRequiredViewAsType(source, R.id.mac_tv, "field 'macTv'", TextView.class);
        target.moduleVerTv = Utils.findRequiredViewAsType(source, R.id.modulever_tv, "field 'moduleVerTv'", TextView.class);
        target.softVerTv = Utils.findRequiredViewAsType(source, R.id.softver_tv, "field 'softVerTv'", TextView.class);
        target.hardVerTv = Utils.findRequiredViewAsType(source, R.id.hardver_tv, "field 'hardVerTv'", TextView.class);
        target.macRl = Utils.findRequiredViewAsType(source, R.id.set_mac_rl, "field 'macRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_safePwd, "field 'rl_safePwd' and method 'onViewClick'");
        target.rl_safePwd = Utils.castView(view, R.id.rl_safePwd, "field 'rl_safePwd'", RelativeLayout.class);
        this.viewSafePwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_setSafePwd = Utils.findRequiredViewAsType(source, R.id.tv_setSafePwd, "field 'tv_setSafePwd'", TextView.class);
        target.moduleVerRl = Utils.findRequiredViewAsType(source, R.id.set_modulever_rl, "field 'moduleVerRl'", RelativeLayout.class);
        target.softVerRl = Utils.findRequiredViewAsType(source, R.id.set_softver_rl, "field 'softVerRl'", RelativeLayout.class);
        target.hardVerRl = Utils.findRequiredViewAsType(source, R.id.set_hardver_rl, "field 'hardVerRl'", RelativeLayout.class);
        target.newVersionTv = Utils.findRequiredViewAsType(source, R.id.new_version_tv, "field 'newVersionTv'", TextView.class);
        target.newVersionRl = Utils.findRequiredViewAsType(source, R.id.new_version_rl, "field 'newVersionRl'", RelativeLayout.class);
        target.versionRl = Utils.findRequiredViewAsType(source, R.id.set_version_rl, "field 'versionRl'", RelativeLayout.class);
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
        // Only the reference is assigned here; no adapter or layout manager is attached by this
        // binding.
        target.rvDeviceVersion = Utils.findRequiredViewAsType(source, R.id.device_version_rv, "field 'rvDeviceVersion'", RecyclerView.class);
        target.netNumLayout = Utils.findRequiredViewAsType(source, R.id.rl_panel_70_net_num, "field 'netNumLayout'", RelativeLayout.class);
        target.panelNumLayout = Utils.findRequiredViewAsType(source, R.id.rl_panel_70_panel_num, "field 'panelNumLayout'", RelativeLayout.class);
        target.netNumTv = Utils.findRequiredViewAsType(source, R.id.tv_panel_70_net_num, "field 'netNumTv'", TextView.class);
        target.panelNumTv = Utils.findRequiredViewAsType(source, R.id.tv_panel_70_panel_num, "field 'panelNumTv'", TextView.class);
        target.cmiitIdRl = Utils.findRequiredViewAsType(source, R.id.rl_cmiit_id, "field 'cmiitIdRl'", RelativeLayout.class);
        target.cmiitIdTv = Utils.findRequiredViewAsType(source, R.id.tv_cmiit_id, "field 'cmiitIdTv'", TextView.class);
        // Forwards to onViewClick like the other rows, so the activity's handler needs a case for
        // volume_rl's id or the click does nothing there.
        view = Utils.findRequiredView(source, R.id.volume_rl, "field 'volume_rl' and method 'onViewClick'");
        target.volume_rl = Utils.castView(view, R.id.volume_rl, "field 'volume_rl'", RelativeLayout.class);
        this.viewVolume = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_volume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tv_volume'", TextView.class);
        target.blue_tooth_version_rl = Utils.findRequiredViewAsType(source, R.id.blue_tooth_version_rl, "field 'blue_tooth_version_rl'", RelativeLayout.class);
        target.tv_blue_tooth_version = Utils.findRequiredViewAsType(source, R.id.tv_blue_tooth_version, "field 'tv_blue_tooth_version'", TextView.class);
        view = Utils.findRequiredView(source, R.id.blue_lock_useLead_rl, "field 'blue_lock_useLead_rl' and method 'onViewClick'");
        target.blue_lock_useLead_rl = Utils.castView(view, R.id.blue_lock_useLead_rl, "field 'blue_lock_useLead_rl'", RelativeLayout.class);
        this.viewBlueLockUseLead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_risco_config, "field 'riscoConfig' and method 'onViewClick'");
        target.riscoConfig = Utils.castView(view, R.id.rl_risco_config, "field 'riscoConfig'", RelativeLayout.class);
        this.viewRiscoConfig = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_protect_manager, "field 'riscoProtectManager' and method 'onViewClick'");
        // Declared as a Button, unlike the RelativeLayout rows around it, so the layout must keep
        // this id on a Button or a subclass.
        target.riscoProtectManager = Utils.castView(view, R.id.device_protect_manager, "field 'riscoProtectManager'", Button.class);
        this.viewRiscoProtectManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tvAuthDesc = Utils.findRequiredViewAsType(source, R.id.tv_auth_desc, "field 'tvAuthDesc'", TextView.class);
        target.tvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'tvAuthStatus'", TextView.class);
        // A TextView given a listener becomes clickable, so this label acts as a button and is
        // detached in unbind like the others.
        view = Utils.findRequiredView(source, R.id.tv_control_auth, "field 'tvControlAuth' and method 'onViewClick'");
        target.tvControlAuth = Utils.castView(view, R.id.tv_control_auth, "field 'tvControlAuth'", TextView.class);
        this.viewControlAuth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // If any earlier lookup threw, the fields already assigned stay set on the activity and
        // views later in this list get no listener.
        target.conlayoutAuth = Utils.findRequiredViewAsType(source, R.id.conlayout_auth, "field 'conlayoutAuth'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local so the clears below act on the activity even though
        // this.target is nulled first.
        DevicesManagerActivity target = this.target;
        if (target != null) {
            // Cleared before anything else, so a repeated call skips this block and reaches the
            // throw at the end.
            this.target = null;
            // After these assignments the activity's view fields read as null, so any activity
            // code that runs after unbind, such as a late callback, has to check them before use.
            target.deviceNameTv = null;
            target.roomNameTv = null;
            target.deviceTypeTv = null;
            target.setDeviceNameRl = null;
            target.setRoomNameRl = null;
            target.setDeviceTypeRl = null;
            target.setDeviceMacRl = null;
            target.setRiscoNumberRl = null;
            target.doubleControlRl = null;
            target.setStorageSpace = null;
            target.setpswName = null;
            target.defineDeviceEdit = null;
            target.defineDeviceAdd = null;
            target.saveBtn = null;
            target.unbindBtn = null;
            target.nickNameSyncBtn = null;
            target.macLabel = null;
            target.deviceMacEt = null;
            target.doubleControlType = null;
            target.iv_camerauuid = null;
            target.macTv = null;
            target.moduleVerTv = null;
            target.softVerTv = null;
            target.hardVerTv = null;
            target.macRl = null;
            target.rl_safePwd = null;
            target.tv_setSafePwd = null;
            target.moduleVerRl = null;
            target.softVerRl = null;
            target.hardVerRl = null;
            target.newVersionTv = null;
            target.newVersionRl = null;
            target.versionRl = null;
            target.versionTv = null;
            target.rvDeviceVersion = null;
            target.netNumLayout = null;
            target.panelNumLayout = null;
            target.netNumTv = null;
            target.panelNumTv = null;
            target.cmiitIdRl = null;
            target.cmiitIdTv = null;
            target.volume_rl = null;
            target.tv_volume = null;
            target.blue_tooth_version_rl = null;
            target.tv_blue_tooth_version = null;
            target.blue_lock_useLead_rl = null;
            target.riscoConfig = null;
            target.riscoProtectManager = null;
            target.tvAuthDesc = null;
            target.tvAuthStatus = null;
            target.tvControlAuth = null;
            target.conlayoutAuth = null;
            // Removing each listener drops the anonymous object that holds the activity, so the
            // views no longer keep it reachable; this goes through the private fields because the
            // activity fields were nulled above.
            this.viewSetDeviceNameRl.setOnClickListener(null);
            this.viewSetDeviceNameRl = null;
            this.viewSetRoomNameRl.setOnClickListener(null);
            this.viewSetRoomNameRl = null;
            this.viewSetDeviceTypeRl.setOnClickListener(null);
            this.viewSetDeviceTypeRl = null;
            this.viewSetRiscoNumberRl.setOnClickListener(null);
            this.viewSetRiscoNumberRl = null;
            this.viewDoubleControlRl.setOnClickListener(null);
            this.viewDoubleControlRl = null;
            this.viewSetStorageSpace.setOnClickListener(null);
            this.viewSetStorageSpace = null;
            this.viewSetPswName.setOnClickListener(null);
            this.viewSetPswName = null;
            this.viewDefineDeviceEdit.setOnClickListener(null);
            this.viewDefineDeviceEdit = null;
            this.viewDefineDeviceAdd.setOnClickListener(null);
            this.viewDefineDeviceAdd = null;
            // Both buttons and the nickname sync button lose their listeners here in the same
            // order they were bound; the order has no effect, only that each one is cleared.
            this.viewSaveBtn.setOnClickListener(null);
            this.viewSaveBtn = null;
            this.viewUnbindBtn.setOnClickListener(null);
            this.viewUnbindBtn = null;
            this.viewNickNameSyncBtn.setOnClickListener(null);
            this.viewNickNameSyncBtn = null;
            this.viewCameraUuid.setOnClickListener(null);
            this.viewCameraUuid = null;
            this.viewSafePwd.setOnClickListener(null);
            this.viewSafePwd = null;
            this.viewVolume.setOnClickListener(null);
            this.viewVolume = null;
            this.viewBlueLockUseLead.setOnClickListener(null);
            this.viewBlueLockUseLead = null;
            this.viewRiscoConfig.setOnClickListener(null);
            this.viewRiscoConfig = null;
            this.viewRiscoProtectManager.setOnClickListener(null);
            this.viewRiscoProtectManager = null;
            this.viewControlAuth.setOnClickListener(null);
            this.viewControlAuth = null;
            // Returns so that only a call with target already null reaches the exception.
            return;
        }
        // Reached on a second unbind, since the first one sets this.target to null before clearing
        // the rest.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
