/*
 * Lists the fingerprint and face entries of a door user in a RecyclerView, one row per
 * SmartDoorFpFcBean, with no placeholder when the list is empty. Each row shows the entry's name
 * and a face or finger icon inside a ScrollerLayout that exposes edit and delete actions. Those
 * clicks look up the entry at the holder's current position and pass it to the
 * OnFpFcItemClickListener. setFpFcs replaces the list and redraws all rows.
 */
package com.galdarix.ubot.ui.door.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.door.bean.SmartDoorFpFcBean;
import com.galdarix.ubot.widget.slide_recycler_view.ScrollerLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartDoorUserFpFcAdapter extends RecyclerView.Adapter<SmartDoorUserFpFcAdapter.MyViewHolder> {
    private OnFpFcItemClickListener listener;
    private List<SmartDoorFpFcBean> fpFcs;
    private LayoutInflater inflater;

    public SmartDoorUserFpFcAdapter(Context context, OnFpFcItemClickListener listener) {
        this.listener = listener;
        fpFcs = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Unlike the card and log adapters, an empty list gives zero rows here.
        return fpFcs.size();
    }

    public void setFpFcs(List<SmartDoorFpFcBean> fpFcs) {
        // The list is stored by reference, not copied, and every row is rebound.
        this.fpFcs = fpFcs;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_smart_door_user_fp_fc, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        SmartDoorFpFcBean bean = fpFcs.get(position);
        holder.tvName.setText(bean.getIdentifyName());
        // Identify type "1" shows the face icon, and any other value shows the finger icon.
        if (bean.getIdentifyType().equals("1")) {
            holder.ivFace.setImageResource(R.drawable.icon_face);
        } else {
            holder.ivFace.setImageResource(R.drawable.icon_finger);
        }
        // Holders are reused for other entries, so reset is called on every bind to drop any state
        // the ScrollerLayout kept from the row's previous entry.
        holder.scrollerLayout.reset();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_face)
        ImageView ivFace;
        @BindView(R.id.item_rl)
        RelativeLayout itemRl;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.scroll)
        ScrollerLayout scrollerLayout;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time; NO_POSITION, for a holder no longer tied
                    // to an item, drops the click.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onFpFcEditClick(fpFcs.get(position));
                    }
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onFpFcDeleteClick(fpFcs.get(position));
                    }
                }
            });
        }
    }

    /**
     * Callbacks for a row's edit and delete actions, each given the entry at the tapped row.
     */
    public interface OnFpFcItemClickListener {
        void onFpFcEditClick(SmartDoorFpFcBean fpFc);
        void onFpFcDeleteClick(SmartDoorFpFcBean fpFc);
    }
}
