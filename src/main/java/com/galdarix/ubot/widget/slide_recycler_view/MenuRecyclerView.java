/*
 * On each ACTION_DOWN the list goes through its attached children, and for each one except the
 * child under the finger, closeRows searches its view tree and calls reset on each ScrollerLayout
 * it finds. The down is then left to RecyclerView's normal interception, so scrolling and item
 * touches work as before.
 */
package com.galdarix.ubot.widget.slide_recycler_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView of ScrollerLayout rows: touching the list closes every open row other than the one touched.
 */
public class MenuRecyclerView extends RecyclerView {

    public MenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Null when the down lands outside every row, in which case every row is closed.
            View touched = findChildViewUnder(e.getX(), e.getY());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != touched) {
                    closeRows(child);
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Stops at the first ScrollerLayout on each branch and does not search inside it.
     */
    private static void closeRows(View view) {
        if (view instanceof ScrollerLayout) {
            ((ScrollerLayout) view).reset();
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                closeRows(group.getChildAt(i));
            }
        }
    }
}
