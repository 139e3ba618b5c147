/*
 * Connects AirConditionActivity's annotated fields to the views in its layout and routes the seven
 * mode, wind and power views to its onClick. The constructor looks up each view by id, assigns it
 * to the activity, and keeps the clickable ones so their listeners can be detached later. unbind
 * nulls the activity's view fields and those listeners, and may be called only once.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.widget.ArcSeekBar;

// butterknife 注解生成代码
public class AirConditionActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null means the bindings are already cleared.
   */
  private AirConditionActivity target;

  /**
   * Kept separately from the activity's fields so unbind can still remove listeners after those
   * fields are nulled.
   */
  private View viewZhileng;

  private View viewZhire;

  private View viewZidong;

  private View viewGaofeng;

  private View viewZhongfeng;

  private View viewDifeng;

  private View viewPower;

  @UiThread
  public AirConditionActivity_ViewBinding(final AirConditionActivity target, View source) {
    this.target = target;

    View view;
    target.current_temp_tv = Utils.findRequiredViewAsType(source, R.id.current_temp_tv, "field 'current_temp_tv'", TextView.class);
    target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.temp_set_sb, "field 'arcSeekBar'", ArcSeekBar.class);
    target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
    // findRequiredView followed by castView gives the same missing-id and wrong-type checks while
    // keeping the plain View for listener removal.
    view = Utils.findRequiredView(source, R.id.ll_zhileng, "field 'll_zhileng' and method 'onClick'");
    target.ll_zhileng = Utils.castView(view, R.id.ll_zhileng, "field 'll_zhileng'", LinearLayout.class);
    viewZhileng = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onClick, which then
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhire, "field 'll_zhire' and method 'onClick'");
    target.ll_zhire = Utils.castView(view, R.id.ll_zhire, "field 'll_zhire'", LinearLayout.class);
    viewZhire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zidong, "field 'll_zidong' and method 'onClick'");
    target.ll_zidong = Utils.castView(view, R.id.ll_zidong, "field 'll_zidong'", LinearLayout.class);
    viewZidong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gaofeng, "field 'll_gaofeng' and method 'onClick'");
    target.ll_gaofeng = Utils.castView(view, R.id.ll_gaofeng, "field 'll_gaofeng'", LinearLayout.class);
    viewGaofeng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhongfeng, "field 'll_zhongfeng' and method 'onClick'");
    target.ll_zhongfeng = Utils.castView(view, R.id.ll_zhongfeng, "field 'll_zhongfeng'", LinearLayout.class);
    viewZhongfeng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_difeng, "field 'll_difeng' and method 'onClick'");
    target.ll_difeng = Utils.castView(view, R.id.ll_difeng, "field 'll_difeng'", LinearLayout.class);
    viewDifeng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The power icon shares the same onClick as the six layouts, so the activity tells them apart
    // only by id.
    view = Utils.findRequiredView(source, R.id.iv_power, "field 'iv_power' and method 'onClick'");
    target.iv_power = Utils.castView(view, R.id.iv_power, "field 'iv_power'", ImageView.class);
    viewPower = view;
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
    AirConditionActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding views after unbinding.
    target.current_temp_tv = null;
    target.arcSeekBar = null;
    target.view_offLine = null;
    target.ll_zhileng = null;
    target.ll_zhire = null;
    target.ll_zidong = null;
    target.ll_gaofeng = null;
    target.ll_zhongfeng = null;
    target.ll_difeng = null;
    target.iv_power = null;

    // Detaching listeners removes the anonymous classes that capture target, so the views no
    // longer reach the activity.
    viewZhileng.setOnClickListener(null);
    viewZhileng = null;
    viewZhire.setOnClickListener(null);
    viewZhire = null;
    viewZidong.setOnClickListener(null);
    viewZidong = null;
    viewGaofeng.setOnClickListener(null);
    viewGaofeng = null;
    viewZhongfeng.setOnClickListener(null);
    viewZhongfeng = null;
    viewDifeng.setOnClickListener(null);
    viewDifeng = null;
    viewPower.setOnClickListener(null);
    viewPower = null;
  }
}
