/*
 * Binds GroupActivity's SwipeMenuListView and two header views to its fields, and sends taps on
 * iv_back and ib_add_devices to the activity's onClick; unbind undoes both and throws on a second
 * call.
 */
package com.galdarix.ubot.hr_smartlock;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import com.galdarix.ubot.widget.swiplistview.SwipeMenuListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

/**
 * Hand-written ButterKnife binding: binds the GroupActivity fields and routes the clicks the screen handles.
 */
public class GroupActivity_ViewBinding implements Unbinder {
  private GroupActivity target;

  private View viewIvBack;
  private View viewIbAddDevices;

  @UiThread
  public GroupActivity_ViewBinding(GroupActivity target) {
    // The decor view is the lookup root, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupActivity_ViewBinding(final GroupActivity target, View source) {
    this.target = target;

    View view;
    // The list is cast to SwipeMenuListView and gets no listener from this binding; only the two
    // header views do.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeMenuListView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ibAddDevices = Utils.findRequiredViewAsType(source, R.id.ib_add_devices, "field 'ibAddDevices'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // DebouncingOnClickListener drops a tap that follows another before the main thread's next
    // pass, so a double tap on either header view reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_add_devices, "method 'onClick'");
    viewIbAddDevices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.ivBack = null;
    target.ibAddDevices = null;

    // Removing both listeners drops their hold on the activity they captured, and nulling the view
    // fields leaves the binding holding no views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIbAddDevices.setOnClickListener(null);
    viewIbAddDevices = null;
  }
}
