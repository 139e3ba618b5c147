/*
 * Wires StorageActivity to its layout. The constructor fills six view fields on the activity and
 * attaches click handlers to six views, and all six handlers call the single onViewClicked(View)
 * method. unbind() later clears those fields and detaches the listeners. The binding can only be
 * built once the activity's views exist, and it can be unbound only once; a second unbind throws.
 */
package com.galdarix.ubot.camera.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class StorageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind is detected.
   */
  private StorageActivity target;

  /**
   * The six clickable views are kept here only so unbind() can remove their listeners. The SD card
   * formatter layout is also stored on the activity itself.
   */
  private View assistantYunSwitchView;

  private View storageModeView;

  private View storageSwitchView;

  private View sdcardFormatterLayoutView;

  private View storageVipLayoutView;

  private View videoQualityLayoutView;

  @UiThread
  public StorageActivity_ViewBinding(final StorageActivity target, View source) {
    this.target = target;

    View view;
    target.storageVipTime = Utils.findRequiredViewAsType(source, R.id.storage_vip_time, "field 'storageVipTime'", TextView.class);
    target.storageVipDay = Utils.findRequiredViewAsType(source, R.id.storage_vip_day, "field 'storageVipDay'", TextView.class);
    target.storageVipTitle = Utils.findRequiredViewAsType(source, R.id.storage_vip_title, "field 'storageVipTitle'", TextView.class);
    // This view is both a field and a click source, so it is fetched once untyped, then cast, and
    // the same view gets the listener. The Utils lookups throw if the id is missing from the
    // layout or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.sdcard_formatter_layout, "field 'mSDCardFormatterLayout' and method 'onViewClicked'");
    target.mSDCardFormatterLayout = Utils.castView(view, R.id.sdcard_formatter_layout, "field 'mSDCardFormatterLayout'", RelativeLayout.class);
    sdcardFormatterLayoutView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVideoQuality = Utils.findRequiredViewAsType(source, R.id.video_quality, "field 'mVideoQuality'", TextView.class);
    target.mGeneralSettingLayout = Utils.findRequiredViewAsType(source, R.id.general_setting_layout, "field 'mGeneralSettingLayout'", LinearLayout.class);
    // The remaining five views are click sources only. Since all six share one handler,
    // onViewClicked must tell them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.storage_switch, "method 'onViewClicked'");
    storageSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.storage_mode, "method 'onViewClicked'");
    storageModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.assistant_yun_switch, "method 'onViewClicked'");
    assistantYunSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.storage_vip_layout, "method 'onViewClicked'");
    storageVipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_quality_layout, "method 'onViewClicked'");
    videoQualityLayoutView = view;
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
    StorageActivity target = this.target;
    // Clearing target before anything else means a second call fails here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storageVipTime = null;
    target.storageVipDay = null;
    target.storageVipTitle = null;
    target.mSDCardFormatterLayout = null;
    target.mVideoQuality = null;
    target.mGeneralSettingLayout = null;

    // Removing each listener stops these views from calling into the activity after unbinding.
    sdcardFormatterLayoutView.setOnClickListener(null);
    sdcardFormatterLayoutView = null;
    storageSwitchView.setOnClickListener(null);
    storageSwitchView = null;
    storageModeView.setOnClickListener(null);
    storageModeView = null;
    assistantYunSwitchView.setOnClickListener(null);
    assistantYunSwitchView = null;
    storageVipLayoutView.setOnClickListener(null);
    storageVipLayoutView = null;
    videoQualityLayoutView.setOnClickListener(null);
    videoQualityLayoutView = null;
  }
}
