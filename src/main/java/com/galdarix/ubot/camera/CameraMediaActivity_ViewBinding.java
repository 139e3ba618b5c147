/*
 * Fills CameraMediaActivity's annotated view fields from views found by id under a source view,
 * and sends clicks on the delete icon to onViewClicked. unbind undoes both and may be called only
 * once.
 */
package com.galdarix.ubot.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class CameraMediaActivity_ViewBinding implements Unbinder {
  private CameraMediaActivity target;

  private View delIvView;

  @UiThread
  public CameraMediaActivity_ViewBinding(final CameraMediaActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.cameraMediaRv = Utils.findRequiredViewAsType(source, R.id.camera_media_rv, "field 'cameraMediaRv'", RecyclerView.class);
    target.cameraMediaNull = Utils.findRequiredViewAsType(source, R.id.camera_media_null_layout, "field 'cameraMediaNull'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.camera_media_del_iv, "field 'cameraMediaDelIv' and method 'onViewClicked'");
    target.cameraMediaDelIv = Utils.castView(view, R.id.camera_media_del_iv, "field 'cameraMediaDelIv'", ImageView.class);
    delIvView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraMediaActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraMediaRv = null;
    target.cameraMediaNull = null;
    target.cameraMediaDelIv = null;

    // delIvView is kept so its click listener can be removed here after the target fields are
    // cleared.
    delIvView.setOnClickListener(null);
    delIvView = null;
  }
}
