/*
 * Binds nine FigureAddResultActivity views to its fields and sends taps on iv_back and tv_retry to
 * the activity's onClick; unbind clears the fields and both listeners. The two click views are
 * kept privately, because unbind nulls the activity's fields before it detaches the listeners.
 */
package com.galdarix.ubot.hr_smartlock;

import android.view.View;
import android.widget.EditText;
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
 * Hand-written ButterKnife binding: binds the FigureAddResultActivity fields and routes the clicks the screen handles.
 */
public class FigureAddResultActivity_ViewBinding implements Unbinder {
  private FigureAddResultActivity target;

  private View viewIvBack;
  private View viewTvRetry;

  @UiThread
  public FigureAddResultActivity_ViewBinding(FigureAddResultActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FigureAddResultActivity_ViewBinding(final FigureAddResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when an id is
    // missing or its view has another class, so all nine views must be in the layout.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // activityCardSucess is looked up as a LinearLayout under the id activity_card_sucess; a
    // layout giving that id to another view class fails the cast here.
    target.activityCardSucess = Utils.findRequiredViewAsType(source, R.id.activity_card_sucess, "field 'activityCardSucess'", LinearLayout.class);
    target.etFigurename = Utils.findRequiredViewAsType(source, R.id.et_figurename, "field 'etFigurename'", EditText.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.ivFigure = Utils.findRequiredViewAsType(source, R.id.iv_figure, "field 'ivFigure'", ImageView.class);
    target.tvAirTitle = Utils.findRequiredViewAsType(source, R.id.tv_air_title, "field 'tvAirTitle'", TextView.class);
    target.tvFigurenum = Utils.findRequiredViewAsType(source, R.id.tv_figurenum, "field 'tvFigurenum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // DebouncingOnClickListener drops a tap that follows another before the main thread's next
    // pass, so a double tap on back or retry reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    viewTvRetry = view;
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
    FigureAddResultActivity target = this.target;
    // Calling unbind twice throws here, because target is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.activityCardSucess = null;
    target.etFigurename = null;
    target.tvState = null;
    target.tvRetry = null;
    target.tvMsg = null;
    target.ivFigure = null;
    target.tvAirTitle = null;
    target.tvFigurenum = null;

    // Removing both listeners drops their hold on the activity they captured, and nulling the view
    // fields leaves the binding holding no views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvRetry.setOnClickListener(null);
    viewTvRetry = null;
  }
}
