/*
 * Lays out its children like lines of text. setLables replaces them with styled tag TextViews;
 * onMeasure works out the total height and onLayout places each child, both walking the children
 * with the same wrap rule. Each tag keeps its own index, and the click listener, read at click
 * time, receives that index along with the view.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Shows labels as tags, left to right, starting a new line where the next tag does not fit. A tap on a tag reports
 * its view and its index in the list.
 */
public class LineBreakLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener itemClick;
    private final int spacing;

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gap between tags on a line and between lines: 8dp in pixels.
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    /** Replaces the tags with one per label, in order. */
    public void setLables(List<String> labels) {
        removeAllViews();
        // A null list leaves the layout empty, as an empty list does.
        if (labels == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < labels.size(); i++) {
            // Copied into a final local so each anonymous click listener keeps the index of its
            // own tag.
            final int position = i;
            TextView tag = new TextView(getContext());
            tag.setText(labels.get(i));
            tag.setTextColor(Color.DKGRAY);
            tag.setPadding((int) (12 * density), (int) (4 * density), (int) (12 * density), (int) (4 * density));
            GradientDrawable bg = new GradientDrawable();
            // Stroke width is 1dp truncated to whole pixels, e.g. 2px at density 2.75.
            bg.setStroke((int) density, Color.LTGRAY);
            bg.setCornerRadius(14 * density);
            tag.setBackground(bg);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null) {
                        itemClick.onItemClick(v, position);
                    }
                }
            });
            addView(tag);
        }
    }

    public void setItemClick(OnItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Available width is the spec size minus horizontal padding. onLayout uses r - l instead,
        // which matches because the measured width below is the full spec size.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A tag wraps only when it is not first on its line, so a tag wider than the row still
            // gets a line of its own instead of leaving an empty line. Example with width 300,
            // spacing 8 and tags 120, 150, 100: the first sits at 0; the second at 128 (128 + 150
            // = 278 fits); the third would end at 386, so it moves to x 0 on the next line.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Height is the top of the last line plus its tallest tag plus vertical padding, with no
        // trailing spacing. Width always takes the spec size, whatever its mode.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This wrap rule must stay identical to the one in onMeasure, or tags get placed
            // outside the measured height.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
