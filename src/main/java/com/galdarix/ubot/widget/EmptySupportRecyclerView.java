/*
 * Switches between the list and a separate empty view according to the adapter's item count. An
 * observer registered on the current adapter re-runs checkIfEmpty after full changes, insertions
 * and removals, and setAdapter, setEmptyView and setShowEmptyView run it too.
 */
package com.galdarix.ubot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that shows its empty view instead of itself while its adapter has no items (unless told not to).
 */
public class EmptySupportRecyclerView extends RecyclerView {
    private View emptyView;
    private boolean showEmptyView = true;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptySupportRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters from the previous adapter so its later changes no longer toggle these views.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public void setShowEmptyView(boolean show) {
        this.showEmptyView = show;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        // Nothing is toggled until both an empty view and an adapter are set.
        if (emptyView == null || getAdapter() == null) {
            return;
        }
        boolean empty = getAdapter().getItemCount() == 0;
        // Exactly one of the two is visible. With 0 items and showEmptyView true, the empty view
        // shows and the list is GONE. With items, or with showEmptyView false, the list shows and
        // the empty view is GONE.
        emptyView.setVisibility(empty && showEmptyView ? VISIBLE : GONE);
        setVisibility(empty && showEmptyView ? GONE : VISIBLE);
    }
}
