/*
 * Shows one list of weather-data entries, scenes or devices in a RecyclerView, chosen by the
 * DataType passed at construction. Current common items get a delete icon and candidate items get
 * an add icon. Callers hand in a raw list through setItems, and onBindViewHolder casts each
 * element to the type that DataType implies, fills the row, and sends add, delete and long-click
 * events to the OnCommonClickListener. An empty list still yields one row, an empty-state view
 * whose image and prompt text also depend on DataType.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.WeatherConfigInfo;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.ImageUtils;
import com.galdarix.ubot.utils.WeatherIconUtil;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class SetHomeCommonAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Elements must match DataType: WeatherConfigInfoBean for the two DATA modes, Ifttt for the
     * SCENE modes and RoomDeviceInfo for the DEVICE modes, otherwise binding fails with
     * ClassCastException. It starts as an empty list, so the empty row shows until setItems is
     * called.
     */
    private List<Object> items = null;
    private OnCommonClickListener listener;
    private LayoutInflater inflater;
    /**
     * Fixed for the adapter's lifetime; it picks the empty-state content, the element type and
     * whether the row icon adds or deletes.
     */
    private DataType dataType;

    /**
     * COMMON_* modes list items already chosen and offer delete; MORE_* modes list candidates and
     * offer add.
     */
    public enum DataType {
        COMMON_DATA, COMMON_SCENE, COMMON_DEVICE,
        MORE_DATA, MORE_SCENE, MORE_DEVICE
    }

    public SetHomeCommonAdapter(Context context, DataType dataType, OnCommonClickListener listener){
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
        this.dataType = dataType;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A zero count is reported as 1 so the empty-state row appears; for example 0 items gives
        // 1 row and 3 items gives 3 rows.
        int count = items.size();
        return count == 0 ? 1: count;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on position: 0 for the
        // placeholder row, 1 for every real item.
        return items.size() == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;

        // getItemViewType only returns 0 or 1, so these two cases cover every holder that is
        // created.
        switch (viewType){
            case 0:
                // Passing parent with attachToRoot false lets the row take the RecyclerView's
                // layout params without being added to it here.
                view = inflater.inflate(R.layout.item_set_home_common_empty, parent, false);
                holder = new EmptyViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_set_home_common, parent, false);
                holder = new NormalViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()){
            case 0:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder)holder;
                // COMMON_* empty rows show an illustration with a "no common ..." prompt; MORE_*
                // empty rows hide the icon and show only a "no more ..." prompt.
                switch (dataType){
                    case COMMON_DATA:
                        emptyViewHolder.iconIv.setImageResource(R.drawable.img_common_nodata);
                        emptyViewHolder.promptTv.setText("没有常用数据");
                        break;
                    case MORE_DATA:
                        emptyViewHolder.iconIv.setVisibility(View.GONE);
                        emptyViewHolder.promptTv.setText("没有更多常用数据");
                        break;
                    case COMMON_SCENE:
                        emptyViewHolder.iconIv.setImageResource(R.drawable.img_common_noscene);
                        emptyViewHolder.promptTv.setText("没有常用场景");
                        break;
                    case MORE_SCENE:
                        emptyViewHolder.iconIv.setVisibility(View.GONE);
                        emptyViewHolder.promptTv.setText("没有更多常用场景");
                        break;
                    case COMMON_DEVICE:
                        emptyViewHolder.iconIv.setImageResource(R.drawable.img_common_noequipment);
                        emptyViewHolder.promptTv.setText("没有常用设备");
                        break;
                    case MORE_DEVICE:
                        emptyViewHolder.iconIv.setVisibility(View.GONE);
                        emptyViewHolder.promptTv.setText("没有更多常用设备");
                        break;
                }
                break;
            case 1:
                final NormalViewHolder normalViewHolder = (NormalViewHolder)holder;
                switch (dataType){
                    case COMMON_DATA:
                        final WeatherConfigInfo.DataBean.WeatherConfigInfoBean commonDataInfo
                                = (WeatherConfigInfo.DataBean.WeatherConfigInfoBean) items.get(position);
                        normalViewHolder.iconIv.setImageResource(WeatherIconUtil.getInstance()
                                .getIconResId(commonDataInfo.getDevicePropertyName()));
                        // The shown name is room name plus property name; a null room name is
                        // replaced by the outdoor prefix, so a null room with property X displays
                        // the outdoor prefix followed by X.
                        String commonDataInfoName = "";
                        if (commonDataInfo.getRoomName() == null) {
                            commonDataInfoName = "室外"+ commonDataInfo.getDevicePropertyName();
                        } else{
                            commonDataInfoName = commonDataInfo.getRoomName() + commonDataInfo.getDevicePropertyName();
                        }
                        normalViewHolder.nameTv.setText(commonDataInfoName);
                        // Positions 0 and 1 get no delete icon, so the first two weather entries
                        // offer no removal; from position 2 on the icon is shown and wired.
                        if (position < 2){
                            normalViewHolder.addDeleteIv.setVisibility(View.GONE);
                        }else{
                            // Visibility is set back to VISIBLE because a recycled holder may come
                            // from position 0 or 1, where it was hidden.
                            normalViewHolder.addDeleteIv.setVisibility(View.VISIBLE);
                            normalViewHolder.addDeleteIv.setImageResource(R.drawable.icon_homepage_empty_equipment);
                            normalViewHolder.addDeleteIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reports the position captured when this row was bound,
                                    // together with the bound element.
                                    listener.onDeleteCommonClick(position, commonDataInfo);
                                }
                            });
                        }
                        break;
                    case MORE_DATA:
                        final WeatherConfigInfo.DataBean.WeatherConfigInfoBean moreDataInfo
                                = (WeatherConfigInfo.DataBean.WeatherConfigInfoBean) items.get(position);
                        normalViewHolder.iconIv.setImageResource(WeatherIconUtil.getInstance()
                                .getIconResId(moreDataInfo.getDevicePropertyName()));
                        String moreDataInfoName = "";
                        if (moreDataInfo.getRoomName() == null) {
                            moreDataInfoName = "室外"+ moreDataInfo.getDevicePropertyName();
                        } else{
                            moreDataInfoName = moreDataInfo.getRoomName() + moreDataInfo.getDevicePropertyName();
                        }
                        normalViewHolder.nameTv.setText(moreDataInfoName);
                        // Add icon; a click hands the candidate entry to onAddCommonClick.
                        normalViewHolder.addDeleteIv.setImageResource(R.drawable.icon_homepage_add_equipment);
                        normalViewHolder.addDeleteIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onAddCommonClick(position, moreDataInfo);
                            }
                        });
                        break;
                    case COMMON_SCENE:
                        final Ifttt commonIfttt = (Ifttt) items.get(position);
                        // The scene's icon value and a default manual-scenario drawable are both
                        // passed to ImageUtils.getDrawableId, which returns the resource to show.
                        normalViewHolder.iconIv.setImageResource(ImageUtils.getDrawableId(context, commonIfttt.getIcon(),
                                R.drawable.icon_scene_manual_scenario));
                        normalViewHolder.nameTv.setText(commonIfttt.getSimpleName());
                        normalViewHolder.addDeleteIv.setImageResource(R.drawable.icon_homepage_empty_equipment);
                        normalViewHolder.addDeleteIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onDeleteCommonClick(position, commonIfttt);
                            }
                        });
                        break;
                    case MORE_SCENE:
                        final Ifttt moreIfttt = (Ifttt) items.get(position);
                        normalViewHolder.iconIv.setImageResource(ImageUtils.getDrawableId(context, moreIfttt.getIcon(),
                                R.drawable.icon_scene_manual_scenario));
                        normalViewHolder.nameTv.setText(moreIfttt.getSimpleName());
                        normalViewHolder.addDeleteIv.setImageResource(R.drawable.icon_homepage_add_equipment);
                        normalViewHolder.addDeleteIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onAddCommonClick(position, moreIfttt);
                            }
                        });
                        break;
                    case COMMON_DEVICE:
                        final RoomDeviceInfo commonRoomDeviceInfo = (RoomDeviceInfo) items.get(position);
                        // Device icons come from the device type id through DeviceTypeUtils, which
                        // is given the application context rather than the adapter's context.
                        normalViewHolder.iconIv.setImageResource(DeviceTypeUtils.getIconResId(BaseApplication.getContext(),
                                commonRoomDeviceInfo.getDeviceTypeid()));
                        normalViewHolder.nameTv.setText(commonRoomDeviceInfo.getDeviceNameWithRoomName());
                        normalViewHolder.addDeleteIv.setImageResource(R.drawable.icon_homepage_empty_equipment);
                        normalViewHolder.addDeleteIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onDeleteCommonClick(position, commonRoomDeviceInfo);
                            }
                        });
                        break;
                    case MORE_DEVICE:
                        final RoomDeviceInfo moreRoomDeviceInfo = (RoomDeviceInfo)items.get(position);
                        normalViewHolder.iconIv.setImageResource(DeviceTypeUtils.getIconResId(BaseApplication.getContext(),
                                moreRoomDeviceInfo.getDeviceTypeid()));
                        normalViewHolder.nameTv.setText(moreRoomDeviceInfo.getDeviceNameWithRoomName());
                        normalViewHolder.addDeleteIv.setImageResource(R.drawable.icon_homepage_add_equipment);
                        normalViewHolder.addDeleteIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onAddCommonClick(position, moreRoomDeviceInfo);
                            }
                        });
                        break;
                }
                // For every DataType, a long press on the row layout passes the holder itself to
                // the listener.
                normalViewHolder.itemRl.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onItemLongClick(normalViewHolder);
                        // Returning false reports the long click as not consumed.
                        return false;
                    }
                });
                break;
        }
    }

    /**
     * Holder for real item rows; ButterKnife fills the annotated fields from the inflated view.
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.icon_iv)
        ImageView iconIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.add_delete_iv)
        ImageView addDeleteIv;
        @BindView(R.id.item_rl)
        RelativeLayout itemRl;

        NormalViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Placeholder holder used when items is empty; it uses the empty layout, which also has an
     * icon_iv view.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.icon_iv)
        ImageView iconIv;
        @BindView(R.id.prompt_tv)
        TextView promptTv;

        EmptyViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * item is the raw list element, so the receiver has to cast it according to the same DataType
     * rules.
     */
    public interface OnCommonClickListener{
        void onAddCommonClick(int position, Object item);
        void onDeleteCommonClick(int position, Object item);
        void onItemLongClick(RecyclerView.ViewHolder holder);
    }

    /**
     * Stores the given list reference as is and redraws every row; it must not be null, since
     * getItemCount calls size on it.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
