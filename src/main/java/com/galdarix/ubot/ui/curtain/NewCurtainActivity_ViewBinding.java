/*
 * Connects NewCurtainActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's matching field and routes clicks on the power button to onClick.
 * unbind reverses this, clearing every bound field and the click listener, and a second unbind
 * call throws IllegalStateException.
 */
package com.galdarix.ubot.ui.curtain;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.widget.bubbleseekbar.BubbleSeekBar;

public class NewCurtainActivity_ViewBinding implements Unbinder {
    private NewCurtainActivity target;
    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View viewIvBtnOnOff;

    @UiThread
    public NewCurtainActivity_ViewBinding(final NewCurtainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is missing from the
        // layout or the view has another type.
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_btn_onOff, "field 'iv_btn_onOff' and method 'onClick'");
        target.iv_btn_onOff = Utils.castView(view, R.id.iv_btn_onOff, "field 'iv_btn_onOff'", ImageView.class);
        viewIvBtnOnOff = view;
        // DebouncingOnClickListener ignores a tap that follows another too closely, so a quick
        // double tap starts one power command.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.sb_curtain = Utils.findRequiredViewAsType(source, R.id.sb_curtain, "field 'sb_curtain'", BubbleSeekBar.class);
        target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local first lets the null check reject a second unbind before any
        // field is touched.
        NewCurtainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_icon = null;
        target.iv_btn_onOff = null;
        target.sb_curtain = null;
        target.view_offLine = null;

        // Detaching the listener also drops its hold on the activity, which the anonymous class
        // captures.
        viewIvBtnOnOff.setOnClickListener(null);
        viewIvBtnOnOff = null;
    }
}
