/*
 * Binds the views of a CreatFamilySuccessFragment to its fields and sends clicks on the
 * open_ubot_btn button to its onViewClick method; unbind undoes both. The constructor needs the
 * fragment's layout in place, because each findRequiredView lookup fails when its id is absent.
 * unbind may run once: it clears target, so a second call throws.
 */
package com.galdarix.ubot.ui.family_manage;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class CreatFamilySuccessFragment_ViewBinding implements Unbinder {
  private CreatFamilySuccessFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view without looking it up again.
   */
  private View nextBtnView;

  @UiThread
  public CreatFamilySuccessFragment_ViewBinding(final CreatFamilySuccessFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.open_ubot_btn, "field 'nextBtn' and method 'onViewClick'");
    target.nextBtn = Utils.castView(view, R.id.open_ubot_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    // The debouncing listener lets one click through and ignores further clicks until the main
    // thread resets it, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.creatFamilyName = Utils.findRequiredViewAsType(source, R.id.creat_family_name, "field 'creatFamilyName'", TextView.class);
    target.creatFamilyLinear = Utils.findRequiredViewAsType(source, R.id.creat_family_linear, "field 'creatFamilyLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatFamilySuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.nextBtn = null;
    target.creatFamilyName = null;
    target.creatFamilyLinear = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
