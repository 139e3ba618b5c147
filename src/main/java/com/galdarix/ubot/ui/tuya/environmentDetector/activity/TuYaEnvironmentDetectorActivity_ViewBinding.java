/*
 * Fills the annotated view fields of a TuYaEnvironmentDetectorActivity from a root view, and later
 * clears them. The constructor looks up each id through ButterKnife's Utils and stops with an
 * error if a view is absent or of the wrong type. unbind nulls all six fields and may succeed only
 * once.
 */
package com.galdarix.ubot.ui.tuya.environmentDetector.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class TuYaEnvironmentDetectorActivity_ViewBinding implements Unbinder {
  private TuYaEnvironmentDetectorActivity target;

  @UiThread
  public TuYaEnvironmentDetectorActivity_ViewBinding(TuYaEnvironmentDetectorActivity target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when the id is missing or the view is
    // not a TextView.
    target.tv_wendu = Utils.findRequiredViewAsType(source, R.id.tv_wendu, "field 'tv_wendu'", TextView.class);
    target.tv_shidu = Utils.findRequiredViewAsType(source, R.id.tv_shidu, "field 'tv_shidu'", TextView.class);
    target.tv_pm1 = Utils.findRequiredViewAsType(source, R.id.tv_pm1, "field 'tv_pm1'", TextView.class);
    target.tv_pm25 = Utils.findRequiredViewAsType(source, R.id.tv_pm25, "field 'tv_pm25'", TextView.class);
    target.tv_pm10 = Utils.findRequiredViewAsType(source, R.id.tv_pm10, "field 'tv_pm10'", TextView.class);
    target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuYaEnvironmentDetectorActivity target = this.target;
    // A second call throws, because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity's updateView returns early instead of touching views.
    target.tv_wendu = null;
    target.tv_shidu = null;
    target.tv_pm1 = null;
    target.tv_pm25 = null;
    target.tv_pm10 = null;
    target.view_offLine = null;
  }
}
