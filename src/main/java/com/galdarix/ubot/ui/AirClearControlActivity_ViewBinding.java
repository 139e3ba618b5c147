/*
 * Binds an air-purifier screen. The constructor resolves thirty views by id from the source view
 * into the activity's fields. For eleven of them it also installs a debounced click listener that
 * forwards to target.onViewClick(v). Each clickable view is kept in a private field of this
 * binder, because unbind() needs that exact instance to detach its listener. The constructor must
 * run on the UI thread after the layout is inflated, and unbind() at most once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.LightContionDefineView;

public class AirClearControlActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind() sets it to null so a repeat call is detected.
     */
    private AirClearControlActivity target;

    // Views with click listeners, kept so unbind() can detach them
    private View viewRlPM25;
    private View viewRlVOC;
    private View viewLlWind;
    private View viewRlClose;
    private View viewRlMode;
    private View viewRlSetFragrance;
    private View viewRlSetWind;
    private View viewRlSetHumidity;
    private View viewIvSwitchAirClear;
    private View viewTvMoreState;
    private View viewTvOpen;

    /**
     * target is final because every anonymous listener captures it. If a required id is missing
     * from source, or a view has the wrong class, ButterKnife's Utils throws IllegalStateException
     * with the quoted description. The screen then fails at bind time rather than with a later
     * NullPointerException.
     */
    @UiThread
    public AirClearControlActivity_ViewBinding(final AirClearControlActivity target, View source) {
        this.target = target;

        // Reused for every clickable view. It holds the untyped View so the same instance can be
        // cast into the activity field, saved for unbind(), and given a listener.
        View view;
        target.tvPM25 = Utils.findRequiredViewAsType(source, R.id.tv_PM25, "field 'tvPM25'", TextView.class);
        // The description names both the field and the onViewClick method, so an error for a
        // missing rl_PM25 points at both bindings that depend on it.
        view = Utils.findRequiredView(source, R.id.rl_PM25, "field 'rlPM25' and method 'onViewClick'");
        target.rlPM25 = Utils.castView(view, R.id.rl_PM25, "field 'rlPM25'", RelativeLayout.class);
        viewRlPM25 = view;
        // DebouncingOnClickListener keeps one static enabled flag shared by all its instances. A
        // click that arrives before the main thread re-enables that flag is dropped, even on a
        // different view, so a double tap reaches onViewClick once. All eleven listeners call the
        // same onViewClick and pass the clicked view v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // tvVOC and rlVOC (R.id.tv_VOC, R.id.rl_VOC) are separate from tvVoc below (R.id.tv_voc).
        // Resource ids are case-sensitive.
        target.tvVOC = Utils.findRequiredViewAsType(source, R.id.tv_VOC, "field 'tvVOC'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_VOC, "field 'rlVOC' and method 'onViewClick'");
        target.rlVOC = Utils.castView(view, R.id.rl_VOC, "field 'rlVOC'", RelativeLayout.class);
        viewRlVOC = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // llWind is a LinearLayout, so castView checks it against LinearLayout rather than
        // RelativeLayout.
        view = Utils.findRequiredView(source, R.id.ll_air_clear_wind, "field 'llWind' and method 'onViewClick'");
        target.llWind = Utils.castView(view, R.id.ll_air_clear_wind, "field 'llWind'", LinearLayout.class);
        viewLlWind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_order_close, "field 'rlClose' and method 'onViewClick'");
        target.rlClose = Utils.castView(view, R.id.rl_order_close, "field 'rlClose'", RelativeLayout.class);
        viewRlClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_mode, "field 'rlMode' and method 'onViewClick'");
        target.rlMode = Utils.castView(view, R.id.rl_mode, "field 'rlMode'", RelativeLayout.class);
        viewRlMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_set_fragrance, "field 'rlSetFragrance' and method 'onViewClick'");
        target.rlSetFragrance = Utils.castView(view, R.id.rl_set_fragrance, "field 'rlSetFragrance'", RelativeLayout.class);
        viewRlSetFragrance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tvSetFragrance = Utils.findRequiredViewAsType(source, R.id.tv_set_fragrance, "field 'tvSetFragrance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_set_wind, "field 'rlSetWind' and method 'onViewClick'");
        target.rlSetWind = Utils.castView(view, R.id.rl_set_wind, "field 'rlSetWind'", RelativeLayout.class);
        viewRlSetWind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tvSetWind = Utils.findRequiredViewAsType(source, R.id.tv_set_wind, "field 'tvSetWind'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_set_humidity, "field 'rlSetHumidity' and method 'onViewClick'");
        target.rlSetHumidity = Utils.castView(view, R.id.rl_set_humidity, "field 'rlSetHumidity'", RelativeLayout.class);
        viewRlSetHumidity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tvSetHumidity = Utils.findRequiredViewAsType(source, R.id.tv_set_humidity, "field 'tvSetHumidity'", TextView.class);
        // These four LightContionDefineView fields get no click listener from this binder; they
        // are only looked up and typed.
        target.acdvHumdity = Utils.findRequiredViewAsType(source, R.id.acdv_air_clear_selc2, "field 'acdvHumdity'", LightContionDefineView.class);
        target.acdvDisplay = Utils.findRequiredViewAsType(source, R.id.acdv_air_clear_selc3, "field 'acdvDisplay'", LightContionDefineView.class);
        target.acdvLock = Utils.findRequiredViewAsType(source, R.id.acdv_air_clear_selc4, "field 'acdvLock'", LightContionDefineView.class);
        target.acdvHeath = Utils.findRequiredViewAsType(source, R.id.acdv_air_clear_selc5, "field 'acdvHeath'", LightContionDefineView.class);
        // A ToggleButton flips its checked state inside performClick before the listener runs. If
        // the debouncer drops a click, the button still toggles but onViewClick is not called for
        // it.
        view = Utils.findRequiredView(source, R.id.iv_switch_air_clear, "field 'ivSwitchAirClear' and method 'onViewClick'");
        target.ivSwitchAirClear = Utils.castView(view, R.id.iv_switch_air_clear, "field 'ivSwitchAirClear'", ToggleButton.class);
        viewIvSwitchAirClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.ivWindVelocity = Utils.findRequiredViewAsType(source, R.id.iv_wind_velocity, "field 'ivWindVelocity'", ImageView.class);
        target.tvWindVelocity = Utils.findRequiredViewAsType(source, R.id.tv_wind_velocity, "field 'tvWindVelocity'", TextView.class);
        target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
        target.ivWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'ivWifi'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_more_state, "field 'tvMoreState' and method 'onViewClick'");
        target.tvMoreState = Utils.castView(view, R.id.tv_more_state, "field 'tvMoreState'", TextView.class);
        viewTvMoreState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tvJiaQuan = Utils.findRequiredViewAsType(source, R.id.tv_jia_quan, "field 'tvJiaQuan'", TextView.class);
        // tvPm25 (R.id.tv_pm25) is a different view from tvPM25 (R.id.tv_PM25) above, and both ids
        // must exist in the layout.
        target.tvPm25 = Utils.findRequiredViewAsType(source, R.id.tv_pm25, "field 'tvPm25'", TextView.class);
        target.tvHumidity = Utils.findRequiredViewAsType(source, R.id.tv_humidity, "field 'tvHumidity'", TextView.class);
        target.tvVoc = Utils.findRequiredViewAsType(source, R.id.tv_voc, "field 'tvVoc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_open, "field 'tv_open' and method 'onViewClick'");
        target.tv_open = Utils.castView(view, R.id.tv_open, "field 'tv_open'", TextView.class);
        viewTvOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AirClearControlActivity target = this.target;
        // This check comes before anything is touched. Without it, a second call would reach
        // viewRlPM25.setOnClickListener on a null field and fail with a NullPointerException
        // instead of this clearer error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field loop, so the binder is already marked spent even if a later
        // step throws.
        this.target = null;

        target.tvPM25 = null;
        target.rlPM25 = null;
        target.tvVOC = null;
        target.rlVOC = null;
        target.llWind = null;
        target.rlClose = null;
        target.tvTime = null;
        target.rlMode = null;
        target.tvMode = null;
        target.rlSetFragrance = null;
        target.tvSetFragrance = null;
        target.rlSetWind = null;
        target.tvSetWind = null;
        target.rlSetHumidity = null;
        target.tvSetHumidity = null;
        target.acdvHumdity = null;
        target.acdvDisplay = null;
        target.acdvLock = null;
        target.acdvHeath = null;
        target.ivSwitchAirClear = null;
        target.ivWindVelocity = null;
        target.tvWindVelocity = null;
        target.rlBg = null;
        target.ivWifi = null;
        target.tvMoreState = null;
        target.tvJiaQuan = null;
        target.tvPm25 = null;
        target.tvHumidity = null;
        target.tvVoc = null;
        target.tv_open = null;

        // setOnClickListener(null) drops the anonymous listener, and nulling the binder field
        // drops the binder's own hold on the view. The same pair repeats for all eleven views.
        viewRlPM25.setOnClickListener(null);
        viewRlPM25 = null;
        viewRlVOC.setOnClickListener(null);
        viewRlVOC = null;
        viewLlWind.setOnClickListener(null);
        viewLlWind = null;
        viewRlClose.setOnClickListener(null);
        viewRlClose = null;
        viewRlMode.setOnClickListener(null);
        viewRlMode = null;
        viewRlSetFragrance.setOnClickListener(null);
        viewRlSetFragrance = null;
        viewRlSetWind.setOnClickListener(null);
        viewRlSetWind = null;
        viewRlSetHumidity.setOnClickListener(null);
        viewRlSetHumidity = null;
        viewIvSwitchAirClear.setOnClickListener(null);
        viewIvSwitchAirClear = null;
        viewTvMoreState.setOnClickListener(null);
        viewTvMoreState = null;
        viewTvOpen.setOnClickListener(null);
        viewTvOpen = null;
    }
}
