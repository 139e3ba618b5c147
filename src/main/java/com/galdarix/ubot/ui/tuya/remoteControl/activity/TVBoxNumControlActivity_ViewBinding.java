/*
 * Connects a TV box numeric keypad screen to its layout. The constructor finds each view by
 * resource id inside the given root view and stores it in the screen's fields. It gives the back
 * button and the ten digit keys click listeners that all forward to the screen's single onClick
 * method. unbind undoes this by clearing the screen's view fields and detaching those eleven
 * listeners, and it may run only once per binding, since a second call throws.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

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

public class TVBoxNumControlActivity_ViewBinding implements Unbinder {
  /**
   * Screen being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private TVBoxNumControlActivity target;

  /**
   * Kept apart from the screen's own field so unbind can still remove the listener after the
   * screen's fields have been nulled.
   */
  private View viewIvBack;

  /**
   * Each digit-key field follows the same pattern: one per key, holding the view whose listener
   * unbind must clear.
   */
  private View viewTvNum0;

  private View viewTvNum1;

  private View viewTvNum2;

  private View viewTvNum3;

  private View viewTvNum4;

  private View viewTvNum5;

  private View viewTvNum6;

  private View viewTvNum7;

  private View viewTvNum8;

  private View viewTvNum9;

  /**
   * Must run on the main thread. If a required view is missing from source or has the wrong type,
   * the lookup throws, and the constructor stops partway with the earlier fields already assigned.
   */
  @UiThread
  public TVBoxNumControlActivity_ViewBinding(final TVBoxNumControlActivity target, View source) {
    this.target = target;

    View view;
    // view_top and viewOffLine get no click listener, so no reference to them is kept here.
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    // The description string is used only in the error message when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // The debounced listener filters rapid repeat clicks. Each accepted click passes the tapped
    // view, so the screen's one onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num1, "field 'tv_num1' and method 'onClick'");
    target.tv_num1 = Utils.castView(view, R.id.tv_num1, "field 'tv_num1'", TextView.class);
    viewTvNum1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num2, "field 'tv_num2' and method 'onClick'");
    target.tv_num2 = Utils.castView(view, R.id.tv_num2, "field 'tv_num2'", TextView.class);
    viewTvNum2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num3, "field 'tv_num3' and method 'onClick'");
    target.tv_num3 = Utils.castView(view, R.id.tv_num3, "field 'tv_num3'", TextView.class);
    viewTvNum3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num4, "field 'tv_num4' and method 'onClick'");
    target.tv_num4 = Utils.castView(view, R.id.tv_num4, "field 'tv_num4'", TextView.class);
    viewTvNum4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num5, "field 'tv_num5' and method 'onClick'");
    target.tv_num5 = Utils.castView(view, R.id.tv_num5, "field 'tv_num5'", TextView.class);
    viewTvNum5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num6, "field 'tv_num6' and method 'onClick'");
    target.tv_num6 = Utils.castView(view, R.id.tv_num6, "field 'tv_num6'", TextView.class);
    viewTvNum6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num7, "field 'tv_num7' and method 'onClick'");
    target.tv_num7 = Utils.castView(view, R.id.tv_num7, "field 'tv_num7'", TextView.class);
    viewTvNum7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num8, "field 'tv_num8' and method 'onClick'");
    target.tv_num8 = Utils.castView(view, R.id.tv_num8, "field 'tv_num8'", TextView.class);
    viewTvNum8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num9, "field 'tv_num9' and method 'onClick'");
    target.tv_num9 = Utils.castView(view, R.id.tv_num9, "field 'tv_num9'", TextView.class);
    viewTvNum9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num0, "field 'tv_num0' and method 'onClick'");
    target.tv_num0 = Utils.castView(view, R.id.tv_num0, "field 'tv_num0'", TextView.class);
    viewTvNum0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The lookup and the cast to OffLineView happen in one call, which throws if the view is of
    // another type.
    target.viewOffLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'viewOffLine'", OffLineView.class);
  }

  /**
   * Subclasses that override this must call the superclass version.
   */
  @Override
  @CallSuper
  public void unbind() {
    TVBoxNumControlActivity target = this.target;
    // Copying the field into a local first lets the check and the clearing below use the same
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the view fields are reset, so a later call fails at the check
    // above instead of touching stale views.
    this.target = null;

    target.view_top = null;
    target.iv_back = null;
    target.tv_num1 = null;
    target.tv_num2 = null;
    target.tv_num3 = null;
    target.tv_num4 = null;
    target.tv_num5 = null;
    target.tv_num6 = null;
    target.tv_num7 = null;
    target.tv_num8 = null;
    target.tv_num9 = null;
    target.tv_num0 = null;
    target.viewOffLine = null;

    // Each anonymous listener captures the screen, so removing it stops the view from keeping the
    // screen reachable. Nulling the stored view afterwards drops this binding's own hold on it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvNum1.setOnClickListener(null);
    viewTvNum1 = null;
    viewTvNum2.setOnClickListener(null);
    viewTvNum2 = null;
    viewTvNum3.setOnClickListener(null);
    viewTvNum3 = null;
    viewTvNum4.setOnClickListener(null);
    viewTvNum4 = null;
    viewTvNum5.setOnClickListener(null);
    viewTvNum5 = null;
    viewTvNum6.setOnClickListener(null);
    viewTvNum6 = null;
    viewTvNum7.setOnClickListener(null);
    viewTvNum7 = null;
    viewTvNum8.setOnClickListener(null);
    viewTvNum8 = null;
    viewTvNum9.setOnClickListener(null);
    viewTvNum9 = null;
    viewTvNum0.setOnClickListener(null);
    viewTvNum0 = null;
  }
}
