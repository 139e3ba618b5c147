/*
 * Tracks whether the gateway is authorized on its uSDK device. Each attribute update while STANDBY
 * queries the auth state; if the gateway is not authorized, a chain of up to three attempts starts
 * through controlAuth3T. autoAuth does the same query but makes one attempt and reports each step
 * through IAutoAuth. isAuthing keeps query-and-authorize sequences from overlapping and is cleared
 * when a sequence ends. isAuthed holds the last known result and is cleared when the device goes
 * offline. Two HTTP calls send the gateway's mac to fetch update info and to start an update.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.net.BaseOkHttpClient;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UrlUtils;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKResultCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.base.api.ErrorConst;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GatewayDevice extends BaseDevice {
    /**
     * Counts attempts in the current controlAuth3T chain. Only the attribute-update path resets it
     * to 0, so a direct call to controlAuth3T continues from the old count.
     */
    private int count = 0;
    /**
     * Set when a query starts and cleared on each final outcome. While it is true, new
     * update-driven queries are skipped and autoAuth reports controlAuthFailAuthing.
     */
    private boolean isAuthing = false;
    /**
     * Last known authorization result. It is set by query and attempt outcomes, cleared when the
     * device leaves STANDBY, and can be overridden by setAuthed.
     */
    private boolean isAuthed = false;
    /**
     * Static, so every GatewayDevice instance shares one map. Each update overwrites it, so it
     * holds whichever gateway reported last.
     */
    protected static Map<String, UpSdkDeviceAttribute> attributeData;

    public GatewayDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {

    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
        if(null == attributeData){
            return;
        }
        GatewayDevice.attributeData = attributeData;

        if (this.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
            setCommonState(BaseApplication.getContext().getString( R.string.devicestatus_connected));

            // When a query or retry chain is still running, this update only refreshes the label
            // and starts nothing new.
            if(!isAuthing){
                isAuthing = true;
                controlGetAuthState(new IuSDKResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean authState) {

                        // Not authorized: count is reset so the retry chain gets three attempts.
                        // isAuthing stays true until controlAuth3T reaches its final outcome.
                        if(!authState){
                            isAuthed = false;
                            count = 0;
                            controlAuth3T(null);
                        }else{
                            LogUtil.i("查询网关授权状态成功 已授权");
                            isAuthing = false;
                            isAuthed = true;
                        }
                    }

                    @Override
                    public void onFail(uSDKErrorConst error) {
                        LogUtil.e("查询网关授权状态失败 " + error.toString());
                        isAuthing = false;
                    }
                });
            }
        } else {
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));

            // Going offline clears isAuthed but leaves isAuthing as it is. A sequence already
            // running still clears it when its callback arrives.
            isAuthed = false;
        }
    }

    /**
     * Starts one query, and if it reports not authorized, one authorization attempt. iAutoAuth may
     * be null. Every outcome is reported to it: the query result or failure, the attempt's success
     * or failure, or a busy or offline refusal when nothing starts.
     */
    public void autoAuth(IAutoAuth iAutoAuth){
        if (this.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
            if(!isAuthing){
                isAuthing = true;
                controlGetAuthState(new IuSDKResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean authState) {

                        if(!authState){
                            controlAuth(new IuSDKCallback() {
                                @Override
                                public void onCallback(uSDKErrorConst usdkError) {
                                    if(usdkError != uSDKErrorConst.RET_USDK_OK){
                                        LogUtil.e("网关授权失败" + count + " "+getMac()+usdkError.toString());
                                        isAuthing = false;
                                        isAuthed = false;
                                        if(null != iAutoAuth){
                                            iAutoAuth.controlAuthFail(usdkError);
                                        }
                                    }else{
                                        LogUtil.e("网关授权成功 "  + getMac());
                                        isAuthing = false;
                                        isAuthed = true;
                                        if(null != iAutoAuth){
                                            iAutoAuth.controlAuthSuccess(usdkError);
                                        }
                                    }
                                }
                            });
                        }else{
                            LogUtil.i("查询网关授权状态成功 已授权");
                            isAuthing = false;
                            isAuthed = true;
                        }
                        // getAuthState runs after controlAuth is called. When controlAuth answers
                        // at once, as on its device-not-found path, controlAuthFail reaches the
                        // listener before getAuthState.
                        if(iAutoAuth != null){
                            iAutoAuth.getAuthState(authState);
                        }
                    }

                    @Override
                    public void onFail(uSDKErrorConst error) {
                        LogUtil.e("查询网关授权状态失败 " + error.toString());
                        isAuthing = false;
                        isAuthed = false;

                        if(iAutoAuth != null){
                            iAutoAuth.getAuthFail(error);
                        }
                    }
                });
            }else if(null != iAutoAuth){
                // A sequence is already running, so no query is sent and the listener is told why.
                iAutoAuth.controlAuthFailAuthing();
            }
        }else{
            if(null != iAutoAuth){
                iAutoAuth.controlAuthFailDeviceOffLine();
            }
        }
    }

    /**
     * 授权
     */
    public void controlAuth(IuSDKCallback callback) {
        // An empty mac, an unknown device or a null software type all send
        // ERR_USDK_DEVICE_NOT_FOUND at once, so callback must be non-null. Otherwise the result
        // comes from authToDevice.
        if(!TextUtils.isEmpty(this.getMac())){
            uSDKDevice uSDKDevice = uSDKDeviceManager.getSingleInstance().getDevice(this.getMac());
            if(null == uSDKDevice || null == uSDKDevice.getSoftwareType()){
                callback.onCallback(uSDKErrorConst.getErrorConst(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND));
            }else{
                uSDKDevice.authToDevice(callback);
            }
        }else{
            callback.onCallback(uSDKErrorConst.getErrorConst(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND));
        }
    }

    /**
     * 授权3次
     */
    public void controlAuth3T(IuSDKCallback callBack) {
        // The counter goes up before each attempt. Starting from 0, attempts run at count 1, 2 and
        // 3, and the chain stops after the third failure.
        count++;
        controlAuth(new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst usdkError) {
                if(usdkError != uSDKErrorConst.RET_USDK_OK){
                    isAuthed = false;
                    LogUtil.e("网关授权失败" + count + " "+getMac()+usdkError.toString());
                    // Example: a failure at count 2 retries with the same callBack. A failure at
                    // count 3 clears isAuthing and hands that last error to callBack.
                    if(count < 3){
                        controlAuth3T(callBack);
                    }else{
                        isAuthing = false;
                        if(null != callBack){
                            callBack.onCallback(usdkError);
                        }
                    }
                }else{
                    LogUtil.e("网关授权成功 "  + getMac());
                    // Success ends the chain at any count. callBack, when given, is called once,
                    // with the OK result.
                    isAuthing = false;
                    isAuthed = true;

                    if(null != callBack){
                        callBack.onCallback(usdkError);
                    }
                }
            }
        });
    }

    /**
     * 取消授权
     */
    public void controlCancelAuth(IuSDKCallback callback) {
        if(!TextUtils.isEmpty(this.getMac())){
            uSDKDevice uSDKDevice = uSDKDeviceManager.getSingleInstance().getDevice(this.getMac());
            // When the device cannot be found, the callback gets ERR_USDK_DEVICE_NOT_FOUND.
            if(null != uSDKDevice && null != uSDKDevice.getSoftwareType()){
                // Revokes the authorization on the uSDK device and passes its result straight to
                // callback.
                uSDKDevice.authToDeviceInvalid(callback);
            }else{
                callback.onCallback(uSDKErrorConst.getErrorConst(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND));
            }
        }else{
            callback.onCallback(uSDKErrorConst.getErrorConst(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND));
        }
    }

    /**
     * Follows the same lookup rules as controlAuth, but reports not-found through onFail. A found
     * device answers through getDeviceAuthState, which is what the onSuccess handlers above
     * receive.
     */
    public void controlGetAuthState(IuSDKResultCallback callback) {
        if(!TextUtils.isEmpty(this.getMac())){
            uSDKDevice uSDKDevice = uSDKDeviceManager.getSingleInstance().getDevice(this.getMac());
            if(null == uSDKDevice || null == uSDKDevice.getSoftwareType()){
                callback.onFail(uSDKErrorConst.getErrorConst(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND));
            }else{
                uSDKDevice.getDeviceAuthState(callback);
            }
        }else{
            callback.onFail(uSDKErrorConst.getErrorConst(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND));
        }
    }

    /**
     * 获取云端升级的更新信息
     */
    public void controlGetUpdateInfo(BaseCallBack callBack){
        // Sends the mac as form parameters on a GET. The headers are built with a null body
        // because there is no request body.
        Map<String,String> params = new HashMap<>();
        params.put("mac",getMac());

        Map<String, String> headers = ConnectService.getInstance().buildHeaders((String) null);

        BaseOkHttpClient.builder().setHeaders(headers)
                .setFormParams(params)
                .get()
                .setUrl(UrlUtils.gatewayUpdateInfoUrl)
                .build()
                .enqueueChecked(callBack);
    }

    /**
     * 网关升级
     */
    public void controlStartUpdate(BaseCallBack callBack){
        JSONObject params = new JSONObject();
        try {
            params.put("mac",getMac());
        } catch (JSONException e) {

        }
        // The headers are built from the serialized JSON body that the POST sends. A field put
        // into params after this line would not show up in them.
        Map<String, String> headers = ConnectService.getInstance().buildHeaders(params.toString());

        BaseOkHttpClient.builder().setHeaders(headers)
                .setJson(params)
                .post()
                .setUrl(UrlUtils.gatewayStartUpdateUrl)
                .build()
                .enqueueChecked(callBack);
    }

    public boolean isAuthed() {
        return isAuthed;
    }

    /**
     * Overrides the cached flag. The next query or attempt outcome overwrites it again.
     */
    public void setAuthed(boolean authed) {
        isAuthed = authed;
    }

    /**
     * getAuthState and getAuthFail report the query. controlAuthSuccess and controlAuthFail report
     * the attempt. The Authing and DeviceOffLine methods are called when autoAuth starts nothing.
     */
    public interface IAutoAuth{
        void getAuthFail(uSDKErrorConst error);
        void getAuthState(Boolean authState);
        void controlAuthFail(uSDKErrorConst error);
        void controlAuthFailAuthing();
        void controlAuthFailDeviceOffLine();
        void controlAuthSuccess(uSDKErrorConst error);
    }
}
