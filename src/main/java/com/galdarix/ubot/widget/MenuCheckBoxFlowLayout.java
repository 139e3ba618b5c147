/*
 * Lays children out left to right and wraps them into rows, with fixed horizontal and vertical
 * gaps after each child. onMeasure sizes the layout by the wrapping rule, and onLayout repeats the
 * wrapping, records the resulting rows in rows and positions each child. The checkbox listeners in
 * this package read rows directly, so it reflects the last layout pass and is empty before the
 * first one.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MenuCheckBoxFlowLayout extends ViewGroup {
    /**
     * Field initialisers run after the ViewGroup constructor, so getResources is available to
     * dpToPx here.
     */
    public final int horizontalSpacing = dpToPx(this, 270);
    public final int verticalSpacing = dpToPx(this, 60);
    /**
     * Rebuilt on every layout pass; rows.get(0).get(0) is the first child, which the checkbox
     * listeners treat as the special first box.
     */
    List<List<View>> rows = new ArrayList<>();
    private List<View> currentRow;
    private List<Integer> rowHeights = new ArrayList<>();
    private boolean firstLayout = true;
    private boolean ready = false;

    public MenuCheckBoxFlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Clearing first keeps rows from piling up across repeated layout passes.
        rows.clear();
        rowHeights.clear();
        int width = getWidth();

        int rowWidth = 0;
        int rowHeight = 0;

        int childCount = getChildCount();

        currentRow = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            // Each child's footprint includes its trailing gap, so a child fits in a row only if
            // its gap fits too. With a width of 1000 px and footprints of 335 px, two children
            // take 670 px and a third would reach 1005, so the third starts a new row.
            int childw = child.getMeasuredWidth() + horizontalSpacing;
            int childh = child.getMeasuredHeight() + verticalSpacing;

            if (rowWidth + childw > width) {
                // Closing a row stores the height it reached and starts the next row with this
                // child's height.
                rowHeights.add(rowHeight);
                rows.add(currentRow);

                currentRow = new ArrayList<>();
                rowWidth = 0;
                rowHeight = childh;
            }

            rowWidth += childw;
            rowHeight = Math.max(rowHeight, childh);
            currentRow.add(child);
        }

        // The last row is never closed inside the loop, so it is added here; with no children this
        // adds one empty row.
        rows.add(currentRow);
        rowHeights.add(rowHeight);

        int rowCount = rows.size();
        int rowTop = 0;

        for (int i = 0; i < rowCount; i++) {
            currentRow = rows.get(i);
            rowHeight = rowHeights.get(i);
            int lef = 0;
            int size = currentRow.size();
            for (int j = 0; j < size; j++) {
                View child = currentRow.get(j);
                // Gone children still count toward row width above, but they get no position here
                // and advance nothing.
                if (child.getVisibility() == GONE) {
                    continue;
                }
                child.layout(lef, rowTop, lef + child.getMeasuredWidth(), rowTop + child.getMeasuredHeight());
                lef += child.getMeasuredWidth() + horizontalSpacing;
            }
            // Each row is as tall as its tallest child plus the vertical gap.
            rowTop = rowTop + rowHeight;
        }
        if (firstLayout && ready) {
            firstLayout = false;
        }
    }

    public MenuCheckBoxFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public static int dpToPx(MenuCheckBoxFlowLayout view, float dp) {
        float density = view.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds the positive quotient to the nearest whole number.
        return (int) (dp / density + 0.5f);
    }

    public MenuCheckBoxFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default dimension set by super is replaced at the end by setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int count = getChildCount();
        int lineHeight = 0;
        int lineWidth = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth() + horizontalSpacing;
            int childHeight = child.getMeasuredHeight() + verticalSpacing;
            // Same wrap rule as onLayout: a child that overflows the spec width opens a new line,
            // and the finished line's height is added to the total.
            if (lineWidth + childWidth > widthSize) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        width = Math.max(lineWidth, width);
        // EXACTLY specs are used as given; otherwise the width is the widest line and the height
        // is all finished lines plus the last one.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width, heightMode == MeasureSpec.EXACTLY ? heightSize : height + lineHeight);
    }
}
