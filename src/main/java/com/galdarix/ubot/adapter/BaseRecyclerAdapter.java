/*
 * Base RecyclerView adapter that can put one optional header view at position 0, ahead of a typed
 * data list. View type 0 means header and 1 means content; subclasses create and bind only content
 * rows and receive the index into dataList with the header offset removed. Grid layouts give the
 * header a full row, and row clicks go to an optional listener with that data index and its item.
 */
package com.galdarix.ubot.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 数据列表
     */
    protected List<T> dataList = new ArrayList<>();

    /**
     * Null means no header; positions then map straight onto dataList.
     */
    private View headerView;

    private OnItemClickListener onItemClickListener;

    /**
     * Protected so subclasses can fire it from child views in onBindContentViewHolder; the base
     * class itself never calls it.
     */
    protected OnItemChildClickListener onItemChildClickListener;

    @Override
    public int getItemCount() {
        // Example: 3 items with a header give 4 rows.
        return headerView == null ? dataList.size() : dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every row is type 1, so this method never returns type 0 then.
        return headerView == null ? 1 : position == 0 ? 0 : 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager that is present at attach time gets the span lookup.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // The header takes all spans; each content row takes one.
                    return type == 0 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            // The header view is shown as given; nothing is bound to it here.
            return;
        }
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Example: with a header, layout position 2 gives data index 1.
        final int realPosition = getRealPosition(holder);

        final T data = dataList.get(realPosition);
        onBindContentViewHolder(holder, realPosition, data);
        // The listener is attached at bind time, so rows bound before setOnItemClickListener get
        // it only when they are rebound.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(realPosition, data);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 becomes the header holder only while a header exists; otherwise every type goes
        // to the subclass.
        if (headerView != null && viewType == 0) {
            return new Holder(headerView);
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int realPosition, final T data);

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            // Layout position 0 gets the full span whether or not it is a header.
            if (holder.getLayoutPosition() == 0) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }


   /**
    * 点击事件
    */

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T object);
    }

    public interface OnItemChildClickListener<T> {
        void onItemChildClick(int viewId, T object);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Only position 0 is announced, so RecyclerView shifts the content rows by itself.
     */
    public void setHeaderView(View headerView) {
        View oldHeader = this.headerView;
        this.headerView = headerView;
        // Announces position 0 as inserted, removed or changed, as the header count went.
        if (oldHeader == null && headerView != null) {
            notifyItemInserted(0);
        } else if (oldHeader != null && headerView == null) {
            notifyItemRemoved(0);
        } else if (headerView != null) {
            notifyItemChanged(0);
        }
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * reach the rows.
     */
    public void setDataList(List<T> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Uses the layout position, which is the position as of the last layout pass.
     */
    public int getRealPosition(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getLayoutPosition();
        return headerView == null ? position : position - 1;
    }
}
