/*
 * Connects the activity's annotated fields to its layout and resources: the constructor looks up
 * six views by ID in the source view, casting each to its field's type, and fills the two floor
 * string arrays from resources; unbind releases the views once.
 */
package com.galdarix.ubot.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class EditFloorActivity_ViewBinding implements Unbinder {
  private EditFloorActivity target;

  @UiThread
  public EditFloorActivity_ViewBinding(EditFloorActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws when the ID is absent, and the quoted field name
    // appears in that error.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.select_floors_listview, "field 'mListView'", ListView.class);
    target.topline = Utils.findRequiredViewAsType(source, R.id.select_floors_top_line, "field 'topline'", ImageView.class);
    target.bottomline = Utils.findRequiredViewAsType(source, R.id.select_floors_bottom_line, "field 'bottomline'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.select_floors_translation, "field 'relativeLayout'", RelativeLayout.class);
    target.selectText = Utils.findRequiredViewAsType(source, R.id.select_floors_current_select, "field 'selectText'", TextView.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.rl_edit_view, "field 'editView'", RelativeLayout.class);
    Resources res = source.getContext().getResources();
    target.dataList = res.getStringArray(R.array.all_floors);
    target.floorNos = res.getStringArray(R.array.floor_no);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditFloorActivity target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are cleared; dataList and floorNos keep their arrays.
    target.mListView = null;
    target.topline = null;
    target.bottomline = null;
    target.relativeLayout = null;
    target.selectText = null;
    target.editView = null;
  }
}
