/*
 * Binds DialogYodarIFTTTMusicList's annotated fields to views inside the dialog's inflated content
 * view, and clears them on unbind. ButterKnife.bind(this, view) in the dialog's constructor
 * reaches this constructor.
 */
package com.galdarix.ubot.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DialogYodarIFTTTMusicList_ViewBinding implements Unbinder {
  private DialogYodarIFTTTMusicList target;

  @UiThread
  public DialogYodarIFTTTMusicList_ViewBinding(DialogYodarIFTTTMusicList target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of another type, throws an error naming
    // the field from the quoted text. So the dialog cannot be built on a layout that lacks any of
    // these views.
    target.mSearchBarEdit = Utils.findRequiredViewAsType(source, R.id.dyiml_search_bar, "field 'mSearchBarEdit'", EditText.class);
    target.mSearchButton = Utils.findRequiredViewAsType(source, R.id.dyiml_search_button, "field 'mSearchButton'", ImageView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.dyiml_divider, "field 'mDivider'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dyiml_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The view with this id must be an EmptySupportRecyclerView, or this cast fails.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dyiml_recycler_view, "field 'mRecyclerView'", EmptySupportRecyclerView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.dyiml_next_btn, "field 'mNextBtn'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.dyiml_loading_view, "field 'mLoadingView'", RelativeLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.dyiml_empty_view, "field 'mEmptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogYodarIFTTTMusicList target = this.target;
    // Clearing the target first makes a repeat unbind fail here rather than null the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBarEdit = null;
    target.mSearchButton = null;
    target.mDivider = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNextBtn = null;
    target.mLoadingView = null;
    target.mEmptyView = null;
  }
}
