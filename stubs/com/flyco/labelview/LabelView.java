/*
 * Replacement for FlycoLabelView's LabelView: a corner ribbon with a text, drawn across the top-left corner.
 */
package com.flyco.labelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws only a fixed red band across the top-left corner, without the label text FlycoLabelView
 * shows.
 */
public class LabelView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        Path ribbon = new Path();
        ribbon.moveTo(0, h / 2);
        ribbon.lineTo(w / 2, 0);
        ribbon.lineTo(w, 0);
        ribbon.lineTo(0, h);
        ribbon.close();
        canvas.drawPath(ribbon, paint);
    }
}
