/*
 * Builds the single-choice key list for a universal infrared remote in two chained requests.
 * setupViews reads the parent MAC and asks getDeviceById for the device status. From that status
 * it stores remoteIndex, brandId and categoryId, then passes them to requestRemoteRules to fetch
 * the key rules. Only the power, volume_up, volume_down and mute keys become cmd checkbox
 * properties. Each one's value is JSON joining parentMac, the stored remoteIndex and the key. The
 * shared progress dialog stays up across both requests, and each failing branch dismisses it.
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

/**
 * 万能遥控--属性选择页面
 */
public class TuyaNetworkBoxChooseActivity extends TuYaDeviceBasePropertyChooseActivity {

    //固件板的Mac
    private String parentMac;
    //遥控索引
    private String remoteIndex;
    //品牌id、类别id
    private String brandId;
    private String categoryId;

    @Override
    public void setupViews() {
        String iotPlatformId = deviceInfo.getIotPlatformId();
        parentMac = deviceInfo.getDeviceMacParent();
        //先获取设备状态得到需要的参数，再取规则
        showProgressDialogAndDelayCancel(15000);
        // The rules request is sent only from inside this callback, so remoteIndex is always set
        // from the status reply before any key JSON is built.
        ConnectService.getInstance().getDeviceById(iotPlatformId, new BaseCallBack<SocketStatusBean>() {
            @Override
            public void onSuccess(SocketStatusBean response) {
                // A reply that is null, whose retCode is not "00000", or that has no data ends the
                // chain here with the failure toast, and no rules are requested.
                if (response != null && response.getRetCode().equals("00000")) {
                    //解析数据
                    SocketStatusBean.DataBean statusBean = response.getData();
                    if (statusBean != null) {
                        remoteIndex = statusBean.getRemote_index();
                        brandId = statusBean.getBrand_id();
                        categoryId = statusBean.getCategory_id();
                        // The dialog is left open here on purpose; it is dismissed later in the
                        // rules callback.
                        requestRemoteRules(parentMac, categoryId, brandId, remoteIndex);
                    } else {
                        cancelProgressDialog();
                        ToastUtil.show(getBaseContext(), "\u8bbe\u5907\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
                    }
                } else {
                    cancelProgressDialog();
                    ToastUtil.show(getBaseContext(), "\u8bbe\u5907\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
                }
            }

            @Override
            public void onFailure(int statusCode, IOException e) {
                cancelProgressDialog();
                ToastUtil.show(getBaseContext(), "\u8bbe\u5907\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
            }
        });
    }

    /**
     * 根据固件板的Mac、类别id、品牌id和遥控索引获取遥控按键规则
     */
    private void requestRemoteRules(String parentMac, String categoryId, String brandId, String remoteIndex) {
        ConnectService.getInstance().addInfraredRemoteIndex(parentMac, categoryId, brandId, remoteIndex, new BaseCallBack<RemoteRuleBean>() {
            @Override
            public void onSuccess(RemoteRuleBean response) {
                // The dialog is dismissed first, so both a good and a bad rules reply close the
                // dialog shown in setupViews.
                cancelProgressDialog();
                if (response != null && response.getRetCode().equals("00000")) {
                    //解析数据
                    addRemoteKeyProperties(response);

                } else {
                    ToastUtil.show(getBaseContext(), "\u8bbe\u5907\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
                }
            }

            @Override
            public void onFailure(int statusCode, IOException e) {
                cancelProgressDialog();
                ToastUtil.show(getBaseContext(), "\u8bbe\u5907\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
            }
        });
    }

    //规则的内容加入控件列表，根据 ”key_name“ 的值是否为需要的来做加入处理
    private void addRemoteKeyProperties(RemoteRuleBean response) {

        // Unlike the learned-code page, an empty rule list here also shows the failure toast and
        // skips the adapter refresh.
        if (response.getData() == null || response.getData().size() == 0) {
            ToastUtil.show(getBaseContext(), "\u8bbe\u5907\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
            return;
        }

        for (RemoteRuleBean.DataBean bean : response.getData()) {
            String keyName = bean.getKey_name();
            // Keys outside these four are skipped, so a rule list without them refreshes the page
            // with no new rows.
            if (keyName.equals("power") || keyName.equals("volume_up") || keyName.equals("volume_down") || keyName.equals("mute")) {//根据需要加入规则
                IftttProperty property = new IftttProperty();
                if (keyName.equals("power")) {
                    property.setDescription(getString(R.string._openAndClose));
                } else if (keyName.equals("volume_up")) {
                    property.setDescription(getString(R.string._volume_add));
                } else if (keyName.equals("volume_down")) {
                    property.setDescription(getString(R.string._volume_reduce));
                } else if (keyName.equals("mute")) {
                    property.setDescription(getString(R.string._volume_mute));
                }

                // All four keys share the name cmd and are told apart only by their description
                // and their key JSON.
                property.setName("cmd");
                property.setValueType(DevicePropertyItemView.ItemType.CHECKBOX_SINGLE.getIndex());
                List<IftttPropertyValue> values = new ArrayList<>();

                IftttPropertyValue value = new IftttPropertyValue();
                // The JSON holds the rule's key, while the value description holds its key_name.
                value.setValue(buildInfraredJson(bean.getKey()));
                value.setValueDesc(bean.getKey_name());

                values.add(value);

                property.setValues(values);
                // -1 leaves the checkbox unchecked until restoreSelection or the user sets it.
                property.setCurrentValueIndex(-1);
                properties.add(property);
            }
        }

        //  先刷新列表，再恢复选中状态
        adapter.notifyDataSetChanged();

        restoreSelection();

    }

    /*
     * 生成红外命令json：固件板的Mac、遥控索引、按键
     */
    private String buildInfraredJson(String key) {
        // Fields are joined as they are; for parentMac A1, remoteIndex 7 and key K the result is
        // {"infraredId":"A1","remoteIndex":"7","key":"K"}.
        StringBuilder json = new StringBuilder();
        json.append("{");
        json.append("\"infraredId\":").append("\"");
        json.append(parentMac);
        json.append("\"");
        json.append(",");
        json.append("\"remoteIndex\":").append("\"");
        json.append(remoteIndex);
        json.append("\"");
        json.append(",");
        json.append("\"key\":").append("\"");
        json.append(key);
        json.append("\"}");
        LogUtil.d(json.toString());

        return json.toString();
    }

}
