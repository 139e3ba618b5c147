/*
 * Assigns the activity's list field the view with id add_device_lv found in the source view, and
 * clears it again on unbind. The lookup fails if the view is missing or of another type, and a
 * second unbind throws.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class AddDeviceActivity2_ViewBinding implements Unbinder {
  private AddDeviceActivity2 target;

  @UiThread
  public AddDeviceActivity2_ViewBinding(AddDeviceActivity2 target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.add_device_lv, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
