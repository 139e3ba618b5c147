/*
 * Binds the six view fields of SoundlightalarmActivity to their views by id and clears them again
 * on unbind.
 */
package com.galdarix.ubot.twentyseries;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SoundlightalarmActivity_ViewBinding implements Unbinder {
    private SoundlightalarmActivity target;

    /**
     * Each id is looked up under source and cast to the field's type; a missing view or wrong type
     * raises an error naming the quoted field.
     */
    @UiThread
    public SoundlightalarmActivity_ViewBinding(SoundlightalarmActivity target, View source) {
        this.target = target;

        target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
        target.ivWangguan = Utils.findRequiredViewAsType(source, R.id.iv_wangguan, "field 'ivWangguan'", ImageView.class);
        // Fetched without a cast because llOfflineView is declared as a plain View.
        target.llOfflineView = Utils.findRequiredView(source, R.id.layout_offline, "field 'llOfflineView'");
        target.tvTamper = Utils.findRequiredViewAsType(source, R.id.tv_tamper, "field 'tvTamper'", TextView.class);
        target.btAlarmOpen = Utils.findRequiredViewAsType(source, R.id.bt_alarm_open, "field 'btAlarmOpen'", Button.class);
        target.btAlarmClose = Utils.findRequiredViewAsType(source, R.id.bt_alarm_close, "field 'btAlarmClose'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoundlightalarmActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views.
        target.tvBattery = null;
        target.ivWangguan = null;
        target.llOfflineView = null;
        target.tvTamper = null;
        target.btAlarmOpen = null;
        target.btAlarmClose = null;
    }
}
