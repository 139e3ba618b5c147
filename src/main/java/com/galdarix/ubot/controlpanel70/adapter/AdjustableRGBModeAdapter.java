/*
 * Shows RGB light modes as images, giving each row its selected image when its modeId equals curId
 * and its normal image otherwise. Selection is tracked by modeId rather than by position, so
 * reordering the list keeps the same mode selected. setCurId replaces the selection and triggers a
 * redraw of every visible row.
 */
package com.galdarix.ubot.controlpanel70.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.controlpanel70.entities.AdjustableRGBMode;

import java.util.ArrayList;
import java.util.List;

public class AdjustableRGBModeAdapter extends BaseAdapter {

    private Context context;
    public List<AdjustableRGBMode> adjustableRGBModes = new ArrayList<>();
    /**
     * Holds a modeId; starting at 0 means a mode whose modeId is 0 is drawn selected before any
     * call to setCurId.
     */
    int curId = 0;

    public AdjustableRGBModeAdapter(Context context, List<AdjustableRGBMode> adjustableRGBModes) {
        this.context = context;
        this.adjustableRGBModes = adjustableRGBModes;
    }

    @Override
    public int getCount() {
        return adjustableRGBModes == null ? 0 : adjustableRGBModes.size();
    }

    public int getCurId() {
        return curId;
    }

    @Override
    public Object getItem(int position) {
        // For a null list or an out-of-range position this returns the boxed Integer 0 rather than
        // an AdjustableRGBMode, so callers that cast the result must stay within getCount.
        return adjustableRGBModes != null && position < adjustableRGBModes.size() ? adjustableRGBModes.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        // Unlike the scene adapters, IDs here are zero-based positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.rgb_light_mode_item, null);
            holder.modeImage = (ImageView) view.findViewById(R.id.mode_img);
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        AdjustableRGBMode model = adjustableRGBModes.get(position);
        int id = model.modeId;
        // With curId 3, only the mode whose modeId is 3 gets selectedImageRes; every other row is
        // reset to normalImageRes, so a recycled view never keeps an old selected image.
        if(curId == id){
            holder.modeImage.setImageResource(model.selectedImageRes);
        }else{
            holder.modeImage.setImageResource(model.normalImageRes);
        }

        return view;
    }

    class ViewHolder{
        ImageView modeImage;
    }

    public void setCurId(int id) {
        this.curId = id;
        notifyDataSetChanged();
    }
}
