/*
 * Fills nine view fields of IFTTTChildFragment (refresh layout, list, and the empty, no-network,
 * request-error, loading and no-gateway views) and sends taps on two reload buttons to the
 * target's onClick(View). Both buttons share that handler, which receives the tapped view, so it
 * can tell them apart by id. unbind nulls every field and detaches both listeners; since it clears
 * target first, a second call throws IllegalStateException.
 */
package com.galdarix.ubot.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.EmptySupportRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IFTTTChildFragment_ViewBinding implements Unbinder {
  private IFTTTChildFragment target;

  /**
   * Kept only so unbind can remove the button's listener, which holds a reference to the fragment.
   */
  private View view7f090161;

  private View view7f090162;

  @UiThread
  public IFTTTChildFragment_ViewBinding(final IFTTTChildFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fic_list_view, "field 'mListView'", EmptySupportRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fic_empty_view, "field 'mEmptyView'", RelativeLayout.class);
    target.mEmptyViewText = Utils.findRequiredViewAsType(source, R.id.fic_empty_view_text, "field 'mEmptyViewText'", TextView.class);
    target.mNoNetworkView = Utils.findRequiredViewAsType(source, R.id.no_network, "field 'mNoNetworkView'", RelativeLayout.class);
    target.mRequestErrorView = Utils.findRequiredViewAsType(source, R.id.rl_request_error, "field 'mRequestErrorView'", RelativeLayout.class);
    target.mRequestErrorContainer = Utils.findRequiredViewAsType(source, R.id.rl_request_error_container, "field 'mRequestErrorContainer'", RelativeLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.fic_loading_view, "field 'mLoadingView'", RelativeLayout.class);
    target.mNoGatewayContainer = Utils.findRequiredViewAsType(source, R.id.fic_no_gateway_container, "field 'mNoGatewayContainer'", RelativeLayout.class);
    // findRequiredView throws if the layout has no view with this id, so the layout must contain
    // both reload buttons.
    view = Utils.findRequiredView(source, R.id.btn_reload, "method 'onClick'");
    view7f090161 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap triggers a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The second reload button is routed to the same onClick(View) as the first.
    view = Utils.findRequiredView(source, R.id.btn_reload_request_error, "method 'onClick'");
    view7f090162 = view;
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
    IFTTTChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mListView = null;
    target.mEmptyView = null;
    target.mEmptyViewText = null;
    target.mNoNetworkView = null;
    target.mRequestErrorView = null;
    target.mRequestErrorContainer = null;
    target.mLoadingView = null;
    target.mNoGatewayContainer = null;

    // Detaching the listeners drops their references to the fragment, so the unbound fragment is
    // not kept reachable through these views.
    view7f090161.setOnClickListener(null);
    view7f090161 = null;
    view7f090162.setOnClickListener(null);
    view7f090162 = null;
  }
}
