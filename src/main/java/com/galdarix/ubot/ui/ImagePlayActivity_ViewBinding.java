/*
 * Wires five views of the image screen into its activity: back icon, title text, title layout,
 * image view and loading overlay. The constructor resolves each one by id from the source view.
 * unbind detaches the target and then nulls the same five fields.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class ImagePlayActivity_ViewBinding implements Unbinder {
    private ImagePlayActivity target;

    @UiThread
    public ImagePlayActivity_ViewBinding(ImagePlayActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an id is missing from the layout or the view has another
        // type, so the layout must contain all five views.
        target.imageBack = Utils.findRequiredViewAsType(source, R.id.title_bar_left_icon, "field 'imageBack'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_left_text, "field 'textTitle'", TextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.ziv_image_play, "field 'imageView'", ImageView.class);
        target.imagePlayLoading = Utils.findRequiredViewAsType(source, R.id.rl_image_play_loading, "field 'imagePlayLoading'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagePlayActivity target = this.target;
        // Guards against a second unbind; the target reference is dropped before its fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageBack = null;
        target.textTitle = null;
        target.titleLayout = null;
        target.imageView = null;
        target.imagePlayLoading = null;
    }
}
