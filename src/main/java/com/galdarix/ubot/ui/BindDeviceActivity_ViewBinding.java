/*
 * Connects the device binding screen's views to the fields of a BindDeviceActivity and sends
 * clicks on its three buttons to the target's onViewClick. The constructor finds each view by id
 * under the given root and stores it cast to the field's type. The three buttons also get
 * debouncing listeners and are kept here, so that unbind can remove those listeners after it nulls
 * the target's fields. A second unbind throws.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class BindDeviceActivity_ViewBinding implements Unbinder {
  private BindDeviceActivity target;

  /**
   * These three fields hold the buttons that have listeners, so unbind can detach them.
   */
  private View viewSearch;

  private View viewNext;

  private View viewSmartLink;

  /**
   * Every lookup is required, so each id must exist under source with the expected widget type, or
   * construction fails with the quoted description.
   */
  @UiThread
  public BindDeviceActivity_ViewBinding(BindDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.imgDevice = Utils.findRequiredViewAsType(source, R.id.img_device, "field 'imgDevice'", ImageView.class);
    target.txtStep1 = Utils.findRequiredViewAsType(source, R.id.text_step_1, "field 'txtStep1'", TextView.class);
    target.txtStep2 = Utils.findRequiredViewAsType(source, R.id.text_step_2, "field 'txtStep2'", TextView.class);
    target.txtNote = Utils.findRequiredViewAsType(source, R.id.text_note, "field 'txtNote'", TextView.class);
    // btn_next is bound before btn_search; each binding is independent, so this order has no
    // effect.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The next, search and smart link buttons share this handler, which has to branch on
        // clickedView.
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btSearch' and method 'onViewClick'");
    target.btSearch = Utils.castView(view, R.id.btn_search, "field 'btSearch'", Button.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // The step 3 text and its container are only stored; showing or hiding them is left to the
    // activity.
    target.textStep3 = Utils.findRequiredViewAsType(source, R.id.text_step_3, "field 'textStep3'", TextView.class);
    target.rlStep3 = Utils.findRequiredViewAsType(source, R.id.rl_step_3, "field 'rlStep3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.smart_link_btn, "field 'smartLinkBtn' and method 'onViewClick'");
    target.smartLinkBtn = Utils.castView(view, R.id.smart_link_btn, "field 'smartLinkBtn'", Button.class);
    viewSmartLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.tvBindDeviceStepOne = Utils.findRequiredViewAsType(source, R.id.tv_bind_device_step_one, "field 'tvBindDeviceStepOne'", TextView.class);
    // titleTv is read from the text_binding_first id; the field name and the id differ.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.text_binding_first, "field 'titleTv'", TextView.class);
    target.step1Rl = Utils.findRequiredViewAsType(source, R.id.step1_rl, "field 'step1Rl'", RelativeLayout.class);
    target.step2Rl = Utils.findRequiredViewAsType(source, R.id.step2_rl, "field 'step2Rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindDeviceActivity target = this.target;
    // A second unbind throws instead of dereferencing the already nulled listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDevice = null;
    target.txtStep1 = null;
    target.txtStep2 = null;
    target.txtNote = null;
    target.btnNext = null;
    target.btSearch = null;
    target.textStep3 = null;
    target.rlStep3 = null;
    target.smartLinkBtn = null;
    target.tvBindDeviceStepOne = null;
    target.titleTv = null;
    target.step1Rl = null;
    target.step2Rl = null;

    // Removing the listeners drops their captured reference to the target.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewSmartLink.setOnClickListener(null);
    viewSmartLink = null;
  }
}
