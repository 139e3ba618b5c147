/*
 * Holds, as constants, the relative paths of the cloud endpoints the app calls, plus the two host
 * names used for certificate checks. Most paths sit under the /gateway/api prefix and the rest
 * under /cloud. The account and web-page paths stand alone, with neither prefix. Paths holding
 * {deviceId} or {cardId} are templates with a placeholder to fill, and those ending in a slash
 * serve as prefixes for a suffix. The certificate hosts are computed once, when the class is first
 * loaded, so a later environment switch does not change them.
 */
package com.galdarix.ubot.utils;

import android.net.Uri;

/**
 * 接口地址：均相对于 EnvServiceUtil 的云端地址（账号相关的相对于账号地址）。
 * 网关接口（/gateway/api/）的 access_token 失效时由 OkHttpManage 的 TokenInterceptor 重新获取并重试。
 */
public class UrlUtils {

    /** 云端地址在使用时取自 EnvServiceUtil（切换环境后即所选环境的）：以下为其下的路径，BaseOkHttpClient 发送时补上 */
    private static final String BASE = "";
    /**
     * The concatenation runs at class load, so API and every constant built from it are fixed
     * strings. Changing this prefix moves all gateway endpoints together.
     */
    private static final String API = BASE + "/gateway/api";
    /** 场景脚本、配置文件等（请求带 OpenApiManager 的签名头） */
    private static final String CLOUD = BASE + "/cloud";

    /** 证书校验的主、备域名 */
    public static final String certHost = Uri.parse(String.valueOf(EnvServiceUtil.getInstance().getBaseUrl())).getHost();
    /**
     * For both hosts, String.valueOf turns a null address into the text "null", so Uri.parse never
     * receives null. getHost can still return null when the text has no host part.
     */
    public static final String certHostBackup = Uri.parse(String.valueOf(EnvServiceUtil.getInstance().getAccountApiHost())).getHost();

    /** 网关 access_token（不在 /gateway/api/ 下，避免取 token 时再触发重取） */
    public static final String gatewayTokenUrl = BASE + "/gateway/token";
    /**
     * Alias of gatewayTokenUrl: both names give the same token path, which lies outside
     * /gateway/api.
     */
    public static final String IFTTT_CONFIG = gatewayTokenUrl;

    /** 账号用户信息（账号接口地址下的路径） */
    public static final String USER_INFO = "/v2/haier/userinfo";

    /** 网页（隐私政策在账号页面地址下） */
    public static final String privacyPolicyUrl = "/html/privacypolicy.html";
    /**
     * Unlike privacyPolicyUrl above, this page path carries the BASE prefix.
     */
    public static final String installProtocolUrl = BASE + "/html/installprotocol.html";

