/*
 * Wires the three views of `NasImageSelectActivity` from the given root view into the activity's
 * fields by resource id. `unbind` clears them again and may be called only once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NasImageSelectActivity_ViewBinding implements Unbinder {
  private NasImageSelectActivity target;

  @UiThread
  public NasImageSelectActivity_ViewBinding(NasImageSelectActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails if the id is missing from the layout or has a different type.
    // The string argument names the field for that error message.
    target.imgListView = Utils.findRequiredViewAsType(source, R.id.rv_image_list, "field 'imgListView'", RecyclerView.class);
    target.imgPreviewView = Utils.findRequiredViewAsType(source, R.id.tv_image_preview, "field 'imgPreviewView'", TextView.class);
    target.imgUploadView = Utils.findRequiredViewAsType(source, R.id.tv_image_upload, "field 'imgUploadView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NasImageSelectActivity target = this.target;
    // A second call to `unbind` throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgListView = null;
    target.imgPreviewView = null;
    target.imgUploadView = null;
  }
}
