/*
 * Lets the user pick one television remote key for an IFTTT action. setupViews fetches the device
 * record, then requestRemoteRules asks for that remote's key list by MAC, category, brand and
 * remote index. buildKeyProperties turns the power, volume and mute keys into pickers, each
 * holding a ready-made JSON command from buildKeyCommand as its single value, all under the name
 * "cmd". One progress dialog spans both requests and is cancelled on each failure path and when
 * the second request returns.
 */
package com.galdarix.ubot.ui.ifttt;

import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.ifttt.IftttProperty;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValue;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.RemoteRuleBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.SocketStatusBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.DevicePropertyItemView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TuyaTVChooseActivity extends TuYaDeviceBasePropertyChooseActivity {
    /**
     * deviceMacParent and remoteIndex go into each key command; brandId and categoryId are used
     * only for the key-list request.
     */
    private String deviceMacParent;
    private String remoteIndex;
    private String brandId;
    private String categoryId;

    @Override
    public void setupViews()
    {
        String deviceId = deviceInfo.getIotPlatformId();
        deviceMacParent = deviceInfo.getDeviceMacParent();

        showProgressDialogAndDelayCancel(15000);
        ConnectService.getInstance().getDeviceById(deviceId, new BaseCallBack<SocketStatusBean>() {
            @Override
            public void onSuccess(SocketStatusBean response) {
                // On success the dialog stays open because requestRemoteRules continues the chain
                // and cancels it; each failure branch here cancels it itself.
                if (response != null && response.getRetCode().equals("00000")) {
                    SocketStatusBean.DataBean dataBean = response.getData();
                    if (dataBean != null) {
                        remoteIndex = dataBean.getRemote_index();
                        brandId = dataBean.getBrand_id();
                        categoryId = dataBean.getCategory_id();

                        // Runs only after the fields are set, since buildKeyCommand later reads
                        // deviceMacParent and remoteIndex.
                        requestRemoteRules(deviceMacParent, categoryId, brandId, remoteIndex);
                    } else {
                        cancelProgressDialog();

                        ToastUtil.show(getBaseContext(), "设备信息获取失败");
                    }
                } else {
                    cancelProgressDialog();
                    ToastUtil.show(getBaseContext(), "设备信息获取失败");
                }
            }

            @Override
            public void onFailure(int errorCode, IOException ex) {
                cancelProgressDialog();
                ToastUtil.show(getBaseContext(), "设备信息获取失败");
            }
        });
    }

    private void requestRemoteRules(String deviceMacParent, String categoryId, String brandId, String remoteIndex) {
        ConnectService.getInstance().addInfraredRemoteIndex(deviceMacParent, categoryId, brandId, remoteIndex, new BaseCallBack<RemoteRuleBean>() {
            @Override
            public void onSuccess(RemoteRuleBean response) {
                cancelProgressDialog();
                if (response != null && response.getRetCode().equals("00000")) {
                    buildKeyProperties(response);
                } else {
                    ToastUtil.show(getBaseContext(), "设备信息获取失败");
                }
            }

            @Override
            public void onFailure(int errorCode, IOException ex) {
                cancelProgressDialog();
                ToastUtil.show(getBaseContext(), "设备信息获取失败");
            }
        });
    }

    private void buildKeyProperties(RemoteRuleBean response) {
        // An empty or null key list is reported as a failure and adds no pickers.
        if (response.getData() == null || response.getData().size() == 0) {
            ToastUtil.show(getBaseContext(), "设备信息获取失败");
            return;
        }

        List<RemoteRuleBean.DataBean> ruleList = response.getData();

        for (RemoteRuleBean.DataBean ruleBean : ruleList) {

            // Pickers follow the order in which the server returns the keys; every other key name
            // is skipped.
            String keyName = ruleBean.getKey_name();

            //只处理电源和音量相关按键
            if (keyName.equals("power") || keyName.equals("volume_up") || keyName.equals("volume_down") || keyName.equals("mute")) {

                IftttProperty rulePropertyGroup = new IftttProperty();

                if (keyName.equals("power")) {
                    rulePropertyGroup.setDescription(getString(R.string._openAndClose));
                } else if (keyName.equals("volume_up")) {
                    rulePropertyGroup.setDescription(getString(R.string._volume_add));
                } else if (keyName.equals("volume_down")) {
                    rulePropertyGroup.setDescription(getString(R.string._volume_reduce));
                } else if (keyName.equals("mute")) {
                    rulePropertyGroup.setDescription(getString(R.string._volume_mute));
                }

                // Every picker shares the name "cmd"; the keys are told apart only by their
                // values.
                rulePropertyGroup.setName("cmd");
                rulePropertyGroup.setValueType(DevicePropertyItemView.ItemType.CHECKBOX_SINGLE.getIndex());

                List<IftttPropertyValue> values = new ArrayList<IftttPropertyValue>();

                IftttPropertyValue value0 = new IftttPropertyValue();
                // The single value is the full command, and its label is the raw key name rather
                // than the localized description.
                value0.setValue(buildKeyCommand(ruleBean.getKey()));
                value0.setValueDesc(ruleBean.getKey_name());
                values.add(value0);

                rulePropertyGroup.setValues(values);
                // Starts unselected at -1.
                rulePropertyGroup.setCurrentValueIndex(-1);
                properties.add(rulePropertyGroup);
            }
        }
        adapter.notifyDataSetChanged();

        restoreSelection();
    }

    private String buildKeyCommand(String ruleKey) {
        // Example: key "K1" gives {"infraredId":"<mac>","remoteIndex":"<idx>","key":"K1"}; unlike
        // the air conditioner command, no remoteId is included.
        StringBuilder sb = new StringBuilder();

        sb.append("{");
        sb.append("\"infraredId\":");
        sb.append("\"");
        sb.append(deviceMacParent);
        sb.append("\",");
        sb.append("\"remoteIndex\":");
        sb.append("\"");
        sb.append(remoteIndex);
        sb.append("\",");
        sb.append("\"key\":");
        sb.append("\"");
        sb.append(ruleKey);
        sb.append("\"");
        sb.append("}");

        LogUtil.d(sb.toString());

        return sb.toString();
    }
    
}
