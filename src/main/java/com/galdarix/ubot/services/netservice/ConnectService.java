/*
 * Bundles the app's cloud requests for gateways, smart locks, door access, infrared remotes,
 * families, weather and messages into one lazily created singleton. Each method turns its
 * arguments into a URL, query or form parameters, a JSON body or file parts, and attaches headers.
 * It then hands the request to BaseOkHttpClient, and the caller's BaseCallBack receives the reply.
 * Most requests get signed headers from buildHeaders, which signs the body text passed to it.
 * Script, lock-file and lookup transfers use the OpenApiManager header map instead. loadAllConfigs
 * and loadSecurityLock go further and store their replies in UsdkUtil static fields that the rest
 * of the app reads.
 */
package com.galdarix.ubot.services.netservice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.leanvision.common.util.CrcUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdarix.lib.login.utils.ConstantUtil;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.ChaKongListInfo;
import com.galdarix.ubot.bean.ChaKongLoginInfo;
import com.galdarix.ubot.bean.DeviceBindHistory;
import com.galdarix.ubot.bean.DeviceBindInfo;
import com.galdarix.ubot.bean.DeviceBindInfoBean;
import com.galdarix.ubot.bean.DeviceBindInfoListBean;
import com.galdarix.ubot.bean.DeviceConfig;
import com.galdarix.ubot.bean.FamilyUserInfo;
import com.galdarix.ubot.bean.HaierUserInfo;
import com.galdarix.ubot.bean.IftttBean;
import com.galdarix.ubot.bean.ImageUploadBean;
import com.galdarix.ubot.bean.MessageDisturbBean;
import com.galdarix.ubot.bean.MessagesBeanNew;
import com.galdarix.ubot.bean.MqttInfoResult;
import com.galdarix.ubot.bean.OldDeviceBean;
import com.galdarix.ubot.bean.OldDeviceBindInfo;
import com.galdarix.ubot.bean.RiscoManagerResult;
import com.galdarix.ubot.bean.ScanCodeVerifyResult;
import com.galdarix.ubot.bean.SecurityBean;
import com.galdarix.ubot.bean.ServiceMainResult;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.bean.TwentyMultiControlBean;
import com.galdarix.ubot.bean.TyTempControlVersionBean;
import com.galdarix.ubot.bean.UpdateVersion;
import com.galdarix.ubot.bean.VillaDoorListBean;
import com.galdarix.ubot.bean.WeatherConfigInfo;
import com.galdarix.ubot.bean.WeatherInfo;
import com.galdarix.ubot.bean.family.FamilyInfo;
import com.galdarix.ubot.bean.family.FamilyInfoResult;
import com.galdarix.ubot.bean.family.FloorInfo;
import com.galdarix.ubot.bean.ifttt.RecommendIftttRspResult;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.net.BaseOkHttpClient;
import com.galdarix.ubot.ui.door.bean.QrCodeConfirmResult;
import com.galdarix.ubot.ui.door.bean.SmartDoorAddUserResult;
import com.galdarix.ubot.ui.door.bean.SmartDoorCardBean;
import com.galdarix.ubot.ui.door.bean.SmartDoorLogResult;
import com.galdarix.ubot.ui.door.bean.SmartDoorLogTypeBean;
import com.galdarix.ubot.ui.door.bean.SmartDoorUserBean;
import com.galdarix.ubot.ui.lock_bluetooth.entities.BLEDataParseResult;
import com.galdarix.ubot.ui.lock_bluetooth.entities.BLEKeyResult;
import com.galdarix.ubot.ui.lock59.bean.ExitSafePwdBean;
import com.galdarix.ubot.ui.lock_bluetooth.utils.AlgorithmUtil;
import com.galdarix.ubot.ui.lock_nb.entities.PwdFingerPrintHttpEntity;
import com.galdarix.ubot.ui.lock_nb.entities.TransMsgResult;
import com.galdarix.ubot.ui.lock_nb.utils.NBByteUtil;
import com.galdarix.ubot.ui.tuya.bean.TyCommondBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.DefineLearningCodeBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.LearningCodeReturnBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.RemoteAllRulesBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.RemoteIndexBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.RemoteRuleBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.SocketStatusBean;
import com.galdarix.ubot.utils.CommonUtil;
import com.galdarix.ubot.utils.EnvServiceUtil;
import com.galdarix.ubot.utils.FileUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.PreferencesUtils;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.UrlUtils;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.upcloud.api.openapi.OpenApiManager;
import com.galdarix.uhome.upcloud.config.UpCloudConfig;
import com.galdarix.uhome.upcloud.enums.CloudEnvType;
import com.galdarix.uhome.upcloud.enums.ProtocolType;
import com.galdarix.user.center.model.HaierStandardUserInfo;

import community.haier.com.base.utils.SPUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds three fields: the singleton reference, an OpenApiManager built once, and a UsdkUtil
 * handle. Callers therefore need no setup beyond application start before calling any request
 * method.
 */
public class ConnectService {

    /**
     * Marked volatile so the double-checked locking in getInstance works: a thread that reads a
     * non-null value outside the lock is guaranteed to see a fully constructed object.
     */
    private volatile static ConnectService instance;

    /**
     * Built once in the constructor. Every call to buildheader_iftt made by buildHeaders,
     * requestWithParams, postMultipart and the file uploads goes through it. getMqttInfo also
     * reads its client id and app id from it.
     */
    private OpenApiManager openApiManager;

    /**
     * Used for the instance-level flags iftttLoaded and bl_downloadsmartInfo and for readFileData.
     * The loaded data themselves go into UsdkUtil static fields.
     */
    UsdkUtil usdkUtil;

    /**
     * Reads BaseApplication.mContext and clientIdProvider, so the application must be initialised
     * before the first getInstance call. The cloud config is fixed to the VERIFY environment and
     * SECURITY protocol for the life of the process.
     */
    private ConnectService() {
        UpCloudConfig upCloudConfig = new UpCloudConfig(CloudEnvType.VERIFY, ProtocolType.SECURITY);
        openApiManager =  new OpenApiManager(BaseApplication.mContext, upCloudConfig, BaseApplication.clientIdProvider.getClientId(BaseApplication.mContext));
        usdkUtil = BaseApplication.getUsdkUtil();
    }

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check stops
     * two threads that both saw null from each building a separate manager.
     */
    public static ConnectService getInstance() {
        if (instance == null) {
            synchronized (ConnectService.class) {
                if (instance == null) {
                    instance = new ConnectService();
                }
            }
        }
        return instance;
    }

