/*
 * TextureView whose height is always derived from its width at a ratio of 1080 wide to 810 high,
 * whatever height the parent offers.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class SipTextureView extends TextureView {

    public SipTextureView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Multiplying before dividing keeps integer precision: width 1080 gives 810, and width 720
        // gives 540. The result is then applied with EXACTLY.
        int measuredHeight = measuredWidth * 810 / 1080;
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    public SipTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SipTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
