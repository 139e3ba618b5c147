/*
 * Fills rows of a device-picking list from a list of SDK devices and forwards radio-button taps to
 * an outside listener. Each row holds its views in a ViewHolder that is kept as the row's tag, so
 * a recycled row is rebound without new lookups. The touch and click handlers on the radio button
 * work as a pair: the touch handler saves the checked state on press, and the click handler puts
 * that state back before it calls the listener. The checked state therefore stays under the
 * listener's control, not the button's own toggle.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.util.List;

/**
 * The devices the device SDK sees on the local network: icon, type name and MAC, with a radio
 * button the user ticks to pick the devices to bind. A tap on a row's radio button goes to the
 * listener with the row's position.
 */
public class NetDevicesListViewAdapter extends BaseAdapter {
    private Context context;
    private List<uSDKDevice> devices;
    /**
     * Stays null until setOnMyItemClickListenner is called, and clicks are then still handled but
     * not forwarded.
     */
    private onMyItemClickListenner listenner;

    public interface onMyItemClickListenner {
        /**
         * pos is the row's index in the current device list, and rb is that row's radio button, so
         * the receiver can set the button's checked state itself.
         */
        void click(int pos, RadioButton rb);
    }

    static class ViewHolder {
        ImageView image;
        TextView name;
        TextView mac;
        RadioButton select;
        /**
         * The radio button's checked state as captured on the last ACTION_DOWN, which the click
         * handler restores before the listener runs.
         */
        boolean wasChecked;
    }

    public NetDevicesListViewAdapter(Context context, List<uSDKDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    /**
     * Does not call notifyDataSetChanged, so the list shows the new devices only after the caller
     * refreshes the adapter.
     */
    public void setDataSource(List<uSDKDevice> devices) {
        this.devices = devices;
    }

    public void setOnMyItemClickListenner(onMyItemClickListenner listenner) {
        this.listenner = listenner;
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so getView and getItem are not asked for positions.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public uSDKDevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            // The row is inflated with no parent, so the list view supplies the row's layout
            // params when it adds the row.
            view = LayoutInflater.from(context).inflate(R.layout.item_net_device, null);
            holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.device_img);
            holder.name = (TextView) view.findViewById(R.id.device_name);
            holder.mac = (TextView) view.findViewById(R.id.device_mac);
            holder.select = (RadioButton) view.findViewById(R.id.rb_select);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The new device's data is written over whatever the reused row showed before.
        uSDKDevice device = devices.get(position);
        int resID = DeviceTypeUtils.getIconResId(context, device.getUplusId());
        // setImageResource is called only for a positive id, since 0 is not a valid Android
        // resource id.
        if (resID > 0)
            holder.image.setImageResource(resID);
        holder.name.setText(DeviceTypeUtils.getDeviceTypeInfo(context, device.getUplusId()).typeName);
        // The MAC text is the device id with the prefix "MAC ", so id "X" shows as "MAC X".
        holder.mac.setText("MAC " + device.getDeviceId());
        // Both listeners are set again on every bind, so a recycled row reports its new position
        // and not the one it had when first made.
        holder.select.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    holder.wasChecked = holder.select.isChecked();
                // Returning false lets the event carry on, so the button still receives its click
                // after the state is saved.
                return false;
            }
        });
        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The radio button may have checked itself; restore its state from before the tap and let the listener set the state it wants.
                holder.select.setChecked(holder.wasChecked);
                // The listener receives the button with its pre-tap state restored and decides
                // whether to check it.
                if (listenner != null)
                    listenner.click(position, holder.select);
            }
        });
        return view;
    }
}
