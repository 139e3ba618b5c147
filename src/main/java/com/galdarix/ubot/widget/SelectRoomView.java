/*
 * Compound view that inflates a room tile with a background layout, an image and a text label, and
 * forwards each setter to one of those children. Children are inflated only by the attribute-set
 * constructor, and only outside edit mode. In every other case the child fields stay null.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.galdarix.ubot.R;

public class SelectRoomView extends RelativeLayout {
    private RelativeLayout roomLayout;
    private ImageView roomImage;
    private TextView roomText;

    public void setImageDrawable(Drawable drawable) {
        roomImage.setImageDrawable(drawable);
    }

    public void setRelLayoutBackgroud(Drawable drawable) {
        roomLayout.setBackground(drawable);
    }

    public void setTvColor(@ColorInt int color) {
        roomText.setTextColor(color);
    }

    public void setTvText(String str) {
        roomText.setText(str);
    }

    public SelectRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In a layout preview, inflation is skipped and the children stay unset.
        if (isInEditMode()) return;
        LayoutInflater.from(context).inflate(R.layout.custom_select_room, this);
        roomLayout = (RelativeLayout) findViewById(R.id.select_room_rel);
        roomImage = (ImageView) findViewById(R.id.select_room_img);
        roomText = (TextView) findViewById(R.id.select_room_tv);
    }

    public SelectRoomView(Context context) {
        super(context);
    }
}
