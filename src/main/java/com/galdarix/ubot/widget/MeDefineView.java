package com.galdarix.ubot.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the "me" page: an icon, a description and an arrow; the whole row is clickable. The layout may give the
 * icon and description (android:src, android:text); setImage and setDes set them from code.
 */
public class MeDefineView extends LinearLayout {
    private final ImageView imageView;
    private final TextView desView;

    public MeDefineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
        imageView = new ImageView(context);
        int icon = (int) (24 * getResources().getDisplayMetrics().density);
        addView(imageView, new LayoutParams(icon, icon));
        desView = new TextView(context);
        desView.setTextColor(Color.BLACK);
        desView.setPadding(pad, 0, 0, 0);
        addView(desView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView arrow = new TextView(context);
        arrow.setText(">");
        arrow.setTextColor(Color.GRAY);
        addView(arrow);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.src, android.R.attr.text});
        imageView.setImageDrawable(a.getDrawable(0));
        desView.setText(a.getText(1));
        a.recycle();
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setDes(String des) {
        desView.setText(des);
    }
}
