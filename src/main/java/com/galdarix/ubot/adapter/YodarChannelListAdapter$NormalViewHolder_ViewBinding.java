/*
 * Looks up the seven views of a channel row inside the source view and assigns each to the
 * matching field of the normal holder, then nulls them all on unbind. Each lookup throws if its id
 * is absent or the view is not of the expected class, and the quoted field name goes into the
 * error message.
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

public class YodarChannelListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private YodarChannelListAdapter.NormalViewHolder target;

  @UiThread
  public YodarChannelListAdapter$NormalViewHolder_ViewBinding(YodarChannelListAdapter.NormalViewHolder target,
      View source) {
    this.target = target;

    // Each lookup uses only source and its own id, so their order does not matter; if one throws,
    // the constructor stops with the earlier fields already set.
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
    YodarChannelListAdapter.NormalViewHolder target = this.target;
    // Unbinding twice fails here, because target is read and nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
