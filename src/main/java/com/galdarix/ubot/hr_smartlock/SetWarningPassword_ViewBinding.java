/*
 * Finds three SetWarningPassword views under a root and stores them in the screen's fields. It
 * sends taps on the back icon, the btn_creat button and the iv_right view to the screen's onClick,
 * and unbind undoes all of this. ll_bottom is stored in a field but gets no listener. iv_right
 * gets a listener but no field, so its View is kept only so unbind can detach it.
 */
package com.galdarix.ubot.hr_smartlock;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

/**
 * Hand-written ButterKnife binding: binds the SetWarningPassword fields and routes the clicks the screen handles.
 */
public class SetWarningPassword_ViewBinding implements Unbinder {
  private SetWarningPassword target;

  /**
   * These three views hold the click listeners that unbind removes. They are kept apart from the
   * typed fields because iv_right has no field.
   */
  private View viewIvBack;
  private View viewBtnCreat;
  private View viewIvRight;

  @UiThread
  public SetWarningPassword_ViewBinding(SetWarningPassword target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetWarningPassword_ViewBinding(final SetWarningPassword target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is not in the layout, so the layout must contain all three ids,
    // plus iv_right for the click binding below.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.btnCreat = Utils.findRequiredViewAsType(source, R.id.btn_creat, "field 'btnCreat'", Button.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The back icon gets a second lookup as a plain View, and this copy is the one that receives
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_creat is bound both as a field and as a click target, so onClick gets the same view
    // instance the field holds.
    view = Utils.findRequiredView(source, R.id.btn_creat, "method 'onClick'");
    viewBtnCreat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_right is the only click target that has no field. The screen can tell it apart only by
    // its id inside onClick.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetWarningPassword target = this.target;
    // A repeated call to unbind throws and changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBottom = null;
    target.btnCreat = null;
    target.ivBack = null;

    // All three listeners are detached so the views no longer refer to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnCreat.setOnClickListener(null);
    viewBtnCreat = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
  }
}
