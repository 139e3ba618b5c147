/*
 * Draws a divider after every visible item of a RecyclerView. getItemOffsets reserves a strip of
 * thickness() pixels below each item (VERTICAL) or to its right (any other orientation), and
 * onDraw paints the divider drawable into that strip. Both use the same thickness, so a drawable
 * swapped in by setDivider changes the spacing and the painting alike.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider between the rows (VERTICAL) or columns (HORIZONTAL) of a list, indented by the left offset.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int VERTICAL = 1;

    private final int orientation;
    private Drawable divider;
    private int leftOffset;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        this.divider = new ColorDrawable(0xFFE5E5E5);
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void setLeftOffset(int leftOffset) {
        this.leftOffset = leftOffset;
    }

    /**
     * Uses the drawable's intrinsic height or width and falls back to 1 pixel when it has none;
     * the default ColorDrawable reports -1, so it gives a 1px line.
     */
    private int thickness() {
        int size = orientation == VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, thickness());
        } else {
            outRect.set(0, 0, thickness(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == VERTICAL) {
                int top = child.getBottom();
                // leftOffset indents only the start of horizontal lines: with parent padding 0 and
                // an offset of 48, the line runs from x 48 to the right padding edge. The other
                // orientation ignores it.
                divider.setBounds(parent.getPaddingLeft() + leftOffset, top, parent.getWidth() - parent.getPaddingRight(), top + thickness());
            } else {
                int left = child.getRight();
                divider.setBounds(left, child.getTop(), left + thickness(), child.getBottom());
            }
            divider.draw(c);
        }
    }
}