    /**
     * 通过deviceId获取门锁的智能卡列表
     *
     *
     * @param deviceId
     * @param callBack
     */
    public void getSmartDoorCards(String deviceId, BaseCallBack<BaseDataResult<List<SmartDoorCardBean>>> callBack) {
        // String.replace substitutes every "{deviceId}" slot in the template; for id D1, each slot
        // becomes D1. No other encoding is applied to the id.
        String url = UrlUtils.SMART_DOOR_CARDS.replace("{deviceId}", deviceId);
        // Passing null makes buildHeaders sign an empty body, which matches this GET because it
        // carries no JSON.
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).get().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 获取门锁用户列表
     *
     *
     * @param deviceId
     * @param callBack
     */
    public void getSmartDoorUsers(String deviceId, BaseCallBack<BaseDataResult<List<SmartDoorUserBean>>> callBack) {
        Map<String, String> paramMap = new HashMap<>();
        // The device id travels in the form parameter map, not through addParam. The headers are
        // still signed over an empty body because nothing is serialized to JSON.
        paramMap.put("deviceId", deviceId);
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).setFormParams(paramMap).get().setUrl(UrlUtils.SMART_DOOR_USERS).build().enqueueChecked(callBack);
    }

    /**
     * 获取SmartLockInfo
     *
     *
     * @param phone    手机号作为key获取
     * @param callBack
     */
    public void getSmartLockInfo(String phone, BaseCallBack callBack) {
        // TextUtils.isEmpty treats both null and "" as missing. In that case no request is made
        // and the callback fails with code -2 before this method returns.
        if (!TextUtils.isEmpty(phone)) {
            // The file name is keyed by phone number; for example, phone 123 gives
            // SmartLockInfo_123.json. saveSmartLockInfo uploads under this name and
            // loadSmartLockLocal reads the local copy by it, so all three must build the name the
            // same way.
            String fileName = "SmartLockInfo_" + phone + ".json";
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("fileName", fileName);
            // Goes through requestWithParams, so this lookup carries the OpenApiManager download
            // headers rather than the signed set from buildHeaders.
            requestWithParams(UrlUtils.SMART_LOCK_INFO_DOWNLOAD, paramMap, callBack);
        } else {
            callBack.onFailure(-2, new IOException("手机号码为空"));
        }
    }

    /**
     * 通过uid获取用户信息
     *
     *
     * @param uid
     * @param callBack
     */
    public void getUserByUid(String uid, BaseCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            // The same JSON text is given to buildHeaders for the signature and sent as the body,
            // so the signature covers exactly the uid payload.
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.USER_BY_UID).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取SmartLock
     *
     *
     * @param mac      小U盒mac地址
     * @param callBack
     */
    public void getSmartLockByMac(String mac, BaseCallBack callBack) {
        // An empty mac means no gateway is bound. The callback fails at once with -9999, the same
        // code getAutoIfttts and getManualIfttts use, so callers can tell a missing gateway from
        // the -2 of a missing phone.
        if (!TextUtils.isEmpty(mac)) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("mac", mac);
            requestWithParams(UrlUtils.SMART_LOCK_BY_MAC, paramMap, callBack);
        } else {
            callBack.onFailure(-9999, new IOException("未绑定网关"));
        }
    }


    /**
     * 根据设备id获取信息
     *
     * @param deviceId
     * @param callBack
     */
    public void getDeviceById(String deviceId, BaseCallBack callBack) {
        try {
            String url = UrlUtils.DEVICES_BASE;
            JSONObject json = new JSONObject();
            json.put("deviceId", deviceId);
            // The path is DEVICES_BASE followed by the id and /getDeviceById; for example, id D1
            // gives DEVICES_BASE + "D1/getDeviceById". The id is also repeated in the signed JSON
            // body.
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url + deviceId + "/getDeviceById").build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据设备id获取设备信息
     * @param deviceId
     * @param callBack
     */
    public void getDeviceInfo(String deviceId, BaseCallBack callBack) {
        // buildHeaders("") and buildHeaders(null) produce the same signature input, an empty
        // string. The device id is added through addParam.
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(UrlUtils.DEVICE_INFO).addParam("deviceId", deviceId).build().enqueueChecked(callBack);
    }

    /**
     * 查询天气功能定义
     * @param familySerialNo    家庭ID
     * @param callBack
     */
    public void getWeatherConfig(String familySerialNo, BaseCallBack<WeatherConfigInfo> callBack){
        // The family id is appended to WEATHER_CONFIG with no separator added here; for example,
        // F1 gives WEATHER_CONFIG + "F1".
        String url = UrlUtils.WEATHER_CONFIG + familySerialNo;
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).get().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 获取天气
     * @param cityName
     * @param callBack
     */
    public void getWeather(String cityName, BaseCallBack<WeatherInfo> callBack){
        // The city name is concatenated as given, and this method applies no URL encoding of its
        // own.
        String url = UrlUtils.WEATHER + cityName;
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).get().setUrl(url).build().enqueueChecked(callBack);
    }

    public void getBleDataByMac(String mac, BaseCallBack<BaseDataResult<BLEDataParseResult>> callBack) {
        String url = UrlUtils.BLE_DATA;
        Map<String, String> paramMap = new HashMap<>();
        // The MAC is normalized by removing the colons and upper-casing it; for example,
        // aa:bb:cc:11:22:33 becomes AABBCC112233. getBleKey and bindByMac apply the same rule.
        paramMap.put("mac", mac.replaceAll(":", "").toUpperCase());
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).setFormParams(paramMap).get().setUrl(url).build().enqueueChecked(callBack);
    }
    public void getQrCodeStatus(String qrCodeToken, BaseCallBack<String> callBack) {
        // The token is appended directly to QR_CODE_STATUS, and the reply is delivered to the
        // callback typed as a plain String.
        String url = UrlUtils.QR_CODE_STATUS + qrCodeToken;
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).get().setUrl(url).build().enqueueChecked(callBack);
    }

    public void getFingerPrintsByMac(String mac, BaseCallBack<BaseDataResult<List<PwdFingerPrintHttpEntity>>> callBack) {
        String url = UrlUtils.FINGERPRINTS;
        Map<String, String> paramMap = new HashMap<>();
        // Unlike getBleDataByMac, the MAC is passed through exactly as received, with no colon
        // removal or case change.
        paramMap.put("mac", mac);
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).setFormParams(paramMap).get().setUrl(url).build().enqueueChecked(callBack);
    }


    /**
     * 获取红外品类远程遥控器列表
     *
     * @param infraredId
     * @param callBack
     */
    public void getRemoteKeys(String infraredId, BaseCallBack callBack) {
        // A GET with infraredId added as a parameter. The signature covers an empty body.
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(UrlUtils.REMOTE_KEYS).addParam("infraredId", infraredId).build().enqueueChecked(callBack);
    }

    /**
     * 通过红外id获取遥控器
     *
     * @param infraredId
     * @param callBack
     */
    public void getInfraredRemote(String infraredId, BaseCallBack callBack) {
        // Same request shape as getRemoteKeys; only the endpoint differs.
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(UrlUtils.INFRARED_REMOTE).addParam("infraredId", infraredId).build().enqueueChecked(callBack);
    }

    /**
     * 根据账号获取自动化信息
     *
     *
     * @param mobile
     * @param callBack
     */
    public void downloadIftttByMobile(String mobile, BaseCallBack callBack) {
        // Uses the OpenApiManager "download" header map as-is, with no sign or timestamp. The
        // phone number goes in as a mobile parameter.
        BaseOkHttpClient.builder().setHeaders(openApiManager.buildheader_iftt("download")).get().setUrl(UrlUtils.IFTTT_DOWNLOAD).addParam("mobile", mobile).build().enqueueChecked(callBack);
    }

    /**
     * 创建用户
     *
     *
     * @param userName
     * @param callBack
     */
    public void createUser(String userName, BaseCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("username", userName);
            json.put("nickname", "");
            // The nickname is always sent as an empty string. The signature input is this exact
            // JSON text.
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.CREATE_USER).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解绑智能设备
     *
     *
     * @param deviceMac
     * @param callBack
     */
    public void removeDevice(String deviceMac, BaseCallBack<BaseResult> callBack) {
        JSONObject json = new JSONObject();
        try {
            // The JSON object is created outside the try block, so the request below is still sent
            // even if put throws.
            json.put("deviceMac", deviceMac);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = UrlUtils.REMOVE_DEVICE;
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 查询自动化配置信息
     *
     *
     * @param callBack
     */
    public void queryIftttConfig(BaseCallBack callBack) {
        String url = UrlUtils.IFTTT_CONFIG;
        Map<String, String> headMap = new HashMap<>();
        // The header map is assembled by hand instead of through buildHeaders. Only clientId is
        // copied from the OpenApiManager map, renamed to client_id, and only when that key is
        // present.
        Map<String, String> map = openApiManager.buildheader_iftt("download");
        if (map.containsKey("clientId")) {
            headMap.put("client_id", map.get("clientId"));
        }
        headMap.put("v", BaseApplication.getAppVersion());
        headMap.put("Content-Encoding", "utf-8");
        headMap.put("Content-type", "application/json");
        // The client id and client secret from EnvServiceUtil are sent as app_key and app_secret
        // request parameters, not as headers. No sign header is added.
        BaseOkHttpClient.builder().setHeaders(headMap).addParam("app_key", EnvServiceUtil.getInstance().getClientId()).addParam("app_secret", EnvServiceUtil.getInstance().getClientSecret()).post().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 根据账号获取绑定网关及智能设备
     *
     *
     * @param callBack
     */
    public void getOldDevices(BaseCallBack<OldDeviceBean> callBack) {
        String url = UrlUtils.OLD_DEVICES;
        // A parameterless GET; the reply is parsed as an OldDeviceBean.
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).get().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 获取推荐语音脚本
     *
     *
     * @param callBack
     */
    public void getRecommendIfttt(BaseCallBack<RecommendIftttRspResult> callBack) {
        // Uses "" for the signature body, which buildHeaders treats the same as null.
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(UrlUtils.RECOMMEND_IFTTT).build().enqueueChecked(callBack);
    }

    /**
     * 获取设备更新信息
     *
     * @param callBack
     */
    public void getServiceMain(BaseCallBack<ServiceMainResult> callBack) {
        String url = UrlUtils.SERVICE_MAIN;
        // A parameterless GET with the standard signed headers.
        BaseOkHttpClient.builder()
                .setHeaders(buildHeaders(null))
                .get()
                .setUrl(url)
                .build()
                .enqueueChecked(callBack);
    }

    /**
     * 上传网关版本号
     *
     * @param mac                   网关mac地址
     * @param deviceSoftwareVersion 小U盒版本号
     * @param callBack
     */
    public void updateDeviceVersion(String mac, String deviceSoftwareVersion, BaseCallBack callBack) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("mac", mac);
        paramMap.put("deviceSoftwareVersion", deviceSoftwareVersion);
        // getInstance() returns this same singleton, because the constructor is private and only
        // getInstance creates it. This call is therefore the same as calling buildHeaders
        // directly.
        BaseOkHttpClient.builder()
                .setHeaders(getInstance().buildHeaders(null))
                .setFormParams(paramMap)
                .get()
                .setUrl(UrlUtils.UPDATE_DEVICE_VERSION)
                .build().enqueueChecked(callBack);
    }


    /**
     * 判断该用户是否是家庭成员或授权用户
     *
     *
     * @param callBack
     */
    public void getFamilyUser(BaseCallBack<FamilyUserInfo> callBack) {
        String url = UrlUtils.FAMILY_USER;
        // A parameterless GET; the reply is parsed as a FamilyUserInfo.
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 获取勿扰时间段
     *
     * @param callBack
     */
    public void getMessageDisturb(BaseCallBack<MessageDisturbBean> callBack) {
        String url = UrlUtils.MESSAGE_DISTURB;
        // A parameterless GET; the reply is parsed as a MessageDisturbBean.
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).get().setUrl(url).build().enqueueChecked(callBack);
    }


    /**
     * 检查升级
     *
     *
     *
     * @param typeId
     * @param version
     * @param callBack
     */
    public void checkUpdate(String typeId, String version, BaseCallBack callBack) {
        String url = UrlUtils.CHECK_UPDATE;
        JSONObject jsonObject = new JSONObject();
        try {
            // The type id is sent under the lower-case key typeid. A put failure is ignored and
            // the request still goes out with whatever keys were set.
            jsonObject.put("typeid", typeId);
            jsonObject.put("version", version);
        } catch (JSONException e) {

        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(jsonObject.toString())).setJson(jsonObject).post().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 获取智能摄像头绑定状态
     *
     *
     * @param cameraBindKey
     * @param callBack
     */
    public void getCameraBind(String cameraBindKey, BaseCallBack callBack) {
        String url = UrlUtils.CAMERA_BIND;
        JSONObject json = new JSONObject();
        // The body is an empty JSON object, so the signature is computed over {}. The bind key is
        // attached by string concatenation as a query parameter on the URL.
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url+"?cameraBindKey="+cameraBindKey).build().enqueueChecked(
                callBack);
    }

    /**
     * 根据设备编号查询设备mac地址
     *
     *
     * @param deviceMac String
     * @param callBack
     */
    public void queryDeviceMac(String deviceMac, BaseCallBack callBack) {
        // Another call through getInstance(), equivalent to this.buildHeaders. The device number
        // is sent as the deviceMac parameter.
        BaseOkHttpClient.builder().setHeaders(getInstance().buildHeaders(null)).get().setUrl(UrlUtils.QUERY_DEVICE_MAC).addParam("deviceMac", deviceMac).build().enqueueChecked(callBack);
    }

    /**
     * 获取设备状态(基础)
     *
     * @param deviceId
     * @param callBack
     */
    public void getDeviceStatusById(String deviceId, BaseCallBack callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getDeviceStatusById, getDeviceOnline and getDeviceInfoById all send the same
        // {"deviceId": id} body. They differ only in their endpoint constant.
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.DEVICE_STATUS).build().enqueueChecked(callBack);
    }

    /**
     * 获取设备状态
     *
     * @param deviceId
     * @param callBack
     */
    public void getDeviceOnline(String deviceId, BaseCallBack callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same body as getDeviceStatusById, posted to DEVICE_ONLINE instead.
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.DEVICE_ONLINE).build().enqueueChecked(callBack);
    }

    /**
     * 根据设备id获取设备信息
     *
     * @param deviceId
     * @param callBack
     */
    public void getDeviceInfoById(String deviceId, BaseCallBack callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same body again, posted to DEVICE_INFO_BY_ID.
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.DEVICE_INFO_BY_ID).build().enqueueChecked(callBack);
    }

    /**
     * 调整家庭房间信息
     *
     *
     * @param familySerialNo 家庭Id
     * @param familyLocation 地点位置信息
     * @param callBack
     */
    public void bindFamilyLocation(String familySerialNo, String familyLocation, BaseCallBack<BaseResult> callBack) {
        String url = UrlUtils.BIND_FAMILY_LOCATION;
        JSONObject json = new JSONObject();
        try {
            json.put("familySerialNo", familySerialNo);
            json.put("familyLocation", familyLocation);
            // The request is built inside the try block, so if either put throws, no request is
            // sent.
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 短信验证开门锁
     *
     *
     * @param smsCode
     * @param securityCode
     * @param callBack
     */
    public void verifySecurityCode(String smsCode, String securityCode, BaseCallBack callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("smsCode", smsCode);
            json.put("securityCode", securityCode);
        } catch (JSONException e) {

        }
        // Sends the SMS code together with the security code. checkSecurityCode sends only the
        // security code, to a different endpoint.
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.VERIFY_SECURITY_CODE).build().enqueueChecked(callBack);
    }

    /**
     * 获取设备详情
     *
     * @param deviceId
     * @param callBack
     */
    public void getDeviceDetail(String deviceId, BaseCallBack callBack) {
        // Unlike getDeviceById, this is a GET with no body on DEVICE_DETAIL_BASE. For example, id
        // D1 gives DEVICE_DETAIL_BASE + "D1/getDeviceById".
        String url = UrlUtils.DEVICE_DETAIL_BASE + deviceId + "/getDeviceById";
        BaseOkHttpClient.builder()
                .setHeaders(buildHeaders(""))
                .get()
                .setUrl(url)
                .build()
                .enqueueChecked(callBack);
    }

    /**
     * 获取设备在线状态
     *
     *
     * @param deviceId
     * @param callBack
     */
    public void getOnlineStatus(String deviceId, BaseCallBack callBack) {
        // The path suffix is /onLineStatus; for example, id D1 gives ONLINE_STATUS_BASE +
        // "D1/onLineStatus".
        String url = UrlUtils.ONLINE_STATUS_BASE + deviceId + "/onLineStatus";
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 上传智能门禁/红外设备激活信息
     *
     *
     * @param deviceId
     */
    public void getDeviceIdentity(String deviceId, BaseCallBack callBack) {
        // A GET with deviceId added as a parameter, despite the upload wording in the doc comment
        // above.
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(UrlUtils.DEVICE_IDENTITY).addParam("deviceId", deviceId).build().enqueueChecked(callBack);
    }

    /**
     * 获取网关的自动执行情景脚本
     *
     *
     * @param mac      小U盒mac地址
     * @param callBack
     */
    public void getAutoIfttts(String mac, BaseCallBack callBack) {
        if (!TextUtils.isEmpty(mac)) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("mac", mac);
            // Fetches through requestWithParams, like getManualIfttts but against AUTO_IFTTTS.
            requestWithParams(UrlUtils.AUTO_IFTTTS, paramMap, callBack);
        } else {
            callBack.onFailure(-9999, new IOException("未绑定网关"));
        }
    }


    /**
     * 获取网关信息
     *
     *
     * @param mac
     * @param callBack
     */
    public void getMqttInfo(String mac, BaseCallBack<BaseDataResult<MqttInfoResult>> callBack) {
        String url = UrlUtils.MQTT_INFO;
        JSONObject jsonObject = new JSONObject();
        try {
            // The account type is fixed to the string "1". The client id and app id come from
            // OpenApiManager, and the gateway MAC goes in as thirdPartyId.
            jsonObject.put("accType", "1");
            jsonObject.put("thirdClientId", openApiManager.getClientId());
            jsonObject.put("thirdPartyAppId", openApiManager.getClientAppId());
            jsonObject.put("thirdPartyId", mac);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(jsonObject.toString())).setJson(jsonObject).post().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 获取红外品类的详情
     *
     * @param infraredId
     * @param callBack
     */
    public void getInfraredInfo(String infraredId, BaseCallBack callBack) {
        // A GET with infraredId added as a parameter.
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(UrlUtils.INFRARED_INFO).addParam("infraredId", infraredId).build().enqueueChecked(callBack);
    }

    public void getRiscoManager(String mac, BaseCallBack<RiscoManagerResult> callBack) {
        String url = UrlUtils.RISCO_MANAGER;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("mac", mac);
        // Finishes with enqueue rather than the enqueueChecked used by every other request in this
        // class.
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).setFormParams(paramMap).get().setUrl(url).build().enqueue(callBack);
    }


    /**
     * 获取网关的手动执行情景脚本
     *
     *
     * @param mac      小U盒mac地址
     * @param callBack
     */
    public void getManualIfttts(String mac, BaseCallBack callBack) {
        if (!TextUtils.isEmpty(mac)) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("mac", mac);
            // Same as getAutoIfttts except for the MANUAL_IFTTTS endpoint. loadAllConfigs calls it
            // with the default gateway MAC.
            requestWithParams(UrlUtils.MANUAL_IFTTTS, paramMap, callBack);
        } else {
            callBack.onFailure(-9999, new IOException("未绑定网关"));
        }
    }


    /**
     * 获取SecurityLock
     *
     *
     * @param phone    手机号作为key获取
     * @param callBack
     */
    public void getSecurityLock(String phone, BaseCallBack callBack) {
        if (!TextUtils.isEmpty(phone)) {
            Map<String, String> paramMap = new HashMap<>();
            // The lock file name is sent under the key mac; for example, phone 123 gives
            // SecurityLock_123.json. uploadSecurityLockInfo writes under the same name and key.
            paramMap.put("mac", "SecurityLock_" + phone + ".json");
            requestWithParams(UrlUtils.SECURITY_LOCK, paramMap, callBack);
        } else {
            callBack.onFailure(-2, new IOException("手机号码为空"));
        }
    }


    private void requestWithParams(String url, Map<String, String> paramMap, BaseCallBack callBack) {
        // Shared by the smart-lock, security-lock, scene-script and multi-control lookups. It adds
        // the OpenApiManager "download" headers and the given form parameters to a GET, with no
        // signature over a body.
        BaseOkHttpClient.builder().setHeaders(openApiManager.buildheader_iftt("download")).setFormParams(paramMap).get().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 插座登录
     *
     * @param udpID
     * @param callBack
     */
    public void chaKongLogin(String udpID, BaseCallBack<ChaKongLoginInfo> callBack) {
        LogUtil.i("插座", "请求登录");
        // The URL is built by CommonUtil.buildUrl rather than taken from UrlUtils.
        String loginUrl = CommonUtil.buildUrl("web/login");
        String loginUser = udpID.trim();
        String loginPassword = "PASSWORD_PLACEHOLDER".trim();
        JSONObject json = new JSONObject();
        try {
            json.put("userName", loginUser);
            // The user name is the trimmed UDP id. The password string is trimmed and then passed
            // through CrcUtil.encode before it is placed in the body.
            json.put("passWord", CrcUtil.encode(loginPassword));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No headers are set at all, neither signed nor OpenApiManager ones.
        BaseOkHttpClient.builder().setJson(json).post().setUrl(loginUrl).build().enqueueChecked(callBack);
    }

    /**
     * 获取设备学习的红外码
     *
     * @param infraredId
     * @param time
     * @param callBack
     */
    public void getLearningCode(String infraredId, String time, BaseCallBack<LearningCodeReturnBean> callBack) {
        // Sends infraredId and time as two addParam parameters.
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(UrlUtils.LEARNING_CODE).addParam("infraredId", infraredId).addParam("time", time).build().enqueueChecked(callBack);
    }

    /**
     * 上传配置 支持批量上传
     *
     *
     * @param deviceConfigs
     * @param callBack
     */
    public void uploadDeviceConfigs(List<DeviceConfig> deviceConfigs, BaseCallBack<BaseResult> callBack) {
        String url = UrlUtils.UPLOAD_DEVICE_CONFIGS;
        String json = new Gson().toJson(deviceConfigs);
        JSONObject jsonObject = new JSONObject();
        try {
            // Gson serializes the list, and the text is re-parsed into a JSONArray. This makes
            // deviceConfigs a nested array in the body, not an escaped string. The body is logged
            // before it is sent.
            jsonObject.put("deviceConfigs", new JSONArray(json));
            LogUtil.d(jsonObject.toString());
            BaseOkHttpClient.builder().setHeaders(buildHeaders(jsonObject.toString())).setJson(jsonObject).post().setUrl(url).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void getBleKey(String secretKeyId, String mac, BaseCallBack<BaseDataResult<BLEKeyResult>> callBack) {
        String url = UrlUtils.BLE_KEY;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("secretKeyId", secretKeyId);
        // Normalizes the MAC the same way as getBleDataByMac, for example aa:bb becomes AABB.
        // secretKeyId goes alongside it as a form parameter.
        paramMap.put("mac", mac.replaceAll(":", "").toUpperCase());
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).setFormParams(paramMap).get().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 上报设备软件版本
     *
     *
     * @param deviceId
     * @param deviceVersion
     * @param hardwareVersion
     * @param callBack
     */
    public void reportDeviceVersion(String deviceId, String deviceVersion, String hardwareVersion, BaseCallBack callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceId);
            json.put("softwareVersion", deviceVersion);
            // The deviceVersion argument is sent under softwareVersion. A put failure is ignored
            // and the request still goes out.
            json.put("hardwareVersion", hardwareVersion);
        } catch (JSONException e) {

        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.REPORT_DEVICE_VERSION).build().enqueueChecked(callBack);
    }

    /**
     * 删除家庭信息
     *
     *
     * @param familySerialNo 家庭Id
     * @param callBack
     */
    public void deleteFamily(String familySerialNo, BaseCallBack<BaseResult> callBack) {
        String url = UrlUtils.DELETE_FAMILY;
        JSONObject json = new JSONObject();
        try {
            json.put("familySerialNo", familySerialNo);
            // Sending is inside the try block, so a failure to build the JSON means no request is
            // sent.
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载本地SmartLockInfo
     */
    private void loadSmartLockLocal(String phone) {
        // 手机号作为key获取
        String fileName = "SmartLockInfo_" + phone + ".json";
        // Fallback used when the server copy of the smart-lock file cannot be used. If the local
        // file is absent, the UsdkUtil fields keep their previous values.
        File file = FileUtils.getFile(fileName);
        if (file.exists()) {
            LogUtil.i("getSmartlock异常，读取本地");
            try {
                Gson gson = new GsonBuilder().create();
                UsdkUtil.smartLockInfo = new SmartLockInfoBean();
                // Parses the file text through Gson and then copies its lock, detector and config
                // lists into the UsdkUtil statics. Any exception stops the remaining assignments,
                // and the fields already set stay as they are.
                UsdkUtil.smartLockInfo = gson.fromJson(usdkUtil.readFileData(fileName, BaseApplication.getContext()), SmartLockInfoBean.class);
                UsdkUtil.lockfiveorolds = UsdkUtil.smartLockInfo.getLockfiveandoldlocks();
                UsdkUtil.detectors = UsdkUtil.smartLockInfo.getDetectors();
                UsdkUtil.SmartLockConfigsBeans = UsdkUtil.smartLockInfo.getSmartLockConfigs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取所有配置文件
     */
    public void loadAllConfigs() {
        // The default gateway MAC from app data. If it is empty, getManualIfttts below fails with
        // -9999 and only a log line results.
        String mac = BaseApplication.getAppData().getDefaultGatewayMac();
        // 手机号作为key获取SmartLockInfo和SecurityLock
        String phone = SharedPreferenceUtil.getString(BaseApplication.getContext(), "phone_num");
        // Four requests are started here and a fifth through loadSecurityLock. Each result lands
        // in its own callback, so no step depends on another step's outcome.
        downloadIftttByMobile(phone, new BaseCallBack<IftttBean>() {
            @Override
            public void onSuccess(IftttBean response) {
                if (response != null) {
                    // Success sets the instance flag iftttLoaded and stores the bean both in
                    // UsdkUtil and in the app data as the default auto scene.
                    usdkUtil.iftttLoaded = true;
                    UsdkUtil.autoIftttBean = response;
                    BaseApplication context = (BaseApplication) BaseApplication.getContext();
                    BaseApplication.getAppData().setDefaultAutoIftttBean(response);
                    LogUtil.i("getIfttt ok");
                }
            }

            @Override
            public void onFailure(int responseCode, IOException e) {
                LogUtil.d("getIfttt:" + responseCode + ":" + Log.getStackTraceString(e));
            }

        });
        getSmartLockInfo(phone, new BaseCallBack<SmartLockInfoBean>() {
            @Override
            public void onSuccess(SmartLockInfoBean response) {
                if (response != null) {
                    // A server copy replaces the UsdkUtil lock state and sets
                    // bl_downloadsmartInfo.
                    UsdkUtil.smartLockInfo = response;
                    UsdkUtil.lockfiveorolds = UsdkUtil.smartLockInfo.getLockfiveandoldlocks();
                    UsdkUtil.detectors = UsdkUtil.smartLockInfo.getDetectors();
                    UsdkUtil.SmartLockConfigsBeans = UsdkUtil.smartLockInfo.getSmartLockConfigs();
                    usdkUtil.bl_downloadsmartInfo = true;
                    LogUtil.i("getSmartlock ok");
                    // The local broadcast getLockJsonSuccess is sent only on this server-success
                    // path. The local-file fallback below sends none.
                    Intent intent = new Intent("getLockJsonSuccess");
                    LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(intent);
                } else {
                    // A null body is handled like a failure: the previously saved local file is
                    // loaded instead.
                    loadSmartLockLocal(phone);
                }
            }

            @Override
            public void onFailure(int responseCode, IOException e) {
                loadSmartLockLocal(phone);
                LogUtil.d("getSmartlock:" + responseCode + ":" + Log.getStackTraceString(e));
            }
        });
        // Requests page 0 with 20 items and an empty msgType.
        getMessages(0, 20, "", new BaseCallBack<MessagesBeanNew>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                LogUtil.d("getMessageCenterList:" + responseCode + ":" + Log.getStackTraceString(e));
            }

            @Override
            public void onSuccess(MessagesBeanNew response) {
                // The messages are stored only when the return code equals 00000. Any other code
                // leaves UsdkUtil.messagesBean unchanged.
                if (response != null && response.getRetCode().equals("00000")) {
                    UsdkUtil.messagesBean = response;
                    UsdkUtil.messages = UsdkUtil.messagesBean.getData().getMessages();
                }
            }
        });
        getManualIfttts(mac, new BaseCallBack<IftttBean>() {
            @Override
            public void onFailure(int responseCode, IOException e) {
                LogUtil.d("getScene:" + responseCode + ":" + Log.getStackTraceString(e));
            }

            @Override
            public void onSuccess(IftttBean response) {
                if (response != null) {
                    // Stored both in UsdkUtil and in the app data as the default manual scene.
                    UsdkUtil.manualIftttBean = response;
                    BaseApplication context = (BaseApplication) BaseApplication.getContext();
                    BaseApplication.getAppData().setDefaultManualIftttBean(response);
                    LogUtil.i("getScene ok");
                }
            }
        });


        // The security-lock file is requested last. It can also be refreshed on its own through
        // loadSecurityLock.
        loadSecurityLock(phone);
    }

    /** Reads the account's security-lock file (the locks' nicknames and reminders) into UsdkUtil.securityBean. */
    public void loadSecurityLock(String phone) {
        getSecurityLock(phone, new BaseCallBack<SecurityBean>() {
            @Override
            public void onSuccess(SecurityBean response) {
                // A null reply leaves the previous UsdkUtil.securityBean in place.
                if (response != null) {
                    UsdkUtil.securityBean = response;
                    LogUtil.i("getSecurityLock ok");
                }
            }

            @Override
            public void onFailure(int responseCode, IOException e) {
                LogUtil.d("getSecurityLock:" + responseCode + ":" + Log.getStackTraceString(e));
            }
        });
    }

    /**
     * 修改红外遥控器属性
     *
     * @param infraredId
     * @param remoteId
     * @param remoteIndex
     */
    public void updateInfraredKey(String infraredId, String remoteId, String remoteIndex, BaseCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("infraredId", infraredId);
            json.put("remoteId", remoteId);
            // The remoteIndex argument is sent under the key code.
            json.put("code", remoteIndex);
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.UPDATE_INFRARED_KEY).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测app是否需要更新
     *
     *
     * @param callBack
     */
    public void checkAppUpdate(BaseCallBack<UpdateVersion> callBack) {
        String url = UrlUtils.APP_UPDATE;
        try {
            // The client id serves as appType. Build.VERSION.SDK gives the API level as a string.
            String appType = EnvServiceUtil.getInstance().getClientId();
            String appVersion = BaseApplication.getAppVersion();
            String osVersion = Build.VERSION.SDK;
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("appType", appType);
            paramMap.put("appVersion", appVersion);
            paramMap.put("osVersion", osVersion);
            BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).setFormParams(paramMap).get().setUrl(url).build().enqueueChecked(callBack);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while collecting these values is reported to the callback as code -1,
            // wrapped in an IOException.
            callBack.onFailure(-1, new IOException(e));
        }
    }

    /**
     * 提交反馈
     *
     *
     * @param text
     * @param callBack
     */
    public void submitFeedback(String text, BaseCallBack<BaseResult> callBack) {
        JSONObject json = new JSONObject();
        try {
            // The text goes in as feedbackContent. The JSON object exists before the try block, so
            // a put failure still sends an empty body.
            json.put("feedbackContent", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = UrlUtils.FEEDBACK;
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 通过mac和type获取device信息
     *
     * @param callBack
     */
    public void getDeviceBindInfo(String mac, String type, BaseCallBack<BaseDataResult<DeviceBindInfoBean>> callBack) {
        String url = UrlUtils.DEVICE_BIND_INFO;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("mac", mac);
        // The type argument is sent under the key typeId.
        paramMap.put("typeId", type);
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).setFormParams(paramMap).get().setUrl(url).build().enqueueChecked(callBack);
    }


    /**
     * 获取涂鸦温控器版本列表
     *
     * @param callBack
     */
    public void getTyTempControlVersion(String mac, String type, BaseCallBack<BaseDataResult<List<TyTempControlVersionBean>>> callBack) {
        String url = UrlUtils.TY_TEMP_CONTROL_VERSION;
        Map<String, String> paramMap = new HashMap<>();
        // The mac argument is sent under deviceId. The type argument is not included in the
        // request.
        paramMap.put("deviceId", mac);
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).setFormParams(paramMap).get().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 上报设备激活信息
     *
     *
     * @param deviceId
     * @param activeReport
     * @param callBack
     */
    public void reportActive(String deviceId, String activeReport, BaseCallBack<BaseResult> callBack) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The deviceId argument goes under the key deviceMac. A JSONException means no request
            // is sent and the callback is not called.
            jsonObject.put("deviceMac", deviceId);
            jsonObject.put("activeReport", activeReport);
            BaseOkHttpClient.builder().setHeaders(buildHeaders(jsonObject.toString())).setJson(jsonObject).post().setUrl(UrlUtils.REPORT_ACTIVE).build().enqueueChecked(callBack);
        } catch (JSONException ignored) {

        }
    }


    /**
     * 获取智能设备列表【插座】
     *
     * @param sessionID
     * @param callBack
     */
    public void getChaKongDeviceList(String sessionID, BaseCallBack<ChaKongListInfo> callBack) {
        LogUtil.i("插座", "请求拉取");
        // Uses the same CommonUtil URL building and header-less POST as chaKongLogin. The session
        // id is sent exactly as given.
        String deviceListUrl = CommonUtil.buildUrl("web/devicelist");
        JSONObject json = new JSONObject();
        try {
            json.put("sessionID", sessionID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseOkHttpClient.builder().setJson(json).post().setUrl(deviceListUrl).build().enqueueChecked(callBack);
    }

    /**
     * 获取智能设备绑定历史信息
     *
     *
     * @param typeId
     * @param callBack
     */
    public void getDeviceBindHistory(String typeId, BaseCallBack<BaseDataResult<DeviceBindHistory>> callBack) {
        // The type id is appended straight onto DEVICE_BIND_HISTORY.
        String url = UrlUtils.DEVICE_BIND_HISTORY + typeId;
        BaseOkHttpClient.builder().setHeaders(getInstance().buildHeaders(null)).get().setUrl(url).build().enqueueChecked(callBack);
    }


    /**
     * 获取消息中心列表
     *
     *
     * @param pageNo
     * @param pageSize
     * @param msgType
     * @param callBack
     */
    public void getMessages(int pageNo, int pageSize, String msgType, BaseCallBack callBack) {
        String url = UrlUtils.MESSAGES;
        JSONObject json = new JSONObject();
        try {
            // pageNo and pageSize are written as JSON numbers. getMessagesByMac posts to the same
            // endpoint with a mac field added.
            json.put("pageNo", pageNo);
            json.put("pageSize", pageSize);
            json.put("msgType", msgType);
        } catch (JSONException e) {

        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 扫描设备二维码
     *
     *
     * @param deviceId
     * @param imei
     * @param callBack
     */
    public void scanCodeVerify(String deviceId, String imei, BaseCallBack<ScanCodeVerifyResult> callBack) {
        JSONObject json = new JSONObject();
        try {
            // The deviceId argument is sent as serialNo and the imei argument as typeId.
            json.put("serialNo", deviceId);
            json.put("typeId", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = UrlUtils.SCAN_CODE_VERIFY;
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 添加遥控器
     *
     * @param infraredId
     * @param categoryId
     * @param remoteName
     * @param callBack
     */
    public void addRemote(String infraredId, String categoryId, String remoteName, BaseCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("infraredId", infraredId);
            // The categoryId argument is sent under the key remoteId.
            json.put("remoteId", categoryId);
            json.put("remoteName", remoteName);
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.ADD_REMOTE).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 有发送某个遥控器某个按键的需求时调用，并入库
     *
     * @param infraredId
     * @param remoteIndex
     * @param keyValue
     * @param callBack
     */
    public void sendInfraredKey(String infraredId, String remoteIndex, String keyValue, BaseCallBack callBack) {

        try {
            JSONObject json = new JSONObject();
            json.put("infraredId", infraredId);
            json.put("remoteIndex", remoteIndex);
            // The key value goes under key and the remote index under remoteIndex. The body is
            // signed as built.
            json.put("key", keyValue);
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.SEND_INFRARED_KEY).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据token和产品编码获取遥控器
     *  @param token
     * @param code
     * @param callBack
     */
    public void getProductRemote(String token, String code, BaseCallBack callBack) {
        // Sends the token and the product code, the latter under the parameter name productCode.
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(UrlUtils.PRODUCT_REMOTE).addParam("token", token).addParam("productCode", code).build().enqueueChecked(callBack);
    }

    /**
     * 查询厂家品类
     *
     * @param infraredId
     * @param categoryId
     * @param callBack
     */
    public void getRemoteCategory(String infraredId, String categoryId, BaseCallBack callBack) {
        // Sends infraredId and categoryId as two addParam parameters.
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(UrlUtils.REMOTE_CATEGORY).addParam("infraredId", infraredId).addParam("categoryId", categoryId).build().enqueueChecked(callBack);
    }

    /**
     * Posts raw byte arrays as form file parts, each keyed by its map key. The headers are signed
     * over an empty body because there is no JSON. uploadBytes is its only caller.
     */
    private void postBytesMap(String url, Map<String, byte[]> files, BaseCallBack callback) {
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).setFiles(files).form().setUrl(url).build().enqueueChecked(callback);
    }

    /**
     * 发送指令
     *
     *
     * @param cmd
     * @param deviceId
     * @param callBack
     */
    public void sendTuyaCommand(String cmd, String deviceId, BaseCallBack callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", cmd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The command endpoint is DEVICES_BASE plus the device id and /command. The body is just
        // {"cmd": cmd}.
        String url = UrlUtils.DEVICES_BASE + deviceId + "/command";
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 查询绑定的门列表
     */
    public void getVillaDoors(BaseCallBack<BaseDataResult<VillaDoorListBean>> callBack) {
        try {
            // No body is set, but the headers are signed over {}. deleteDoorCard uses the same
            // pattern.
            BaseOkHttpClient.builder().setHeaders(buildHeaders("{}")).post().setUrl(UrlUtils.VILLA_DOORS).build().enqueueChecked(callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 业主微信扫描后台二维码 确认获取业主信息
     */
    public void confirmQrCode(String token, BaseCallBack<QrCodeConfirmResult> callBack) {
        // The Authorization value is the token type, a space, and the app access token, both read
        // from SPUtils with empty defaults; for example, Bearer and t1 give "Bearer t1". No signed
        // headers are attached.
        String authHeader = SPUtils.getString(BaseApplication.getContext(), ConstantUtil.tokenType, "") + " " + SPUtils.getString(BaseApplication.getContext(), ConstantUtil.appAccessToken, "");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authHeader);
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
        } catch (JSONException ignored) {
        }
        BaseOkHttpClient.builder().setHeaders(headers).setJson(json).post().setUrl(UrlUtils.CONFIRM_QR_CODE).build().enqueueChecked(callBack);
    }

    /**
     * 获取消息中心列表
     *
     *
     * @param pageNo
     * @param pageSize
     * @param mac
     * @param msgType
     * @param callBack
     */
    public void getMessagesByMac(int pageNo, int pageSize, String mac, String msgType, BaseCallBack callBack) {
        String url = UrlUtils.MESSAGES;
        JSONObject json = new JSONObject();
        try {
            json.put("pageNo", pageNo);
            json.put("pageSize", pageSize);
            // Same body as getMessages plus the gateway MAC, posted to the same MESSAGES endpoint.
            json.put("mac", mac);
            json.put("msgType", msgType);
        } catch (JSONException e) {

        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 上传手动执行情景脚本
     *
     *
     * @param mac
     * @param iftt
     * @param callBack
     */
    public void uploadManualIfttt(String mac, IftttBean iftt, BaseCallBack callBack) {
        String url = UrlUtils.UPLOAD_MANUAL_IFTTT;
        String s = new GsonBuilder().disableHtmlEscaping().create().toJson(iftt);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("mac", mac);
        Map<String, byte[]> fileMap = new HashMap<>();
        fileMap.put("file", s.getBytes());
        postMultipart(url, s, paramMap, fileMap, callBack);
    }

    /**
     * 获取门禁注册信息
     * @param identifyId    识别ID 可以是用户ID、卡ID
     * @param callBack
     */
    public void getIdentifyInfo(String identifyId, BaseCallBack<BaseDataResult> callBack){
        JSONObject json = new JSONObject();
        try {
            json.put("identifyId", identifyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The identify id is the only field in the signed body.
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.IDENTIFY_INFO).build().enqueueChecked(callBack);
    }

    /**
     * 获取遥控器学习到的按键
     *
     * @param infraredId
     * @param remoteId
     * @param callBack
     */
    public void getRemoteCodes(String infraredId, String remoteId, BaseCallBack callBack) {
        // Sends infraredId and remoteId as two addParam parameters.
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(UrlUtils.REMOTE_CODES).addParam("infraredId", infraredId).addParam("remoteId", remoteId).build().enqueueChecked(callBack);
    }

    /**
     * 根据mac查询device信息
     *
     *
     * @param mac
     * @param callBack
     */
    public void getDeviceByMacPost(String mac, BaseCallBack callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("mac", mac);
        } catch (JSONException e) {

        }
        // Goes through getInstance(), which is the same as calling buildHeaders here.
        BaseOkHttpClient.builder().setHeaders(getInstance().buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.DEVICE_BY_MAC).build().enqueueChecked(callBack);
    }

    /**
     * 修改门禁备注名
     *
     * @param identifyId
     * @param identifyName
     * @param callBack
     */
    public void updateIdentifyName(String identifyId, String identifyName, BaseCallBack<BaseDataResult> callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("identifyId", identifyId);
            json.put("identifyName", identifyName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the id and the new name together in one signed body.
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.UPDATE_IDENTIFY_NAME).build().enqueueChecked(callBack);
    }

    /**
     * 业主公众号扫描后台二维码 确认获取业主信息
     *
     *
     * @param token
     * @param callBack
     */
    public void confirmCard(String token, BaseCallBack<QrCodeConfirmResult> callBack) {
        // Same as confirmQrCode, but the token is the accessToken value and the endpoint is
        // CONFIRM_CARD.
        String authHeader = SPUtils.getString(BaseApplication.getContext(), ConstantUtil.tokenType, "") + " " + SPUtils.getString(BaseApplication.getContext(), ConstantUtil.accessToken, "");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authHeader);
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
        } catch (JSONException e) {
        }
        BaseOkHttpClient.builder().setHeaders(headers).setJson(json).post().setUrl(UrlUtils.CONFIRM_CARD).build().enqueueChecked(callBack);
    }

    /**
     * 家庭列表和楼层信息
     *
     *
     * @param callBack
     */
    public void getFamilyInfoList(BaseCallBack<BaseDataResult<FamilyInfoResult>> callBack) {
        String url = UrlUtils.FAMILY_INFO_LIST;
        // A parameterless GET; the reply is parsed into FamilyInfoResult.
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).get().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 保存本地SmartLockInfo
     *
     *
     * @param phone    手机号作为key获取
     * @param smartLockInfoBean
     * @param callBack
     */
    public void saveSmartLockInfo(String phone, SmartLockInfoBean smartLockInfoBean, BaseCallBack callBack) {
        String s = new GsonBuilder().disableHtmlEscaping().create().toJson(smartLockInfoBean);
        String fileName = "SmartLockInfo_" + phone + ".json";
        Map<String, byte[]> fileMap = new HashMap<>();
        // The file part is keyed by the file name, for example SmartLockInfo_123.json, and the
        // same name is appended to the URL. The header map comes from buildheader_iftt called with
        // the serialized text, not with download.
        fileMap.put(fileName, s.getBytes());
        String url = UrlUtils.SAVE_SMART_LOCK_INFO + fileName;
        BaseOkHttpClient.builder().setHeaders(openApiManager.buildheader_iftt(s)).setFiles(fileMap).form().setUrl(url).build().enqueueChecked(
                callBack);
    }

    /**
     * 上传主动除防区设置
     *
     *
     * @param defenceAreas
     * @param callBack
     */
    public void uploadDefenceAreas(List<RiscoManagerResult.Data> defenceAreas, BaseCallBack<BaseResult> callBack) {
        String url = UrlUtils.UPLOAD_DEFENCE_AREAS;
        String json = new Gson().toJson(defenceAreas);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("defenceAreas", new JSONArray(json));
            BaseOkHttpClient.builder().setHeaders(buildHeaders(jsonObject.toString())).setJson(jsonObject).post().setUrl(url).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException from building the array is passed to callBack.onFailure with code
            // -1, wrapped in an IOException.
            callBack.onFailure(-1, new IOException(e));
        }
    }


    /**
     * 通过循环更新品牌遥控器+码组详情
     *
     * @param infraredId
     * @param categoryId
     * @param brandId
     * @param callBack
     */
    public void addRemoteWithBrand(String infraredId, String categoryId, String brandId, BaseCallBack callBack) {
        // Sends infraredId, categoryId and brandId as three addParam parameters.
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(UrlUtils.ADD_REMOTE_WITH_BRAND).addParam("infraredId", infraredId).addParam("categoryId", categoryId).addParam("brandId", brandId).build().enqueueChecked(callBack);
    }

    /**
     * 查询开门日志类型
     *
     *
     * @param callBack
     */
    public void getDoorLogTypes(BaseCallBack<BaseDataResult<List<SmartDoorLogTypeBean>>> callBack) {
        // A parameterless GET; the reply is a list of SmartDoorLogTypeBean.
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).get().setUrl(UrlUtils.DOOR_LOG_TYPES).build().enqueueChecked(callBack);
    }

    /**
     * 设备后期整合
     *
     * @param bindInfos
     * @param callBack
     */
    public void migrateOldDevices(List<OldDeviceBindInfo> bindInfos, BaseCallBack<BaseResult> callBack) {
        JSONObject json = new JSONObject();
        Gson gson = new Gson();
        try {
            // The bind list is serialized by Gson and re-parsed so that migrationData is a JSON
            // array. If parsing fails, the request still goes out without that key.
            json.put("migrationData", new JSONArray(gson.toJson(bindInfos)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = UrlUtils.MIGRATE_OLD_DEVICES;
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 根据mac绑定网关
     *
     *
     * @param mac
     * @param callBack
     */
    public void bindByMac(String mac, BaseCallBack<BaseResult> callBack) {
        String url = UrlUtils.BIND_BY_MAC;
        JSONObject json = new JSONObject();
        try {
            // Uses the same MAC normalization as getBleDataByMac.
            json.put("mac", mac.replaceAll(":", "").toUpperCase());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally, so the request is sent even when mac is null and the put is
            // skipped; the body is then {}.
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
        }
    }


    /**
     * 上传机器人联动情景脚本(20键)
     *
     *
     * @param info
     * @param callBack
     */
    public void uploadMultiControl(TwentyMultiControlBean info, BaseCallBack callBack) {
        String mac = BaseApplication.getAppData().getDefaultGatewayMac();
        // With no default gateway the callback fails with -1 and the method returns before
        // anything is serialized.
        if (TextUtils.isEmpty(mac)) {
            callBack.onFailure(-1, new IOException("未绑定网关"));
            return;
        }
        String s = new GsonBuilder().disableHtmlEscaping().create().toJson(info);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("mac", mac);
        Map<String, byte[]> fileMap = new HashMap<>();
        // The file part name embeds the gateway MAC; for example, AABB gives
        // SameControlInfo_AABB.json. The MAC is also sent as a form field.
        fileMap.put("SameControlInfo_" + mac + ".json", s.getBytes());
        String url = UrlUtils.UPLOAD_MULTI_CONTROL;
        // Headers come from buildheader_iftt called with the serialized bean. Both form fields and
        // the file part are added before form() is called.
        BaseOkHttpClient.builder().setHeaders(openApiManager.buildheader_iftt(s)).setFormParams(paramMap).setFiles(fileMap).form().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 红外指令统一入口
     * @param infraredId    红外ID
     * @param categoryId    品类ID
     * @param brandId   品牌ID
     * @param callBack
     */
    public void sendInfraredPower(String infraredId, String categoryId, String brandId, BaseCallBack callBack) {
        // Sends infraredId, categoryId and brandId as three addParam parameters.
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(UrlUtils.SEND_INFRARED_POWER).addParam("infraredId", infraredId).addParam("categoryId", categoryId).addParam("brandId", brandId).build().enqueueChecked(callBack);
    }


    /**
     * 更新家庭信息
     *
     *
     * @param familyInfo
     * @param callBack
     */
    public void updateFamilyInfo(FamilyInfo familyInfo, BaseCallBack<BaseResult> callBack) {
        String url = UrlUtils.UPDATE_FAMILY_INFO;
        String json = new Gson().toJson(familyInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            // Gson output is re-parsed into a JSONObject so that familyInfo nests as an object.
            // createFamily builds the same shape.
            jsonObject.put("familyInfo", new JSONObject(json));
            BaseOkHttpClient.builder().setHeaders(buildHeaders(jsonObject.toString())).setJson(jsonObject).post().setUrl(url).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加自定义空调指令
     *
     * @param infraredId
     * @param remoteId
     * @param remoteIndex
     * @param power
     */
    public void addInfraredRemoteIndex(String infraredId, String remoteId, String remoteIndex, String power, BaseCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("infraredId", infraredId);
            json.put("remoteId", remoteId);
            json.put("remoteIndex", remoteIndex);
            // power is sent exactly as passed. The seven-argument overload instead fixes it to "1"
            // and adds mode, wind and temp.
            json.put("power", power);
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.INFRARED_REMOTE_INDEX).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 短信验证安全锁中的安全码
     *
     *
     * @param securityCode
     * @param callBack
     */
    public void checkSecurityCode(String securityCode, BaseCallBack callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("securityCode", securityCode);
        } catch (JSONException e) {

        }
        // Only the security code is sent, to CHECK_SECURITY_CODE.
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.CHECK_SECURITY_CODE).build().enqueueChecked(callBack);
    }

    /**
     * The shared multipart helper. Its header map comes from buildheader_iftt called with the
     * given JSON text, and it carries both form fields and file parts. uploadManualIfttt,
     * uploadAutoIfttt and uploadSecurityLockInfo call it.
     */
    private void postMultipart(String url, String json, Map<String, String> paraMap, Map<String, byte[]> fileMap, BaseCallBack callback) {
        BaseOkHttpClient.builder().setHeaders(openApiManager.buildheader_iftt(json)).setFormParams(paraMap).setFiles(fileMap).form().setUrl(url).build().enqueueChecked(callback);
    }

    /**
     * 查询门禁用户信息（带添加过的卡和指纹）
     * @param doorUserId	门禁用户id
     * @param callBack
     */
    public void getDoorUserById(long doorUserId, BaseCallBack<BaseDataResult<SmartDoorUserBean>> callBack){
        Map<String, String> paramMap = new HashMap<>();
        // The long id becomes a decimal string; for example, 42 becomes "42".
        paramMap.put("doorUserId", String.valueOf(doorUserId));
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).setFormParams(paramMap).get().setUrl(UrlUtils.DOOR_USER_BY_ID).build().enqueueChecked(callBack);
    }

    /**
     * 上传自动执行情景脚本
     *
     *
     * @param mac
     * @param iftt
     * @param callBack
     */
    public void uploadAutoIfttt(String mac, IftttBean iftt, BaseCallBack callBack) {
        String url = UrlUtils.UPLOAD_AUTO_IFTTT;
        // Same serialization and multipart path as uploadManualIfttt, aimed at UPLOAD_AUTO_IFTTT.
        String s = new GsonBuilder().disableHtmlEscaping().create().toJson(iftt);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("mac", mac);
        Map<String, byte[]> fileMap = new HashMap<>();
        fileMap.put("file", s.getBytes());
        postMultipart(url, s, paramMap, fileMap, callBack);
    }

    /**
     * 根据智能卡ID查询卡详情
     * @param cardId	智能卡Id
     * @param callBack
     */
    public void getDoorCardById(long cardId, BaseCallBack<BaseDataResult<SmartDoorCardBean>> callBack) {
        // The cardId is substituted into the {cardId} template slot. renameDoorCard builds its URL
        // the same way.
        String url = UrlUtils.DOOR_CARD_BY_ID.replace("{cardId}", String.valueOf(cardId));
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).get().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 上报用户属性
     *
     *
     * @param deviceId
     * @param type
     * @param info
     * @param callBack
     */
    public void uploadUserAttribute(String deviceId, String type, String info, BaseCallBack callBack) {
        JSONObject json = new JSONObject();
        try {
            // The user id is read from preferences under openid_lgsus, with an empty default. The
            // info argument is sent under the key mac.
            String openid = PreferencesUtils.getString(BaseApplication.getContext(), "openid_lgsus", "");
            json.put("deviceId", deviceId);
            json.put("userId", openid);
            json.put("type", type);
            json.put("mac", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.USER_ATTRIBUTE).build().enqueueChecked(callBack);
    }

    public void uploadBytes(String fileName, byte[] bytes, BaseCallBack callback) {
        String url = UrlUtils.UPLOAD_BYTES;
        new GsonBuilder().disableHtmlEscaping().create();
        Map<String, byte[]> fileMap = new HashMap<>();
        fileMap.put(fileName, bytes);
        // The single byte array is posted as a file part named fileName, through postBytesMap.
        postBytesMap(url, fileMap, callback);
    }

    /**
     * 安全锁信息保存再文件中
     *
     *
     * @param phone
     * @param securityBean
     * @param callBack
     */
    public void uploadSecurityLockInfo(String phone, SecurityBean securityBean, BaseCallBack callBack) {

        String url = UrlUtils.UPLOAD_SECURITY_LOCK;
        // For example, phone 123 gives SecurityLock_123.json. That name is sent both as the mac
        // field and as the file part key, matching what getSecurityLock requests.
        String fileName = "SecurityLock_" + phone + ".json";
        String s = new GsonBuilder().disableHtmlEscaping().create().toJson(securityBean);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("mac", fileName);
        Map<String, byte[]> fileMap = new HashMap<>();
        fileMap.put(fileName, s.getBytes());
        postMultipart(url, s, paramMap, fileMap, callBack);
    }

    /**
     * 添加空调遥控器品牌指令
     *
     * @param infraredId
     * @param categoryId
     * @param brandId
     * @param remoteIndex
     */
    public void addBrandRemoteIndex(String infraredId, String categoryId, String brandId, String remoteIndex, BaseCallBack callBack) {
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(UrlUtils.BRAND_REMOTE_INDEX).addParam("infraredId", infraredId).addParam("categoryId", categoryId).addParam("brandId", brandId).addParam("remoteIndex", remoteIndex).build().enqueueChecked(callBack);
    }


    /**
     * Copies five profile fields from the account object into an upload bean. It then PATCHes that
     * bean as JSON to the account API host.
     */
    public void uploadUserInfo(HaierStandardUserInfo userInfo, BaseCallBack callBack) {
        HaierUserInfo haierUserInfo = new HaierUserInfo();
        haierUserInfo.setAvatar_url(userInfo.getAvatarUrl());
        haierUserInfo.setGender(userInfo.getGender());
        haierUserInfo.setMobile(userInfo.getMobile());
        haierUserInfo.setNickname(userInfo.getNickname());
        haierUserInfo.setUserId(userInfo.getUserId());

        String url = EnvServiceUtil.getInstance().getAccountApiHost() + UrlUtils.USER_INFO;
        Gson gson = new Gson();
        String json = gson.toJson(haierUserInfo);
        LogUtil.d("用户上传数据--" + json);
        Map<String, String> headers = new HashMap<>();
        // The Authorization value is token_type, a space and access_token, read from
        // DataBaseManager. No signed headers are attached.
        headers.put("Authorization", DataBaseManager.getInstance().getString("token_type", "") + " " + DataBaseManager.getInstance().getString("access_token", ""));
        try {
            BaseOkHttpClient.builder().setHeaders(headers).setJson(new JSONObject(json)).patch().setUrl(url).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加自定义空调指令(完整指令集)
     *
     * @param infraredId
     * @param remoteId
     * @param remoteIndex
     * @param mode
     * @param windSpeed
     * @param currentTemp
     */
    public void addInfraredRemoteIndex(String infraredId, String remoteId, String remoteIndex, String mode, String windSpeed, String currentTemp, BaseCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("infraredId", infraredId);
            json.put("remoteId", remoteId);
            json.put("remoteIndex", remoteIndex);
            // power is fixed to "1". windSpeed is sent as wind and currentTemp as temp.
            json.put("power", "1");
            json.put("mode", mode);
            json.put("wind", windSpeed);
            json.put("temp", currentTemp);
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.INFRARED_REMOTE_INDEX).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a learned key. keyIndex is sent as code and identifier as name. A JSONException means
     * no request is sent and the callback is not called.
     */
    public void saveInfraredKey(String infraredId, String remoteId, String keyIndex, String identifier, String keyName, BaseCallBack callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("infraredId", infraredId);
            json.put("remoteId", remoteId);
            json.put("code", keyIndex);
            json.put("name", identifier);
            json.put("keyName", keyName);
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).post().setUrl(UrlUtils.SAVE_INFRARED_KEY).setJson(json).build().enqueueChecked(callback);
        } catch (JSONException e) {
        }
    }

    /**
     * 创建家庭信息
     *
     *
     * @param familyInfo
     * @param callBack
     */
    public void createFamily(FamilyInfo familyInfo, BaseCallBack<BaseResult> callBack) {
        String url = UrlUtils.CREATE_FAMILY;
        String json = new Gson().toJson(familyInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            // Same nesting as updateFamilyInfo, posted to CREATE_FAMILY.
            jsonObject.put("familyInfo", new JSONObject(json));
            BaseOkHttpClient.builder().setHeaders(buildHeaders(jsonObject.toString())).setJson(jsonObject).post().setUrl(url).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取学习码的遥控器
     * @param infraredId    红外ID
     * @param codeId    学习码ID
     * @param callBack
     */
    public void getLearningCodeRemote(String infraredId, String codeId, BaseCallBack callBack) {
        // Sends infraredId and codeId as two addParam parameters.
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(UrlUtils.LEARNING_CODE_REMOTE).addParam("infraredId", infraredId).addParam("codeId", codeId).build().enqueueChecked(callBack);
    }

    /**
     * 绑定智能设备
     *
     * @param deviceBindInfos
     * @param callBack
     */
    public void bindDevices(List<DeviceBindInfo> deviceBindInfos, BaseCallBack<BaseDataResult<List<String>>> callBack) {
        JSONObject json = new JSONObject();
        Gson gson = new Gson();
        try {
            // The list is serialized by Gson and re-parsed into a JSONArray under deviceBindInfos.
            // The resulting body is logged before it is sent.
            json.put("deviceBindInfos", new JSONArray(gson.toJson(deviceBindInfos)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.e("way", json.toString());
        String url = UrlUtils.BIND_DEVICES;
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 添加门禁用户
     * @param deviceId	是	String	设备ID
     * @param userName	是	String	添加的用户名字
     * @param userNo	是	int	门锁上的用户Index
     * @param callBack
     */
    public void addDoorUser(String deviceId, String userName, int userNo, BaseCallBack<BaseDataResult<SmartDoorAddUserResult>> callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceId);
            json.put("userName", userName);
            // userNo is sent as a string; for example, 3 becomes "3". deviceAttribute is fixed to
            // userSN.
            json.put("userNo", String.valueOf(userNo));
            json.put("deviceAttribute", "userSN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.ADD_DOOR_USER).build().enqueueChecked(callBack);
    }

    /**
     * 查询开门记录
     *
     * @param deviceStatus
     * @param startTime
     * @param endTime
     * @param callBack
     */
    public void queryRecords(int deviceStatus, String startTime, String endTime, BaseCallBack<BaseResult> callBack) {
        String url = UrlUtils.QUERY_RECORDS;
        JSONObject json = new JSONObject();
        try {
            // The deviceStatus argument is sent under the key status, as a number.
            json.put("status", deviceStatus);
            json.put("startTime", startTime);
            json.put("endTime", endTime);
        } catch (JSONException e) {
        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 查询门禁用户信息
     * @param doorUserId
     * @param callBack
     */
    public void getDoorUserInfo(long doorUserId, BaseCallBack<BaseDataResult> callBack) {
        JSONObject json = new JSONObject();
        try {
            // The long id is written as a JSON number, whereas getDoorUserById sends it as a
            // string parameter.
            json.put("doorUserId", doorUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.DOOR_USER_INFO).build().enqueueChecked(callBack);
    }


    /**
     * 更新楼层数据
     *
     *
     * @param floorInfo
     * @param callBack
     */
    public void updateFloorInfo(FloorInfo floorInfo, BaseCallBack<BaseResult> callBack) {
        String url = UrlUtils.UPDATE_FLOOR_INFO;
        // serializeNulls writes null fields as JSON null. excludeFieldsWithoutExposeAnnotation
        // keeps only @Expose fields in the body.
        String json = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().create().toJson(floorInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("floorInfo", new JSONObject(json));
            BaseOkHttpClient.builder().setHeaders(buildHeaders(jsonObject.toString())).setJson(jsonObject).post().setUrl(url).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改门禁用户的属性
     * @param doorUserId	用户ID
     * @param userName	用户备注昵称
     * @param callBack
     */
    public void updateDoorUserName(long doorUserId, String userName, BaseCallBack<BaseDataResult> callBack){
        JSONObject json = new JSONObject();
        try {
            json.put("doorUserId", doorUserId);
            // The id and the new name are sent together; the id as a number.
            json.put("userName", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.UPDATE_DOOR_USER_NAME).build().enqueueChecked(callBack);
    }

    /**
     * 上传楼层数据
     *
     *
     * @param familySerialNo
     * @param floors
     * @param delFloors
     * @param callBack
     */
    public void updateFloors(String familySerialNo, List<FloorInfo> floors, List<String> delFloors, BaseCallBack<BaseResult> callBack) {
        try {
            String url = UrlUtils.UPDATE_FLOORS;
            Gson gson = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().create();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("familySerialNo", familySerialNo);
            // Both lists use the @Expose-only Gson with nulls kept. They are sent as floorsInfo
            // and floorsDel next to the family id.
            jsonObject.put("floorsInfo", new JSONArray(gson.toJson(floors)));
            jsonObject.put("floorsDel", new JSONArray(gson.toJson(delFloors)));
            BaseOkHttpClient.builder().setHeaders(buildHeaders(jsonObject.toString())).setJson(jsonObject).post().setUrl(url).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 房间绑定智能设备
     * @param roomSerialNo	Y	String	房间ID
     * @param deviceName	Y	String	智能设备通用名称
     * @param deviceMac	Y	String	智能设备MAC/序列号
     * @param callBack
     */
    public void updateRoomDevice(String roomSerialNo, String deviceName, String deviceMac, BaseCallBack<BaseResult> callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("roomSerialNo", roomSerialNo);
            json.put("deviceName", deviceName);
            // The room id, device name and device MAC are sent together in one signed body.
            json.put("deviceMac", deviceMac);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = UrlUtils.UPDATE_ROOM_DEVICE;
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 修改天气功能定义
     * @param familySerialNo
     * @param info
     * @param callBack
     */
    public void updateWeatherConfig(String familySerialNo, List<WeatherConfigInfo.DataBean.WeatherConfigInfoBean> info, BaseCallBack<BaseResult> callBack){
        String url = UrlUtils.UPDATE_WEATHER_CONFIG;
        String json = new Gson().toJson(info);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("familySerialNo", familySerialNo);
            // The config list is serialized by Gson and re-parsed into a JSONArray under
            // weatherConfigInfos. The body is logged before it is sent.
            jsonObject.put("weatherConfigInfos", new JSONArray(json));
            LogUtil.d(jsonObject.toString());
            BaseOkHttpClient.builder().setHeaders(buildHeaders(jsonObject.toString())).setJson(jsonObject).post().setUrl(url).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片文件至云存储并返回云存储访问地址
     *
     * @param context
     * @param localFile
     * @param callback
     */
    public void uploadImage(Context context, File localFile, BaseCallBack<ImageUploadBean> callback) {
        String url = UrlUtils.UPLOAD_IMAGE;
        String fileAbsolutePath = localFile.getAbsolutePath();
        // The remote name is the text after the last slash; for example, /data/x/photo.jpg gives
        // photo.jpg.
        String remoteFileName = fileAbsolutePath.substring(fileAbsolutePath.lastIndexOf("/") + 1);
        // The headers are signed over {} with a multipart/form-data content type. The
        // Authorization value, token type plus a space plus access token from SPUtils, is added on
        // top.
        Map<String, String> headMap = buildHeaders(new JSONObject().toString(), "multipart/form-data");
        String authHeader = SPUtils.getString(context, ConstantUtil.tokenType) + " " + SPUtils.getString(context, ConstantUtil.accessToken);
        headMap.put("Authorization", authHeader);
        try {
            BaseOkHttpClient.builder()
                    .setHeaders(headMap)
                    .setFile(localFile, remoteFileName)
                    .put().setUrl(url).build().enqueueChecked(callback);
        } catch (Exception e) {
            // Any exception becomes onFailure(0, null), and only when a callback exists. Callers
            // must therefore accept a null exception.
            if (callback != null)
                callback.onFailure(0,null);
        }
    }

    /**
     * Delegates with an empty content type, so buildHeaders falls back to application/json.
     */
    public Map<String, String> buildHeaders(String json) {
        return buildHeaders(json, "");
    }


    public Map<String, String> buildHeaders(String json, String contentType) {
        // null becomes "" so that TextUtils.isEmpty and the concat below work. A null body and an
        // empty body therefore yield the same signature.
        if (json == null) {
            json = "";
        }
        // An empty content type defaults to application/json. uploadImage is the caller that
        // passes multipart/form-data.
        if (TextUtils.isEmpty(contentType)) {
            contentType = "application/json";
        }
        Map<String, String> headMap = new HashMap<>();
        // Only the appId, accessToken and clientId entries of the OpenApiManager map are copied,
        // under new names. Any other entries are dropped.
        Map<String, String> uHomeHeaderMap = openApiManager.buildheader_iftt("download");
        String clientId = null;
        // A single timestamp is taken once. It is used both in the signature string and in the
        // timestamp header, so the server side can rebuild the same string.
        long time = System.currentTimeMillis();
        String version = BaseApplication.getAppVersion();
        String appId = EnvServiceUtil.getInstance().getClientId();
        String clientSecret = EnvServiceUtil.getInstance().getClientSecret();
        Iterator<String> iterator = uHomeHeaderMap.keySet().iterator();
        String key;
        while (iterator.hasNext()) {
            key = iterator.next();
            if (key.equals("appId")) {
                headMap.put("uhome_app_id", uHomeHeaderMap.get(key));
            } else if (key.equals("accessToken")) {
                headMap.put("uhome_access_token", uHomeHeaderMap.get(key));
            } else if (key.equals("clientId")) {
                // The client id is copied under two header names. The concat below starts from it,
                // so the OpenApiManager map must contain a clientId entry.
                clientId = uHomeHeaderMap.get(key);
                headMap.put("uhome_client_id", clientId);
                headMap.put("client_id", clientId);
            }
        }
        // The gateway token from DataBaseManager defaults to empty, and so does the user token
        // added two lines below.
        String token = DataBaseManager.getInstance().getString("gateway_access_token", "");
        headMap.put("access_token", token);
        headMap.put("app_key", appId);
        headMap.put("haier_user_token",DataBaseManager.getInstance().getString("access_token", ""));
        if (!TextUtils.isEmpty(json)) {
            // Every space, tab, carriage return and line feed is removed wherever it occurs,
            // including inside values; for example, {"a": "b c"} becomes {"a":"bc"}. The signature
            // covers this compacted text.
            json = json.replaceAll(" ", "").replaceAll("\t", "").replaceAll("\r", "").replaceAll("\n", "");
        }
        // 签名串：clientId + appKey + 去空白的请求体 + 时间戳 + appSecret + 版本号
        String signStr = clientId.concat(appId).concat(json).concat(time + "").concat(clientSecret).concat(version);
        // Example: clientId c, appKey k, body {"a":1}, time 1000, secret s and version 2.0 give
        // the string ck{"a":1}1000s2.0, which is then passed through CrcUtil.encode.
        headMap.put("sign", CrcUtil.encode(signStr));
        // Carries the same millisecond value that went into the signature.
        headMap.put("timestamp", time + "");
        headMap.put("v", version);
        headMap.put("Content-Encoding", "utf-8");
        headMap.put("Content-type", contentType);
        return headMap;
    }

    /**
     * 获取管理的应用列表
     *
     * @param callback
     */
    public void getAppList(BaseCallBack callback) {
        // A parameterless GET with the standard signed headers.
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).get().setUrl(UrlUtils.APP_LIST).build().enqueueChecked(callback);
    }

    /**
     * 查询设备操作历史
     *
     *
     * @param deviceMac
     * @param startTime
     * @param endTime
     * @param callBack
     */
    public void queryDeviceLogs(String deviceMac, long startTime, long endTime, BaseCallBack callBack) {
        JSONObject json = new JSONObject();
        try {
            // The deviceMac argument is sent under deviceId. The start and end times are written
            // as JSON numbers.
            json.put("deviceId", deviceMac);
            json.put("startTime", startTime);
            json.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.DEVICE_LOGS).build().enqueueChecked(callBack);
    }

    /**
     * 设备状态变更受理
     *
     *
     * @param deviceId
     * @param status   设备状态
     * @param callBack
     */
    public void updateDeviceStatus(String deviceId, int status, BaseCallBack callBack) {
        JSONObject json = new JSONObject();
        try {
            // The deviceId argument is sent under deviceMac and the status as a number.
            json.put("deviceMac", deviceId);
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.UPDATE_DEVICE_STATUS).build().enqueueChecked(callBack);
    }

    /**
     * 删除消息中心
     *
     * @param msgId
     * @param callBack
     */
    public void deleteMessage(int msgId, BaseCallBack callBack) {
        JSONObject json = new JSONObject();
        try {
            // msgId is written as a JSON number.
            json.put("msgId", msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.DELETE_MESSAGE).build().enqueueChecked(callBack);
    }

    /**
     * 设置是否向云端上传数据
     *
     * @param deviceMac
     * @param enable
     * @param callBack
     */
    public void setDeviceOpen(String deviceMac, Boolean enable, BaseCallBack callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceMac);
            // The device id and the open flag are sent in the body. A put failure is ignored and
            // the request still goes out.
            json.put("openStatus", enable);
        } catch (JSONException e) {

        }
        BaseOkHttpClient.builder().setHeaders(getInstance().buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.DEVICE_OPEN).build().enqueueChecked(callBack);
    }

    /**
     * 发送涂鸦指令
     *
     *
     * @param mTyCommondBeanList
     * @param deviceMac
     * @param callBack
     */
    public void sendTuyaCommandBean(TyCommondBean mTyCommondBeanList, String deviceMac, BaseCallBack callBack) {
        Gson gson = new Gson();
        String json1 = gson.toJson(mTyCommondBeanList);
        JSONObject json = null;
        try {
            // The command bean is serialized by Gson and re-parsed into a JSONObject. It is posted
            // to the same /command path as sendTuyaCommand.
            json = new JSONObject(json1);
            LogUtil.e("way", "tuya    " + json.toString());
            String url = UrlUtils.DEVICES_BASE + deviceMac + "/command";
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加空调品牌遥控器
     */
    public void addInfraredRemote(String infraredId, String categoryId, String brandId, String brandName, String remoteIndex, String remoteName, String productCode, BaseCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("infraredId", infraredId);
            json.put("categoryId", categoryId);
            json.put("brandId", brandId);
            json.put("brandName", brandName);
            json.put("remoteIndex", remoteIndex);
            json.put("remoteName", remoteName);
            json.put("productCode", productCode);
            // All seven fields are sent in one signed body. Nothing is sent if a put throws.
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.ADD_INFRARED_REMOTE).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加自定义空调指令
     *
     */
    public void sendInfraredCommand(String infraredId, String remoteId, String remoteIndex, String mode, String temp, String wind, BaseCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("infraredId", infraredId);
            json.put("remoteId", remoteId);
            json.put("remoteIndex", remoteIndex);
            json.put("power", "1");
            json.put("mode", mode);
            json.put("temp", temp);
            json.put("wind", wind);
            // Carries the same field set, with power fixed to "1", and the same endpoint as the
            // seven-argument addInfraredRemoteIndex.
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.INFRARED_REMOTE_INDEX).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加自定义学习码
     * @param infraredId	Y	String	外设ID
     * @param remoteId	Y	String	遥控器ID
     * @param remoteIndex	Y	String	遥控器索引(用于云端存储)
     * @param brandId	Y	String	品牌ID(自定义用=0)
     * @param brandName	Y	String	品牌名(自定义用=自定义)
     * @param codes	Y	Array	具体码组
     * @param callBack
     */
    public void addDefineCodes(String infraredId, String remoteId, String remoteIndex, String brandId, String brandName, List<DefineLearningCodeBean> codes, BaseCallBack callBack){
        try {
            Gson gson = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().create();
            JSONObject json = new JSONObject();
            json.put("infraredId", infraredId);
            json.put("remoteId", remoteId);
            json.put("remoteIndex", remoteIndex);
            json.put("brandId", brandId);
            json.put("brandName", brandName);
            // The codes list is passed through the @Expose-only Gson with nulls kept. A
            // JSONException means no request is sent and the callback is not called.
            json.put("codes", new JSONArray(gson.toJson(codes)));
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).post().setUrl(UrlUtils.ADD_DEFINE_CODES).setJson(json).build().enqueueChecked(callBack);
        } catch (JSONException e) {

        }
    }
    /**
     * 上传开锁key
     *
     *
     * @param deviceId
     * @param callBack
     */
    public void uploadLockKey(String deviceId, BaseCallBack<BaseResult> callBack) {
        String uid = PreferencesUtils.getString(BaseApplication.getContext(), "openid_lgsus", "");
        String url = UrlUtils.UPLOAD_LOCK_KEY;
        JSONObject json = new JSONObject();
        // The stored user id is turned into bytes by NBByteUtil.stringToBytes. Those bytes are
        // then sent as upper-case hex under appId.
        byte[] byteArr = NBByteUtil.stringToBytes(uid, 10);
        try {
            // Colons are removed only when the id contains one, and a null id is left as null.
            json.put("deviceId", deviceId != null && deviceId.contains(":") ? deviceId.replaceAll(":", "") : deviceId);
            json.put("appId", AlgorithmUtil.bytesToHex(byteArr).toUpperCase());
            LogUtil.d(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally, so the request goes out even when building the body threw. It
            // then carries only the fields put before the throw.
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
        }
    }

    public void sendTransMessage(String mac, String encryptStr, BaseCallBack<BaseDataResult<TransMsgResult>> callBack) {
        String url = UrlUtils.TRANS_MESSAGE;
        JSONObject json = new JSONObject();
        try {
            // The encrypted string is upper-cased. If it is null, the exception is caught before
            // mac is set, and the finally block sends {}.
            json.put("lockInfo", encryptStr.toUpperCase());
            json.put("mac", mac);
            LogUtil.d(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
        }
    }

    public void uploadFingerprint(PwdFingerPrintHttpEntity fingerPrintHttpEntity, BaseCallBack<BaseResult> callBack) {
        String url = UrlUtils.UPLOAD_FINGERPRINT;
        String json1 = new Gson().toJson(fingerPrintHttpEntity);
        JSONObject json = new JSONObject();
        try {
            // If parsing the Gson text fails, json is still the empty object created above, so {}
            // is sent.
            json = new JSONObject(json1);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
        }
    }
    public void setDeviceMac(int id, String deviceMac, BaseCallBack<BaseResult> callBack) {
        String url = UrlUtils.DEVICE_MAC;
        JSONObject json = new JSONObject();
        try {
            // An id of 0 is left out of the body entirely. Any other id is sent as a string, for
            // example 7 becomes "7".
            if (id != 0) {
                json.put("id", String.valueOf(id));
            }
            json.put("deviceMac", deviceMac);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 绑定智能设备
     *
     * @param callBack
     */
    public void bindDeviceList(DeviceBindInfoListBean deviceBindInfoList, BaseCallBack callBack) {
        Gson gson = new Gson();
        String json1 = gson.toJson(deviceBindInfoList);
        try {
            JSONObject json = new JSONObject(json1);
            // The signature is computed over the Gson text itself, while the body is the
            // JSONObject parsed from it.
            BaseOkHttpClient.builder().setHeaders(getInstance().buildHeaders(json1)).setJson(json).post().setUrl(UrlUtils.BIND_DEVICE_LIST).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            // A parse failure reaches the caller as code -1, with the IOException wrapping the
            // cause of the JSONException.
            callBack.onFailure(-1, new IOException(e.getCause()));
        }
    }

    /**
     * 添加门禁指纹/密码
     * @param doorUserId	是	String	用户ID
     * @param identifyName	是	String	注册备注昵称
     * @param identifyType	是	String	识别类型
     * @param identifyNo	是	String	门锁保存的密码/指纹记录号
     * @param callBack
     */
    public void addDoorIdentify(String doorUserId, String identifyName, String identifyType, String identifyNo, BaseCallBack<BaseDataResult> callBack){
        JSONObject json = new JSONObject();
        try {
            json.put("doorUserId", doorUserId);
            json.put("identifyName", identifyName);
            json.put("identifyNo", identifyNo);
            json.put("identifyType", identifyType);
            // deviceAttribute is fixed to fpSN. addDoorUser uses userSN and addDoorCard uses
            // cardSN.
            json.put("deviceAttribute", "fpSN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.ADD_DOOR_IDENTIFY).build().enqueueChecked(callBack);
    }

    /**
     * 删除智能卡
     * @param cardId
     */
    public void deleteDoorCard(long cardId, BaseCallBack<BaseDataResult> callBack) {
        String url = UrlUtils.DELETE_DOOR_CARD.replace("{cardId}", String.valueOf(cardId));
        // No body is set, and the headers are signed over {}.
        BaseOkHttpClient.builder().setHeaders(buildHeaders("{}")).post().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 添加门禁卡
     * @param deviceId	是	String	设备ID
     * @param cardName	是	String	智能卡名
     * @param cardNo	是	Integer	智能卡序号
     * @param callBack
     */
    public void addDoorCard(String deviceId, String cardName, int cardNo, BaseCallBack<BaseDataResult<Integer>> callBack) {
        String url = UrlUtils.ADD_DOOR_CARD.replace("{deviceId}", deviceId);
        JSONObject json = new JSONObject();
        try {
            json.put("cardName", cardName);
            // cardNo is sent as a string, and deviceAttribute is fixed to cardSN.
            json.put("cardNo", String.valueOf(cardNo));
            json.put("deviceAttribute", "cardSN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 编辑智能卡
     * @param cardId
     * @param name
     */
    public void renameDoorCard(long cardId, String name, BaseCallBack<BaseResult> callBack) {
        String url = UrlUtils.DOOR_CARD_BY_ID.replace("{cardId}", String.valueOf(cardId));
        // The URL comes from the RENAME_DOOR_CARD template with the card id filled in.
        url = UrlUtils.RENAME_DOOR_CARD.replace("{cardId}", String.valueOf(cardId));
        JSONObject json = new JSONObject();
        try {
            json.put("cardName", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 查询设备门禁开门记录
     *
     * @param deviceId	是	String	设备ID
     * @param callBack
     */
    public void queryDoorLogs(String deviceId, String typeCode, String queryDate, String pageNo, String pageSize, BaseCallBack<BaseDataResult<SmartDoorLogResult>> callBack) {
        String url = UrlUtils.DOOR_LOGS.replace("{deviceId}", deviceId);
        Map<String, String> paramMap = new HashMap<>();
        // A null typeCode or queryDate is left out of the parameters. pageNo and pageSize are
        // always put in the map.
        if (typeCode != null) {
            paramMap.put("typeCode", typeCode);
        }
        if (queryDate != null) {
            paramMap.put("queryDate", queryDate);
        }
        paramMap.put("pageNo", pageNo);
        paramMap.put("pageSize", pageSize);
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).setFormParams(paramMap).get().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 添加学习到的红外按键
     *
     * @param infraredId
     * @param remoteId
     * @param code
     * @param callBack
     */
    public void addInfraredKey(String infraredId, String remoteId, String code, BaseCallBack callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("infraredId", infraredId);
            json.put("remoteId", remoteId);
            json.put("code", code);
            // The learned code string is sent under code along with the infrared and remote ids.
            BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.ADD_INFRARED_KEY).build().enqueueChecked(callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除门禁用户
     *
     * @param doorUserId
     * @param callBack
     */
    public void deleteDoorUser(long doorUserId, BaseCallBack<BaseDataResult> callBack) {
        JSONObject json = new JSONObject();
        try {
            // The long id is written as a JSON number.
            json.put("doorUserId", doorUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.DELETE_DOOR_USER).build().enqueueChecked(callBack);
    }

    /**
     * 删除门禁用户的指纹/卡
     *
     * @param identifyId
     * @param callBack
     */
    public void deleteDoorUserIdentify(String identifyId, BaseCallBack<BaseDataResult> callBack) {
        JSONObject json = new JSONObject();
        try {
            // The identify id is the only field in the signed body.
            json.put("identifyId", identifyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.DELETE_DOOR_IDENTIFY).build().enqueueChecked(callBack);
    }

    /**
     * 删除自定义学习码
     *
     * @param infraredId
     * @param codeId
     * @param callBack
     */
    public void deleteInfraredCode(String infraredId, String codeId, BaseCallBack<BaseResult> callBack) {
        // Sends infraredId and codeId as two addParam parameters.
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(UrlUtils.DELETE_INFRARED_CODE).addParam("infraredId", infraredId).addParam("codeId", codeId).build().enqueueChecked(callBack);
    }

    /**
     * 删除云存储的一段报警视频
     *
     * @param cameraId
     * @param startTime
     * @param endTime
     * @param callBack
     */
    public void deleteSegment(String cameraId, long startTime, long endTime, BaseCallBack<BaseResult> callBack) {
        JSONObject json = new JSONObject();
        try {
            // The camera id and the segment bounds are sent, the bounds as JSON numbers.
            json.put("cameraId", cameraId);
            json.put("startTime", startTime);
            json.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.DELETE_SEGMENT).build().enqueueChecked(callBack);
    }

    /**
     * 获取品牌遥控器的码组索引列表
     */
    public void getRemoteIndexList(String infraredId, String categoryId, String brandId, BaseCallBack<RemoteIndexBean> callBack) {
        // Sends infraredId, categoryId and brandId as three addParam parameters.
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(UrlUtils.REMOTE_INDEX_LIST).addParam("infraredId", infraredId).addParam("categoryId", categoryId).addParam("brandId", brandId).build().enqueueChecked(callBack);
    }

    /**
     * 获取码组的按键规则
     */
    public void getRemoteRules(String infraredId, String categoryId, String brandId, String remoteIndex, BaseCallBack<RemoteRuleBean> callBack) {
        // Same parameters as getRemoteIndexList plus remoteIndex.
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(UrlUtils.REMOTE_RULES).addParam("infraredId", infraredId).addParam("categoryId", categoryId).addParam("brandId", brandId).addParam("remoteIndex", remoteIndex).build().enqueueChecked(callBack);
    }

    /**
     * 获取红外插座的状态(当前遥控器码组)
     *
     * @param deviceId
     * @param callBack
     */
    public void getSocketStatus(String deviceId, BaseCallBack<SocketStatusBean> callBack) {
        // A GET with deviceId added as a parameter.
        BaseOkHttpClient.builder().setHeaders(buildHeaders("")).get().setUrl(UrlUtils.SOCKET_STATUS).addParam("deviceId", deviceId).build().enqueueChecked(callBack);
    }

    /**
     * 获取智能设备的绑定历史
     *
     * @param deviceMac
     * @param callBack
     */
    public void queryBindHistory(String deviceMac, BaseCallBack<BaseDataResult<DeviceBindHistory>> callBack) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("deviceMac", deviceMac);
        // The device MAC is sent as a form parameter. The headers are signed over an empty body.
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).setFormParams(paramMap).get().setUrl(UrlUtils.BIND_HISTORY).build().enqueueChecked(callBack);
    }

    /**
     * 查询网关的多控(20键联动)配置
     *
     * @param mac
     * @param callBack
     */
    public void queryMultiControl(String mac, BaseCallBack<TwentyMultiControlBean> callBack) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("mac", mac);
        // Goes through requestWithParams, so it carries the OpenApiManager download headers rather
        // than signed ones.
        requestWithParams(UrlUtils.MULTI_CONTROL, paramMap, callBack);
    }

    /**
     * 刷新IoT设备状态
     *
     * @param deviceId
     * @param callBack
     */
    public void refreshIotDevice(String deviceId, BaseCallBack callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The path is DEVICES_BASE plus the id and /refresh. The id is also repeated in the body.
        String url = UrlUtils.DEVICES_BASE + deviceId + "/refresh";
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(url).build().enqueueChecked(callBack);
    }

    /**
     * 修改家庭的天气城市编码
     *
     * @param familySerialNo
     * @param locationCode
     * @param callBack
     */
    public void updateFamilyLocationCode(String familySerialNo, String locationCode, BaseCallBack<BaseResult> callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("familySerialNo", familySerialNo);
            // The family id and the location code are sent together in one signed body.
            json.put("locationCode", locationCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.UPDATE_FAMILY_LOCATION_CODE).build().enqueueChecked(callBack);
    }

    /**
     * 修改门禁用户的人脸等特征
     *
     * @param doorUserId
     * @param featureName
     * @param featureType
     * @param featureNo
     * @param callBack
     */
    public void updateUserFeature(String doorUserId, String featureName, String featureType, String featureNo, BaseCallBack<BaseDataResult> callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("doorUserId", doorUserId);
            json.put("featureName", featureName);
            json.put("featureType", featureType);
            // The four feature fields are sent as given. A put failure still sends whatever keys
            // were set.
            json.put("featureNo", featureNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseOkHttpClient.builder().setHeaders(buildHeaders(json.toString())).setJson(json).post().setUrl(UrlUtils.UPDATE_USER_FEATURE).build().enqueueChecked(callBack);
    }

    /**
     * 获取摄像头报警消息的视频链接
     *
     * @param msgId    消息ID
     * @param callBack
     */
    public void getCameraAlarmUrl(int msgId, BaseCallBack callBack) {
        Map<String, String> paramMap = new HashMap<>();
        // The int message id becomes a string form parameter; for example, 15 becomes "15".
        paramMap.put("msgId", String.valueOf(msgId));
        BaseOkHttpClient.builder().setHeaders(buildHeaders(null)).setFormParams(paramMap).get().setUrl(UrlUtils.CAMERA_ALARM_URL).build().enqueueChecked(callBack);
    }

}
