/*
 * Binds the title, artist and selection-mark views of a music row to the holder's fields and
 * clears them on unbind. A missing id or a view of the wrong class makes the constructor throw,
 * naming the field.
 */
package com.galdarix.ubot.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class YodarIFTTTMusicListAdapter$YodarMusicViewHolder_ViewBinding implements Unbinder {
  private YodarIFTTTMusicListAdapter.YodarMusicViewHolder target;

  @UiThread
  public YodarIFTTTMusicListAdapter$YodarMusicViewHolder_ViewBinding(
      YodarIFTTTMusicListAdapter.YodarMusicViewHolder target, View source) {
    this.target = target;

    // The three lookups are independent of each other; each uses only source and its own id.
    target.musicTitle = Utils.findRequiredViewAsType(source, R.id.item_music_title, "field 'musicTitle'", TextView.class);
    target.musicArtist = Utils.findRequiredViewAsType(source, R.id.item_music_artist, "field 'musicArtist'", TextView.class);
    target.musicSelected = Utils.findRequiredViewAsType(source, R.id.item_music_selected, "field 'musicSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YodarIFTTTMusicListAdapter.YodarMusicViewHolder target = this.target;
    // A second unbind fails here, because the first call already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicTitle = null;
    target.musicArtist = null;
    target.musicSelected = null;
  }
}
