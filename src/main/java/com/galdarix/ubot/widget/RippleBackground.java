/*
 * Draws four concentric rings in onDraw, centred in the layout and painted before its children.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Background of the socket binding screen: concentric rings around its centre, under its children.
 */
public class RippleBackground extends RelativeLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this call the rings would never appear.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float max = Math.min(getWidth(), getHeight()) / 2f;
        // Radii step by quarters of half the shorter side, and alpha falls from 160 on the
        // innermost ring to 40 on the outermost. A 400 by 600 view gets radii 50, 100, 150 and
        // 200.
        for (int i = 1; i <= 4; i++) {
            paint.setColor(android.graphics.Color.argb(40 * (5 - i), 3, 123, 255));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * i / 4f, paint);
        }
    }
}
