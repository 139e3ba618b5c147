/*
 * Lists candidate devices for building a link group, each row showing floor, room and device name,
 * the label of any existing group that already holds the device's MAC, a type icon and a selection
 * marker. Rows come from deviceList and the selection from checkedDevice; setDeviceList and
 * setChecked copy the caller's lists, replace the bean used for the group label lookup, and
 * refresh. Selection is decided by MAC equality, and once four devices are checked every unchecked
 * row is drawn dimmed with an invalid marker. The adapter never changes the selection itself: row
 * taps only go to OnItemClickListener with the position, and the shown selection changes only
 * through setChecked.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.TwentyMultiControlBean;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class TwentyMultiControlCreateAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<RoomDeviceInfo> deviceList;

    /**
     * Current selection, compared to rows by MAC only; its size drives the four-device limit shown
     * in getView.
     */
    private List<RoomDeviceInfo> checkedDevice;

    private OnItemClickListener onItemClickListener;

    /**
     * May be null, in which case no row shows a group label.
     */
    private TwentyMultiControlBean twentyMultiControlBean;

    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public TwentyMultiControlCreateAdapter(Context context, TwentyMultiControlBean twentyMultiControlBean) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        deviceList = new ArrayList<>();
        checkedDevice = new ArrayList<>();
        this.twentyMultiControlBean = twentyMultiControlBean;
    }

    /**
     * Scans every group and its devices in order and returns the label of the first group
     * containing the MAC, or an empty string when the bean is null, the MAC is empty, or no device
     * matches.
     */
    private String getDoubleControlNameByMac(String mac) {
        if (twentyMultiControlBean == null) {
            return "";
        }

        for (int i = 0; i < twentyMultiControlBean.getLinks().size(); i++) {
            List<TwentyMultiControlBean.LinksBean.DevListBean> devListBeans = twentyMultiControlBean.getLinks().get(i).getDevList();
            for (TwentyMultiControlBean.LinksBean.DevListBean devListBean : devListBeans) {
                if (!TextUtils.isEmpty(mac) && devListBean.getDevMac().equals(mac)) {
                    return "双控" + twentyMultiControlBean.getLinks().get(i).getActionId();
                }
            }
        }
        return "";
    }

    /**
     * True only when some checked device has exactly this MAC; a null or empty selection gives
     * false.
     */
    private boolean isItemSelect(String mac) {
        if (checkedDevice == null) {
            return false;
        }
        if (checkedDevice.size() == 0) {
            return false;
        }
        for (int i = 0; i < checkedDevice.size(); i++) {
            if (checkedDevice.get(i).getDeviceMac().equals(mac)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_twenty_multi_control_create, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image_view);
            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.controlName = (TextView) convertView.findViewById(R.id.name_control_tv);
            holder.statusButton = (ImageView) convertView.findViewById(R.id.status_rb);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_twenty_control);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RoomDeviceInfo roomDeviceInfo = deviceList.get(position);
        // The three parts are joined with no separator, so floor "1F", room "Hall" and device
        // "Lamp" show as "1FHallLamp".
        holder.name.setText(roomDeviceInfo.getFloorName() + roomDeviceInfo.getRoomName() + roomDeviceInfo.getDeviceName());
        String doubleControlName = getDoubleControlNameByMac(roomDeviceInfo.getDeviceMac());
        // The label view is hidden when the device belongs to no group, and shown again otherwise,
        // because recycled rows keep the previous row's visibility.
        if (!TextUtils.isEmpty(doubleControlName)) {
            holder.controlName.setText(doubleControlName);
            holder.controlName.setVisibility(View.VISIBLE);
        } else {
            holder.controlName.setVisibility(View.GONE);
        }

        UpDevice upDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(roomDeviceInfo.getDeviceMac());
        // Only the unsuffixed double switch id is matched here; any other type id, a null type id
        // or a device missing from the map gets the curtain icon.
        if (upDevice != null && upDevice.getTypeId() != null) {
            if (upDevice.getTypeId().equals("201c80c70c50031c10112acaedd2bf0000007f5dd3d924dedfa14c7595380f40")) {
                holder.image.setImageResource(R.drawable.icon_light_120_120);
            }  else if (upDevice.getTypeId().equals("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40")) {
                holder.image.setImageResource(R.drawable.icon_danhuo_kaiguan_shuangkong);
            } else {
                holder.image.setImageResource(R.drawable.icon_curtain_120_120);
            }
        } else {
            holder.image.setImageResource(R.drawable.icon_curtain_120_120);
        }

        // The marker does not take clicks, so a tap on it reaches the root layout listener below.
        holder.statusButton.setClickable(false);
        holder.statusButton.setImageResource(R.drawable.bg_common_unradio);
        if (isItemSelect(roomDeviceInfo.getDeviceMac())) {
            holder.name.setAlpha(1.0f);
            holder.statusButton.setImageResource(R.drawable.bg_common_radio);
            holder.controlName.setBackgroundResource(R.drawable.bg_blue_5f84ee);
            holder.controlName.setAlpha(1.0f);
            holder.controlName.setTextColor(mContext.getResources().getColor(R.color.blue_5F84EE));
        } else {
            // Four is the selection limit, matching the four device slots a group row can show;
            // with four checked, the remaining rows are faded to 0.4 alpha.
            if (checkedDevice.size() == 4) {
                holder.name.setAlpha(0.4f);
                holder.statusButton.setImageResource(R.drawable.bg_common_unradio_invalid);
            } else {
                holder.name.setAlpha(1.0f);
                holder.statusButton.setImageResource(R.drawable.bg_common_unradio);
            }
            // Unchecked rows always get the gray, faded label style whether or not the limit is
            // reached.
            holder.controlName.setBackgroundResource(R.drawable.bg_gray_2bb281);
            holder.controlName.setAlpha(0.4f);
            holder.controlName.setTextColor(mContext.getResources().getColor(R.color.gray_2bb281));
        }

        // The listener is called without a null check, so it must be set before rows are tapped;
        // the captured position indexes deviceList.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView name;
        TextView controlName;
        ImageView statusButton;
        RelativeLayout rootLayout;
    }

    /**
     * Copies the new selection and swaps the bean, then redraws so markers, dimming and labels
     * reflect both.
     */
    public void setChecked(List<RoomDeviceInfo> checkedDevice, TwentyMultiControlBean twentyMultiControlBean) {
        this.checkedDevice.clear();
        this.checkedDevice.addAll(checkedDevice);
        this.twentyMultiControlBean = twentyMultiControlBean;
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows by copying and swaps the bean used for labels; the current selection is
     * left as it was.
     */
    public void setDeviceList(List<RoomDeviceInfo> deviceList, TwentyMultiControlBean twentyMultiControlBean) {
        this.deviceList.clear();
        this.deviceList.addAll(deviceList);
        this.twentyMultiControlBean = twentyMultiControlBean;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
