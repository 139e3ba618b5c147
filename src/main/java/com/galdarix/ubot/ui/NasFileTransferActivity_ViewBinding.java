/*
 * Connects the NasFileTransferActivity fields marked @BindView to views in an inflated layout, and
 * later releases them. The constructor fills all five fields from source by id. unbind hands them
 * back as nulls.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.CustomViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class NasFileTransferActivity_ViewBinding implements Unbinder {
  private NasFileTransferActivity target;

  @UiThread
  public NasFileTransferActivity_ViewBinding(NasFileTransferActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in source or the view is not of the requested
    // class; the quoted text names the field in that error.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.ll_nas_device_header, "field 'titleLayout'", LinearLayout.class);
    target.nasTitle = Utils.findRequiredViewAsType(source, R.id.tv_nas_device_title, "field 'nasTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_nas_device_back, "field 'ivBack'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.contentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'contentVp'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NasFileTransferActivity target = this.target;
    // unbind works only once: the first call nulls target, so a second call throws instead of
    // clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the activity holds no views after unbind.
    target.titleLayout = null;
    target.nasTitle = null;
    target.ivBack = null;
    target.tabLayout = null;
    target.contentVp = null;
  }
}
