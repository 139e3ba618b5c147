/*
 * Fills the seven view fields of a channel row holder from its inflated layout and clears them
 * again on unbind. Each lookup goes through findRequiredViewAsType, so a layout that lacks one of
 * these ids, or holds a different widget class under it, fails when the holder is built rather
 * than at first use.
 */
package com.galdarix.ubot.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.MarqueeTextView;

public class BoshengChannelListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private BoshengChannelListAdapter.NormalViewHolder target;

  @UiThread
  public BoshengChannelListAdapter$NormalViewHolder_ViewBinding(BoshengChannelListAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // The location and title lines are looked up as MarqueeTextView, so these ids must point to
    // that widget class in the layout and not to a plain TextView.
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", MarqueeTextView.class);
    target.onOffTb = Utils.findRequiredViewAsType(source, R.id.on_off_tb, "field 'onOffTb'", ImageView.class);
    target.playIb = Utils.findRequiredViewAsType(source, R.id.play_ib, "field 'playIb'", ImageButton.class);
    target.musicNameTv = Utils.findRequiredViewAsType(source, R.id.music_name_tv, "field 'musicNameTv'", MarqueeTextView.class);
    target.progressPb = Utils.findRequiredViewAsType(source, R.id.progress_pb, "field 'progressPb'", ProgressBar.class);
    target.itemRl = Utils.findRequiredViewAsType(source, R.id.item_rl, "field 'itemRl'", RelativeLayout.class);
    target.partyView = Utils.findRequiredViewAsType(source, R.id.iv_party, "field 'partyView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoshengChannelListAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before its fields are cleared, which is what makes a second unbind
    // throw instead of quietly doing nothing.
    this.target = null;

    target.positionTv = null;
    target.onOffTb = null;
    target.playIb = null;
    target.musicNameTv = null;
    target.progressPb = null;
    target.itemRl = null;
    target.partyView = null;
  }
}
