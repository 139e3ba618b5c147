/*
 * Shows a voice box's connection label from attribute changes. The first time any instance sees
 * STANDBY status, it pushes the stored access tokens and user id to the device. doSingleControl is
 * the shared path: it wraps one key and value into a command map, runs it through
 * execDeviceOperation, and maps the result to BaseCallBack success or failure. The ClientID send
 * is chained inside the token send's success callback, so the user id goes out only after the
 * token succeeds.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.PreferencesUtils;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UVoiceBoxDevice extends BaseDevice {
    /**
     * Static, so it is shared by every instance in the process. Nothing here clears it, so the
     * credentials go out at most once per process.
     */
    private static boolean isRegistXiaoYou = false;

    public UVoiceBoxDevice(UpSdkProtocol sdkProtocol, RoomDeviceInfo cloudDevice) {
        super(sdkProtocol, cloudDevice);
    }

    private final String TAG = "unikong";//log的tag

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attrMap) {
        // A null attribute map leaves the label untouched.
        if (attrMap != null) {
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
                if (!isRegistXiaoYou) {
                    // The flag is set before sending, so a failed send is not retried on later
                    // STANDBY updates.
                    isRegistXiaoYou = true;
                    sendTokenAndUserId();
                }

            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }

    }

    //发送的token的key
    private final String TOKEN = "token";
    //发送的ClientID的key
    private final String CLIENTID = "ClientID";

    private void sendTokenAndUserId() {

        // Missing values default to empty strings, and an empty token or user id is still sent.
        String access_token = DataBaseManager.getInstance().getString("access_token", "");
        String uhome_access_token = DataBaseManager.getInstance().getString("uhome_access_token", "");
        final String userId = PreferencesUtils.getString(BaseApplication.getContext(), "openid_lgsus", "");
        LogUtil.d(TAG, "access_token = ***");
        LogUtil.d(TAG, "uhome_access_token = ***");
        LogUtil.d(TAG, "userId = " + userId);

        // Both tokens travel in one value joined by "&&", so "abc" and "xyz" become "abc&&xyz".
        doSingleControl(TOKEN, access_token + "&&" + uhome_access_token, new BaseCallBack() {
            @Override
            public void onFailure(int code, IOException e) {
                LogUtil.d(TAG, "发送token失败");
            }

            @Override
            public void onSuccess(Object result) {
                LogUtil.d(TAG, "发送token成功");
                LogUtil.d(TAG, "result = " + result);
                doSingleControl(CLIENTID, userId, new BaseCallBack() {
                    @Override
                    public void onFailure(int code, IOException e) {
                        LogUtil.d(TAG, "发送userId失败");
                    }

                    @Override
                    public void onSuccess(Object result) {
                        LogUtil.d(TAG, "发送userId成功");
                        LogUtil.d(TAG, "result = " + result);
                    }
                });
            }
        });
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callback) {
        Map<String, String> cmdMap = new LinkedHashMap<>();
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {
    }

    /**
     * callBack must not be null, because every outcome invokes it.
     */
    public void doSingleControl(String key, String cmd, BaseCallBack callBack) {
        LinkedHashMap<String, String> cmdMap = new LinkedHashMap<>();
        cmdMap.put(key, cmd);
        // Only the keys are logged, which keeps token values out of the log.
        LogUtil.d(TAG, "doSingleControl  cmdMap = " + cmdMap.keySet());
        execDeviceOperation(cmdMap, null, result -> {
            // Every failure reports code 0. A null result gets a generic message; otherwise the
            // result's description becomes the IOException message.
            if (result != null && result.getError() == UpDeviceError.OK) {
                callBack.onSuccess(result);
                LogUtil.d(TAG, " callBack.onSuccess  result = " + result.toString());
            } else {
                if (result == null) {
                    callBack.onFailure(0, new IOException("操作失败"));
                } else {
                    callBack.onFailure(0, new IOException(result.getDescription()));
                }
                LogUtil.d(TAG, " callBack.onFailure ");
            }
        });
    }
}
