/*
 * Lists NasInfo entries in a RecyclerView, one row each, showing the host name and IP. The first
 * row also shows a top divider line, and a tap on a row is reported by position to an optional
 * OnItemClickListener.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.NasInfo;

import java.util.ArrayList;

/**
 * @DES:nas设备列表adaper
 */

public class NasListAdatper extends RecyclerView.Adapter<NasListAdatper.ViewHolder> {

    private Context context;
    /**
     * May be null, which gives an empty list.
     */
    private ArrayList<NasInfo> nasList;

    public NasListAdatper(Context context, ArrayList<NasInfo> nasList) {

        this.context = context;
        this.nasList = nasList;

    }

    @Override
    public int getItemCount() {

        if (nasList == null) {
            return 0;
        }
        return nasList.size();
    }

    public interface OnItemClickListener {

        void onItemClick(int postion);

    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_nas_device, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        NasInfo nasInfo = nasList.get(position);
        viewHolder.hostNameText.setText(nasInfo.getHostname());
        viewHolder.ipText.setText(nasInfo.getIp());

        // The top line shows only above position 0. The else branch resets it because holders are
        // reused for other positions.
        if (position == 0) {
            viewHolder.topLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topLine.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, so the captured position matches the row now shown.
        viewHolder.infoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Looks up the row's views once when it is inflated, and reuses them on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout infoLayout;
        private TextView hostNameText;
        private TextView ipText;
        private View topLine;

        public ViewHolder(View itemView) {
            super(itemView);
            infoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_device_list_info);
            hostNameText = (TextView) itemView.findViewById(R.id.tv_nas_host_name);
            ipText = (TextView) itemView.findViewById(R.id.tv_nas_ip);
            topLine = itemView.findViewById(R.id.v_topline);
        }
    }
}
