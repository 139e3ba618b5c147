/*
 * Lists music beans with their title and artist and shows a mark on the ones flagged selected.
 * Tapping a row runs selectItem, which rewrites the flag on every bean so only the tapped index
 * stays true and then redraws the whole list. The bean is then handed to the optional
 * OnItemClickListener. The selection lives in the beans themselves, so whoever owns the list sees
 * it too.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.YodarIFTTTMusicListBean;
import com.galdarix.ubot.utils.LogUtil;

import java.util.List;

/**
 * yodar联动点歌 音乐列表适配器
 */
public class YodarIFTTTMusicListAdapter extends RecyclerView.Adapter<YodarIFTTTMusicListAdapter.YodarMusicViewHolder> {

    Context context;
    /**
     * Held by reference: selectItem changes these beans in place, and setBeans swaps the whole
     * list.
     */
    List<YodarIFTTTMusicListBean> beans;

    public YodarIFTTTMusicListAdapter(Context context, List<YodarIFTTTMusicListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull YodarMusicViewHolder holder, final int position) {
        // position is final so the click handler selects the index this row was bound at.
        final YodarIFTTTMusicListBean bean = beans.get(position);
        final String name = bean.getName();
        final String artist = bean.getArtist();
        LogUtil.d("DialogYodarIFTTTMusicLi", "name = " + name + " artist = " + artist);
        holder.musicTitle.setText(name);
        holder.musicArtist.setText(artist);
        // GONE also removes the mark's space, so unselected rows collapse it.
        if (bean.isSelected()) {
            holder.musicSelected.setVisibility(View.VISIBLE);
        } else {
            holder.musicSelected.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is updated first, so the listener already sees the bean at this
                // position flagged selected.
                selectItem(position);
                if (clickListener != null) {
                    clickListener.onItemClick(bean);
                }
            }
        });
    }

    @NonNull
    @Override
    public YodarMusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_yodar_ifttt_music_list, parent, false);
        return new YodarMusicViewHolder(view);
    }

    /**
     * Example with 3 beans and index 1: flags become false, true, false; an index outside the list
     * clears every flag.
     */
    private void selectItem(int index) {
        for (int i = 0; i < beans.size(); i ++) {
            YodarIFTTTMusicListBean bean = beans.get(i);
            if (i == index) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
        // A full refresh is needed because the previously selected row, wherever it is, must also
        // lose its mark.
        notifyDataSetChanged();
    }

    static class YodarMusicViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_music_title)
        TextView musicTitle;
        @BindView(R.id.item_music_artist)
        TextView musicArtist;
        @BindView(R.id.item_music_selected)
        ImageView musicSelected;

        public YodarMusicViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setBeans(List<YodarIFTTTMusicListBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * Optional; the row click handler skips it when null.
     */
    OnItemClickListener clickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(YodarIFTTTMusicListBean bean);
    }
}
