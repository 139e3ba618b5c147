/*
 * ButterKnife binder for RiscoSetAddressActivity. The constructor assigns the three EditText
 * fields from source and attaches a debouncing click listener to btn_connect that forwards to
 * target.onClick. A missing view or a wrong view type fails during construction. unbind nulls the
 * fields, detaches the listener and throws if called a second time.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class RiscoSetAddressActivity_ViewBinding implements Unbinder {
  private RiscoSetAddressActivity target;

  /**
   * Kept only so unbind can remove the listener it installed.
   */
  private View connectButton;

  @UiThread
  public RiscoSetAddressActivity_ViewBinding(final RiscoSetAddressActivity target, View source) {
    this.target = target;

    View view;
    target.ipEdit = Utils.findRequiredViewAsType(source, R.id.et_enter_ip, "field 'ipEdit'", EditText.class);
    target.portEnter = Utils.findRequiredViewAsType(source, R.id.et_enter_port, "field 'portEnter'", EditText.class);
    target.headingCodeEnter = Utils.findRequiredViewAsType(source, R.id.et_enter_heading_code, "field 'headingCodeEnter'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_connect, "method 'onClick'");
    connectButton = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // fast double tap does not start the connecting screen twice.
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
    RiscoSetAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ipEdit = null;
    target.portEnter = null;
    target.headingCodeEnter = null;

    connectButton.setOnClickListener(null);
    connectButton = null;
  }
}
