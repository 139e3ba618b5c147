/*
 * RecyclerView adapter that shows a list of Action entries as swipeable rows with an icon, a
 * device name and an action name. Each holder finds its child views once when it is created; each
 * bind fills them, picks the icon and attaches fresh click, long-click and delete handlers. Taps
 * and deletes report the bound position, while a long press hands over the ViewHolder itself.
 * Listeners are read when a tap happens, so they can be set before or after binding, and with none
 * set a tap does nothing.
 */
package com.galdarix.ubot.adapter.ifttt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.interfaces.OnItemClickListener;
import com.galdarix.ubot.interfaces.OnItemDeleteListener;
import com.galdarix.ubot.utils.DeviceTypeUtils;

import java.util.List;

public class MultipleActionEditAdapter extends RecyclerView.Adapter<MultipleActionEditAdapter.MyViewHolder> {

    private Context context;
    private List<Action> actionList;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private OnItemDeleteListener deleteListener;

    public MultipleActionEditAdapter(Context context, List<Action> actionList) {
        this.context = context;
        this.actionList = actionList;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return actionList == null ? 0 : actionList.size();
    }

    public void setOnItemClickListener(
            OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemDeleteListener(
            OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setOnItemLongClickListener(
            OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_multiple_action_edit_layout, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Action action = actionList.get(position);
        holder.deviceNameView.setText(action.getDevName());
        holder.secondDeviceNameView.setText(action.getDevName());
        holder.actionNameView.setText(action.getActionName());

        // One fixed device-name literal gets a bundled drawable; every other name, including null
        // or empty, which isEmpty catches before equals, uses the icon DeviceTypeUtils resolves
        // from the type id.
        if (!TextUtils.isEmpty(action.getDevName())
                && action.getDevName().equals("\u5ef6\u65f6")) {
            Glide.with(context).load(R.drawable.icon_homepage_equipment_timing_delay).dontAnimate().into(holder.iconView);
        } else {
            // dontAnimate skips Glide's fade, so a reused holder switches its icon at once.
            Glide.with(context).load(
                    DeviceTypeUtils.getIconResId(context, action.getDevTypeId())).dontAnimate().into(holder.iconView);
        }

        // Handlers are replaced on every bind, so a reused holder reports the position of its
        // latest bind and not an earlier one.
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    // Passes the position from the last bind. The swipe layout's close() is only
                    // called when a delete listener is set.
                    deleteListener.onItemDelete(position);
                    holder.swipeLayout.close();
                }
            }
        });

        holder.actionContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Without a listener the tap on the content area is ignored.
                    clickListener.onItemClick(position);
                }
            }
        });

        holder.actionContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    // The whole holder is passed instead of a position, so the receiver can read
                    // its current adapter position or its itemView.
                    longClickListener.onItemLongClick(holder);
                }
                // Returning false leaves the long press unconsumed, so Android still delivers the
                // normal click when the finger lifts, and onItemClick fires after onItemLongClick.
                return false;
            }
        });
    }

    /**
     * Non-static inner class; it looks up every child view once in its constructor, so binding
     * only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout deleteLayout;
        private LinearLayout actionContentLayout;
        private TextView deviceNameView;
        private ImageView iconView;
        private TextView secondDeviceNameView;
        private TextView actionNameView;
        private SwipeLayout swipeLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            deleteLayout = itemView.findViewById(R.id.ll_delete);
            actionContentLayout = itemView.findViewById(R.id.ll_action_content);
            deviceNameView = itemView.findViewById(R.id.tv_deviceName);
            iconView = itemView.findViewById(R.id.iv_ifttt_setting_icon);
            secondDeviceNameView = itemView.findViewById(R.id.tv_deviceName);
            actionNameView = itemView.findViewById(R.id.tv_actionName);
            swipeLayout = itemView.findViewById(R.id.sl_content);
        }
    }

    /**
     * Callback that receives the ViewHolder of the long-pressed row.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView.ViewHolder viewHolder);
    }
}