    /**
     * {deviceId} is literal text inside the path. It has to be replaced with a real id before
     * sending, or the braces go to the server as they are.
     */
    public static final String SMART_DOOR_CARDS = API + "/door/{deviceId}/cards";
    public static final String SMART_DOOR_USERS = API + "/door/users";
    /**
     * Built on CLOUD rather than API, so this request falls outside the /gateway/api/ paths that
     * get token renewal.
     */
    public static final String SMART_LOCK_INFO_DOWNLOAD = CLOUD + "/smartLock/download";
    public static final String USER_BY_UID = API + "/user/getByUid";
    public static final String SMART_LOCK_BY_MAC = CLOUD + "/smartLock/getByMac";
    /**
     * DEVICES_BASE, DEVICE_DETAIL_BASE and ONLINE_STATUS_BASE are equal strings,
     * "/gateway/api/devices/". The trailing slash makes each a prefix for a suffix added after it.
     */
    public static final String DEVICES_BASE = API + "/devices/";
    public static final String DEVICE_INFO = API + "/device/info";
    /**
     * WEATHER_CONFIG and WEATHER also end in a slash and serve as prefixes rather than complete
     * paths.
     */
    public static final String WEATHER_CONFIG = API + "/weather/config/";
    public static final String WEATHER = API + "/weather/city/";
    public static final String BLE_DATA = API + "/ble/data";
    public static final String QR_CODE_STATUS = API + "/qrcode/status/";
    public static final String FINGERPRINTS = API + "/lock/fingerprints";
    public static final String REMOTE_KEYS = API + "/infrared/remote/keys";
    public static final String INFRARED_REMOTE = API + "/infrared/remote";
    public static final String IFTTT_DOWNLOAD = CLOUD + "/ifttt/download";
    public static final String CREATE_USER = API + "/user/create";
    public static final String REMOVE_DEVICE = API + "/device/remove";
    public static final String OLD_DEVICES = API + "/device/oldDevices";
    public static final String RECOMMEND_IFTTT = API + "/ifttt/recommend";
    public static final String SERVICE_MAIN = API + "/service/main";
    /**
     * This resolves to /gateway/api/gateway/updateVersion, because API already ends in
     * /gateway/api. BIND_BY_MAC and the gateway update URLs below likewise sit under
     * /gateway/api/gateway/.
     */
    public static final String UPDATE_DEVICE_VERSION = API + "/gateway/updateVersion";
    public static final String FAMILY_USER = API + "/family/user";
    public static final String MESSAGE_DISTURB = API + "/message/disturb";
    public static final String CHECK_UPDATE = API + "/device/checkUpdate";
    public static final String CAMERA_BIND = API + "/camera/bind";
    public static final String QUERY_DEVICE_MAC = API + "/device/queryMac";
    public static final String DEVICE_STATUS = API + "/device/status";
    public static final String DEVICE_ONLINE = API + "/device/online";
    public static final String DEVICE_INFO_BY_ID = API + "/device/infoById";
    public static final String BIND_FAMILY_LOCATION = API + "/family/bindLocation";
    public static final String VERIFY_SECURITY_CODE = API + "/securityCode/verify";
    public static final String DEVICE_DETAIL_BASE = API + "/devices/";
    public static final String ONLINE_STATUS_BASE = API + "/devices/";
    public static final String DEVICE_IDENTITY = API + "/device/identity";
    /**
     * AUTO_IFTTTS and MANUAL_IFTTTS sit under /cloud/ifttt. Their upload counterparts,
     * UPLOAD_AUTO_IFTTT and UPLOAD_MANUAL_IFTTT, add /upload to the same path.
     */
    public static final String AUTO_IFTTTS = CLOUD + "/ifttt/auto";
    public static final String MQTT_INFO = API + "/mqtt/info";
    public static final String INFRARED_INFO = API + "/infrared/info";
    public static final String RISCO_MANAGER = API + "/risco/manager";
    public static final String MANUAL_IFTTTS = CLOUD + "/ifttt/manual";
    public static final String LEARNING_CODE = API + "/infrared/learningCode";
    public static final String UPLOAD_DEVICE_CONFIGS = API + "/device/configs/upload";
    public static final String BLE_KEY = API + "/ble/key";
    public static final String REPORT_DEVICE_VERSION = API + "/device/reportVersion";
    public static final String DELETE_FAMILY = API + "/family/delete";
    public static final String UPDATE_INFRARED_KEY = API + "/infrared/key/update";
    public static final String SAVE_INFRARED_KEY = API + "/infrared/key/save";
    public static final String APP_UPDATE = API + "/app/update";
    public static final String FEEDBACK = API + "/feedback";
    public static final String DEVICE_BIND_INFO = API + "/device/bindInfo";
    public static final String TY_TEMP_CONTROL_VERSION = API + "/device/versions";
    public static final String REPORT_ACTIVE = API + "/device/reportActive";
    /**
     * DEVICE_BIND_HISTORY and BIND_HISTORY name the same path. This one keeps a trailing slash as
     * a prefix, while BIND_HISTORY has none.
     */
    public static final String DEVICE_BIND_HISTORY = API + "/device/bindHistory/";
    public static final String MESSAGES = API + "/messages";
    public static final String SCAN_CODE_VERIFY = API + "/device/scanCodeVerify";
    public static final String ADD_REMOTE = API + "/infrared/remote/add";
    public static final String SEND_INFRARED_KEY = API + "/infrared/key/send";
    public static final String PRODUCT_REMOTE = API + "/infrared/productRemote";
    public static final String REMOTE_CATEGORY = API + "/infrared/category";
    public static final String VILLA_DOORS = API + "/villa/doors";
    public static final String CONFIRM_QR_CODE = API + "/door/qrcode/confirm";
    /**
     * A CLOUD path, so it shares the /cloud area with the IFTTT downloads rather than the gateway
     * token handling.
     */
    public static final String UPLOAD_MANUAL_IFTTT = CLOUD + "/ifttt/manual/upload";
    public static final String IDENTIFY_INFO = API + "/door/identify/info";
    public static final String REMOTE_CODES = API + "/infrared/remote/codes";
    public static final String DEVICE_BY_MAC = API + "/device/byMac";
    public static final String UPDATE_IDENTIFY_NAME = API + "/door/identify/updateName";
    public static final String CONFIRM_CARD = API + "/door/card/confirm";
    public static final String FAMILY_INFO_LIST = API + "/family/list";
    public static final String UPLOAD_DEFENCE_AREAS = API + "/risco/defenceAreas/upload";
    public static final String ADD_REMOTE_WITH_BRAND = API + "/infrared/remote/addWithBrand";
    public static final String DOOR_LOG_TYPES = API + "/door/logTypes";
    public static final String MIGRATE_OLD_DEVICES = API + "/device/migrate";
    public static final String BIND_BY_MAC = API + "/gateway/bindByMac";
    public static final String UPLOAD_MULTI_CONTROL = CLOUD + "/multiControl/upload";
    public static final String SEND_INFRARED_POWER = API + "/infrared/power";
    public static final String UPDATE_FAMILY_INFO = API + "/family/update";
    public static final String INFRARED_REMOTE_INDEX = API + "/infrared/remoteIndex/add";
    public static final String CHECK_SECURITY_CODE = API + "/securityCode/check";
    public static final String DOOR_USER_BY_ID = API + "/door/user";
    public static final String UPLOAD_AUTO_IFTTT = CLOUD + "/ifttt/auto/upload";
    /**
     * The {cardId} template is extended by DELETE_DOOR_CARD with /delete and by RENAME_DOOR_CARD
     * with /rename. All three need the placeholder replaced before use.
     */
    public static final String DOOR_CARD_BY_ID = API + "/door/cards/{cardId}";
    public static final String USER_ATTRIBUTE = API + "/user/attribute";
    public static final String UPLOAD_BYTES = API + "/file/upload";
    public static final String UPLOAD_SECURITY_LOCK = CLOUD + "/securityLock/upload";
    public static final String SECURITY_LOCK = CLOUD + "/securityLock/download";
    public static final String BRAND_REMOTE_INDEX = API + "/infrared/brandRemoteIndex";
    public static final String CREATE_FAMILY = API + "/family/create";
    public static final String LEARNING_CODE_REMOTE = API + "/infrared/learningCode/remote";
    public static final String BIND_DEVICES = API + "/device/bind";
    public static final String APP_LIST = API + "/app/list";
    public static final String DEVICE_LOGS = API + "/device/logs";
    public static final String UPDATE_DEVICE_STATUS = API + "/device/updateStatus";
    public static final String DELETE_MESSAGE = API + "/message/delete";
    public static final String DEVICE_OPEN = API + "/device/open";
    public static final String ADD_INFRARED_REMOTE = API + "/infrared/remote/addBrand";
    public static final String ADD_DEFINE_CODES = API + "/infrared/defineCodes/add";
    public static final String UPLOAD_LOCK_KEY = API + "/lock/key/upload";
    public static final String TRANS_MESSAGE = API + "/lock/transMessage";
    public static final String UPLOAD_FINGERPRINT = API + "/lock/fingerprint/upload";
    public static final String DEVICE_MAC = API + "/device/mac";
    public static final String BIND_DEVICE_LIST = API + "/device/bindList";
    public static final String ADD_DOOR_IDENTIFY = API + "/door/identify/add";
    public static final String DELETE_DOOR_CARD = API + "/door/cards/{cardId}/delete";
    /**
     * Carries the {deviceId} placeholder like SMART_DOOR_CARDS and DOOR_LOGS, with /cards/add
     * appended to the same door template.
     */
    public static final String ADD_DOOR_CARD = API + "/door/{deviceId}/cards/add";
    public static final String RENAME_DOOR_CARD = API + "/door/cards/{cardId}/rename";
    public static final String DOOR_LOGS = API + "/door/{deviceId}/logs";
    public static final String ADD_DOOR_USER = API + "/door/user/add";
    /**
     * Resolves to /gateway/api/message/disturb/set, a child path of MESSAGE_DISTURB.
     */
    public static final String QUERY_RECORDS = API + "/message/disturb/set";
    public static final String DOOR_USER_INFO = API + "/door/user/info";
    public static final String UPDATE_FLOOR_INFO = API + "/floor/update";
    public static final String UPDATE_DOOR_USER_NAME = API + "/door/user/updateName";
    public static final String UPDATE_FLOORS = API + "/family/floors/update";
    public static final String UPDATE_ROOM_DEVICE = API + "/room/device/update";
    public static final String UPDATE_WEATHER_CONFIG = API + "/weather/updateConfig";
    public static final String UPLOAD_IMAGE = API + "/image/upload";
    /**
     * Ends in a slash, unlike SMART_LOCK_INFO_DOWNLOAD, so it serves as a prefix under
     * /cloud/smartLock/upload/.
     */
    public static final String SAVE_SMART_LOCK_INFO = CLOUD + "/smartLock/upload/";
    public static final String ADD_INFRARED_KEY = API + "/infrared/key/add";
    public static final String DELETE_DOOR_USER = API + "/door/user/delete";
    public static final String DELETE_DOOR_IDENTIFY = API + "/door/identify/delete";
    public static final String DELETE_INFRARED_CODE = API + "/infrared/code/delete";
    public static final String DELETE_SEGMENT = API + "/camera/segment/delete";
    public static final String CAMERA_ALARM_URL = API + "/camera/alarmUrl";
    public static final String REMOTE_INDEX_LIST = API + "/infrared/remoteIndex/list";
    public static final String REMOTE_RULES = API + "/infrared/remote/rules";
    /**
     * Although it concerns a socket, this path lies under the infrared group, as
     * /gateway/api/infrared/socket/status.
     */
    public static final String SOCKET_STATUS = API + "/infrared/socket/status";
    public static final String BIND_HISTORY = API + "/device/bindHistory";
    /**
     * MULTI_CONTROL is the /cloud/multiControl path, and UPLOAD_MULTI_CONTROL adds /upload to it.
     */
    public static final String MULTI_CONTROL = CLOUD + "/multiControl";
    public static final String UPDATE_FAMILY_LOCATION_CODE = API + "/family/locationCode/update";
    public static final String UPDATE_USER_FEATURE = API + "/door/user/feature/update";
    /**
     * The lowercase-named constants from here on follow the same API prefix as the others.
     */
    public static final String lockMsgListUrl = API + "/lock/messages";
    public static final String gatewayUpdateInfoUrl = API + "/gateway/updateInfo";
    public static final String gatewayStartUpdateUrl = API + "/gateway/startUpdate";
    /**
     * The three nblock paths share /gateway/api/nblock and differ only in their last segment.
     */
    public static final String urlResetInfo = API + "/nblock/resetInfo";
    public static final String urlUpdateInfo = API + "/nblock/updateInfo";
    public static final String urlSendUpdateInfo = API + "/nblock/sendUpdateInfo";
}
