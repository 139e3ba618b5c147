/*
 * Binds seventeen views of an air-monitoring screen into the activity. Five RelativeLayout rows
 * (rl_temp, rl_shidu, rl_pm25, rl_jiaquan, rl_tvoc) get debounced click listeners that forward to
 * target.onViewClicked(v). Their five TextViews and seven LinearLayout containers are bound
 * without listeners. Each clickable row is also kept in a private field, so unbind() can detach
 * exactly the listener it installed. unbind() clears the activity fields, then the listeners, and
 * throws if called twice.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class AirMonitoringControlActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); that null is the only guard against a second unbind() dereferencing the
     * cleared row fields.
     */
    private AirMonitoringControlActivity target;

    // Views with click listeners, kept so unbind() can detach them
    private View viewRlTemp;
    private View viewRlShidu;
    private View viewRlPm25;
    private View viewRlJiaquan;
    private View viewRlTvoc;

    /**
     * The handler here is onViewClicked, not onViewClick as in the purifier binder. All five rows
     * share it, and it receives the clicked view. A missing id or wrong view class throws
     * IllegalStateException naming the quoted field and method.
     */
    @UiThread
    public AirMonitoringControlActivity_ViewBinding(final AirMonitoringControlActivity target, View source) {
        this.target = target;

        View view;
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_temp, "field 'rlTemp' and method 'onViewClicked'");
        target.rlTemp = Utils.castView(view, R.id.rl_temp, "field 'rlTemp'", RelativeLayout.class);
        viewRlTemp = view;
        // Debounced through ButterKnife's shared static flag: a second tap on any of the five rows
        // is dropped if it comes before the main thread re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvShidu = Utils.findRequiredViewAsType(source, R.id.tv_shidu, "field 'tvShidu'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_shidu, "field 'rlShidu' and method 'onViewClicked'");
        target.rlShidu = Utils.castView(view, R.id.rl_shidu, "field 'rlShidu'", RelativeLayout.class);
        viewRlShidu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPm25 = Utils.findRequiredViewAsType(source, R.id.tv_pm25, "field 'tvPm25'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_pm25, "field 'rlPm25' and method 'onViewClicked'");
        target.rlPm25 = Utils.castView(view, R.id.rl_pm25, "field 'rlPm25'", RelativeLayout.class);
        viewRlPm25 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
        target.tvJiaquan = Utils.findRequiredViewAsType(source, R.id.tv_jiaquan, "field 'tvJiaquan'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_jiaquan, "field 'rlJiaquan' and method 'onViewClicked'");
        target.rlJiaquan = Utils.castView(view, R.id.rl_jiaquan, "field 'rlJiaquan'", RelativeLayout.class);
        viewRlJiaquan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTvoc = Utils.findRequiredViewAsType(source, R.id.tv_tvoc, "field 'tvTvoc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_tvoc, "field 'rlTvoc' and method 'onViewClicked'");
        target.rlTvoc = Utils.castView(view, R.id.rl_tvoc, "field 'rlTvoc'", RelativeLayout.class);
        viewRlTvoc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
        // The llNumber fields are looked up in the order 0, 1, 3, 2, 4. Each lookup is
        // independent, so the order only decides which missing id gets reported first.
        target.llNumber0 = Utils.findRequiredViewAsType(source, R.id.ll_number0, "field 'llNumber0'", LinearLayout.class);
        target.llNumber1 = Utils.findRequiredViewAsType(source, R.id.ll_number1, "field 'llNumber1'", LinearLayout.class);
        target.llNumber3 = Utils.findRequiredViewAsType(source, R.id.ll_number3, "field 'llNumber3'", LinearLayout.class);
        target.llNumber2 = Utils.findRequiredViewAsType(source, R.id.ll_number2, "field 'llNumber2'", LinearLayout.class);
        target.llNumber4 = Utils.findRequiredViewAsType(source, R.id.ll_number4, "field 'llNumber4'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AirMonitoringControlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTemp = null;
        target.rlTemp = null;
        target.tvShidu = null;
        target.rlShidu = null;
        target.tvPm25 = null;
        target.rlPm25 = null;
        target.llThree = null;
        target.tvJiaquan = null;
        target.rlJiaquan = null;
        target.tvTvoc = null;
        target.rlTvoc = null;
        target.llTwo = null;
        target.llNumber0 = null;
        target.llNumber1 = null;
        target.llNumber3 = null;
        target.llNumber2 = null;
        target.llNumber4 = null;

        // Each anonymous listener captured the activity, so a row view that outlived the activity
        // would otherwise keep the activity alive.
        viewRlTemp.setOnClickListener(null);
        viewRlTemp = null;
        viewRlShidu.setOnClickListener(null);
        viewRlShidu = null;
        viewRlPm25.setOnClickListener(null);
        viewRlPm25 = null;
        viewRlJiaquan.setOnClickListener(null);
        viewRlJiaquan = null;
        viewRlTvoc.setOnClickListener(null);
        viewRlTvoc = null;
    }
}
