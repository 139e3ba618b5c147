/*
 * Shows every tag string inside a single LineBreakLayout item instead of one item per string.
 * getItemCount reports one content item, plus one more when a header view exists, whatever the
 * size of dataList. Tapping a label passes the label's index to TagClickListener.
 */
package com.galdarix.ubot.ui.music.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.BaseRecyclerAdapter;
import com.galdarix.ubot.widget.LineBreakLayout;

/**
 * 雲標籤适配器
 */
public class MusicChannelCloudTagAdapter extends BaseRecyclerAdapter<String> {
    private TagClickListener tagClickListener;

    @Override
    public int getItemCount() {
        // The count does not depend on dataList, so the single content item appears even when
        // there are no tags.
        return getHeaderView() == null ? 1 : 2;
    }

    public MusicChannelCloudTagAdapter() {

    }

    public void setTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_music_cloud_label, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position, final String item) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Each bind gives the whole dataList to the layout. The item parameter is ignored.
        viewHolder.labelLayout.setLables(dataList);
        viewHolder.labelLayout.setItemClick(new LineBreakLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The field is read when the click happens, so a listener set after binding still
                // receives clicks. Clicks are dropped while the field is null.
                if (tagClickListener != null) {
                    tagClickListener.onTagClick(position);
                }
            }
        });
    }

    class ViewHolder extends Holder {
        LineBreakLayout labelLayout;

        public ViewHolder(View view) {
            super(view);
            labelLayout = (LineBreakLayout) view.findViewById(R.id.labell_name_tcv);
        }
    }

    public interface TagClickListener {
        void onTagClick(int position);
    }
}
