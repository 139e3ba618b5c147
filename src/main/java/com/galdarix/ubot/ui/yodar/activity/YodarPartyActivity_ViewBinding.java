/*
 * Binds YodarPartyActivity's views. The constructor finds each view in source by id and assigns
 * the five fields on the activity. The three buttons get debouncing click listeners that all
 * forward to onViewClicked, and the view's id picks the action. unbind reverses the binding and
 * can run only once, because it clears target and throws on a second call.
 */
package com.galdarix.ubot.ui.yodar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class YodarPartyActivity_ViewBinding implements Unbinder {
  private YodarPartyActivity target;

  private View enterPartyView;

  private View partyQuitView;

  private View partyDissolveView;

  @UiThread
  public YodarPartyActivity_ViewBinding(final YodarPartyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // string names the field in the error.
    target.partyContent = Utils.findRequiredViewAsType(source, R.id.rl_party_content, "field 'partyContent'", RelativeLayout.class);
    target.nopartyContent = Utils.findRequiredViewAsType(source, R.id.ll_no_party, "field 'nopartyContent'", LinearLayout.class);
    // The enter button is both a field and a click source, so it is found once and then cast into
    // the field.
    view = Utils.findRequiredView(source, R.id.btn_enter_party, "field 'enterParty' and method 'onViewClicked'");
    target.enterParty = Utils.castView(view, R.id.btn_enter_party, "field 'enterParty'", Button.class);
    enterPartyView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not send two party
    // actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.createPartyInfo = Utils.findRequiredViewAsType(source, R.id.tv_create_party_info, "field 'createPartyInfo'", TextView.class);
    target.partyChannelListView = Utils.findRequiredViewAsType(source, R.id.rl_enter_party_channel, "field 'partyChannelListView'", RecyclerView.class);
    // The quit and dissolve buttons have no activity field. They are kept here only so unbind can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.btn_party_quit, "method 'onViewClicked'");
    partyQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_party_dissolve, "method 'onViewClicked'");
    partyDissolveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YodarPartyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the exception above.
    this.target = null;

    target.partyContent = null;
    target.nopartyContent = null;
    target.enterParty = null;
    target.createPartyInfo = null;
    target.partyChannelListView = null;

    // Detaching the listeners stops the buttons from calling into an activity that has been
    // unbound.
    enterPartyView.setOnClickListener(null);
    enterPartyView = null;
    partyQuitView.setOnClickListener(null);
    partyQuitView = null;
    partyDissolveView.setOnClickListener(null);
    partyDissolveView = null;
  }
}
