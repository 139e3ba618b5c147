/*
 * Shows one grid row per mList entry for window-opener devices, and a tap either controls the
 * device at once or adds it to shared trigger or action lists, chosen by the static
 * UsdkUtil.step_type. getView parses each entry's "content" string into a mac, a display name and
 * a device name. It asks the device manager for live state, then colors the row blue or gray. With
 * step_type 0, a tap opens a picker whose choice is written to the device as an attribute. With
 * step_type 1 or 2, a tap stores the row in clickTemp and calls notifyDataSetChanged, and the next
 * getView for that row toggles clickedList and edits usdkUtil.Trigger_windows or Action_windows.
 * uSDKItem, connected, mStatus, pvMode and the row view fields are shared by all rows and
 * overwritten on each getView or tap.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.bigkoo.pickerview.TempPickerView;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WindowPushAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private Context mContext;
        private RelativeLayout iv_homemore_del;
        private LinearLayout llLight;
        private ImageView im_rl_more_image;
        private TextView tv_homemore_name;
        private boolean isShowDelete;
        private ArrayList<HashMap<String, Object>> mList;
        /**
         * Singleton that resolves each row's mac to a uSDKDevice.
         */
        private uSDKDeviceManager uSDKDeviceMgr = uSDKDeviceManager.getSingleInstance();
        /**
         * Device resolved last, by getView or by a tap; the picker's write goes to whatever this
         * holds when an option is selected.
         */
        private uSDKDevice uSDKItem;
        private boolean ismStatus;
        /**
         * Set by setstep, but getView branches on usdkUtil.bl_step, not on this field.
         */
        private boolean bl_step = true;
        /**
         * -1 means no row is picked; setSeclection stores the tapped position when step_type is 1
         * or 2.
         */
        private int clickTemp = -1;
        private View view;
        private TempPickerView pvMode;
        /**
         * Selection flag per position, 0 unselected and 1 selected; the fixed 200 slots mean
         * positions must stay below 200.
         */
        int[] clickedList = new int[200];
        /**
         * Mac of the row tapped last; deselection removes list entries matching this value, not
         * the mac of the row being drawn.
         */
        String mac = "";
        /**
         * True when the openPosition attribute is present and not "0"; in control mode it turns
         * the row blue.
         */
        private boolean mStatus;
        /**
         * Ready state of the device resolved last; getView does not reset it when the lookup
         * yields no device, so the previous value is kept.
         */
        private boolean connected = false;
        /**
         * Picker labels, index-aligned with attriname and attrivalue.
         */
        private ArrayList<String> modes = new ArrayList<>();
        private ACProgressFlower loadingDialog;
        private String deviceStatus;
        /**
         * Parallel to attrivalue: option i writes attriname[i] = attrivalue[i], so index 0 gives
         * onOffStatus=0, index 2 gives pause=1 and index 5 gives openPosition=3.
         */
        private String[] attriname = {"onOffStatus", "onOffStatus", "pause", "openPosition", "openPosition", "openPosition", "openPosition", "openPosition", "openPosition", "openPosition"};
        private String[] attrivalue = {"0", "1", "1", "1", "2", "3", "4", "5", "6", "7",};

        /**
         * pro, tri and act are created on a tap and filled in by the following getView, so a tap
         * must come before that getView uses them.
         */
        Property pro;
        private List<Property> properties;
        Trigger tri;
        Action act;

        private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
        public WindowPushAdapter(Context context) {// 构造函数,获得上下文
            this.mContext = context;
            layoutInflater = LayoutInflater.from(context);
            // Sets all 200 slots to unselected.
            for (int i = 0; i < 200; i++) {
                clickedList[i] = 0;
            }
        }
        /**
         * Requests a redraw and clears the first mList.size() selection slots; mList must be
         * non-null and hold at most 200 entries.
         */
        public void setIsShowDelete(boolean isShowDelete) {
            this.isShowDelete = isShowDelete;
            notifyDataSetChanged();
            for (int i = 0; i < mList.size(); i++) {
                clickedList[i] = 0;
            }
        }
        // 记录点击过的位置
        public void setSeclection(int position) {
            // Only stores the index; the toggle itself happens when getView next draws this
            // position.
            this.clickTemp = position;
        }

        public void setstep(boolean bool) {
            this.bl_step = bool;
        }

        /**
         * Only this constructor sets mList; the other leaves it null, so getCount reports 0. This
         * one does not set layoutInflater, and getView builds its own from parent.
         */
        public WindowPushAdapter(Context context, ArrayList<HashMap<String, Object>> mList) {
            super();
            this.mContext = context;
            this.mList = mList;
        }
        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change when entries move.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The row for this position is built on every call, kept in the view field and
            // returned.
            loadingDialog = new ACProgressFlower.Builder(mContext)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .text("")
                    .themeColor(Color.WHITE).
                            fadeColor(Color.DKGRAY)
                    .build();
            // A new dialog is built on every getView and stored in the shared field, so a tap
            // shows the one from the latest getView call.
            loadingDialog.setCanceledOnTouchOutside(false);

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // A fresh row is inflated every time and convertView is not reused; with a null root
            // the layout's own root layout params are not applied.
            view = inflater.inflate(R.layout.grid_list_item,
                    null);
            llLight = (LinearLayout) view.findViewById(R.id.ll_light);
            im_rl_more_image = (ImageView) view
                    .findViewById(R.id.ib_light_close);

            iv_homemore_del = (RelativeLayout) view
                    .findViewById(R.id.rl_light_close);
            tv_homemore_name = (TextView) view
                    .findViewById(R.id.tv_light_close);

            List<uSDKDeviceAttribute> mDeviceProerties = null;
            // Sized to the whole list, yet only index position is filled and read.
            int[] bgRsid = new int[mList.size()];
            int[] picRsid = new int[mList.size()];
            String mac = "";
            // Mac is everything after the first '.', e.g. content "A$B.C" gives "C"; with no '.',
            // indexOf returns -1 and substring(0) returns the whole string.
            mac=mList.get(position).get("content").toString().substring(mList.get(position).get("content").toString().indexOf(".")+1);
            if (mac != null) {
                LogUtil.d("---uSDKDevices灯光点击" + mac);
                uSDKItem = uSDKDeviceMgr.getDevice(mac);
                deviceStatus = UsdkUtil.deviceStatus(mContext, mac);
            }

            if (uSDKItem != null) {
                mDeviceProerties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(uSDKItem);
                // Connected needs both the "就绪" status and at least one reported property.
                if (deviceStatus.equals("就绪") && !(mDeviceProerties.size() == 0)) {
                    connected = true;
                } else {
                    connected = false;
                }
                LogUtil.d("devicePropertiesdevicePropertiesdeviceProperties" + deviceStatus);
            }

            if (connected) {
                // attriname[3] is "openPosition"; a value of "4" sets mStatus true, while null or
                // "0" sets it false.
                String result = usdkUtil.getAttributeValue(attriname[3], mDeviceProerties);
                if (result != null) {
                    if (!result.equals("0")) {
                        mStatus = true;
                    } else {
                        mStatus = false;
                    }
                } else {
                    mStatus = false;
                }
            }

            // The listener captures this row's position and rereads its content on each tap.
            llLight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker is rebuilt on each tap, so pvMode exists before pvMode.show()
                    // below.
                    initModeData();
                    String mac="";
                    mac=mList.get(position).get("content").toString().substring(mList.get(position).get("content").toString().indexOf(".")+1);
                    // Stored for the removal loops in getView, which match entries against this
                    // field.
                    WindowPushAdapter.this.mac = mac;
                    //设备属性
                    List<uSDKDeviceAttribute> mDeviceProerties = null;

                    //根据绑定的步骤不同执行不同操作
                    if (UsdkUtil.step_type == 0) {
                        // Changes only the adapter's own bl_step.
                        setstep(false);
                        if (mac != null) {
                            LogUtil.d("推窗器点击" + mac);
                            uSDKItem = uSDKDeviceMgr.getDevice(mac);
                            deviceStatus = UsdkUtil.deviceStatus(mContext, mac);
                        }
                        if (uSDKItem != null) {
                            mDeviceProerties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(uSDKItem);
                            LogUtil.d("设备属性==" + mDeviceProerties);
                            if (deviceStatus.equals("就绪") && !(mDeviceProerties.size() == 0)) {
                                connected = true;
                            } else {
                                connected = false;
                            }
                            LogUtil.d("devicePropertiesdevicePropertiesdeviceProperties" + mDeviceProerties);
                        } else {
                            connected = false;
                        }
                        if (connected) {
                            ismStatus = !"0".equals(BaseApplication.getUsdkUtil().getAttributeValue(attriname[3], mDeviceProerties));
                        }
                        if (connected) {
                            // The value picked is written by the listener set in initModeData.
                            pvMode.show();
                        } else {
                            // Device not ready: the spinner is shown, then closeDialog dismisses
                            // it after 1000 ms and shows a toast.
                            loadingDialog.show();
                            closeDialog();
                        }
                    } else if (UsdkUtil.step_type == 1) {//联动
                        setstep(true);
                        // Only the device type id and mac are set here; properties, value and name
                        // are added in getView when the row is toggled.
                        tri = new Trigger();
                        tri.setDevTypeId("201c80c70c50031c1413c2d16d477900000054ae72f37e4d6f9021f55322f140");
                        tri.setMac(mac);
                        pro = new Property();
                        properties = new ArrayList<Property>();
                        pro.setProperty("onOffStatus");
                        // Stores the row and redraws so getView performs the toggle for this
                        // position.
                        setSeclection(position);
                        WindowPushAdapter.this.notifyDataSetChanged();
                        LogUtil.d("llLight.getId" + llLight.getBaseline());
                    } else if (UsdkUtil.step_type == 2) {
                        setstep(true);
                        // Builds an Action the same way the Trigger branch does, for use in the
                        // action list.
                        act = new Action();
                        act.setDevTypeId("201c80c70c50031c1413c2d16d477900000054ae72f37e4d6f9021f55322f140");
                        act.setMac(mac);
                        pro = new Property();
                        properties = new ArrayList<Property>();
                        pro.setProperty("onOffStatus");
                        setSeclection(position);
                        WindowPushAdapter.this.notifyDataSetChanged();
                    }

                }
            });
            // With usdkUtil.bl_step false, the row shows live device state. Otherwise it shows the row's
            // selection state for building triggers or actions.
            if (usdkUtil.bl_step == false) {
                // Control mode: the row is blue only when connected and mStatus are both true; the
                // image is the same in every case.
                if (connected) {
                    if (mStatus) {
                        picRsid[position] = R.drawable.btn_door_opens;
                        bgRsid[position] = R.drawable.btn_bg_blue;
                    } else {
                        picRsid[position] = R.drawable.btn_door_opens;
                        bgRsid[position] = R.drawable.btn_bg_gray;

                    }

                } else {
                    picRsid[position] = R.drawable.btn_door_opens;
                    bgRsid[position] = R.drawable.btn_bg_gray;
                }
            } else {
                // The toggle runs on every getView call for position clickTemp, not only the first
                // one after the click.
                if (clickTemp == position) {
                    if (clickedList[position] == 0) {
                        picRsid[position] = R.drawable.btn_door_opens;
                        bgRsid[position] = R.drawable.btn_bg_blue;
                        clickedList[position] = 1;
                        String devName = "";
                        // Device name is the text before the first '.' with '$' replaced by '-',
                        // e.g. "A$B.C" gives "A-B".
                        devName=mList.get(position).get("content").toString().substring(0,mList.get(position).get("content").toString().indexOf(".")).replace("$", "-");
                        // Value "1" marks the open state recorded on selection.
                        pro.setValue("1");

                        // The same list object is attached to tri or act, so clearing it also
                        // clears what they hold.
                        properties.clear();
                        // When usdkUtil.iftttorscene is true, the entry always goes to the action list x,
                        // whatever UsdkUtil.step_type holds.
                        if (usdkUtil.iftttorscene == true) {
                            properties.add(pro);
                            act.setProperties(properties);
                            act.setDevName(devName);
                            act.setTimedelay("0");
                            act.setActionName("打开,");
                            usdkUtil.Action_windows.add(act);

                        } else {

                            if (UsdkUtil.step_type == 1) {//联动
                                pro.setLop("=");
                                properties.add(pro);
                                tri.setProperties(properties);
                                tri.setDevName(devName);
                                tri.setTriggerName("打开,");
                                // Triggers also get the "=" comparison set just above; actions
                                // never set one.
                                usdkUtil.Trigger_windows.add(tri);
                            } else if (UsdkUtil.step_type == 2) {
                                properties.add(pro);
                                act.setProperties(properties);
                                act.setDevName(devName);
                                act.setTimedelay("0");
                                act.setActionName("打开,");
                                usdkUtil.Action_windows.add(act);
                            }
                        }
                    } else {
                        picRsid[position] = R.drawable.btn_door_opens;
                        bgRsid[position] = R.drawable.btn_bg_gray;
                        // Deselection: removes every entry for this.mac, then adds a close entry
                        // with value "0".
                        clickedList[position] = 0;
                        if (usdkUtil.iftttorscene == true) {
         
                            for (int j = 0; j < usdkUtil.Action_windows.size(); j++) {

                                if (usdkUtil.Action_windows.get(j).getMac().equals(this.mac)) {
                                    usdkUtil.Action_windows.remove(j);
                                    // Steps back after remove so the element shifted into index j
                                    // is checked too; with [m, m, x] both m entries are removed.
                                    j--;
                                }

                            }
                        } else {
                            if (UsdkUtil.step_type == 1) {//联动
                                for (int j = 0; j < usdkUtil.Trigger_windows.size(); j++) {

                                    if (usdkUtil.Trigger_windows.get(j).getMac().equals(this.mac)) {
                                        usdkUtil.Trigger_windows.remove(j);
                                        j--;
                                    }

                                }
                            } else if (UsdkUtil.step_type == 2) {
                                for (int j = 0; j < usdkUtil.Action_windows.size(); j++) {
                                    if (usdkUtil.Action_windows.get(j).getMac().equals(this.mac)) {
                                        usdkUtil.Action_windows.remove(j);
                                        j--;
                                    }
                                }
                            }
                        }
                        // After removal, a close entry replaces the open one, so the list still
                        // holds one entry for this mac.
                        String devName = "";
                        devName=mList.get(position).get("content").toString().substring(0,mList.get(position).get("content").toString().indexOf(".")).replace("$", "-");
                        pro.setValue("0");
                        properties.clear();
                        if (usdkUtil.iftttorscene == true) {
                            properties.add(pro);
                            act.setProperties(properties);
                            act.setDevName(devName);
                            act.setTimedelay("0");
                            act.setActionName("关闭,");
                            usdkUtil.Action_windows.add(act);
                        } else {

                            if (UsdkUtil.step_type == 1) { //联动
                                // Comparison "=" is set for triggers only, matching the select
                                // path.
                                pro.setLop("=");
                                properties.add(pro);
                                tri.setProperties(properties);
                                tri.setDevName(devName);
                                tri.setTriggerName("关闭,");
                                usdkUtil.Trigger_windows.add(tri);
                            } else if (UsdkUtil.step_type == 2) {
                                properties.add(pro);
                                act.setProperties(properties);
                                act.setDevName(devName);
                                act.setTimedelay("0");
                                act.setActionName("关闭,");
                                usdkUtil.Action_windows.add(act);
                            }

                        }
                    }
                } else {
                    // Rows other than the tapped one keep the color of their stored selection
                    // flag.
                    if (clickedList[position] != 0) {
                        picRsid[position] = R.drawable.btn_door_opens;
                        bgRsid[position] = R.drawable.btn_bg_blue;
                    } else {
                        picRsid[position] = R.drawable.btn_door_opens;
                        bgRsid[position] = R.drawable.btn_bg_gray;
                    }

                }

            }
            // Image and background come from the entries set for this position in either branch
            // above.
            im_rl_more_image
                    .setImageResource(picRsid[position]);
            // 根据bgRsid[position]对应设置背景
            iv_homemore_del
                    .setBackgroundResource(bgRsid[position]);
            String name = "";

            // Display name is the text between the first '$' and the first '.', e.g. "A$B.C" gives
            // "B"; without a '.', the end index is -1 and substring throws.
            name=mList.get(position).get("content").toString().substring(mList.get(position).get("content").toString().indexOf("$")+1,mList.get(position).get("content").toString().indexOf("."));
            LogUtil.d("--------------------name1"+name);
            tv_homemore_name.setText(name);

            // Returns the new row; the shared view field also points to it until the next getView.
            return view;
        }
        /**
         * The Handler is bound to the calling thread's looper; after 1000 ms it dismisses the
         * spinner if still showing and always shows the not-ready toast.
         */
        private void closeDialog(){
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastUtil.show(mContext, "设备未就绪，无法控制");
                }
            }, 1000);
        }
        /**
         * Fills modes in the same order as attriname and attrivalue so a picker index maps
         * straight to one attribute write.
         */
        private void initModeData() {
            pvMode = new TempPickerView(mContext);
            modes.clear();
            modes.add("关");
            modes.add("开");
            modes.add("暂停");
            modes.add("开启程度1级");
            modes.add("开启程度2级");
            modes.add("开启程度3级");
            modes.add("开启程度4级");
            modes.add("开启程度5级");
            modes.add("开启程度6级");
            modes.add("开启程度7级");
            pvMode.setPicker(modes, null, null, false);
            // Opens on index 0, the "关" option.
            pvMode.setSelectOptions(0);
            pvMode.setCyclic(false);
            pvMode.setTitle("操作选择");
            pvMode.setOnoptionsSelectListener(new TempPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3) {

                    String s = modes.get(options1);
                    // A progress dialog is shown before the write and closed in the callback
                    // whatever the result.
                    ProcessUtil.showProcessDialog(mContext, "");
                    ProcessUtil.DelaycloseDialog();
                    // Writes the selected pair to uSDKItem, passing 5; e.g. picking "开启程度3级"
                    // (index 5) writes openPosition=3.
                    uSDKItem.writeAttribute(attriname[options1], attrivalue[options1], 5, new IuSDKCallback() {
                        @Override
                        public void onCallback(uSDKErrorConst err) {
                            LogUtil.d("LogUtilerror", "openButton" + err);
                            // Only RET_USDK_OK counts as success, and every other code shows the
                            // failure toast.
                            if (err == uSDKErrorConst.RET_USDK_OK) {
                                Toast.makeText(mContext, "控制成功", Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(mContext, "控制失败", Toast.LENGTH_SHORT).show();
                            }
                            ProcessUtil.closeProcessDialog();
                        }
                    });
                }
            });
        }
}
