/*
 * Looks up five required views (cancel text, search box, empty-state text, result list and search
 * layout) and assigns them to fields of NasSearchActivity. No click handlers are attached, so
 * unbind only has to null those fields.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NasSearchActivity_ViewBinding implements Unbinder {
  private NasSearchActivity target;

  @UiThread
  public NasSearchActivity_ViewBinding(NasSearchActivity target, View source) {
    this.target = target;

    // Each quoted description is the text the lookup reports if the id is missing or the view is
    // of another type.
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.tv_nas_search_cancel, "field 'cancelBtn'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_nas_search, "field 'searchEt'", EditText.class);
    target.noContentText = Utils.findRequiredViewAsType(source, R.id.tv_no_content_text, "field 'noContentText'", TextView.class);
    target.nasSearchList = Utils.findRequiredViewAsType(source, R.id.rv_nas_search, "field 'nasSearchList'", RecyclerView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.rl_nas_search, "field 'searchLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NasSearchActivity target = this.target;
    // The null check runs before anything is cleared, so a repeated unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.searchEt = null;
    target.noContentText = null;
    target.nasSearchList = null;
    target.searchLayout = null;
  }
}
