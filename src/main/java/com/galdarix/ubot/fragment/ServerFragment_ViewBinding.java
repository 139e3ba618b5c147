/*
 * Connects ServerFragment's annotated fields and its click handler to views in an inflated layout.
 * The constructor looks up each required view by id and assigns it to the fragment, then wraps
 * each clickable view in a debouncing listener that forwards to the fragment's onClick. The
 * clickable views are kept in fields so unbind can detach their listeners. Unbind may run only
 * once, and after it the fragment's view fields are null.
 */
package com.galdarix.ubot.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.jude.rollviewpager.RollPagerView;

public class ServerFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null marks the binding as already released.
     */
    private ServerFragment target;

    /**
     * Held only so unbind can remove the listener set on it.
     */
    private View viewServeWechat;
    private View viewReload;
    private View viewReloadRequestError;
    private View viewServeFeedback;
    private View viewServeJoin;
    private View viewServeAfterSaleService;
    private View viewServeSelfProtect;

    @UiThread
    public ServerFragment_ViewBinding(final ServerFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the text names
        // the field for that error message.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.sv_root_view, "field 'rootView'", ScrollView.class);
        target.noNetwork = Utils.findRequiredViewAsType(source, R.id.no_network, "field 'noNetwork'", RelativeLayout.class);
        target.requestError = Utils.findRequiredViewAsType(source, R.id.rl_request_error, "field 'requestError'", RelativeLayout.class);
        target.mLoopViewPager = Utils.findRequiredViewAsType(source, R.id.vp_adv, "field 'mLoopViewPager'", RollPagerView.class);
        target.serviceShop = Utils.findRequiredViewAsType(source, R.id.rv_service_shop, "field 'serviceShop'", RecyclerView.class);
        target.shopTitle = Utils.findRequiredViewAsType(source, R.id.tv_shopping_title, "field 'shopTitle'", TextView.class);
        target.shopping = Utils.findRequiredViewAsType(source, R.id.rl_shopping, "field 'shopping'", RelativeLayout.class);
        viewServeAfterSaleService = Utils.findRequiredView(source, R.id.ll_serve_aftersaleservice, "method 'onClick'");
        // The debouncing listener suppresses repeat taps in quick succession before forwarding to
        // the shared onClick.
        viewServeAfterSaleService.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        viewServeFeedback = Utils.findRequiredView(source, R.id.ll_serve_feedback, "method 'onClick'");
        viewServeFeedback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        viewServeWechat = Utils.findRequiredView(source, R.id.ll_serve_wechat, "method 'onClick'");
        viewServeWechat.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        viewServeJoin = Utils.findRequiredView(source, R.id.ll_serve_join, "method 'onClick'");
        viewServeJoin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Both reload buttons reach the same onClick case, which reruns the request.
        viewReload = Utils.findRequiredView(source, R.id.btn_reload, "method 'onClick'");
        viewReload.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        viewReloadRequestError = Utils.findRequiredView(source, R.id.btn_reload_request_error, "method 'onClick'");
        viewReloadRequestError.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        viewServeSelfProtect = Utils.findRequiredView(source, R.id.ll_serve_self_protect, "method 'onClick'");
        viewServeSelfProtect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ServerFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fragment's view fields so it holds no views after unbinding.
        target.rootView = null;
        target.noNetwork = null;
        target.requestError = null;
        target.mLoopViewPager = null;
        target.serviceShop = null;
        target.shopTitle = null;
        target.shopping = null;

        // Removing each listener drops the anonymous class's reference to the fragment.
        viewServeAfterSaleService.setOnClickListener(null);
        viewServeAfterSaleService = null;
        viewServeFeedback.setOnClickListener(null);
        viewServeFeedback = null;
        viewServeWechat.setOnClickListener(null);
        viewServeWechat = null;
        viewServeJoin.setOnClickListener(null);
        viewServeJoin = null;
        viewReload.setOnClickListener(null);
        viewReload = null;
        viewReloadRequestError.setOnClickListener(null);
        viewReloadRequestError = null;
        viewServeSelfProtect.setOnClickListener(null);
        viewServeSelfProtect = null;
    }
}
