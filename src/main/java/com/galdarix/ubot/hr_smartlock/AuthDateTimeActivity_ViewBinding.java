/*
 * Looks up the AuthDateTimeActivity views by id, assigns them to its fields and sends taps on six
 * of them to the activity's onClick; unbind undoes both. The click views are also kept in private
 * fields, because unbind nulls the activity's fields before it detaches the listeners.
 */
package com.galdarix.ubot.hr_smartlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

/**
 * Hand-written ButterKnife binding: binds the AuthDateTimeActivity fields and routes the clicks the screen handles.
 */
public class AuthDateTimeActivity_ViewBinding implements Unbinder {
  private AuthDateTimeActivity target;

  /**
   * Held only so unbind can remove the listeners set on them; each refers to the same view as one
   * of the target's fields.
   */
  private View viewIvBack;
  private View viewTvSave;
  private View viewLlStartTime;
  private View viewLlEndTime;
  private View viewLlTimebegin;
  private View viewLlTimeeend;

  @UiThread
  public AuthDateTimeActivity_ViewBinding(AuthDateTimeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthDateTimeActivity_ViewBinding(final AuthDateTimeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing from the layout or the view is of another class, so all ten views must exist with
    // these types.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.llStartTime = Utils.findRequiredViewAsType(source, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    target.tvTimebegin = Utils.findRequiredViewAsType(source, R.id.tv_timebegin, "field 'tvTimebegin'", TextView.class);
    target.llTimebegin = Utils.findRequiredViewAsType(source, R.id.ll_timebegin, "field 'llTimebegin'", LinearLayout.class);
    target.tvTimeend = Utils.findRequiredViewAsType(source, R.id.tv_timeend, "field 'tvTimeend'", TextView.class);
    target.llTimeEend = Utils.findRequiredViewAsType(source, R.id.ll_timeEend, "field 'llTimeEend'", LinearLayout.class);
    // The same id is looked up a second time for the click; the quoted method name only appears in
    // the missing-view error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // DebouncingOnClickListener drops a tap that follows another before the main thread's next
    // pass, so a double tap reaches onClick once; all six views hand the tapped view to that one
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_time, "method 'onClick'");
    viewLlStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "method 'onClick'");
    viewLlEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_timebegin, "method 'onClick'");
    viewLlTimebegin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_timeEend, "method 'onClick'");
    viewLlTimeeend = view;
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
    AuthDateTimeActivity target = this.target;
    // Calling unbind twice throws here, because target is nulled before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields leaves it with no references to the torn-down views.
    target.ivBack = null;
    target.tvSave = null;
    target.tvStartTime = null;
    target.llStartTime = null;
    target.tvEndTime = null;
    target.llEndTime = null;
    target.tvTimebegin = null;
    target.llTimebegin = null;
    target.tvTimeend = null;
    target.llTimeEend = null;

    // Removing each listener drops its hold on the activity, which it captured as the final
    // target, and nulling the view field leaves the binding holding no views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewLlStartTime.setOnClickListener(null);
    viewLlStartTime = null;
    viewLlEndTime.setOnClickListener(null);
    viewLlEndTime = null;
    viewLlTimebegin.setOnClickListener(null);
    viewLlTimebegin = null;
    viewLlTimeeend.setOnClickListener(null);
    viewLlTimeeend = null;
  }
}
