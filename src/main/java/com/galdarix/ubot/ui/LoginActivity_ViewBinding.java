/*
 * Finds the login screen's widgets inside a root view, stores them in a LoginActivity's fields,
 * and attaches click handlers. Two views (loginTry, loginRegister) send clicks to onViewClicked;
 * every other clickable view sends them to getCode. Each clickable view is also kept in a private
 * field so unbind can later detach its listener. The constructor runs once, on the UI thread, with
 * a root view that holds every listed id. unbind undoes the work once; a second call throws
 * IllegalStateException.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.lib.login.widget.ClearEditText;
import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.GestureViewFliper;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here means the bindings were already cleared.
   */
  private LoginActivity activity;

  /**
   * This field and the nine below keep the raw clickable views, only so unbind can remove their
   * listeners; views without a listener are not kept.
   */
  private View loginTryView;

  private View loginRegisterView;

  private View loginLoginView;

  private View loginQuickLoginView;

  private View loginLoginPhoneView;

  private View loginPwdSeeView;

  private View loginForgetpwdView;

  private View loginQuickUsedPhoneView;

  private View loginQuickGetcodeView;

  private View loginBtnView;

  /**
   * Each required lookup throws if the id is missing from source or the view has the wrong type,
   * and the quoted description names the field in that error. The whole layout must be inflated
   * before this constructor runs.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity activity, View source) {
    this.activity = activity;

    activity.loginPhoneEt = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhoneEt'", ClearEditText.class);
    activity.passwordEt = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEt'", ClearEditText.class);
    activity.linearLayoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login_pwd, "field 'linearLayoutLogin'", LinearLayout.class);
    // One local is reused for every clickable view: it is looked up, cast into the activity field,
    // saved for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.login_try, "field 'loginTry' and method 'onViewClicked'");
    activity.loginTry = Utils.castView(view, R.id.login_try, "field 'loginTry'", TextView.class);
    loginTryView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both loginTry and loginRegister call onViewClicked with the clicked view, so that method
        // has to switch on the view id to tell them apart.
        activity.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "field 'loginRegister' and method 'onViewClicked'");
    activity.loginRegister = Utils.castView(view, R.id.login_register, "field 'loginRegister'", TextView.class);
    loginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    // From here on, every clickable view routes to getCode. That covers tabs, icons,
    // forgot-password, get-code and the login button, so getCode must dispatch on clicked.getId().
    view = Utils.findRequiredView(source, R.id.login_login, "field 'loginLogin' and method 'getCode'");
    activity.loginLogin = Utils.castView(view, R.id.login_login, "field 'loginLogin'", TextView.class);
    loginLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.getCode(clicked);
      }
    });
    // The underline is bound as a plain View with no listener, so no copy is kept for unbind.
    activity.loginLoginLine = Utils.findRequiredView(source, R.id.login_login_line, "field 'loginLoginLine'");
    view = Utils.findRequiredView(source, R.id.login_quick_login, "field 'loginQuickLogin' and method 'getCode'");
    activity.loginQuickLogin = Utils.castView(view, R.id.login_quick_login, "field 'loginQuickLogin'", TextView.class);
    loginQuickLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.getCode(clicked);
      }
    });
    activity.loginQuickLoginLine = Utils.findRequiredView(source, R.id.login_quick_login_line, "field 'loginQuickLoginLine'");
    // The id login_used_phone is bound to the field loginLoginPhone and cast to ImageView, not
    // TextView.
    view = Utils.findRequiredView(source, R.id.login_used_phone, "field 'loginLoginPhone' and method 'getCode'");
    activity.loginLoginPhone = Utils.castView(view, R.id.login_used_phone, "field 'loginLoginPhone'", ImageView.class);
    loginLoginPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.getCode(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_pwd_see, "field 'loginPwdSee' and method 'getCode'");
    activity.loginPwdSee = Utils.castView(view, R.id.login_pwd_see, "field 'loginPwdSee'", ImageView.class);
    loginPwdSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.getCode(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forgetpwd, "field 'loginForgetpwd' and method 'getCode'");
    activity.loginForgetpwd = Utils.castView(view, R.id.login_forgetpwd, "field 'loginForgetpwd'", TextView.class);
    loginForgetpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.getCode(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_quick_used_phone, "field 'loginQuickUsedPhone' and method 'getCode'");
    activity.loginQuickUsedPhone = Utils.castView(view, R.id.login_quick_used_phone, "field 'loginQuickUsedPhone'", ImageView.class);
    loginQuickUsedPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.getCode(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_quick_getcode, "field 'loginQuickGetcode' and method 'getCode'");
    activity.loginQuickGetcode = Utils.castView(view, R.id.login_quick_getcode, "field 'loginQuickGetcode'", TextView.class);
    loginQuickGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.getCode(clicked);
      }
    });
    // These fields get no listener; the typed lookup still checks that login_viewflipper is a
    // GestureViewFliper and that the inputs are ClearEditText.
    activity.loginViewflipper = Utils.findRequiredViewAsType(source, R.id.login_viewflipper, "field 'loginViewflipper'", GestureViewFliper.class);
    activity.loginQuickPhoneEt = Utils.findRequiredViewAsType(source, R.id.login_quick_phone, "field 'loginQuickPhoneEt'", ClearEditText.class);
    activity.codeEt = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeEt'", ClearEditText.class);
    activity.linearLayoutQuickLogin = Utils.findRequiredViewAsType(source, R.id.layout_login_quick, "field 'linearLayoutQuickLogin'", LinearLayout.class);
    // The only Button in the layout. It also routes to getCode, like the tab labels above.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'getCode'");
    activity.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.getCode(clicked);
      }
    });
  }

  /**
   * Read the target into a local and null the field before anything else, so a repeated call fails
   * at the check instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Nulling the activity's fields drops its references to the view tree.
    activity.loginPhoneEt = null;
    activity.passwordEt = null;
    activity.linearLayoutLogin = null;
    activity.loginTry = null;
    activity.loginRegister = null;
    activity.loginLogin = null;
    activity.loginLoginLine = null;
    activity.loginQuickLogin = null;
    activity.loginQuickLoginLine = null;
    activity.loginLoginPhone = null;
    activity.loginPwdSee = null;
    activity.loginForgetpwd = null;
    activity.loginQuickUsedPhone = null;
    activity.loginQuickGetcode = null;
    activity.loginViewflipper = null;
    activity.loginQuickPhoneEt = null;
    activity.codeEt = null;
    activity.linearLayoutQuickLogin = null;
    activity.loginBtn = null;

    // Each anonymous listener captures the activity, so removing it stops a view that outlives the
    // activity from keeping that activity reachable.
    loginTryView.setOnClickListener(null);
    loginTryView = null;
    loginRegisterView.setOnClickListener(null);
    loginRegisterView = null;
    loginLoginView.setOnClickListener(null);
    loginLoginView = null;
    loginQuickLoginView.setOnClickListener(null);
    loginQuickLoginView = null;
    loginLoginPhoneView.setOnClickListener(null);
    loginLoginPhoneView = null;
    loginPwdSeeView.setOnClickListener(null);
    loginPwdSeeView = null;
    loginForgetpwdView.setOnClickListener(null);
    loginForgetpwdView = null;
    loginQuickUsedPhoneView.setOnClickListener(null);
    loginQuickUsedPhoneView = null;
    loginQuickGetcodeView.setOnClickListener(null);
    loginQuickGetcodeView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
