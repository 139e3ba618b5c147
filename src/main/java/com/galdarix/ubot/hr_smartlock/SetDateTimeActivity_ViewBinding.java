/*
 * Finds four SetDateTimeActivity views under a root view, stores them in the activity's fields,
 * and sends taps on the back icon and the date row to the activity's onClick. unbind then clears
 * the fields and removes both listeners. The constructor needs the activity's layout to be set
 * first, because each required lookup throws if its id is missing.
 */
package com.galdarix.ubot.hr_smartlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galdarix.ubot.widget.SlideSwitch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

/**
 * Hand-written ButterKnife binding: binds the SetDateTimeActivity fields and routes the clicks the screen handles.
 */
public class SetDateTimeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value here tells unbind that it has
   * already run.
   */
  private SetDateTimeActivity target;

  /**
   * Kept only so unbind can remove the listener from the back icon.
   */
  private View viewIvBack;
  private View viewLlDate;

  @UiThread
  public SetDateTimeActivity_ViewBinding(SetDateTimeActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetDateTimeActivity_ViewBinding(final SetDateTimeActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.switchTime = Utils.findRequiredViewAsType(source, R.id.switch_time, "field 'switchTime'", SlideSwitch.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    // The back icon is looked up a second time as a plain View. This copy gets the listener, while
    // the typed lookup above fills the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // DebouncingOnClickListener ignores a second tap that comes before the first tap has been
    // handled, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onClick'");
    viewLlDate = view;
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
    SetDateTimeActivity target = this.target;
    // A second call to unbind throws here, before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.switchTime = null;
    target.tvDate = null;
    target.llDate = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener objects.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlDate.setOnClickListener(null);
    viewLlDate = null;
  }
}
