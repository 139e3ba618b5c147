/*
 * A TextView that can paint a filled black dot at its centre over its normal text. showDot and
 * hideDot set the flag and radius that onDraw reads, then call invalidate so the change is
 * redrawn.
 */
package com.galdarix.ubot.ui.lock59.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PwdTextView extends AppCompatTextView {

    private float dotRadius;
    private boolean dotShown;

    public PwdTextView(Context context) {
        this(context,null);
    }

    public PwdTextView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public PwdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示小点
     */
    public void showDot(float radius) {
        dotShown = true;
        if (radius == 0) {
            // A radius of zero means the radius is taken from the width; getWidth() is an int, so
            // the division truncates: a width of 50 gives a radius of 12, and a view not yet laid
            // out gives 0.
            dotRadius = getWidth() / 4;
        }else {
            dotRadius = radius;
        }
        invalidate();
    }

    public void hideDot() {
        dotShown = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotShown) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            // The centre also uses integer division, so an odd size such as 51 places the dot at
            // 25.
            canvas.drawCircle(getWidth()/2,getHeight()/2,dotRadius,paint);
        }
    }
}
