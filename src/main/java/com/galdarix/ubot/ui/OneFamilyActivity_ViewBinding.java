/*
 * Butter Knife binding for OneFamilyActivity: the constructor looks up six views in the source
 * view and assigns them to the activity's annotated fields, using required lookups that fail
 * rather than return null. Four rows get debouncing click listeners that forward to
 * target.onClick. unbind clears those fields and listeners and works only once; a second call
 * throws IllegalStateException.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class OneFamilyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already cleared.
   */
  private OneFamilyActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View viewFamilyName;

  private View viewFamilyPosition;

  private View viewFamilyManager;

  private View viewFamilyEdit;

  @UiThread
  public OneFamilyActivity_ViewBinding(final OneFamilyActivity target, View source) {
    this.target = target;

    View view;
    target.familyName = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'familyName'", TextView.class);
    target.familyPosition = Utils.findRequiredViewAsType(source, R.id.tv_family_position, "field 'familyPosition'", TextView.class);
    target.familyManager = Utils.findRequiredViewAsType(source, R.id.tv_family_manager, "field 'familyManager'", TextView.class);
    // rl_family_edit is both a bound field and a click source, so one lookup serves both and
    // castView checks its type.
    view = Utils.findRequiredView(source, R.id.rl_family_edit, "field 'familyEdit' and method 'onClick'");
    target.familyEdit = Utils.castView(view, R.id.rl_family_edit, "field 'familyEdit'", RelativeLayout.class);
    viewFamilyEdit = view;
    // The debouncing listener ignores further clicks until the main thread has handled a
    // re-enabling post, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.familyEditIcon = Utils.findRequiredViewAsType(source, R.id.iv_family_edit_icon, "field 'familyEditIcon'", ImageView.class);
    target.familyEditInfo = Utils.findRequiredViewAsType(source, R.id.tv_family_edit_info, "field 'familyEditInfo'", TextView.class);
    // rl_family_name, rl_family_position and rl_family_manager have no activity fields; they are
    // looked up only to attach click listeners.
    view = Utils.findRequiredView(source, R.id.rl_family_name, "method 'onClick'");
    viewFamilyName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_family_position, "method 'onClick'");
    viewFamilyPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_family_manager, "method 'onClick'");
    viewFamilyManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OneFamilyActivity target = this.target;
    // Guard that makes a second unbind fail instead of clearing an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.familyName = null;
    target.familyPosition = null;
    target.familyManager = null;
    target.familyEdit = null;
    target.familyEditIcon = null;
    target.familyEditInfo = null;

    // Detaching the listeners drops the views' references to the activity through the anonymous
    // listeners.
    viewFamilyEdit.setOnClickListener(null);
    viewFamilyEdit = null;
    viewFamilyName.setOnClickListener(null);
    viewFamilyName = null;
    viewFamilyPosition.setOnClickListener(null);
    viewFamilyPosition = null;
    viewFamilyManager.setOnClickListener(null);
    viewFamilyManager = null;
  }
}
