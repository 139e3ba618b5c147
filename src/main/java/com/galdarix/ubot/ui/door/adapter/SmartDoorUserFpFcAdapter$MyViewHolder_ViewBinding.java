/*
 * Binds the six views of one fingerprint or face row into the holder's fields: the name, the icon,
 * the row container, the edit and delete actions, and the sliding ScrollerLayout. It clears them
 * on unbind so a released holder no longer keeps its views.
 */
package com.galdarix.ubot.ui.door.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.slide_recycler_view.ScrollerLayout;

public class SmartDoorUserFpFcAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SmartDoorUserFpFcAdapter.MyViewHolder target;

  @UiThread
  public SmartDoorUserFpFcAdapter$MyViewHolder_ViewBinding(SmartDoorUserFpFcAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
    // The row container is looked up as a RelativeLayout, so a layout that uses another type under
    // item_rl fails here with the quoted field name.
    target.itemRl = Utils.findRequiredViewAsType(source, R.id.item_rl, "field 'itemRl'", RelativeLayout.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    // The sliding wrapper has id scroll, and the adapter calls reset on it at every bind, so this
    // lookup has to succeed for rows to bind.
    target.scrollerLayout = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollerLayout'", ScrollerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartDoorUserFpFcAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marking the binding as cleared first means a second unbind throws instead of nulling the
    // fields again.
    this.target = null;

    target.tvName = null;
    target.ivFace = null;
    target.itemRl = null;
    target.tvEdit = null;
    target.tvDelete = null;
    target.scrollerLayout = null;
  }
}
