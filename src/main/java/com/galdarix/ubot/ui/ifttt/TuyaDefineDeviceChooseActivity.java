/*
 * Builds the single-choice infrared command list for a self-defined remote. setupViews first
 * copies the parent and device MACs from deviceInfo and then asks ConnectService for the learned
 * codes. A "00000" reply passes to addLearnedCodeProperties, which turns each learned code into
 * one checkbox property named cmd. That property's only value is a JSON string made of the two
 * MACs and the code. The MAC fields are set before the request is sent, so buildInfraredJson can
 * always read them when the reply arrives.
 */
package com.galdarix.ubot.ui.ifttt;

import com.galdarix.ubot.bean.ifttt.IftttProperty;
import com.galdarix.ubot.bean.ifttt.IftttPropertyValue;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.LearnedCodeReturnBean;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.DevicePropertyItemView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义设备--属性选择页面
 */
public class TuyaDefineDeviceChooseActivity extends TuYaDeviceBasePropertyChooseActivity {

    //固件板的Mac
    private String parentMac;
    //学习码对应的设备Mac
    private String deviceMac;

    @Override
    public void setupViews() {
        parentMac = deviceInfo.getDeviceMacParent();
        deviceMac = deviceInfo.getDeviceMac();

        // The success callback dismisses this dialog before it checks the reply.
        showProgressDialogAndDelayCancel(15000);
        // The response of getRemoteCodes is what supplies the learned codes listed on this page.
        ConnectService.getInstance().getRemoteCodes(parentMac, deviceMac, new BaseCallBack<LearnedCodeReturnBean>() {
            @Override
            public void onSuccess(LearnedCodeReturnBean response) {
                cancelProgressDialog();
                // A null reply or any retCode other than "00000" shows the same toast as a network
                // failure and adds nothing to the list.
                if (response != null && response.getRetCode().equals("00000")) {
                    //解析数据
                    addLearnedCodeProperties(response);

                } else {
                    ToastUtil.show(getBaseContext(), "\u8bbe\u5907\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
                }
            }

            @Override
            public void onFailure(int statusCode, IOException e) {
                ToastUtil.show(getBaseContext(), "\u8bbe\u5907\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
            }
        });
    }

    //学习码数据源加入控件列表中
    private void addLearnedCodeProperties(LearnedCodeReturnBean response) {

        // Missing or empty data returns before the adapter refresh, so the list and any earlier
        // selection stay as they were.
        if (response.getData() == null || response.getData().size() == 0) return;

        for (LearnedCodeReturnBean.Data bean : response.getData()) {
            IftttProperty property = new IftttProperty();
            property.setDescription(bean.getKey_name());
            // Every learned code shares the name cmd; the entries differ only in their description
            // and in the JSON stored in their single value.
            property.setName("cmd");
            property.setValueType(DevicePropertyItemView.ItemType.CHECKBOX_SINGLE.getIndex());
            List<IftttPropertyValue> values = new ArrayList<>();

            IftttPropertyValue value = new IftttPropertyValue();
            value.setValue(buildInfraredJson(bean.getCode()));

            values.add(value);

            // Setting the description after values.add still reaches the list entry, because the
            // list holds this same object.
            value.setValueDesc(bean.getKey_name());
            property.setValues(values);
            // -1 leaves the checkbox unchecked until restoreSelection or the user marks it.
            property.setCurrentValueIndex(-1);
            properties.add(property);
        }

        //  先刷新列表，再恢复选中状态
        adapter.notifyDataSetChanged();

        restoreSelection();
    }


    /**
     * 生成红外命令json：固件板的Mac、学习码对应的设备Mac、学习码
     */
    private String buildInfraredJson(String code) {
        // Fields are joined as they are; for parentMac A1, deviceMac B2 and code C3 the result is
        // {"infraredId":"A1","remoteId":"B2","code":"C3"}, and a null field is written as the text
        // null.
        StringBuilder json = new StringBuilder();
        json.append("{");
        json.append("\"infraredId\":").append("\"");
        json.append(parentMac);
        json.append("\"");
        json.append(",");
        json.append("\"remoteId\":").append("\"");
        json.append(deviceMac);
        json.append("\"");
        json.append(",");
        json.append("\"code\":").append("\"");
        json.append(code);
        json.append("\"").append("}");
        LogUtil.d(json.toString());

        return json.toString();
    }

}
