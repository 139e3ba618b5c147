/*
 * Connects SmartDoorChoseFpFcActivity to its layout. The two option views, tv_add_face and
 * tv_add_finger, are found in the source view, stored in the activity's fields and given
 * debouncing click listeners. Both listeners call onViewClicked, which tells the views apart by
 * id. unbind detaches both listeners and clears the fields, and a second call throws.
 */
package com.galdarix.ubot.ui.door;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SmartDoorChoseFpFcActivity_ViewBinding implements Unbinder {
  private SmartDoorChoseFpFcActivity target;

  /**
   * Kept so unbind can remove the listener set on this view; addFingerView does the same for the
   * fingerprint option.
   */
  private View addFaceView;

  private View addFingerView;

  @UiThread
  public SmartDoorChoseFpFcActivity_ViewBinding(final SmartDoorChoseFpFcActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this field and method description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.tv_add_face, "field 'tvAddFace' and method 'onViewClicked'");
    target.tvAddFace = Utils.castView(view, R.id.tv_add_face, "field 'tvAddFace'", TextView.class);
    addFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The local view is reused for the second option, which is why each view is first saved in its
    // own field.
    view = Utils.findRequiredView(source, R.id.tv_add_finger, "field 'tvAddFinger' and method 'onViewClicked'");
    target.tvAddFinger = Utils.castView(view, R.id.tv_add_finger, "field 'tvAddFinger'", TextView.class);
    addFingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SmartDoorChoseFpFcActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.tvAddFace = null;
    target.tvAddFinger = null;

    addFaceView.setOnClickListener(null);
    addFaceView = null;
    addFingerView.setOnClickListener(null);
    addFingerView = null;
  }
}
