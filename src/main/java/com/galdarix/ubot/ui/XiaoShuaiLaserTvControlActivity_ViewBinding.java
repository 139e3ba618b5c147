/*
 * Connects the activity's layout to its fields and its click handler. The constructor looks up
 * four views into the activity's fields and attaches a debouncing listener to eleven views. Each
 * listener forwards to onViewClicked, whose switch tells them apart by id. The power view serves
 * both as the powerBtn field and as a click target. unbind undoes all of this in one pass and may
 * run only once, since a second call throws.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.widget.bubbleseekbar.BubbleSeekBar;

public class XiaoShuaiLaserTvControlActivity_ViewBinding implements Unbinder {

  /**
   * Cleared first in unbind; a null here is how a repeated unbind is detected.
   */
  private XiaoShuaiLaserTvControlActivity target;

  /**
   * Each clickable view is kept here only so that unbind can remove its listener.
   */
  private View powerView;
    private View okView;
    private View upView;
    private View downView;
    private View leftView;
    private View rightView;
    private View volumeSubtractView;
    private View volumeAddView;
    private View homeView;
    private View backView;
    private View menuView;

    /**
     * Every lookup uses findRequiredView or its typed form. A layout that lacks one of these ids,
     * or holds a view of the wrong class, fails here with an exception naming the field or method,
     * rather than later with a null.
     */
    @UiThread
  public XiaoShuaiLaserTvControlActivity_ViewBinding(XiaoShuaiLaserTvControlActivity target,
      View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.iv_xiaoshuai_power, "field 'powerBtn' and method 'onViewClicked'");
    target.powerBtn = Utils.castView(view, R.id.iv_xiaoshuai_power, "field 'powerBtn'", ImageView.class);
    powerView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap sends one command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.volumeSeek = Utils.findRequiredViewAsType(source, R.id.volume_sb, "field 'volumeSeek'", BubbleSeekBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.tv_progress_text, "field 'progressText'", TextView.class);
      target.offLineView = Utils.findRequiredViewAsType(source, R.id.offline_rl, "field 'offLineView'", OffLineView.class);
      // The remaining ten views are only click targets, so they get no field on the activity.
      okView = Utils.findRequiredView(source, R.id.ok_tv, "method 'onViewClicked'");
      okView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
      upView = Utils.findRequiredView(source, R.id.up_cib, "method 'onViewClicked'");
      upView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
      downView = Utils.findRequiredView(source, R.id.down_cib, "method 'onViewClicked'");
      downView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
      leftView = Utils.findRequiredView(source, R.id.left_cib, "method 'onViewClicked'");
      leftView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
      rightView = Utils.findRequiredView(source, R.id.right_cib, "method 'onViewClicked'");
      rightView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
      volumeSubtractView = Utils.findRequiredView(source, R.id.volume_subtract_iv, "method 'onViewClicked'");
      volumeSubtractView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
      volumeAddView = Utils.findRequiredView(source, R.id.volume_add_iv, "method 'onViewClicked'");
      volumeAddView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
      homeView = Utils.findRequiredView(source, R.id.home_ll, "method 'onViewClicked'");
      homeView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
      backView = Utils.findRequiredView(source, R.id.back_ll, "method 'onViewClicked'");
      backView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
      menuView = Utils.findRequiredView(source, R.id.menu_ll, "method 'onViewClicked'");
      menuView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onViewClicked(clickedView);
          }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    XiaoShuaiLaserTvControlActivity target = this.target;
    // Fails fast on a second call instead of touching views whose references were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields, so any code reaching them after unbind sees null.
    target.powerBtn = null;
    target.volumeSeek = null;
    target.progressText = null;
      target.offLineView = null;

      // Each listener is detached before its reference is dropped, so these views no longer call
      // into the activity.
      powerView.setOnClickListener(null);
      powerView = null;
      okView.setOnClickListener(null);
      okView = null;
      upView.setOnClickListener(null);
      upView = null;
      downView.setOnClickListener(null);
      downView = null;
      leftView.setOnClickListener(null);
      leftView = null;
      rightView.setOnClickListener(null);
      rightView = null;
      volumeSubtractView.setOnClickListener(null);
      volumeSubtractView = null;
      volumeAddView.setOnClickListener(null);
      volumeAddView = null;
      homeView.setOnClickListener(null);
      homeView = null;
      backView.setOnClickListener(null);
      backView = null;
      menuView.setOnClickListener(null);
      menuView = null;
  }
}
