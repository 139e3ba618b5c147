/*
 * A ListView whose height can be capped. When the cap is zero or more, onMeasure swaps the
 * parent's height spec for an AT_MOST spec of that size. The list then grows with its content up
 * to the cap and scrolls beyond it.
 */
package com.galdarix.ubot.widget.ifttt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MaxListView extends ListView {

    /*
     * Upper bound for the list height; a negative value leaves the height spec untouched.
     */
    private int listViewHeight;

    public MaxListView(Context context)
    {
        super(context);
    }

    public int getListViewHeight() {
        return listViewHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with a cap of 600 px, rows needing 900 px measure to 600 and scroll, while rows
        // needing 300 px measure to 300.
        super.onMeasure(widthMeasureSpec, listViewHeight > -1 ? MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

    public MaxListView(Context context, AttributeSet attrs, int defStyle)
    {

        super(context, attrs, defStyle);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect at the next measure pass; this setter does not request a layout itself.
     */
    public void setListViewHeight(int height) {
        this.listViewHeight = height;
    }
}
