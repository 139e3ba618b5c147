/*
 * Connects the NasImagePreviewActivity fields marked @BindView to the six views of an inflated
 * layout, and later clears them. The constructor looks up each view by id, and unbind sets each
 * field back to null.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NasImagePreviewActivity_ViewBinding implements Unbinder {
  private NasImagePreviewActivity target;

  @UiThread
  public NasImagePreviewActivity_ViewBinding(NasImagePreviewActivity target, View source) {
    this.target = target;

    // If the id is missing from source or the view has the wrong class, findRequiredViewAsType
    // throws; the quoted field name shows up in that error. The field named viewPager is bound
    // from the rv_image_list id.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.rv_image_list, "field 'viewPager'", ViewPager.class);
    target.imgPreviewView = Utils.findRequiredViewAsType(source, R.id.iv_image_select, "field 'imgPreviewView'", ImageView.class);
    target.backImage = Utils.findRequiredViewAsType(source, R.id.iv_image_back, "field 'backImage'", ImageView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleName'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'topLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NasImagePreviewActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the activity keeps no views after unbind, and a listener that
    // reads them later would get null.
    target.viewPager = null;
    target.imgPreviewView = null;
    target.backImage = null;
    target.titleName = null;
    target.topLayout = null;
    target.bottomLayout = null;
  }
}
