/*
 * Supplies a list with one row per scene key, showing the label at the same index in modes and a
 * marker image on the row whose key equals curId. Keys and labels are paired only by index, so
 * modes must hold at least as many entries as sceneNames or getView throws. setCurId stores a new
 * selected key and asks the list to redraw, which moves the marker.
 */
package com.galdarix.ubot.controlpanel70.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.R;

import java.util.ArrayList;
import java.util.List;

public class ActionListAdapter extends BaseAdapter {
    private Context context;
    private List<String> sceneNames;
    private ArrayList<String> modes;
    /**
     * Holds a scene key, not a position; its starting value "sceneName0" is also what getItem
     * returns for a null list or an out-of-range position.
     */
    String curId = "sceneName0";

    public ActionListAdapter(Context context, List<String> sceneNames, ArrayList<String> modes) {
        this.context = context;
        this.sceneNames = sceneNames;
        this.modes = modes;
    }

    @Override
    public int getCount() {
        return sceneNames == null ? 0 : sceneNames.size();
    }

    public String getCurId() {
        return curId;
    }

    @Override
    public Object getItem(int position) {
        return sceneNames != null && position < sceneNames.size() ? sceneNames.get(position) : "sceneName0";
    }

    @Override
    public long getItemId(int position) {
        // IDs are one-based, so position 0 reports ID 1.
        return position + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A recycled row keeps its ViewHolder in the tag, so the view lookups run once per
        // inflated row.
        if(convertView==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.action_list_item,null);
            holder.sceneNameText = (TextView) view.findViewById(R.id.scene_name);
            holder.sceneImage = (ImageView) view.findViewById(R.id.scene_img);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        String sceneName = sceneNames.get(position);
        holder.sceneNameText.setText(modes.get(position));

        // Matched by string equality, e.g. curId "sceneName2" shows the marker only on the row
        // whose key is "sceneName2".
        if(curId.equals(sceneName)){
            holder.sceneImage.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the image's space, so rows line up whether or not they are selected.
            holder.sceneImage.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    class ViewHolder{
        TextView sceneNameText;
        ImageView sceneImage;
    }

    public void setCurId(String id) {
        this.curId = id;
        notifyDataSetChanged();
    }
}
