/*
 * Lists floor names for an AdapterView with a single highlighted position, the first by default,
 * drawn larger, bold and blue. The last entry of the list is never shown as a name. Its row
 * instead shows a divider and a settings icon while the edit flag is true, and nothing while it is
 * false. The flag is set in the constructor or through setEdit, and both setters redraw all rows.
 */
package com.galdarix.ubot.adapter.family;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.R;

import java.util.List;

public class MultiFloorEditSelectAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> floorNames;

    /**
     * Index of the highlighted row; only one row can be highlighted at a time.
     */
    private int selectPosition = 0;
    private boolean isEditDeling = false;


    public MultiFloorEditSelectAdapter(Context mContext, List<String> floorNames, boolean isEditDeling) {
        this.mContext = mContext;
        this.floorNames = floorNames;
        this.isEditDeling = isEditDeling;
    }

    @Override
    public int getCount() {
        return floorNames != null ? floorNames.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return floorNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_floors_name, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.nameView.setText(floorNames.get(position));

        // Both branches set size, colour and boldness because a recycled row keeps the previous
        // row's styling.
        if (selectPosition == position) {
            holder.nameView.setTextSize(20);
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.blue_5F84EE));
            holder.nameView.getPaint().setFakeBoldText(true);
        } else {
            holder.nameView.setTextSize(14);
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.black_666));
            holder.nameView.getPaint().setFakeBoldText(false);
        }

        // Example with names [F1, F2, F3]: positions 0 and 1 show their names, and position 2
        // hides its name, showing only the divider and settings icon while editing. Each branch
        // sets all three views because rows are recycled between positions.
        if (position < floorNames.size() - 1) {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.GONE);
            holder.settingView.setVisibility(View.GONE);
        } else {
            holder.nameView.setVisibility(View.GONE);
            if(isEditDeling){
                holder.line.setVisibility(View.VISIBLE);
                holder.settingView.setVisibility(View.VISIBLE);
            }else {
                holder.line.setVisibility(View.GONE);
                holder.settingView.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    public void setEdit(boolean isEditDeling) {
        this.isEditDeling = isEditDeling;
        notifyDataSetChanged();
    }

    /**
     * The range is not checked. A value outside 0 to count-1 matches no row, so nothing is
     * highlighted.
     */
    public void setSelectPositon(int selectPositon) {
        this.selectPosition = selectPositon;
        notifyDataSetChanged();
    }

    private class Holder {
        TextView nameView;
        View line;
        ImageView settingView;

        public Holder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.item_audio_name);
            line = convertView.findViewById(R.id.select_floors_device_line);
            settingView = (ImageView) convertView.findViewById(R.id.select_floors_setting);
        }

    }
}
