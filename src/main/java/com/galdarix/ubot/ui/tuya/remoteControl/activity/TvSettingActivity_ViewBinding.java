/*
 * Binds the views of a TV remote-control screen into fields of a TvSettingActivity and later
 * releases them. The constructor looks up each view by id in the given root view, checks it
 * against the field's class and stores it on the activity. Seventeen of those views also get a
 * debounced click listener that forwards every click to the activity's single onClick method.
 * Those seventeen views are also kept in this object's own fields so that unbind can detach their
 * listeners. Construct it once on the UI thread, then call unbind exactly once; a second call
 * throws.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class TvSettingActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in. unbind sets it to null, and that null is also how a repeated
     * unbind is detected.
     */
    private TvSettingActivity target;

    /**
     * Each of these holds a view that got a click listener in the constructor, kept only so unbind
     * can clear that listener. Views bound without a listener have no field here.
     */
    private View viewIvBack;
    private View viewIvSetting;
    private View viewUpCib;
    private View viewDownCib;
    private View viewLeftCib;
    private View viewRightCib;
    private View viewOkTv;
    private View viewHomeLl;
    private View viewBackLl;
    private View viewMenuLl;
    private View viewIvShuzi;
    private View viewIvPower;
    private View viewIvMute;
    private View viewLlNextRemote;
    private View viewBtnConfirm;
    private View viewIvVolJian;
    private View viewIvVolAdd;

    /**
     * Must run on the main thread. If an id is missing from source, or a view has the wrong class,
     * the ButterKnife Utils calls throw IllegalStateException with a message built from the quoted
     * description string, and fields assigned before that point stay set on the activity.
     */
    @UiThread
    public TvSettingActivity_ViewBinding(final TvSettingActivity target, View source) {
        this.target = target;

        // This view is bound without a listener: findRequiredView only checks that it is present,
        // and the field takes it as a plain View.
        target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
        View view;
        // Clickable views take two steps. findRequiredView fetches the view as a plain View, then
        // castView checks it against the field's class; the plain reference is still needed below
        // to attach the listener and to keep it for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener ignores a click that arrives while another debounced click is
        // still being handled on the main thread, and otherwise calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener passes the clicked view to the same onClick, so that view,
                // through its id, is the only thing that tells the handler which control was
                // pressed.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onClick'");
        target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
        viewIvSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.up_cib, "field 'up_cib' and method 'onClick'");
        target.up_cib = Utils.castView(view, R.id.up_cib, "field 'up_cib'", Button.class);
        viewUpCib = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.down_cib, "field 'down_cib' and method 'onClick'");
        target.down_cib = Utils.castView(view, R.id.down_cib, "field 'down_cib'", Button.class);
        viewDownCib = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_cib, "field 'left_cib' and method 'onClick'");
        target.left_cib = Utils.castView(view, R.id.left_cib, "field 'left_cib'", Button.class);
        viewLeftCib = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_cib, "field 'right_cib' and method 'onClick'");
        target.right_cib = Utils.castView(view, R.id.right_cib, "field 'right_cib'", Button.class);
        viewRightCib = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ok_tv, "field 'ok_tv' and method 'onClick'");
        target.ok_tv = Utils.castView(view, R.id.ok_tv, "field 'ok_tv'", TextView.class);
        viewOkTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_ll, "field 'home_ll' and method 'onClick'");
        target.home_ll = Utils.castView(view, R.id.home_ll, "field 'home_ll'", LinearLayout.class);
        viewHomeLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_ll, "field 'back_ll' and method 'onClick'");
        target.back_ll = Utils.castView(view, R.id.back_ll, "field 'back_ll'", LinearLayout.class);
        viewBackLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_ll, "field 'menu_ll' and method 'onClick'");
        target.menu_ll = Utils.castView(view, R.id.menu_ll, "field 'menu_ll'", LinearLayout.class);
        viewMenuLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shuzi, "field 'iv_shuzi' and method 'onClick'");
        target.iv_shuzi = Utils.castView(view, R.id.iv_shuzi, "field 'iv_shuzi'", ImageView.class);
        viewIvShuzi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_power, "field 'iv_power' and method 'onClick'");
        target.iv_power = Utils.castView(view, R.id.iv_power, "field 'iv_power'", ImageView.class);
        viewIvPower = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mute, "field 'iv_mute' and method 'onClick'");
        target.iv_mute = Utils.castView(view, R.id.iv_mute, "field 'iv_mute'", ImageView.class);
        viewIvMute = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // No listener is attached here, so findRequiredViewAsType does the lookup and the class
        // check in one call, with the custom OffLineView as the expected class.
        target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
        target.ll_bottom_debug = Utils.findRequiredViewAsType(source, R.id.ll_bottom_debug, "field 'll_bottom_debug'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_nextRemote, "field 'll_nextRemote' and method 'onClick'");
        target.ll_nextRemote = Utils.castView(view, R.id.ll_nextRemote, "field 'll_nextRemote'", LinearLayout.class);
        viewLlNextRemote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two text views are display-only bindings with no click handler.
        target.tv_currentRemote = Utils.findRequiredViewAsType(source, R.id.tv_currentRemote, "field 'tv_currentRemote'", TextView.class);
        target.tv_remoteCount = Utils.findRequiredViewAsType(source, R.id.tv_remoteCount, "field 'tv_remoteCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
        target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_vol_jian, "field 'iv_vol_jian' and method 'onClick'");
        target.iv_vol_jian = Utils.castView(view, R.id.iv_vol_jian, "field 'iv_vol_jian'", ImageView.class);
        viewIvVolJian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_vol_add, "field 'iv_vol_add' and method 'onClick'");
        target.iv_vol_add = Utils.castView(view, R.id.iv_vol_add, "field 'iv_vol_add'", ImageView.class);
        viewIvVolAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The home, back and menu icons are bound apart from home_ll, back_ll and menu_ll, which
        // carry the click listeners. The icons themselves get no listener from this binding. The
        // field and id names differ here, for example homeIv is filled from R.id.home_iv.
        target.homeIv = Utils.findRequiredViewAsType(source, R.id.home_iv, "field 'homeIv'", ImageView.class);
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.menuIv = Utils.findRequiredViewAsType(source, R.id.menu_iv, "field 'menuIv'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The field name and the id differ here as well: vocLabel is filled from
        // R.id.tv_voc_label.
        target.vocLabel = Utils.findRequiredViewAsType(source, R.id.tv_voc_label, "field 'vocLabel'", TextView.class);
    }

    /**
     * It is marked CallSuper, so a subclass that overrides unbind has to call this version, or the
     * fields and listeners below stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        TvSettingActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind fails fast at the check above.
        this.target = null;

        // All twenty-seven view fields of the activity are set to null, so the activity no longer
        // points at views of the released layout. Code that reads these fields afterwards gets
        // null.
        target.view_top = null;
        target.iv_back = null;
        target.iv_setting = null;
        target.up_cib = null;
        target.down_cib = null;
        target.left_cib = null;
        target.right_cib = null;
        target.ok_tv = null;
        target.home_ll = null;
        target.back_ll = null;
        target.menu_ll = null;
        target.iv_shuzi = null;
        target.iv_power = null;
        target.iv_mute = null;
        target.view_offLine = null;
        target.ll_bottom_debug = null;
        target.ll_nextRemote = null;
        target.tv_currentRemote = null;
        target.tv_remoteCount = null;
        target.btn_confirm = null;
        target.iv_vol_jian = null;
        target.iv_vol_add = null;
        target.homeIv = null;
        target.backIv = null;
        target.menuIv = null;
        target.tvTitle = null;
        target.vocLabel = null;

        // Each listener is an anonymous class that captures the activity. Removing it from the
        // view cuts the link from the view back to the activity, and clearing the field means this
        // object holds no view either.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvSetting.setOnClickListener(null);
        viewIvSetting = null;
        viewUpCib.setOnClickListener(null);
        viewUpCib = null;
        viewDownCib.setOnClickListener(null);
        viewDownCib = null;
        viewLeftCib.setOnClickListener(null);
        viewLeftCib = null;
        viewRightCib.setOnClickListener(null);
        viewRightCib = null;
        viewOkTv.setOnClickListener(null);
        viewOkTv = null;
        viewHomeLl.setOnClickListener(null);
        viewHomeLl = null;
        viewBackLl.setOnClickListener(null);
        viewBackLl = null;
        viewMenuLl.setOnClickListener(null);
        viewMenuLl = null;
        viewIvShuzi.setOnClickListener(null);
        viewIvShuzi = null;
        viewIvPower.setOnClickListener(null);
        viewIvPower = null;
        viewIvMute.setOnClickListener(null);
        viewIvMute = null;
        viewLlNextRemote.setOnClickListener(null);
        viewLlNextRemote = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
        viewIvVolJian.setOnClickListener(null);
        viewIvVolJian = null;
        viewIvVolAdd.setOnClickListener(null);
        viewIvVolAdd = null;
    }
}
