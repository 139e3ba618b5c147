/*
 * Binds the music automation screen. The constructor assigns the four label `TextView`s into the
 * activity. It also attaches a debouncing click listener to each of four row containers, and each
 * listener forwards to `onViewClicked`, which switches on the view id. The row containers are not
 * activity fields and are held only here, so `unbind()` can remove their listeners after nulling
 * the labels. A second `unbind()` throws.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class BackgroundMusicBoShengIftttActivity_ViewBinding implements Unbinder {
  private BackgroundMusicBoShengIftttActivity target;

  private View viewOnoffRl;

  private View viewMusicRl;

  private View viewSourceRl;

  private View viewAlarmRl;

  @UiThread
  public BackgroundMusicBoShengIftttActivity_ViewBinding(
      final BackgroundMusicBoShengIftttActivity target, View source) {
    this.target = target;

    View view;
    target.onoffTv = Utils.findRequiredViewAsType(source, R.id.onoff_tv, "field 'onoffTv'", TextView.class);
    target.musicTv = Utils.findRequiredViewAsType(source, R.id.music_tv, "field 'musicTv'", TextView.class);
    target.sourceTv = Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'sourceTv'", TextView.class);
    target.alarmTv = Utils.findRequiredViewAsType(source, R.id.alarm_tv, "field 'alarmTv'", TextView.class);
    // The description names only the method, because the rows are looked up for their listener and
    // never assigned to an activity field.
    view = Utils.findRequiredView(source, R.id.onoff_rl, "method 'onViewClicked'");
    viewOnoffRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_rl, "method 'onViewClicked'");
    viewMusicRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.source_rl, "method 'onViewClicked'");
    viewSourceRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_rl, "method 'onViewClicked'");
    viewAlarmRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so any repeated call stops at the null check.
    BackgroundMusicBoShengIftttActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onoffTv = null;
    target.musicTv = null;
    target.sourceTv = null;
    target.alarmTv = null;

    // Listeners are removed through the references saved during binding, since the activity holds
    // no fields for these rows.
    viewOnoffRl.setOnClickListener(null);
    viewOnoffRl = null;
    viewMusicRl.setOnClickListener(null);
    viewMusicRl = null;
    viewSourceRl.setOnClickListener(null);
    viewSourceRl = null;
    viewAlarmRl.setOnClickListener(null);
    viewAlarmRl = null;
  }
}
