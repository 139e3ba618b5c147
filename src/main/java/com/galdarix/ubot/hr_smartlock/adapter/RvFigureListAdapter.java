/*
 * Shows a member's figure names as rows with a delete icon. A tap reports the row's current index
 * to the listener given to the constructor. It uses the same row layout as the card list, and the
 * listener must remove the entry and notify the adapter itself.
 */
package com.galdarix.ubot.hr_smartlock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;

import java.util.List;

/**
 * RecyclerView adapter for a member's figure names: one row each, with a delete icon that reports the
 * row's position to the OnDeleteClick listener (the screen asks before deleting).
 */
public class RvFigureListAdapter extends RecyclerView.Adapter<RvFigureListAdapter.MyViewHolder> {

    private Context context;
    private List<String> data;
    private OnDeleteClick onDeleteClick;

    /**
     * The listener can only be set here. If null is passed, the delete icons do nothing.
     */
    public RvFigureListAdapter(Context context, List<String> data, OnDeleteClick onDeleteClick) {
        this.context = context;
        this.data = data;
        this.onDeleteClick = onDeleteClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hr_lock_name_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Each row shows the stored figure name string unchanged.
        holder.nameView.setText(data.get(position));
        // A fresh listener is set on every bind, so a recycled row does not report the position of
        // its old data.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteClick != null) {
                    // Uses the row's current position at tap time. During a removal animation this
                    // can be RecyclerView.NO_POSITION (-1).
                    onDeleteClick.delete(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }

    public interface OnDeleteClick {
        void delete(int pos);
    }

    /**
     * Keeps the row's name text and delete icon found once when the row is created.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView deleteView;

        MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }
    }
}
