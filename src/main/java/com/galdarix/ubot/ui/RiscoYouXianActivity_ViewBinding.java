/*
 * ButterKnife binder for RiscoYouXianActivity. For each of the three image buttons, it finds the
 * view, casts it into the activity field, keeps the view and attaches a debouncing listener that
 * forwards to target.onClick. It then binds offLineView and tvStatus by type. A missing view or a
 * view of the wrong type makes construction fail with an error naming the field. unbind nulls all
 * five fields, removes the three listeners, and throws if called a second time.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class RiscoYouXianActivity_ViewBinding implements Unbinder {
  private RiscoYouXianActivity target;

  /**
   * The three saved views exist only so unbind can detach their listeners; the activity's own
   * fields are nulled separately.
   */
  private View lijiaView;

  private View liushouView;

  private View yijianView;

  @UiThread
  public RiscoYouXianActivity_ViewBinding(final RiscoYouXianActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used here, not findRequiredViewAsType, because the
    // same view is needed both as the typed field and as the plain View that gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_risco_lijia, "field 'lijiaBufang' and method 'onClick'");
    target.lijiaBufang = Utils.castView(view, R.id.iv_risco_lijia, "field 'lijiaBufang'", ImageView.class);
    lijiaView = view;
    // After one handled click, further clicks on any debounced view are dropped until the main
    // thread runs again, so one press sends one mode command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_risco_liushou_bufang, "field 'liushouBufang' and method 'onClick'");
    target.liushouBufang = Utils.castView(view, R.id.iv_risco_liushou_bufang, "field 'liushouBufang'", ImageView.class);
    liushouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_risco_yijian, "field 'yijianChefang' and method 'onClick'");
    target.yijianChefang = Utils.castView(view, R.id.iv_risco_yijian, "field 'yijianChefang'", ImageView.class);
    yijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are only looked up and cast; they get no listener.
    target.offLineView = Utils.findRequiredViewAsType(source, R.id.offline_rl, "field 'offLineView'", OffLineView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiscoYouXianActivity target = this.target;
    // target is nulled first, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lijiaBufang = null;
    target.liushouBufang = null;
    target.yijianChefang = null;
    target.offLineView = null;
    target.tvStatus = null;

    // Removing the listeners stops the views from holding references back to the activity after
    // unbind.
    lijiaView.setOnClickListener(null);
    lijiaView = null;
    liushouView.setOnClickListener(null);
    liushouView = null;
    yijianView.setOnClickListener(null);
    yijianView = null;
  }
}
