/*
 * Connects CameraUpdate3Activity to its layout. The constructor looks up three required views by
 * id, casts them into the activity's fields, and wires the complete button to onViewClicked
 * through a debouncing listener. unbind reverses this by nulling the fields and removing the
 * listener, and it may succeed only once.
 */
package com.galdarix.ubot.camera.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class CameraUpdate3Activity_ViewBinding implements Unbinder {
  private CameraUpdate3Activity target;

  /**
   * Kept so unbind can detach the listener from the same view it was set on.
   */
  private View completeButton;

  @UiThread
  public CameraUpdate3Activity_ViewBinding(final CameraUpdate3Activity target, View source) {
    this.target = target;

    View view;
    target.mOtaImageView = Utils.findRequiredViewAsType(source, R.id.ota_iv, "field 'mOtaImageView'", ImageView.class);
    target.mOtaState = Utils.findRequiredViewAsType(source, R.id.ota_state, "field 'mOtaState'", TextView.class);
    target.mCurrentVersion = Utils.findRequiredViewAsType(source, R.id.ota_current_version, "field 'mCurrentVersion'", TextView.class);
    // The description names the handler, so a missing view yields an error that points at
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_ota_compelte, "method 'onViewClicked'");
    completeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraUpdate3Activity target = this.target;
    // Because target is cleared right after this check, a second unbind fails here instead of
    // touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOtaImageView = null;
    target.mOtaState = null;
    target.mCurrentVersion = null;

    completeButton.setOnClickListener(null);
    completeButton = null;
  }
}
