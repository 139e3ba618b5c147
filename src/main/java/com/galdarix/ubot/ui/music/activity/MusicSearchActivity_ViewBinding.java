/*
 * Binds the music search layout into MusicSearchActivity's fields and sends taps on the search
 * button to the activity's onClick. unbind clears the fields and the listener, and it throws if
 * called twice.
 */
package com.galdarix.ubot.ui.music.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MusicSearchActivity_ViewBinding implements Unbinder {
  private MusicSearchActivity target;

  /**
   * This keeps the button view so that unbind can remove its listener after the target's searchBtn
   * field has been nulled.
   */
  private View searchView;

  @UiThread
  public MusicSearchActivity_ViewBinding(MusicSearchActivity target, View source) {
    this.target = target;

    View view;
    // This is a required lookup, so it throws if the layout lacks this id. The debouncing listener
    // drops repeated taps that arrive close together.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'searchBtn' and method 'onClick'");
    target.searchBtn = Utils.castView(view, R.id.tv_search, "field 'searchBtn'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.musicSearch = Utils.findRequiredViewAsType(source, R.id.et_music_search, "field 'musicSearch'", EditText.class);
    target.musicListLv = Utils.findRequiredViewAsType(source, R.id.music_list_lv, "field 'musicListLv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.rl_search_content, "field 'searchLayout'", RelativeLayout.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'noContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicSearchActivity target = this.target;
    // The null target marks a binding that was already unbound, so a second call fails instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBtn = null;
    target.musicSearch = null;
    target.musicListLv = null;
    target.refreshLayout = null;
    target.searchLayout = null;
    target.noContent = null;

    // Clearing the listener drops the button's reference back to the activity.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
