/*
 * Lists rooms so one can be picked, and highlights the row whose index equals selectedPosition.
 * The caller moves the highlight with setSelectedPosition, which redraws every row. Each row shows
 * floor plus room name when familyType is 1 and only the room name otherwise. Row clicks report
 * their position to an optional listener.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.family.RoomInfo;

import java.util.List;

public class DeviceBindRoomAdapter extends RecyclerView.Adapter<DeviceBindRoomAdapter.ViewHolder> {
    private List<RoomInfo> mnodes;
    private Context mcontext;
    /**
     * -1 means nothing is selected, because no row index matches it. A value past the end of the
     * list also highlights nothing.
     */
    private int selectedPosition = -1;
    private DeviceBindRoomAdapter.OnItemClickListener itemClickListener;


    //构造函数
    public DeviceBindRoomAdapter(Context context, List<RoomInfo> nodes) {
        mnodes = nodes;
        mcontext = context;
    }

    @Override   //返回item的条目
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (mnodes == null || mnodes.size() <= 0) {
            return 0;
        } else {
            return mnodes.size();
        }

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    //    创建ViewHolder
    public DeviceBindRoomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null parent, the layout params on the row's root in XML are not applied against
        // the RecyclerView.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.adapter_device_bind_room, null);
        return new DeviceBindRoomAdapter.ViewHolder(view);
    }

    //    设置点击的监听接口
    public void setOnItemClickListener(DeviceBindRoomAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
//    把内容绑定到ViewHolder上
    public void onBindViewHolder(ViewHolder holder, final int position) {

        RoomInfo roomInfo = mnodes.get(position);
        String familyType = roomInfo.getFamilyType();
        // Example: floor F1 and room Kitchen with familyType 1 show F1Kitchen, with no separator;
        // any other familyType, or none, shows Kitchen.
        if (!TextUtils.isEmpty(familyType) && familyType.equals("1")) {
            holder.nameText.setText(roomInfo.getFloorName() + roomInfo.getRoomName());
        } else {
            holder.nameText.setText(roomInfo.getRoomName());
        }
        // Both branches set visibility and colour because holders are reused, so the unselected
        // branch undoes what an earlier selected bind set.
        if (selectedPosition == position) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(mcontext.getResources().getColor(R.color.green_5e80f0));
        } else {
            holder.selectIcon.setVisibility(View.GONE);
            holder.nameText.setTextColor(mcontext.getResources().getColor(R.color.black_333));
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                设置监听的作用是，告诉实现接口的那个类，接口中的方法携带参数传过去，
//                然后那个类对参数做处理。这个position是对应那个item，所以设置监听
                if (itemClickListener != null) {
                    // Selection is not changed here; the listener has to call setSelectedPosition
                    // to move the highlight.
                    itemClickListener.onItemClick(position);
                }
            }
        });

    }

    //    自定义的ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView selectIcon;
        RelativeLayout itemLayout;


        //        ViewHolder的构造函数
        public ViewHolder(View itemView) {

            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_device_room_name);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_device_room_select);
            itemLayout = itemView.findViewById(R.id.rl_device_bind_room);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int positon);
    }

}
