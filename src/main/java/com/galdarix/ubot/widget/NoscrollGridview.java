/*
 * GridView that measures with a huge AT_MOST height, so it grows to show every row instead of
 * scrolling within a bounded height.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoscrollGridview extends GridView {
    public NoscrollGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

}
