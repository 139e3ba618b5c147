/*
 * Shows a set of music labels as a single ListView row holding a TagCloudView, whatever the label
 * count. Each bind hands the whole label list to the cloud and passes the clicked tag's position
 * to the listener given by setTagClickListener.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.TagCloudView;

import java.util.ArrayList;
import java.util.List;

public class BackgroundMusicBoShengLabelAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> labelList;
    private TagCloudView.OnTagClickListener tagClickListener;

    public BackgroundMusicBoShengLabelAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        labelList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Fixed at one row: every label lives inside the single tag cloud, not in a row of its
        // own.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        return labelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return labelList.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.view_background_music_bosheng_cloud_label, null);
            holder.tagCloudView = (TagCloudView) view.findViewById(R.id.labell_name_tcv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Tags are set again on every bind, so a setLabelList change reaches the recycled cloud
        // view.
        holder.tagCloudView.setTags(labelList);
        // The inner listener reads tagClickListener at click time, so a listener set after binding
        // still gets clicks; one has to be set before any tag is clicked.
        holder.tagCloudView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                tagClickListener.onTagClick(position);
            }
        });

        return view;
    }

    class ViewHolder {
        TagCloudView tagCloudView;
    }

    /**
     * Replaces the list and redraws the single row.
     */
    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
        this.notifyDataSetChanged();
    }

    public void setTagClickListener(TagCloudView.OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }
}
