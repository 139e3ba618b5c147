/*
 * Connects a NasPhotoAlbumListActivity to its inflated views. The constructor stores the required
 * album RecyclerView in the activity's albumList field and sends clicks on the shade button to the
 * activity's onClick through a debouncing listener. unbind undoes both, and it can do so only
 * once.
 */
package com.galdarix.ubot.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NasPhotoAlbumListActivity_ViewBinding implements Unbinder {
  private NasPhotoAlbumListActivity target;

  private View viewShadeButton;

  @UiThread
  public NasPhotoAlbumListActivity_ViewBinding(final NasPhotoAlbumListActivity target, View source) {
    this.target = target;

    View view;
    target.albumList = Utils.findRequiredViewAsType(source, R.id.rv_nas_album_list, "field 'albumList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_shade_bluebg_whitetxt_style, "method 'onClick'");
    viewShadeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NasPhotoAlbumListActivity target = this.target;
    // A second unbind finds target already null and throws, so the binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumList = null;

    // Detaching the listener lets the button stop holding the anonymous listener, which captured
    // the activity.
    viewShadeButton.setOnClickListener(null);
    viewShadeButton = null;
  }
}
