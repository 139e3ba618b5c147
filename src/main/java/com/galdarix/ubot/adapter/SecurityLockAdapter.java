/*
 * Backs a list of security sensors for one device. Each row is a string map with keys such as
 * name, nickname, switchstatus and securitystatus, and the rows, context and device are supplied
 * together through setDataSource. getView binds each row. Tapping the row's text opens a rename
 * dialog that edits the nickname list held by the shared UsdkUtil and uploads it; if the upload
 * fails, uploadFail restores the old name. The toggle is shown unless switchstatus is "0". When it
 * changes, the row name is turned into a device attribute name, getSmartDevicePropertiesValues
 * builds the full property map, and the map is executed on the device. On success the row is
 * updated and the whole list is reported to the registered listener.
 */
package com.galdarix.ubot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.SecurityBean;
import com.galdarix.ubot.haierlock.control.util.SecurityfivelockUtil;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ProcessUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.NameDialog;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SecurityLockAdapter extends BaseAdapter implements SecurityfivelockUtil{
    Context mContext;

    /**
     * Log tag passed to LogUtil for the toggle's debug output.
     */
    private String Tag = "SecurityLockActivity";
    /**
     * The rename flow reads and edits this shared instance's securityModule list, and the upload
     * sends UsdkUtil.securityBean.
     */
    UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    /**
     * Holds the name of the row being renamed when the dialog is confirmed.
     */
    String str_name = "";
    /**
     * Reset to false on each confirmed rename and set true when at least one existing module entry
     * has the row's name; while it stays false, a new entry is appended.
     */
    Boolean bl_exit = false;
    /**
     * Shared by every row's rename dialog. The upload success callback reads this field when it
     * runs, not a value captured when the upload started.
     */
    String str_newnickname = "";
    /**
     * The device that toggle commands are sent to; while it is null, a toggle change only shows
     * the progress dialog and sends nothing.
     */
    private UpDevice myDevice;
    private List<Device> localDevices;


    /**
     * The toggle listener sends a command only while this is true.
     */
    private Boolean bl_switch = true;
    private TextView tv_light_des;

    /**
     * Callback fired after a toggle command succeeds; it receives the adapter's full row list,
     * with the changed row's securitystatus already updated.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(List<HashMap<String, String>> infos);
    }

    public SecurityLockAdapter.OnCheckedChangeListener listener;
    /**
     * Row maps, replaced wholesale by setDataSource; the adapter writes nickname and
     * securitystatus into these same maps, so the caller's list sees the changes.
     */
    List<HashMap<String, String>> infos = new ArrayList<HashMap<String, String>>();

    /**
     * Cached in each row view's tag so a recycled view skips the findViewById lookups.
     */
    static class ViewHolder {
        ImageView icon;
        TextView description;
        ToggleButton toggle;
    }


    /**
     * mContext and myDevice stay null until setDataSource is called, and the dialogs and toasts
     * need that context.
     */
    public SecurityLockAdapter() {

    }


    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return infos==null? 0:infos.size();
    }

    @Override
    public HashMap<String, String> getItem(int index) {
        return infos.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The id is the map's hashCode, which depends on its entries, so a row's id changes when
        // securitystatus or nickname is written into it.
        return infos.get(index).hashCode();
    }

    private LayoutInflater mInflater;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogUtil.d("LogUtilerror","------刷新了没有");
        // The inflater is taken from the parent's context on every call, not from mContext.
        mInflater = LayoutInflater.from(parent.getContext());
        SecurityLockAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.light_own_define, null);
            holder = new SecurityLockAdapter.ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.description = (TextView) convertView.findViewById(R.id.tv_light_des);
            holder.toggle = (ToggleButton) convertView.findViewById(R.id.iv_switch_light);

            convertView.setTag(holder);
        } else {
            holder = (SecurityLockAdapter.ViewHolder) convertView.getTag();
        }
        // Text, icon, toggle and listeners are bound on every call, so a recycled view always
        // shows the row at this position.
        if (position < infos.size()) {
            holder.description.setText(infos.get(position).get("nickname"));

            holder.description.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final NameDialog dialog = new NameDialog(mContext);
                    dialog.builder().setTitle("设备重命名").setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            str_newnickname = dialog.getName();

                            // A blank name skips the upload and only shows the toast in the else
                            // branch.
                            if (!str_newnickname.equals("") && (str_newnickname != null)) {
                                ProcessUtil.showProgress(mContext, "上传中...");
                                bl_exit = false;
                                str_name = infos.get(position).get("name");
                                if (usdkUtil.securityModules != null) {
                                    // Every module entry whose name equals the row's name gets the
                                    // new nickname, so duplicates are all updated.
                                    for (int i = 0; i < usdkUtil.securityModule.getSinglemodule().size(); i++)
                                    {
                                        if (usdkUtil.securityModule.getSinglemodule().get(i).getName().equals(infos.get(position).get("name")))
                                        {
                                            usdkUtil.securityModule.getSinglemodule().get(i).setNickname(str_newnickname);
                                            bl_exit=true;
                                        }
                                    }
                                }

                                if (bl_exit==false) {
                                    SecurityBean.ModulesBean.SinglemoduleBean singleBean = new SecurityBean.ModulesBean.SinglemoduleBean();
                                    singleBean.setName(infos.get(position).get("name"));
                                    singleBean.setNickname(str_newnickname);

                                    // The new entry carries only name and nickname; the same list
                                    // is what the upload below sends through securityBean.
                                    usdkUtil.securityModule.getSinglemodule().add(singleBean);
                                }
                                // The upload is keyed by the stored "phone_num" and sends
                                // UsdkUtil.securityBean, not securityModules directly.
                                String userid = SharedPreferenceUtil.getString(mContext, "phone_num");
                                ConnectService.getInstance().uploadSecurityLockInfo(userid, UsdkUtil.securityBean, new BaseCallBack<BaseResult>() {
                                    @Override
                                    public void onSuccess(BaseResult baseResult) {
                                        ProcessUtil.dismissProgress();
                                        // Only a result whose retCode is "00000" counts as
                                        // success; a null result or any other code goes through
                                        // uploadFail.
                                        if (baseResult != null && baseResult.getRetCode().equals("00000")) {
                                            // The visible text and the row map's "nickname" both
                                            // take the new value.
                                            infos.get(position).put("nickname", str_newnickname);
                                            holder.description.setText(str_newnickname);
                                            ToastUtil.show(mContext, "修改成功");
                                        } else {
                                            // The row map still holds the previous nickname here,
                                            // which uploadFail copies back into the module list.
                                            uploadFail(position);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errorCode, IOException e) {
                                        ProcessUtil.dismissProgress();
                                        uploadFail(position);
                                    }
                                });
                            } else {
                                Toast.makeText(mContext, "设置失败,名称不能为空", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).show();
                }
            });
            // A name with no icon case leaves the ImageView showing whatever image it had before.
            setDeviceImage(infos.get(position).get("name"), holder.icon);
            // Only the exact value "0" hides the toggle; any other value shows it.
            if (infos.get(position).get("switchstatus").equals("0")) {
                holder.toggle.setVisibility(View.GONE);
            } else {
                holder.toggle.setVisibility(View.VISIBLE);
                String str_securitystatus = infos.get(position).get("securitystatus");
                LogUtil.d(Tag, "str_securitystatus==" + str_securitystatus);
                // The old listener is removed and setChecked runs before the listener below is
                // attached, so restoring the state sends no command. Any value other than "1"
                // unchecks the toggle.
                holder.toggle.setOnCheckedChangeListener(null);
                holder.toggle.setChecked(str_securitystatus.equals("1"));


                holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {

                        if (bl_switch) {
                            //正常点击
                            ProcessUtil.showProgress(mContext, "设置中...");
                            // Gives ProcessUtil a timeout of 2 for this progress dialog, in
                            // whatever unit ProcessUtil uses.
                            ProcessUtil.setTimeout(2);
                            String str_ordername = "";
                            // Maps the row name to the first entry of that sensor's name array.
                            // Names without a case, such as "smog" or "water", leave str_ordername
                            // as the empty string.
                            switch (infos.get(position).get("name")) {

                                case "infra1":
                                    str_ordername = SecurityfivelockUtil.Attriinfra1names[0];
                                    break;
                                case "infra2":
                                    str_ordername = SecurityfivelockUtil.Attriinfra2names[0];
                                    break;
                                case "infra3":
                                    str_ordername = SecurityfivelockUtil.Attriinfra3names[0];
                                    break;
                                case "infra4":
                                    str_ordername = SecurityfivelockUtil.Attriinfra4names[0];
                                    break;
                                case "infra5":
                                    str_ordername = SecurityfivelockUtil.Attriinfra5names[0];
                                    break;
                                case "infra6":
                                    str_ordername = SecurityfivelockUtil.Attriinfra6names[0];
                                    break;

                                case "gatemag1":
                                    str_ordername = SecurityfivelockUtil.Attrigatemag1names[0];
                                    break;

                                case "gatemag2":
                                    str_ordername = SecurityfivelockUtil.Attrigatemag2names[0];
                                    break;

                                case "gatemag3":
                                    str_ordername = SecurityfivelockUtil.Attrigatemag3names[0];
                                    break;

                            }
                            LogUtil.d(Tag, "str_ordername==" + str_ordername);
                            if (myDevice != null) {
                                if (b) {
                                    //如果选中
                                    UpSdkDeviceAttribute curSdkDevEl = new UpSdkDeviceAttribute(str_ordername, "true");
                                    // The command carries every attribute named in the
                                    // sensor-control list, not just the one being changed, with
                                    // this attribute's value overriding the device's current one.
                                    myDevice.execDeviceOperation(getSmartDevicePropertiesValues(myDevice, curSdkDevEl, SecurityfivelockUtil.haier_sensor_control),
                                            "haier_sensor_control", new UpExecOperationResultCallBack() {
                                                @Override
                                                public void onResult(UpDeviceResult upDeviceResult) {
                                                    // On failure, securitystatus is left unchanged, so
                                                    // notifyDataSetChanged rebinds the toggle to its
                                                    // last stored state and visually undoes the tap.
                                                    if (upDeviceResult.getError() == UpDeviceError.OK) {
                                                        bl_switch = false;
                                                        bl_switch = true;
                                                        infos.get(position).put("securitystatus", "1");
                                                        // The listener is called without a null check, so it
                                                        // must be registered before a command can succeed.
                                                        listener.onCheckedChanged(infos);
                                                    } else {
                                                        SecurityLockAdapter.this.notifyDataSetChanged();
                                                    }
                                                }
                                            });


                                } else {
                                    //如果没有选中
                                    UpSdkDeviceAttribute curSdkDevEl = new UpSdkDeviceAttribute(str_ordername, "false");
                                    myDevice.execDeviceOperation(getSmartDevicePropertiesValues(myDevice, curSdkDevEl, SecurityfivelockUtil.haier_sensor_control),
                                            "haier_sensor_control", new UpExecOperationResultCallBack() {
                                                @Override
                                                public void onResult(UpDeviceResult upDeviceResult) {
                                                    if (upDeviceResult.getError() == UpDeviceError.OK) {
                                                        bl_switch = false;
                                                        bl_switch = true;
                                                        infos.get(position).put("securitystatus", "0");
                                                        listener.onCheckedChanged(infos);
                                                    } else {
                                                        SecurityLockAdapter.this.notifyDataSetChanged();
                                                    }
                                                }
                                            });
                                }


                            }


                        }
                    }

                });
            }
        }
        return convertView;
    }

    /**
     * Chooses the icon by sensor name; all six "infra" names share one image and all three
     * "gatemag" names share another.
     */
    private void setDeviceImage(String str_name, ImageView imageIcon) {
        switch (str_name) {
            case "infra1":
                imageIcon.setImageResource(R.drawable.icon_infrared_120);
                break;
            case "infra2":
                imageIcon.setImageResource(R.drawable.icon_infrared_120);
                break;
            case "infra3":
                imageIcon.setImageResource(R.drawable.icon_infrared_120);
                break;
            case "infra4":
                imageIcon.setImageResource(R.drawable.icon_infrared_120);
                break;
            case "infra5":
                imageIcon.setImageResource(R.drawable.icon_infrared_120);
                break;
            case "infra6":
                imageIcon.setImageResource(R.drawable.icon_infrared_120);
                break;

            case "smog":
                imageIcon.setImageResource(R.drawable.icon_smoke_120);
                break;
            case "light":
                imageIcon.setImageResource(R.drawable.icon_soundlight_120);
                break;
            case "gas":
                imageIcon.setImageResource(R.drawable.icon_qidetector_120);
                break;
            case "gatemag1":
                imageIcon.setImageResource(R.drawable.icon_doors_120);
                break;

            case "gatemag2":
                imageIcon.setImageResource(R.drawable.icon_doors_120);
                break;

            case "gatemag3":
                imageIcon.setImageResource(R.drawable.icon_doors_120);
                break;

            case "water":
                imageIcon.setImageResource(R.drawable.icon_waterlogging_120);
                break;

            case "latchstatus":
                imageIcon.setImageResource(R.drawable.icon_jinjianniu_120);
                break;
        }
    }

    //    组装设备控制所需的属性值，当前属性使用新值
    public LinkedHashMap<String, String> getSmartDevicePropertiesValues(UpDevice device, UpSdkDeviceAttribute curSdkDevEl, String[] entityNames) {
        // Keys are kept in insertion order, so properties appear in entityNames order, followed by
        // the seven fixed keys.
        LinkedHashMap<String, String> resultMap = new LinkedHashMap<>();
        // If the device has no attribute map, the method returns an empty map, without even the
        // fixed keys.
        Map<String, UpSdkDeviceAttribute> mapDevEl = device.getAttributeMap();
        if (mapDevEl != null) {
            for (int i = 0; i < entityNames.length; i++) {
                // Names in entityNames that the device's map lacks are skipped. For example, with
                // entityNames {"x","y"}, a device holding x="true" and y="false", and a current
                // attribute of y="true", the result starts x="true", y="true".
                for (String str : mapDevEl.keySet()) {
                    if (str.equals(entityNames[i])) {
                        if (curSdkDevEl.getName().equals(entityNames[i])) {
                            //刷新当前的值
                            resultMap.put(curSdkDevEl.getName(), curSdkDevEl.getValue());
                        } else {
                            //刷新非当前的值
                            resultMap.put(mapDevEl.get(str).getName(), mapDevEl.get(str).getValue());
                        }
                    }
                }
            }
            // These seven keys are always added with "false", after the entity values, whatever
            // entityNames held.
            resultMap.put("vt", "false");
            resultMap.put("vtor", "false");
            resultMap.put("rever_vecor3", "false");
            resultMap.put("resver_vetor1", "false");
            resultMap.put("reserve_vector", "false");
            resultMap.put("vector", "false");
            resultMap.put("vector1", "false");
        }
        return resultMap;
    }

    /**
     * Only stores the references; it does not call notifyDataSetChanged, so the caller must
     * refresh the list.
     */
    public void setDataSource(Context mcontext, List<HashMap<String, String>> infoList,UpDevice device) {
        mContext = mcontext;
        infos = infoList;
        myDevice=device;
    }


    public void setOnCheckedChangeListener(SecurityLockAdapter.OnCheckedChangeListener listener) {
        new SecurityLockAdapter.ViewHolder();
        // Replaces any earlier listener; only one is kept.
        this.listener = listener;
    }

    /**
     * The module entries are looked up by the row's name. The row's stored nickname is restored
     * on every entry whose name matches the row.
     */
    final void uploadFail(int position) {
        for (SecurityBean.ModulesBean.SinglemoduleBean module : usdkUtil.securityModule.getSinglemodule()) {
            if (module.getName().equals(infos.get(position).get("name"))) {
                // The row map's nickname still holds the previous name, because it is written only
                // on a successful upload.
                module.setNickname(infos.get(position).get("nickname"));
            }
        }
        ToastUtil.show(mContext, "上传失败");
    }
}
