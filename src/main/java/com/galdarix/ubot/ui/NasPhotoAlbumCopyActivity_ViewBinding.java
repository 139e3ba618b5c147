/*
 * Connects `NasPhotoAlbumCopyActivity` to its layout. It fills the four view fields by resource id
 * and routes clicks on the switch icon and the album row to the activity's single `onClick`, which
 * tells them apart by view id. Both listeners are `DebouncingOnClickListener` instances, so quick
 * repeated taps are collapsed into one. The two clickable views are kept in their own fields
 * because the activity's fields hold only some of them. `unbind` nulls every field, detaches both
 * listeners and throws if it is called a second time.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NasPhotoAlbumCopyActivity_ViewBinding implements Unbinder {
  private NasPhotoAlbumCopyActivity target;

  /**
   * Kept so that `unbind` can remove the listener from the switch icon.
   */
  private View autoCopySwitchView;

  /**
   * The album row has no field in the activity, so this reference is the only way `unbind` can
   * reach it.
   */
  private View autoCopyAlbumView;

  @UiThread
  public NasPhotoAlbumCopyActivity_ViewBinding(final NasPhotoAlbumCopyActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method. The message names both for the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_nas_photo_auto_copy, "field 'photoAutoCopy' and method 'onClick'");
    target.photoAutoCopy = Utils.castView(view, R.id.iv_nas_photo_auto_copy, "field 'photoAutoCopy'", ImageView.class);
    autoCopySwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.photoAutoCoypFunction = Utils.findRequiredViewAsType(source, R.id.rl_nas_photo_copy_function, "field 'photoAutoCoypFunction'", RelativeLayout.class);
    target.photoCopyProgress = Utils.findRequiredViewAsType(source, R.id.tv_photo_auto_copy_progress, "field 'photoCopyProgress'", TextView.class);
    target.photoCopyPosition = Utils.findRequiredViewAsType(source, R.id.tv_photo_auto_copy_position, "field 'photoCopyPosition'", TextView.class);
    // The album row is looked up only to attach the click listener and is not assigned to any
    // activity field.
    view = Utils.findRequiredView(source, R.id.rl_nas_photo_auto_copy_album, "method 'onClick'");
    autoCopyAlbumView = view;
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
    NasPhotoAlbumCopyActivity target = this.target;
    // Prevents a double unbind: the target is cleared on the first call, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoAutoCopy = null;
    target.photoAutoCoypFunction = null;
    target.photoCopyProgress = null;
    target.photoCopyPosition = null;

    // The listeners are detached so the views stop calling into the activity after unbinding.
    autoCopySwitchView.setOnClickListener(null);
    autoCopySwitchView = null;
    autoCopyAlbumView.setOnClickListener(null);
    autoCopyAlbumView = null;
  }
}
