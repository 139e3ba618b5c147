/*
 * Lists scenes by their display labels and gives each row a button that runs the scene through the
 * static sceneExec callback on ControlPanel70ScenePanelActivity. Keys in sceneNames and labels in
 * modes are paired by index, so modes must be at least as long as sceneNames. A click shows a
 * toast with the label and passes the number left after stripping "sceneName" from the key.
 */
package com.galdarix.ubot.controlpanel70.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.controlpanel70.activity.ControlPanel70ScenePanelActivity;
import com.galdarix.ubot.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneListAdapter extends BaseAdapter {
    private Context context;
    private List<String> sceneNames;
    private ArrayList<String> modes;

    public SceneListAdapter(Context context, List<String> sceneNames, ArrayList<String> modes) {
        this.context = context;
        this.sceneNames = sceneNames;
        this.modes = modes;
    }


    @Override
    public int getCount() {
        return sceneNames == null ? 0 : sceneNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Falls back to "sceneName0" for a null list or an out-of-range position.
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
        if(convertView==null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.scene_list_item,null);
            holder.sceneNameText = (TextView) view.findViewById(R.id.scene_name);
            holder.sceneImage = (TextView) view.findViewById(R.id.scene_img);
            view.setTag(holder);

        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.sceneNameText.setText(modes.get(position));

        // A fresh listener is set on every bind, replacing the one a recycled row carried, so each
        // click uses the position this row now shows.
        holder.sceneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no callback is registered the click does nothing, not even the toast.
                if(ControlPanel70ScenePanelActivity.sceneExec != null){
                    String name = modes.get(position);
                    ToastUtil.show(context, "执行场景：" + name);
                    // Key "sceneName3" becomes "3"; replaceAll reads its first argument as a
                    // regex, which here has no special characters.
                    ControlPanel70ScenePanelActivity.sceneExec.onSceneExec(sceneNames.get(position)
                            .replaceAll("sceneName", ""));
                }
            }
        });
        return view;
    }

    class ViewHolder{
        TextView sceneNameText;
        TextView sceneImage;
    }
}
