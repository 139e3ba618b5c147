/*
 * Connects NasDeviceLoginActivity's view fields to the views in its layout and releases them
 * again. The constructor looks up each id under the given root view and stores the view, cast to
 * the field's type, in the activity's package-private field. unbind clears those same fields and
 * the held activity. The constructor must run first, and unbind may run once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NasDeviceLoginActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as already cleared.
   */
  private NasDeviceLoginActivity target;

  @UiThread
  public NasDeviceLoginActivity_ViewBinding(NasDeviceLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or has a different view type, and puts
    // the quoted field description in its message. A layout mismatch therefore fails at bind time
    // rather than as a later null.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.ll_nas_device_header, "field 'titleLayout'", RelativeLayout.class);
    target.nasTitle = Utils.findRequiredViewAsType(source, R.id.tv_nas_device_title, "field 'nasTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_nas_device_back, "field 'ivBack'", ImageView.class);
    target.nasDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_nas_name, "field 'nasDeviceName'", TextView.class);
    target.nasDeviceIp = Utils.findRequiredViewAsType(source, R.id.tv_nas_ip, "field 'nasDeviceIp'", TextView.class);
    target.nasUserName = Utils.findRequiredViewAsType(source, R.id.et_nas_username, "field 'nasUserName'", EditText.class);
    target.nasPassword = Utils.findRequiredViewAsType(source, R.id.et_nas_password, "field 'nasPassword'", EditText.class);
    target.nasRemberLogin = Utils.findRequiredViewAsType(source, R.id.iv_nas_rember_login_status, "field 'nasRemberLogin'", ImageView.class);
    target.userNameClean = Utils.findRequiredViewAsType(source, R.id.iv_user_name_clean, "field 'userNameClean'", ImageView.class);
    target.userPasswordClean = Utils.findRequiredViewAsType(source, R.id.iv_user_password_clean, "field 'userPasswordClean'", ImageView.class);
    target.nasLogin = Utils.findRequiredViewAsType(source, R.id.btn_nas_login, "field 'nasLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NasDeviceLoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity keeps no reference to its views, and any later use of these fields
    // meets null.
    target.titleLayout = null;
    target.nasTitle = null;
    target.ivBack = null;
    target.nasDeviceName = null;
    target.nasDeviceIp = null;
    target.nasUserName = null;
    target.nasPassword = null;
    target.nasRemberLogin = null;
    target.userNameClean = null;
    target.userPasswordClean = null;
    target.nasLogin = null;
  }
}
