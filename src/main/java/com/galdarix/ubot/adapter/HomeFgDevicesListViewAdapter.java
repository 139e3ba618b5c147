/*
 * Feeds a home screen device list. setDataSource loads nine stored string lists, drops devices
 * whose id, after its first two characters, equals a fixed code, and keeps the rest. getView then
 * binds each remaining device to a recycled row. Grouped device types show a fixed label, plus a
 * count when their stored list holds more than one entry. Two other types show the name with
 * smartIndex and a live status from the uSDK helper, and all other types show the name and status.
 * setDataSource must run before getItem or getView, because they read localDevices and the lists
 * it fills; only getCount checks for a null list.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.utils.Util;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;
import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.util.List;

public class HomeFgDevicesListViewAdapter extends BaseAdapter {

    /**
     * Reassigned on every getView call from the parent's context, so the inflater always matches
     * the list's context.
     */
    private LayoutInflater mInflater;
    private List<Device> localDevices;

    private Context mContext;

    /**
     * Overwritten by each row bound in getView, so it holds only the lookup for the most recently
     * bound row.
     */
    private uSDKDevice selecteduSDKDevice;

    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();

    /**
     * Refreshed on each setDataSource call; getView only null-checks these lists and reads their
     * sizes, never their contents.
     */
    private List<String> lightNameMac;
    private List<String> curtainNameMac;
    private List<String> screenNameMac;
    private List<String> windowNameMac;
    private List<String> rollinggateNameMac;
    private List<String> fanNameMac;
    private List<String> twentysenceMac;
    private List<String> smartLocation;
    private List<String> location;

    private boolean first = false;

    /**
     * Stored lists are reloaded first so each data change also refreshes the group counts shown in
     * rows; an empty stored list yields a null count check passing but size 0, so no count is
     * shown.
     */
    public void setDataSource(List<Device> devices) {
        lightNameMac = SharedPreferenceUtil.getSharedArrayListData(mContext, "lightnamemac");
        curtainNameMac = SharedPreferenceUtil.getSharedArrayListData(mContext, "curtainNameMac");
        screenNameMac = SharedPreferenceUtil.getSharedArrayListData(mContext, "screenNameMac");
        windowNameMac = SharedPreferenceUtil.getSharedArrayListData(mContext, "windowNameMac");
        rollinggateNameMac = SharedPreferenceUtil.getSharedArrayListData(mContext, "rollinggateNameMac");
        fanNameMac = SharedPreferenceUtil.getSharedArrayListData(mContext, "fanNameMac");
        twentysenceMac = SharedPreferenceUtil.getSharedArrayListData(mContext, "twentysenceMac");
        smartLocation = SharedPreferenceUtil.getSharedArrayListData(mContext, "smartLocation");
        location = SharedPreferenceUtil.getSharedArrayListData(mContext, "location");
        LogUtil.d("开始下载" + fanNameMac.size());

        // deviceList is the same list object as devices, so removals here also change the list the
        // caller passed in.
        List<Device> deviceList = devices;
        Device adddevice = new Device();
        for (int i = 0; i < devices.size(); i++) {
            // Example: id "AB010111" gives "010111" and is removed, while "AB0101110" stays; an id
            // shorter than two characters throws StringIndexOutOfBoundsException here.
            String smartdevi = devices.get(i).id.substring(2);
            if (smartdevi.equals("010111")) {
                String mmm = devices.get(i).id;
                LogUtil.i("mmm", "mmm" + mmm);
                adddevice = devices.get(i);//存
                deviceList.remove(deviceList.get(i));//删
                // stay on this index, the next device has moved into it
                i--;

                LogUtil.i("size", "size=" + devices.size());

            }
        }
        LogUtil.i("mmmmm");
        LogUtil.i("mmmmm3" + deviceList.size());


        // The filtered list is kept by reference, so later changes the caller makes to it show up
        // in the adapter.
        localDevices = deviceList;
    }

    @Override
    public int getCount() {
        // Returning 0 before setDataSource lets the ListView attach the adapter without calling
        // getView on a null list.
        if (localDevices == null) {
            LogUtil.i("mmmmm2");
            return 0;
        }
        LogUtil.i("mmmmm1");
        return localDevices.size();
    }

    @Override
    public Device getItem(int position) {
        return localDevices.get(position);
    }

    @Override

    public long getItemId(int position) {
        // The id comes from the device's hashCode, so it changes if that hash does and is not tied
        // to list position.
        return localDevices.get(position).hashCode();
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip repeated findViewById
     * lookups.
     */
    static class ViewHolder {
        TextView deviceDesc;
        TextView deviceNetType;
        TextView netStatus;
        RelativeLayout rl_icon;
        ImageView statusIcon;
    }

    private static int positionLocation;

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        LogUtil.e("LogUtilerror", "------home刷新" + position);
        Context mAppContext = parent.getContext();
        mInflater = LayoutInflater.from(mAppContext);
        View view;
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so a new row is inflated with a
        // null parent and its holder is attached; otherwise the holder stored earlier is reused.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_child_device_list, null);
            holder = new ViewHolder();
            holder.deviceDesc = (TextView) view.findViewById(R.id.tv_name);
            holder.deviceNetType = (TextView) view.findViewById(R.id.tv_net_type);
            holder.rl_icon = (RelativeLayout) view.findViewById(R.id.rl_icon);


            holder.netStatus = (TextView) view.findViewById(R.id.tv_net_status);
            holder.statusIcon = (ImageView) view.findViewById(R.id.iv_status_icon);

            view.setTag(holder);
        } else {

            view = convertView;
            holder = (ViewHolder) view.getTag();

        }
        // A null entry leaves a recycled row showing whatever it was last bound to.
        Device curDevice = localDevices.get(position);
        if (curDevice != null) {
            String newName = curDevice.name;
            // Example: the name "Hall$2" is shown as "Hall-2".
            if (newName.contains("$")) {
                newName = newName.replace("$", "-");
            }
            String typeId = curDevice.typeInfo.typeId;
            int nImageID = BaseApplication.getUsdkUtil().deviceImage(typeId);
            holder.statusIcon.setImageResource(nImageID);
            // The count label is cleared for every row first, because a recycled row may still
            // carry a count from another device type.
            holder.deviceNetType.setVisibility(View.GONE);
            holder.deviceNetType.setText("");
            // Each grouped branch sets a fixed label and clears the status text; the later
            // name-and-status block skips these types so the label is not overwritten.
            if (typeId.equals("201c120024000810140100000000000000000000000000000000000000000040")) {
                holder.netStatus.setText("");
                holder.deviceDesc.setVisibility(View.VISIBLE);
                holder.deviceDesc.setText("灯光设备");



                // Only the light branch turns the count label on inside the size check, so a
                // single light shows no count row at all.
                if (lightNameMac != null) {
                    if(lightNameMac.size()>1) {
                        holder.deviceNetType.setVisibility(View.VISIBLE);
                        holder.deviceNetType.setText(lightNameMac.size() + "个设备");
                    }
                }



            } else if (typeId.equals("201c120024000810140200000000000000000000000000000000000000000040")) {
                // Here the count label is made visible before the size check, so with one or zero
                // stored entries it shows as an empty line.
                holder.deviceNetType.setVisibility(View.VISIBLE);
                holder.deviceDesc.setText("窗帘设备");
                holder.netStatus.setText("");
                if (curtainNameMac != null) {
                    if(curtainNameMac.size()>1) {
                        holder.deviceNetType.setText(curtainNameMac.size() + "个设备");
                    }
                }
            } else if (typeId.equals("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40")) {
                holder.deviceNetType.setVisibility(View.VISIBLE);
                holder.deviceDesc.setText("投影幕设备");
                holder.netStatus.setText("");
                if (screenNameMac != null) {
                    if(screenNameMac.size()>1){
                        holder.deviceNetType.setText(screenNameMac.size() + "个设备");
                    }
                }
            } else if (typeId.equals("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40")) {
                holder.deviceNetType.setVisibility(View.VISIBLE);
                holder.deviceDesc.setText("窗户设备");
                holder.netStatus.setText("");
                if (windowNameMac != null) {
                    if(windowNameMac.size()>1){
                        holder.deviceNetType.setText(windowNameMac.size() + "个设备");
                    }

                }
            } else if (typeId.equals("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440")) {
                holder.deviceNetType.setVisibility(View.VISIBLE);
                holder.deviceDesc.setText("卷闸门设备");
                holder.netStatus.setText("");
                if (rollinggateNameMac != null) {
                    if(rollinggateNameMac.size()>1){
                        holder.deviceNetType.setText(rollinggateNameMac.size() + "个设备");
                    }
                }
            } else if (typeId.equals("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940")) {
                holder.deviceNetType.setVisibility(View.VISIBLE);
                holder.deviceDesc.setText("排风扇设备");
                holder.netStatus.setText("");
                if (fanNameMac != null) {
                    if(fanNameMac.size()>1){
                        holder.deviceNetType.setText(fanNameMac.size() + "个设备");
                    }

                }
            } else if (typeId.equals("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540")) {
                holder.deviceNetType.setVisibility(View.VISIBLE);
                holder.deviceDesc.setText("20场景设备");
                holder.netStatus.setText("");
                if (twentysenceMac != null) {
                    if(twentysenceMac.size()>1){
                        holder.deviceNetType.setText(twentysenceMac.size() + "个设备");
                    }

                }
            } else if (typeId.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740") || typeId.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")) {
                // These two types are listed in the exclusion below, so the name with smartIndex
                // set here is kept rather than replaced by the plain name.
                LogUtil.d("deviceItem.smartIndex--" + newName + curDevice.smartIndex);

                // Example: name "Lamp" with smartIndex "3" shows "Lamp3"; a null index shows
                // "Lamp".
                if (curDevice.smartIndex != null) {
                    holder.deviceDesc.setText(newName + curDevice.smartIndex);
                } else {
                    holder.deviceDesc.setText(newName);
                }
                selecteduSDKDevice = BaseApplication.getUsdkUtil().getSelecteduSDKDevice(curDevice.id);
                holder.netStatus.setText("");

                // With no matching uSDK device, the status stays empty.
                if (selecteduSDKDevice != null) {
                    String netStatusStr = Util.getuSDKDeviceStatus(view.getContext(), selecteduSDKDevice);
                    holder.netStatus.setTextColor(Color.GRAY);
                    // Gray is set before this check so a recycled row that last showed this
                    // highlight colour does not keep it for other statuses.
                    if (netStatusStr.equals("就绪")) {
                        holder.netStatus.setTextColor(holder.netStatus.getResources().getColor(R.color.deepskyblue));
                    }
                    holder.netStatus.setText(netStatusStr);
                    LogUtil.d("ddddddfdafefwaqwe" + selecteduSDKDevice);
                }


            } else if (typeId.equals("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340")) {
                // The camera type is not in the exclusion below, so its name and status are filled
                // in by the generic block that follows.
                LogUtil.d("cameralist = " + curDevice.id);

            }
            // The negated test covers the seven grouped types and the two smart types, so the
            // camera type and any unlisted type reach this generic binding.
            if (!(typeId.equals("201c120024000810140200000000000000000000000000000000000000000040") || typeId.equals("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940") || typeId.equals("201c120024000810140100000000000000000000000000000000000000000040") || typeId.equals("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40") || typeId.equals("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40") || typeId.equals("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440") || typeId.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740") || typeId.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40") || typeId.equals("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540"))) {
                holder.deviceDesc.setText(newName);
                holder.netStatus.setTextColor(Color.GRAY);
                holder.netStatus.setText("");
                // A null id skips the lookup, leaving the status empty and gray.
                if (curDevice.id != null) {
                    selecteduSDKDevice = BaseApplication.getUsdkUtil().getSelecteduSDKDevice(curDevice.id);

                    if (selecteduSDKDevice != null) {
                        String netStatusStr = Util.getuSDKDeviceStatus(view.getContext(), selecteduSDKDevice);
                        holder.netStatus.setTextColor(Color.GRAY);
                        if (netStatusStr.equals("就绪")) {
                            holder.netStatus.setTextColor(holder.netStatus.getResources().getColor(R.color.deepskyblue));
                        }
                        holder.netStatus.setText(netStatusStr);
                    }


                }
            }
        }

        // The same view is returned whether it was newly inflated or reused, with its holder
        // already updated for this position.
        return view;
    }


}
