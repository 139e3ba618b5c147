/*
 * Lists plain strings in a RecyclerView, each with a delete icon that reports the string to an
 * OnCommonClickListener. A single empty-state row is shown when the list is empty. It reuses the
 * two row layouts of the common adapter and creates its inflater lazily from the parent's context.
 */
package com.galdarix.ubot.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;

import java.util.ArrayList;
import java.util.List;

public class SetHomeMoreAdapter extends RecyclerView.Adapter {

    private List<String> items = new ArrayList<>();

    private LayoutInflater inflater;
    private OnCommonClickListener listener;

    public SetHomeMoreAdapter(List<String> items, OnCommonClickListener listener) {
        // The given list replaces the initial empty list as is; it must be non-null, since
        // getItemCount calls size on it.
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        int count = items.size();
        // An empty list still counts as one row so the empty layout is drawn.
        return count == 0 ? 1: count;
    }

    @Override
    public int getItemViewType(int position) {
        return items.size() == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // No Context reaches the constructor, so the inflater is built on the first
        // onCreateViewHolder from the parent view's context and reused afterwards.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        switch (viewType){
            case 0:
                view = inflater.inflate(R.layout.item_set_home_common_empty, parent, false);
                holder = new EmptyViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_set_home_common, parent, false);
                holder = new NormalViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()){
            case 0:
                // The empty layout is shown as inflated; this adapter sets no icon or prompt text
                // on it.
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder)holder;
                break;
            case 1:
                NormalViewHolder normalViewHolder = (NormalViewHolder)holder;
                final String item = items.get(position);
                normalViewHolder.nameTv.setText(item);
                normalViewHolder.deleteIv.setImageResource(R.drawable.icon_homepage_empty_equipment);
                normalViewHolder.deleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback receives the string itself, not its position, so equal
                        // strings look the same to the receiver.
                        listener.onDeleteCommonClick(item);
                    }
                });
                break;
        }
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.icon_iv)
        ImageView iconIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.add_delete_iv)
        ImageView deleteIv;
        @BindView(R.id.item_rl)
        RelativeLayout itemRl;

        NormalViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder{
        EmptyViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnCommonClickListener{
        void onDeleteCommonClick(String item);
    }
}
