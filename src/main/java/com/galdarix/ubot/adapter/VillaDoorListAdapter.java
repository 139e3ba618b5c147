/*
 * Shows each door entry of a VillaDoorListBean as a RecyclerView row with its name and a
 * "Mac:"-prefixed MAC, and reports row taps by position to an OnItemClickListener. The bean is
 * held by reference rather than copied, and setData swaps it and refreshes every row. A null bean
 * or a null door list yields zero rows.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.VillaDoorListBean;
import com.galdarix.ubot.interfaces.OnItemClickListener;

public class VillaDoorListAdapter extends RecyclerView.Adapter<VillaDoorListAdapter.MyViewHolder> {
    private Context context;
    private OnItemClickListener itemClickListener;
    private VillaDoorListBean villaDoorListBean;

    public VillaDoorListAdapter(Context context, VillaDoorListBean villaDoorListBean) {
        this.context = context;
        this.villaDoorListBean = villaDoorListBean;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Null at either level counts as empty, so the list shows nothing instead of failing.
        if (villaDoorListBean == null) {
            return 0;
        } else if (villaDoorListBean.getVillaDoorList() == null) {
            return 0;
        } else {
            return villaDoorListBean.getVillaDoorList().size();
        }
    }

    public void setData(VillaDoorListBean villaDoorListBean) {
        this.villaDoorListBean = villaDoorListBean;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false applies the parent's layout params
        // while leaving attachment to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_villa_door_list_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // These guards only matter if a bind arrives while the list is empty; with a populated
        // list each position indexes the door list directly.
        if (villaDoorListBean == null) {
            return;
        } else if (villaDoorListBean.getVillaDoorList() == null || villaDoorListBean.getVillaDoorList().size() == 0) {
            return;
        } else {
            holder.macText.setText("Mac:" + villaDoorListBean.getVillaDoorList().get(position).getMac());
            holder.nameText.setText(villaDoorListBean.getVillaDoorList().get(position).getName());
            // The listener is checked at tap time, so one set after binding still receives clicks;
            // the position is the one captured when this row was bound.
            holder.rootLayout.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Caches the root, MAC and name views found once per created row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private TextView macText, nameText;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_viewRoot);
            macText = itemView.findViewById(R.id.tv_mac);
            nameText = itemView.findViewById(R.id.tv_door_machine_name);
        }
    }
}
