/*
 * Renders one level of the address picker as a list of names, with an icon and colour on the
 * selected row, and forwards each row tap to the listener it was given. adapterType picks the name
 * field: provcn for 0, districtcn for 1 (namecn when the district is a municipality), namecn for
 * 2. Items and the selected position are pushed in by the activity, and each setter redraws the
 * whole list.
 */
package com.galdarix.ubot.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.dao.PositionBean;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OnCompatItemClickListener clickListener;
    private List<PositionBean> items;
    /**
     * -1 highlights no row; any other value is compared with the bound position and is not checked
     * against the item count.
     */
    private int selectedPosition = -1;
    private int adapterType = 0;//0是provice，1是是district，2是city

    public AddressListAdapter(Context context, LayoutInflater inflater, OnCompatItemClickListener listener,
                              int adapterType) {
        this.context = context;
        this.inflater = inflater;
        this.clickListener = listener;
        this.adapterType = adapterType;
    }

    public void setItems(List<PositionBean> list) {
        // Stores the caller's list itself, so later changes to that list appear after the next
        // notify.
        items = list;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows, which is the state before the first setItems call.
        return items == null ? 0 : items.size();
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_address_select, parent, false);
        AddressViewHolder addressViewHolder = new AddressViewHolder(view);
        // Every holder gets the same level listener, which is why the activity passes one listener
        // per adapter.
        addressViewHolder.clickListener = clickListener;
        return addressViewHolder;
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        PositionBean bean = items.get(position);
        if (adapterType == 0) {
            holder.nameView.setText(bean.getProvcn());
        } else if (adapterType == 1) {
            String districtName = bean.getDistrictcn();
            // For a municipality every row has the same districtcn, so the row's own namecn is
            // shown to tell the rows apart.
            if (AddressCheckActivity.directCityNames.contains(districtName)) {
                holder.nameView.setText(bean.getNamecn());
            } else {
                holder.nameView.setText(bean.getDistrictcn());
            }
        } else if (adapterType == 2) {
            holder.nameView.setText(bean.getNamecn());
        }
        //设定选中
        if (selectedPosition == position) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.blue_5F84EE));
        } else {
            holder.selectIcon.setVisibility(View.GONE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black_333));
        }
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnCompatItemClickListener clickListener;

        TextView nameView;
        ImageView selectIcon;

        AddressViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_area_name);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_select_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition is the holder's current index; it is RecyclerView.NO_POSITION
                // (-1) when the row is being removed.
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

}
