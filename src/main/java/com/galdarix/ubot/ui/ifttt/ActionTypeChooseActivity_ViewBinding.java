/*
 * Connects ActionTypeChooseActivity's annotated fields and its click handler to views under the
 * given root. The constructor finds each required view and stores it in the activity's field. For
 * the four clickable views it also keeps its own reference and sets a listener that forwards to
 * onClick. unbind undoes all of this and may run only once.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class ActionTypeChooseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value means the bindings are already released.
   */
  private ActionTypeChooseActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's own fields are nulled.
   */
  private View ivBackView;

  private View ivCloseDrawerView;

  private View tvConfirmView;

  private View ivOpenDrawerLayoutView;

  @UiThread
  public ActionTypeChooseActivity_ViewBinding(final ActionTypeChooseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout, instead
    // of leaving the field null.
    target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another one. It then
    // passes the clicked view to the activity's shared onClick, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_closeDrawer, "field 'iv_closeDrawer' and method 'onClick'");
    target.iv_closeDrawer = Utils.castView(view, R.id.iv_closeDrawer, "field 'iv_closeDrawer'", ImageView.class);
    ivCloseDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without click handlers are looked up and cast in a single step.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.ll_drawerLayOut = Utils.findRequiredViewAsType(source, R.id.ll_drawerLayOut, "field 'll_drawerLayOut'", LinearLayout.class);
    target.rc_actiontype = Utils.findRequiredViewAsType(source, R.id.rc_actionType, "field 'rc_actiontype'", RecyclerView.class);
    target.rc_actionList = Utils.findRequiredViewAsType(source, R.id.rc_actionList, "field 'rc_actionList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_openDrawerLayout, "field 'iv_openDrawerLayout' and method 'onClick'");
    target.iv_openDrawerLayout = Utils.castView(view, R.id.iv_openDrawerLayout, "field 'iv_openDrawerLayout'", ImageView.class);
    ivOpenDrawerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ll_emptyView = Utils.findRequiredViewAsType(source, R.id.ll_emptyView, "field 'll_emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionTypeChooseActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.iv_back = null;
    target.tv_confirm = null;
    target.iv_closeDrawer = null;
    target.drawerLayout = null;
    target.ll_drawerLayOut = null;
    target.rc_actiontype = null;
    target.rc_actionList = null;
    target.iv_openDrawerLayout = null;
    target.ll_emptyView = null;

    // Listeners are removed through the cached views, because the activity's fields were already
    // nulled above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivCloseDrawerView.setOnClickListener(null);
    ivCloseDrawerView = null;
    ivOpenDrawerLayoutView.setOnClickListener(null);
    ivOpenDrawerLayoutView = null;
  }
}
