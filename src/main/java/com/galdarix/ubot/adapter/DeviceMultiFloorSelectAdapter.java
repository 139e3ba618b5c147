/*
 * Backs an AdapterView with a plain list of floor names and highlights one selected row. The
 * selected index is held in selectPosition, which starts at the first row and changes only through
 * setSelectPositon, and each change redraws every row. getView recycles rows through a Holder kept
 * in the view tag and restyles each row completely.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.ubot.R;

import java.util.List;

public class DeviceMultiFloorSelectAdapter extends BaseAdapter {
    private List<String> floorNames;
    private Context mContext;

    /**
     * Index of the highlighted row. It is not checked against the list size, so an index past the
     * end highlights nothing.
     */
    private int selectPosition = 0;
    public DeviceMultiFloorSelectAdapter(Context context, List<String> floorNames){
        this.mContext = context;
        this.floorNames = floorNames;
    }

    @Override
    public int getCount() {
        return floorNames != null ? floorNames.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return floorNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View itemView, ViewGroup viewGroup) {
        Holder holder;
        // On a row's first use the layout is inflated and its views are cached in the tag; later
        // calls reuse the tag instead of searching the layout again.
        if (itemView == null){
            itemView =  LayoutInflater.from(mContext).inflate(R.layout.item_select_floors_name2,null);
            holder = new Holder(itemView);
            itemView.setTag(holder);
        }else {
            holder = (Holder) itemView.getTag();
        }
        holder.nameText.setText(floorNames.get(i));
        // Both branches set size, colour, bold, background and underline visibility, because a
        // recycled row still carries the style of the position it last showed.
        if (selectPosition == i){
            holder.nameText.setTextSize(16);
            holder.nameText.setTextColor(mContext.getResources().getColor(R.color.blue_5F84EE));
            holder.nameText.getPaint().setFakeBoldText(true);
            holder.nameText.setBackgroundColor(mContext.getResources().getColor(R.color.page_backgroud));
            holder.lineView.setVisibility(View.VISIBLE);
        }else {
            holder.lineView.setVisibility(View.GONE);
            holder.nameText.setTextSize(14);
            holder.nameText.setTextColor(mContext.getResources().getColor(R.color.light_black));
            holder.nameText.getPaint().setFakeBoldText(false);
            holder.nameText.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        return itemView;
    }

    public void setSelectPositon(int position){
        selectPosition = position;
        // Redraws all rows so that the old row loses the highlight and the new row gains it.
        notifyDataSetChanged();
    }

    private class Holder{
        TextView nameText;
        View lineView;
        public Holder(View view){
            nameText = view.findViewById(R.id.item_audio_name);
            lineView = view.findViewById(R.id.v_select_line);
        }
    }
}
