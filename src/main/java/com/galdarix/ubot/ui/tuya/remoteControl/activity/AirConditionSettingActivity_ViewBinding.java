/*
 * Connects an AirConditionSettingActivity to the views of an inflated layout using ButterKnife
 * helpers. The constructor looks up each required view by id, casts it to the type of the matching
 * activity field and stores it there. Eleven of those views also get a debounced click listener
 * that forwards to the activity's single onClick(View). Those eleven views are kept in private
 * fields so that unbind can later detach their listeners. unbind nulls every activity field it
 * filled, clears the listeners, and can run only once per binding.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.widget.ArcSeekBar;

public class AirConditionSettingActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binding fills. It is set in the constructor and nulled by
     * unbind, so null here means the binding was already cleared and a second unbind throws.
     */
    private AirConditionSettingActivity target;

    /**
     * This field and the following View fields hold the raw clickable views. They are kept only so
     * unbind can remove the listeners attached in the constructor.
     */
    private View ivBackView;

    private View ivSettingView;

    private View btnConfirmView;

    private View llNextRemoteView;

    private View llZhilengView;

    private View llGaofengView;

    private View llDifengView;

    private View llZidongView;

    private View llZhireView;

    private View ivPowerView;

    private View llZhongfengView;

    @UiThread
    public AirConditionSettingActivity_ViewBinding(final AirConditionSettingActivity target, View source) {
        this.target = target;

        View view;
        // Bound with findRequiredView alone, so the field gets the view with no type check and no
        // listener.
        target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
        // Clickable views use two steps, lookup then castView, because the uncast View is needed
        // both for the listener and for the field kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops further clicks until its re-enable, posted to the main
        // thread, has run, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call. It is used for views
        // the activity reads but does not receive clicks from.
        target.sc_View = Utils.findRequiredViewAsType(source, R.id.sc_View, "field 'sc_View'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onClick'");
        target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
        ivSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.current_temp_tv = Utils.findRequiredViewAsType(source, R.id.current_temp_tv, "field 'current_temp_tv'", TextView.class);
        // The field name differs from the layout id here: arcSeekBar is filled from temp_set_sb,
        // so renaming either side means editing this line.
        target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.temp_set_sb, "field 'arcSeekBar'", ArcSeekBar.class);
        target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
        target.tv_currentRemote = Utils.findRequiredViewAsType(source, R.id.tv_currentRemote, "field 'tv_currentRemote'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
        target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_bottom_debug = Utils.findRequiredViewAsType(source, R.id.ll_bottom_debug, "field 'll_bottom_debug'", LinearLayout.class);
        target.tv_remoteCount = Utils.findRequiredViewAsType(source, R.id.tv_remoteCount, "field 'tv_remoteCount'", TextView.class);
        // The ll_ rows below and iv_power follow the same pattern and all share onClick, so the
        // activity can tell them apart only by the id of the view it is passed.
        view = Utils.findRequiredView(source, R.id.ll_zhileng, "field 'll_zhileng' and method 'onClick'");
        target.ll_zhileng = Utils.castView(view, R.id.ll_zhileng, "field 'll_zhileng'", LinearLayout.class);
        llZhilengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhire, "field 'll_zhire' and method 'onClick'");
        target.ll_zhire = Utils.castView(view, R.id.ll_zhire, "field 'll_zhire'", LinearLayout.class);
        llZhireView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zidong, "field 'll_zidong' and method 'onClick'");
        target.ll_zidong = Utils.castView(view, R.id.ll_zidong, "field 'll_zidong'", LinearLayout.class);
        llZidongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_gaofeng, "field 'll_gaofeng' and method 'onClick'");
        target.ll_gaofeng = Utils.castView(view, R.id.ll_gaofeng, "field 'll_gaofeng'", LinearLayout.class);
        llGaofengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhongfeng, "field 'll_zhongfeng' and method 'onClick'");
        target.ll_zhongfeng = Utils.castView(view, R.id.ll_zhongfeng, "field 'll_zhongfeng'", LinearLayout.class);
        llZhongfengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_difeng, "field 'll_difeng' and method 'onClick'");
        target.ll_difeng = Utils.castView(view, R.id.ll_difeng, "field 'll_difeng'", LinearLayout.class);
        llDifengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_power, "field 'iv_power' and method 'onClick'");
        target.iv_power = Utils.castView(view, R.id.iv_power, "field 'iv_power'", ImageView.class);
        ivPowerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvTitle and llNextRemote are camel-case fields bound from the ids tv_title and
        // ll_nextRemote; only llNextRemote is clickable.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_nextRemote, "field 'llNextRemote' and method 'onClick'");
        target.llNextRemote = Utils.castView(view, R.id.ll_nextRemote, "field 'llNextRemote'", LinearLayout.class);
        llNextRemoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Copies target to a local and nulls the field before any other work, so a second call throws
     * instead of clearing fields twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        AirConditionSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the activity drop its references to the view tree.
        target.view_top = null;
        target.iv_back = null;
        target.sc_View = null;
        target.iv_setting = null;
        target.current_temp_tv = null;
        target.arcSeekBar = null;
        target.view_offLine = null;
        target.tv_currentRemote = null;
        target.btn_confirm = null;
        target.ll_bottom_debug = null;
        target.tv_remoteCount = null;
        target.ll_zhileng = null;
        target.ll_zhire = null;
        target.ll_zidong = null;
        target.ll_gaofeng = null;
        target.ll_zhongfeng = null;
        target.ll_difeng = null;
        target.iv_power = null;
        target.tvTitle = null;
        target.llNextRemote = null;

        // Each listener is removed before its stored view is nulled, because the anonymous
        // listeners hold the final target captured by the constructor.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSettingView.setOnClickListener(null);
        ivSettingView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        llZhilengView.setOnClickListener(null);
        llZhilengView = null;
        llZhireView.setOnClickListener(null);
        llZhireView = null;
        llZidongView.setOnClickListener(null);
        llZidongView = null;
        llGaofengView.setOnClickListener(null);
        llGaofengView = null;
        llZhongfengView.setOnClickListener(null);
        llZhongfengView = null;
        llDifengView.setOnClickListener(null);
        llDifengView = null;
        ivPowerView.setOnClickListener(null);
        ivPowerView = null;
        llNextRemoteView.setOnClickListener(null);
        llNextRemoteView = null;
    }
}
