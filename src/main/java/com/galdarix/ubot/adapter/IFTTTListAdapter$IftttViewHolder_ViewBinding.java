/*
 * Binds the eight child views of a scene row (title, icon, badge, toggle, operate text, swipe
 * container, delete text and top layout) into an IftttViewHolder, and releases them on unbind. The
 * constructor must run once per inflated row, before the holder is used, because each field stays
 * null until it is bound. Unbind nulls the target first, so a second call throws instead of
 * clearing a holder that was already released.
 */
package com.galdarix.ubot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.flyco.labelview.LabelView;
import com.galdarix.ubot.R;

public class IFTTTListAdapter$IftttViewHolder_ViewBinding implements Unbinder {
  private IFTTTListAdapter.IftttViewHolder target;

  @UiThread
  public IFTTTListAdapter$IftttViewHolder_ViewBinding(IFTTTListAdapter.IftttViewHolder target, View source) {
    this.target = target;

    // Each lookup passes the field's name, so a row layout that lacks the id or holds another view
    // type fails here with that name. It does not fail later on first use.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.ific_title, "field 'titleView'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.ific_icon, "field 'iconView'", ImageView.class);
    target.labelView = Utils.findRequiredViewAsType(source, R.id.ific_badge, "field 'labelView'", LabelView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.ific_switch, "field 'switchView'", ToggleButton.class);
    target.operateView = Utils.findRequiredViewAsType(source, R.id.ific_operate, "field 'operateView'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.ific_swipe, "field 'swipeLayout'", SwipeLayout.class);
    target.deleteView = Utils.findRequiredViewAsType(source, R.id.ific_delete, "field 'deleteView'", TextView.class);
    // The same swipe id is also required by the group header binding, so both row layouts must
    // contain a SwipeLayout under it.
    target.topConstraintLayout = Utils.findRequiredViewAsType(source, R.id.ific_constraint, "field 'topConstraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IFTTTListAdapter.IftttViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.iconView = null;
    target.labelView = null;
    target.switchView = null;
    target.operateView = null;
    target.swipeLayout = null;
    target.deleteView = null;
    target.topConstraintLayout = null;
  }
}
