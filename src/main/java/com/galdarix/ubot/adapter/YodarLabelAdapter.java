/*
 * Feeds a list of label strings to a single TagCloudView row: getCount is fixed at 1, and getView
 * hands the whole labelList to that one cloud. Tag clicks inside the cloud are forwarded to the
 * listener set through setTagClickListener.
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

public class YodarLabelAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> labelList;
    private TagCloudView.OnTagClickListener tagClickListener;

    public YodarLabelAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.labelList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // One row holds every label, however many labels there are, including none.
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
        ViewHolder viewHolder;
        // The holder is kept in the view's tag, so a recycled row skips both the inflation and the
        // findViewById lookup.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.view_yodar_cloud_label, null);
            viewHolder.tagCloud = (TagCloudView)view.findViewById(R.id.labell_name_tcv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)view.getTag();
        }
        viewHolder.tagCloud.setTags(labelList);
        // A new forwarding listener is set on each getView call and reads tagClickListener only
        // when a tag is clicked, so a listener set later still gets clicks.
        viewHolder.tagCloud.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                tagClickListener.onTagClick(position);
            }
        });
        return view;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
        notifyDataSetChanged();
    }

    public void setTagClickListener(TagCloudView.OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    class ViewHolder {
        TagCloudView tagCloud;
    }
}
