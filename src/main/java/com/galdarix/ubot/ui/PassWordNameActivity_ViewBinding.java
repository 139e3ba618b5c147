/*
 * Connects a PassWordNameActivity to the views of its inflated layout and releases them again. The
 * constructor looks up each required view by id and stores it in the activity's fields. It also
 * gives the save button a debounced click listener that forwards to onViewClicked. unbind nulls
 * those fields and detaches the listener. It may run only once, because a second call finds target
 * already cleared and throws.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class PassWordNameActivity_ViewBinding implements Unbinder {
  private PassWordNameActivity target;

  /**
   * Kept so unbind can still remove the save button's listener after the activity's own btn_save
   * field has been nulled.
   */
  private View btnSaveView;

  @UiThread
  public PassWordNameActivity_ViewBinding(final PassWordNameActivity target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onViewClicked'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etBianhao = Utils.findRequiredViewAsType(source, R.id.edt_num, "field 'etBianhao'", EditText.class);
    target.etRename = Utils.findRequiredViewAsType(source, R.id.edt_rename, "field 'etRename'", EditText.class);
    target.ckCard = Utils.findRequiredViewAsType(source, R.id.rb_doorCard, "field 'ckCard'", RadioButton.class);
    target.ckPassword = Utils.findRequiredViewAsType(source, R.id.rb_pwd, "field 'ckPassword'", RadioButton.class);
    target.ckFigureprint = Utils.findRequiredViewAsType(source, R.id.rb_fingerprint, "field 'ckFigureprint'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassWordNameActivity target = this.target;
    // Clearing target first marks the binding as spent, so a repeated call fails here instead of
    // touching views that may be gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.btn_save = null;
    target.etBianhao = null;
    target.etRename = null;
    target.ckCard = null;
    target.ckPassword = null;
    target.ckFigureprint = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
