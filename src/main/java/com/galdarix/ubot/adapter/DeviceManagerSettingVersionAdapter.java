/*
 * Fills a RecyclerView with one row per control-board version entry, each row showing a module
 * description and its current version. The list given to the constructor is kept by reference and
 * read by getItemCount and onBindViewHolder. Changes to that list appear only after the owner
 * notifies the adapter. onCreateViewHolder always builds a VersionViewHolder, which looks up both
 * text views once so that binding only sets text.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.TyTempControlVersionBean;

import java.util.List;

/**
 * 控制板版本适配器
 */
public class DeviceManagerSettingVersionAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<TyTempControlVersionBean> versionBeans;


    public DeviceManagerSettingVersionAdapter(Context context, List<TyTempControlVersionBean> versionBeans){
        this.context = context;
        this.versionBeans = versionBeans;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return versionBeans == null ? 0 : versionBeans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns a VersionViewHolder, so every row passes this
        // check.
        if (holder instanceof  VersionViewHolder){
            TyTempControlVersionBean data = versionBeans.get(position);
            VersionViewHolder vh = ((VersionViewHolder) holder);
            // Spaces are removed and a full-width colon is appended, so "Main Board" becomes
            // "MainBoard："; a null or empty description leaves the label blank.
            vh.nameText.setText(!TextUtils.isEmpty(data.getModule_desc()) ? data.getModule_desc().replaceAll(" ","") + "："  : "");
            // A missing version shows "--"; otherwise a "V" is prefixed, so "1.2.3" shows as
            // "V1.2.3".
            vh.versionText.setText(TextUtils.isEmpty(data.getCurrent_version()) ? "--" : "V" + data.getCurrent_version());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_device_manager_ty_temp_control_vresion,null);
        VersionViewHolder vh = new VersionViewHolder(itemView);
        return vh;
    }

    public static class VersionViewHolder extends RecyclerView.ViewHolder{

        public TextView nameText;
        public TextView versionText;

        public VersionViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.device_version_name_tv);
            versionText = itemView.findViewById(R.id.device_version_tv);
        }
    }
}
