/*
 * Exposes the smart-device SDK as one process-wide object, and each instance method passes its
 * arguments unchanged to the SmartDeviceService singleton and returns that service's result. The
 * class keeps no state of its own beyond the service reference, so status, session, device list,
 * listeners and callbacks all live in the service. Results come back either as a direct return
 * value or through the callback the caller supplies.
 */
package com.galdarix.uhome.smart.api;

import android.content.Context;

import com.galdarix.uhome.smart.api.interfaces.IDeviceListener;
import com.galdarix.uhome.smart.api.interfaces.IScanListener;
import com.galdarix.uhome.smart.service.SmartDeviceService;
import com.galdarix.uhome.usdk.base.annotation.Keep;
import com.galdarix.uhome.usdk.base.api.ICallback;
import com.galdarix.uhome.usdk.base.api.ResultCallback;
import com.galdarix.uhome.usdk.base.api.SimpleCallback;

import java.util.ArrayList;

/**
 * uSDK智能接口管理类
 */
@Keep
public class SmartDeviceManager {

    public static final int ZERO_VALUE = 0;
    public static final int INVALID_VALUE = -1;


    /**
     * The holder idiom delays building the instance until the first call here. The JVM's
     * class-initialization lock makes that construction happen once, even when several threads
     * make the first call at the same time.
     */
    @Keep
    public static SmartDeviceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {

        /**
         * Created when SingletonHolder is first initialized. Building the instance also runs the
         * smartService field initializer, so SmartDeviceService.getInstance() is first called at
         * that moment.
         */
        private static SmartDeviceManager INSTANCE = new SmartDeviceManager();
    }

    /**
     * 初始化SDK
     * @param context 上下文
     * @param appKey  应用Key
     * @param mode 环境
     * @param callback 回调，返回初始化结果
     */
    public void init(Context context, String appKey, int mode, SimpleCallback callback) {
        // The method returns nothing, so the outcome of init is reported only through callback.
        smartService.init(context, appKey, mode, callback);
    }

    /**
     * Private, so getInstance is the only way for outside code to obtain an instance.
     */
    private SmartDeviceManager() {
    }

    /**
     * Field initializers run before the constructor body wherever they appear in the source, so
     * this reference is already set when any method can be called.
     */
    private SmartDeviceService smartService = SmartDeviceService.getInstance();

    /**
     * 获取uSDK当前状态，接口同步返回
     * @return status值
     */
    public int getStatus() {
        return smartService.getStatus();
    }

    public String getSessionId() {
        return smartService.getSessionId();
    }

    /**
     * Registration and removal are matched by the same SimpleCallback object. How duplicates or
     * unknown callbacks are handled is left to the service.
     */
    public void setCallback(SimpleCallback usdkCallback) {
        smartService.setCallback(usdkCallback);
    }
    public void removeCallback(SimpleCallback usdkCallback) {
        smartService.removeCallback(usdkCallback);
    }

    public void cancelOperation(SimpleCallback usdkCallback) {
        smartService.cancelOperation(usdkCallback);
    }

    public void addListener(IDeviceListener deviceListener){
        smartService.addListener(deviceListener);
    }

    public void removeListener(IDeviceListener deviceListener){
        smartService.removeListener(deviceListener);
    }

    public ArrayList<SmartDeviceInfo> getDeviceList() {
        return smartService.getDeviceList();
    }

    public void queryDeviceName(SmartDeviceInfo smartDeviceInfo,ResultCallback<String> cb) {
        smartService.queryDeviceName(smartDeviceInfo,cb);
    }

    public void queryDeviceCode(SmartDeviceInfo smartDeviceInfo,ResultCallback<String> cb) {
        smartService.queryDeviceCode(smartDeviceInfo,cb);
    }

    public SmartDeviceInfo findDevice(String deviceId) {
        return smartService.findDevice(deviceId);
    }

    public void addDeviceByName(String name, ResultCallback<String> callback) {
        smartService.addDeviceByName(name,callback);
    }

    public void addDevice(SmartDeviceInfo smartDeviceInfo, ResultCallback<String> callback) {
        smartService.addDevice(smartDeviceInfo,callback);
    }

    public SmartConfig getConfig(){
        return smartService.getConfig();
    }

    public void updateDevice(SmartDeviceInfo smartDeviceInfo, boolean bRemoteCloudUpdate, ResultCallback<String> callback) {
        smartService.updateDevice(smartDeviceInfo, bRemoteCloudUpdate,callback);
    }

    public void sendCommand(String deviceId, String cmd, double delaySeconds, SimpleCallback callback) {
        smartService.sendCommand(deviceId, cmd, delaySeconds, callback);
    }
    public void setDeviceValue(SmartDeviceInfo smartDeviceInfo, double value, ResultCallback<String> callback) {
        smartService.setDeviceValue(smartDeviceInfo, value, callback);
    }

    /**
     * ICallback<Void> carries no payload, so this callback reports only how the start request
     * ended.
     */
    @Keep
    public void startWifiScanDevice(int timeout, ICallback<Void> callback){
        smartService.startWifiScanDevice(timeout,callback);
    }

    @Keep
    public void stopWifiScanDevice(ICallback<Void> callback){
        smartService.stopWifiScanDevice(callback);
    }

    @Keep
    public void setWifiScannerListener(IScanListener mScanListen){
        smartService.setWifiScannerListener(mScanListen);
    }
}
