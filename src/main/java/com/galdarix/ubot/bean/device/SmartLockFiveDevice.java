/*
 * Models a gateway-connected smart lock that holds up to five sub-locks. It turns reported
 * attribute maps into a display state and readable lock flags, sends temporary passwords as an
 * attribute group, and keeps per-lock names and a reminder switch in a shared settings bean that
 * is saved to the server. Attribute keys are lock-numbered strings built by getDeviceAttriKey,
 * which only isLockOnline calls, so the getters and controlTempPwd use the keys of whichever lock
 * that scan last chose. initConfigInfo runs on subscription and after a rejected or failed save;
 * it sets userId, reloads the settings file when allowed and recomputes reminderOnOff, and the
 * rename and reminder controls rely on that userId.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.hr_lock.bean.Lockfiveorold;
import com.galdarix.ubot.hr_lock.bean.Lockname;
import com.galdarix.ubot.hr_lock.bean.SmartLockConfigsBean;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock_bluetooth.utils.AlgorithmUtil;
import com.galdarix.ubot.utils.FileUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SmartLockFiveDevice extends BaseDevice {

    private final String TAG = "lockfive";

    /**
     * These key fields are null until getDeviceAttriKey runs, and then hold the keys for the
     * current lockId, e.g. haier_type3 when lockId is 3.
     */
    public String ATTR_HAIER_TYPE;//设备类型
    public String ATTR_HAIER_ONLINE_STATUS;//设备在线状态
    public String ATTR_HAIER_LOCK_CONTROL;//门锁状态
    public String ATTR_HAIER_OBLIQUE_TONGUE_STATUS;//斜舌状态
    public String ATTR_HAIER_SQUARE_TONGUE_STATUS;//方舌状态
    public String ATTR_HAIER_CLEAR_PWD;//临时密码下发结果
    public String GROUP_TEMP_PWD;//临时密码组命令
    public String ATTR_TEMP_PWD_LENGTH;//临时密码长度
    public String ATTR_TEMP_PWD_1_2_3_4;//临时密码1234
    public String ATTR_TEMP_PWD_5_6_7_8;//临时密码5678
    public String ATTR_TEMP_PWD_9_10_11_12;//临时密码9101112
    public String ATTR_TEMP_PWD_13_14_15_16;//临时密码13141516
    public String ATTR_PROTOCOLVER;//协议版本号
    /**
     * Last non-null attribute map reported by the device; every getter reads from it, and a null
     * map makes them fall back to false, 0 or the first label.
     */
    private Map<String, UpSdkDeviceAttribute> attributeData;

    /**
     * userId and fileName are filled by initConfigInfo from the stored phone number; before it
     * runs they are null.
     */
    private String userId;
    private String fileName;
    /**
     * Lock number, 1 to 5, used to build the attribute keys; isLockOnline moves it to the first
     * lock it finds online, or leaves it at 5 when none is.
     */
    private int lockId = 1;
    /**
     * Labels indexed by the lock-control attribute value 0, 1 or 2.
     */
    private String[] ON_OFF_NAME = new String[]{"关闭", "开启", "常开"};
    /**
     * Cached reminder switch, recomputed from the settings bean by initConfigInfo and set directly
     * after a successful save.
     */
    private boolean reminderOnOff = false;

    public SmartLockFiveDevice(UpSdkProtocol protocol, RoomDeviceInfo deviceInfo) {
        super(protocol, deviceInfo);
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack callBack) {

    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> listAlarm) {

    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> mapAttribute) {
        // A null map is ignored, so the previous attributes and state stay in place.
        if (mapAttribute == null) return;
        attributeData = mapAttribute;
        // Only a STANDBY gateway counts as reachable, and then its sub-locks are checked; any
        // other status is shown as offline. Calling isLockOnline here also sets lockId and the key
        // fields used by later reads.
        if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
            if (isLockOnline()) {
                LogUtil.d("门锁在线");
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_06WW_connected));
            } else {
                LogUtil.d("网关在线");
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_06WW_lock_offline));
            }
        } else {
            LogUtil.d("网关离线");
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_06WW_offline));
        }
    }

    /**
     * Sends several attributes as one named group command; the callback gets INVALID without a
     * device call when the key is empty, the map is null or the device is offline, and otherwise
     * receives the device's own result.
     */
    private void controlGroup(String key, final LinkedHashMap<String, String> paraMap, final UpExecOperationResultCallBack callBack) {
        LogUtil.d(TAG, "key:" + key + "   value=" + paraMap.toString());
        if (TextUtils.isEmpty(key) || paraMap == null) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "命令错误"));
            return;
        }

        if (!isOnline()) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "设备离线"));
            return;
        }

        execDeviceOperation(paraMap, key, new UpExecOperationResultCallBack() {

            @Override
            public void onResult(UpDeviceResult result) {
                callBack.onResult(result);
            }
        });
    }

    /**
     * Single-attribute form of controlGroup: the pair goes into a one-entry map and is sent with a
     * null group name; an empty key or value, or an offline device, gives INVALID.
     */
    private void controlSingle(String key, String value, final UpExecOperationResultCallBack callBack) {

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "命令错误"));
            return;
        }

        if (!isOnline()) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "设备离线"));
            return;
        }

        LinkedHashMap<String, String> paraMap = new LinkedHashMap<>();
        paraMap.put(key, value);
        execDeviceOperation(paraMap, null, new UpExecOperationResultCallBack() {

            @Override
            public void onResult(UpDeviceResult result) {
                callBack.onResult(result);
            }
        });
    }

    /**
     * 控制临时密码
     */
    public void controlTempPwd(String pwd, final boolean isHighByte, final int byteValue, final UpExecOperationResultCallBack callBack) {
        if (TextUtils.isEmpty(pwd)) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "密码未设置"));
            return;
        }
        // Only lengths 6 to 8 pass, so the padding below adds between four and six zeros.
        if (pwd.length() < 6 || pwd.length() > 8) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "密码应为6位数字"));
            return;
        }

        if (isPwdSimple(pwd)) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "密码过于简单，请重新设置"));
            return;
        }

        // The fourth slot carries byteValue as is, or shifted into the high byte, e.g. byteValue 3
        // gives 3 or 768.
        final String value = isHighByte ? String.valueOf(byteValue * 256) : String.valueOf(byteValue);
        // 密码右侧补0至12位
        String controlValue = pwd;
        // Padding to 12 characters makes the three 4-character slices below always exist, e.g.
        // 123789 becomes 123789000000.
        for (int j = 0; j < 12 - pwd.length(); j++) {
            controlValue = controlValue + "0";
        }

        // LinkedHashMap keeps the length first and the slots in order. Each slice is read as
        // hexadecimal, so 1237 becomes 4663, 8900 becomes 35072 and 0000 becomes 0; a character
        // outside 0-9 and a-f makes parseInt throw NumberFormatException.
        LinkedHashMap<String, String> paraMap = new LinkedHashMap<>();
        paraMap.put(ATTR_TEMP_PWD_LENGTH, String.valueOf(pwd.length()));
        paraMap.put(ATTR_TEMP_PWD_1_2_3_4, String.valueOf(Integer.parseInt(controlValue.substring(0, 4), 16)));
        paraMap.put(ATTR_TEMP_PWD_5_6_7_8, String.valueOf(Integer.parseInt(controlValue.substring(4, 8), 16)));
        paraMap.put(ATTR_TEMP_PWD_9_10_11_12, String.valueOf(Integer.parseInt(controlValue.substring(8, 12), 16)));
        paraMap.put(ATTR_TEMP_PWD_13_14_15_16, value);
        // The group key and attribute keys belong to the current lockId, so this targets the lock
        // last chosen by isLockOnline.
        controlGroup(GROUP_TEMP_PWD, paraMap, callBack);
    }

    /**
     * Treats a password as simple when every step between neighbouring characters is the same and
     * that step is -1, 0 or 1, e.g. 111111, 123456 or 654321; 135791 fails at once because its
     * first step is 2. Empty or shorter than 6 also counts as simple.
     */
    private boolean isPwdSimple(String password) {
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            return true;
        }
        // k holds the step between the first two characters; isSimple is set only when the loop
        // reaches the last pair without a break and that pair also has step k.
        int k = 0;
        boolean isSimple = false;
        for (int i = 1; i < password.length(); i++) {
            //如果是最后一位
            if (i == password.length() - 1) {
                if (k == password.charAt(i) - password.charAt(i - 1)) {
                    isSimple = true;
                }
            }
            //如果比较的不是开始的两位
            else if (i > 1) {
                if (k != password.charAt(i) - password.charAt(i - 1)) {
                    break;
                }
            } else {
                k = password.charAt(i) - password.charAt(i - 1);
                if (k > 1 || k < -1) {
                    break;
                }
            }
        }
        return isSimple;
    }

    /**
     * 控制重新命名
     */
    public void controlRenamePwd(int lockNumber, String number, String name, final UpExecOperationResultCallBack callBack) {
        // Works on the static shared bean in UsdkUtil, creating the bean and the lock list on
        // first use so the save below has a bean to send.
        final UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
        if (UsdkUtil.smartLockInfo == null) {
            UsdkUtil.smartLockInfo = new SmartLockInfoBean();
        }
        UsdkUtil.smartLockInfo.setUserId(userId);

        if (UsdkUtil.lockfiveorolds == null) {
            UsdkUtil.lockfiveorolds = new ArrayList<>();
        }
        UsdkUtil.smartLockInfo.setLockfiveandoldlocks(UsdkUtil.lockfiveorolds);

        // Names are stored under this MAC with lock number 1; a matching entry is created and
        // appended when none exists.
        Lockfiveorold lockold = null;
        for (int i = 0; i < UsdkUtil.lockfiveorolds.size(); i++) {
            if (getMac().equals(UsdkUtil.lockfiveorolds.get(i).getLockMac())) {
                if ("1".equals(UsdkUtil.lockfiveorolds.get(i).getLocknum())) {
                    lockold = UsdkUtil.lockfiveorolds.get(i);
                    break;
                }
            }
        }
        if (lockold == null) {
            lockold = new Lockfiveorold();
            lockold.setLocknum("1");
            lockold.setLockMac(getMac());
            UsdkUtil.lockfiveorolds.add(lockold);
        }

        // lockNumber picks the list: 0 the figures list, 1 the passwords list, 2 the cards list;
        // an absent list is created and attached to the entry.
        List<Lockname> locknames = null;
        if (lockNumber == 0) {
            locknames = lockold.getFigures();
        } else if (lockNumber == 1) {
            locknames = lockold.getPasswords();
        } else if (lockNumber == 2) {
            locknames = lockold.getCards();
        }
        if (locknames == null) {
            locknames = new ArrayList<>();
            if (lockNumber == 0) {
                lockold.setFigures(locknames);
            } else if (lockNumber == 1) {
                lockold.setPasswords(locknames);
            } else if (lockNumber == 2) {
                lockold.setCards(locknames);
            }
        }

        // Entries are matched by PCF_Number, so an existing number gets its name replaced and a
        // new number adds an entry; number must not be null.
        Lockname lockname = null;
        for (int i = 0; i < locknames.size(); i++) {
            if (number.equals(locknames.get(i).getPCF_Number())) {
                lockname = locknames.get(i);
                break;
            }
        }
        if (lockname == null) {
            lockname = new Lockname();
            locknames.add(lockname);
        }
        // The edit goes into the shared in-memory bean before saving. After a failed save,
        // initConfigInfo re-reads the file only when bl_downloadsmartInfo is false.
        lockname.setPCF_Name(name);
        lockname.setPCF_Number(number);

        // Only retCode 00000 counts as success, and then the local config file is written; any
        // other code, or a network failure, runs initConfigInfo and reports the server's message
        // or FAIL.
        ConnectService.getInstance().saveSmartLockInfo(userId, UsdkUtil.smartLockInfo, new BaseCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                if (result != null) {
                    if (result.getRetCode().equals("00000")) {
                        usdkUtil.saveConfig(BaseApplication.getContext());
                        callBack.onResult(new UpDeviceResult(UpDeviceError.OK, "修改成功"));
                    } else {
                        initConfigInfo();
                        callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, result.getRetInfo()));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, IOException e) {
                initConfigInfo();
                callBack.onResult(new UpDeviceResult(UpDeviceError.FAIL, "修改失败"));
            }
        });
    }

    @Override
    public void subscribeDeviceChangeNotification(UpDeviceChangeNotificationCallBack notificationCallBack) {
        super.subscribeDeviceChangeNotification(notificationCallBack);
        // Loading the settings here sets userId and reminderOnOff before any control call that
        // saves them.
        initConfigInfo();
    }

    /**
     * 亲情提醒开关
     */
    public void controlReminderOnOff(final boolean onOff, final UpExecOperationResultCallBack callBack) {

        final UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
        if (UsdkUtil.smartLockInfo == null) {
            UsdkUtil.smartLockInfo = new SmartLockInfoBean();
        }
        UsdkUtil.smartLockInfo.setUserId(userId);

        // The switch lives in a per-MAC SmartLockConfigsBean; one is created and added when the
        // list has none for this MAC.
        SmartLockConfigsBean smartLockConfigsBean = null;
        if (UsdkUtil.smartLockInfo.getSmartLockConfigs() != null) {
            for (int i = 0; i < UsdkUtil.smartLockInfo.getSmartLockConfigs().size(); i++) {
                if (getMac().equals(UsdkUtil.smartLockInfo.getSmartLockConfigs().get(i).getMac())) {
                    smartLockConfigsBean = UsdkUtil.smartLockInfo.getSmartLockConfigs().get(i);
                    break;
                }
            }
        } else {
            UsdkUtil.smartLockInfo.setSmartLockConfigs(new ArrayList<>());
        }
        if (smartLockConfigsBean == null) {
            smartLockConfigsBean = new SmartLockConfigsBean();
            smartLockConfigsBean.setMac(getMac());
            UsdkUtil.smartLockInfo.getSmartLockConfigs().add(smartLockConfigsBean);
        }
        // Stored as the text true or false, which initConfigInfo reads back with
        // Boolean.parseBoolean.
        smartLockConfigsBean.setActiveReporting1(String.valueOf(onOff));

        ConnectService.getInstance().saveSmartLockInfo(userId, UsdkUtil.smartLockInfo, new BaseCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                // reminderOnOff changes here only after the server accepts the save; a null
                // result, another code or a network failure recomputes it through initConfigInfo
                // instead.
                if (result != null && result.getRetCode().equals("00000")) {
                    reminderOnOff = onOff;
                    usdkUtil.saveConfig(BaseApplication.getContext());
                    callBack.onResult(new UpDeviceResult(UpDeviceError.OK, "亲情提醒设置成功"));
                } else {
                    initConfigInfo();
                    callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "门锁配置失败"));
                }
            }

            @Override
            public void onFailure(int statusCode, IOException e) {
                initConfigInfo();
                callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "门锁配置失败"));
            }
        });
    }

    /**
     * 配置信息初始化
     */
    private void initConfigInfo() {
        final UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
        // The settings file name follows the stored phone number, giving SmartLockInfo_ plus that
        // number plus .json.
        userId = SharedPreferenceUtil.getString(BaseApplication.getContext(), "phone_num");
        fileName = "SmartLockInfo_" + userId + ".json";
        File file = FileUtils.getFile(fileName);
        // The file is parsed only while bl_downloadsmartInfo is false, and the shared lock list then
        // follows the file's. A parse error is logged and leaves smartLockInfo as it was.
        if (!usdkUtil.bl_downloadsmartInfo && file.exists()) {
            LogUtil.i("init门锁配置文件 本地存在锁配置文件");
            Gson gson = new GsonBuilder().create();
            try {
                String str = usdkUtil.readFileData(fileName, BaseApplication.getContext());
                UsdkUtil.smartLockInfo = gson.fromJson(str, SmartLockInfoBean.class);
                UsdkUtil.lockfiveorolds = UsdkUtil.smartLockInfo.getLockfiveandoldlocks();
            } catch (Exception e) {
                LogUtil.d("解析锁配置文件出错");
            }
        }

        // reminderOnOff is true only when this MAC's config holds a string that parseBoolean
        // accepts as true, ignoring case; no bean, no matching config or a null value all give
        // false.
        if (UsdkUtil.smartLockInfo == null) {
            reminderOnOff = false;
        } else {
            SmartLockConfigsBean smartLockConfigsBean = null;
            if (UsdkUtil.smartLockInfo.getSmartLockConfigs() != null) {
                for (int i = 0; i < UsdkUtil.smartLockInfo.getSmartLockConfigs().size(); i++) {
                    if (getMac().equals(UsdkUtil.smartLockInfo.getSmartLockConfigs().get(i).getMac())) {
                        smartLockConfigsBean = UsdkUtil.smartLockInfo.getSmartLockConfigs().get(i);
                        break;
                    }
                }
            }
            if (smartLockConfigsBean != null) {
                String s = smartLockConfigsBean.getActiveReporting1();
                reminderOnOff = s == null ? false : Boolean.parseBoolean(s);
            } else {
                reminderOnOff = false;
            }
        }
    }

    /**
     * 门锁基本状态数据
     **/
    public boolean getObliqueTongueStatus() {//获取门锁主控板的斜舌状态

        String key = ATTR_HAIER_OBLIQUE_TONGUE_STATUS;//斜舌状态
        LogUtil.d(TAG, "斜舌状态 key = " + key);
        UpSdkDeviceAttribute attribute = attributeData == null ? null : attributeData.get(key);
        String attrValue = attribute == null ? null : attribute.getValue();
        // Any non-empty value other than 0 reads as true; a missing map, attribute or value reads
        // as false.
        return !TextUtils.isEmpty(attrValue) && !attrValue.equals("0");
    }

    public boolean getSquareTongueStatus() {//获取门锁主控板的方舌状态

        String key = ATTR_HAIER_SQUARE_TONGUE_STATUS;//方舌状态
        LogUtil.d(TAG, "方舌状态 key = " + key);
        UpSdkDeviceAttribute attribute = attributeData == null ? null : attributeData.get(key);
        String attrValue = attribute == null ? null : attribute.getValue();
        // Same rule as the latch reading, applied to the square-tongue key.
        return !TextUtils.isEmpty(attrValue) && !attrValue.equals("0");
    }

    public String getOnOffString() {//获取门锁开关状态的字符串

        String key = ATTR_HAIER_LOCK_CONTROL;//门锁状态
        LogUtil.d(TAG, "门锁开关状态文字描述 key = " + key);
        UpSdkDeviceAttribute attribute = attributeData == null ? null : attributeData.get(key);
        String attrValue = attribute == null ? null : attribute.getValue();
        // A missing value maps to index 0; any other value must parse as an integer from 0 to 2,
        // or valueOf throws NumberFormatException or the array index throws.
        int attrValueIndex = attrValue == null ? 0 : Integer.valueOf(attrValue);
        return ON_OFF_NAME[attrValueIndex];
    }

    public int getTempPwdResult() {//临时密码下发结果

        String key = ATTR_HAIER_CLEAR_PWD;
        LogUtil.d(TAG, "临时密码下发结果 key = " + key);
        UpSdkDeviceAttribute attribute = attributeData == null ? null : attributeData.get(key);
        String attrValue = attribute == null ? null : attribute.getValue();

        // A missing result reads as 0; any other value must be an integer string.
        return attrValue == null ? 0 : Integer.valueOf(attrValue);
    }

    /**
     * 依次检查1~5号门锁，type不等于0或者在线状态不等于0，都表示门锁在线
     * 只要有一个门锁在线即返回true
     */
    public boolean isLockOnline() {
        if (attributeData == null) return false;

        // Each pass rebuilds the key fields for lock i, so an early return leaves them on the
        // first online lock, and a full scan leaves them on lock 5.
        for (int i = 1; i <= 5; i++) {
            lockId = i;
            getDeviceAttriKey();
            UpSdkDeviceAttribute attribute1 = attributeData.get(ATTR_HAIER_TYPE);
            UpSdkDeviceAttribute attribute2 = attributeData.get(ATTR_HAIER_ONLINE_STATUS);
            LogUtil.d(TAG, "ATTR_HAIER_TYPE = " + ATTR_HAIER_TYPE + "  ATTR_HAIER_ONLINE_STATUS = " + ATTR_HAIER_ONLINE_STATUS);
            String attrValue1 = attribute1 == null ? null : attribute1.getValue();
            String attrValue2 = attribute2 == null ? null : attribute2.getValue();

            // A lock is skipped only when both type and online status are missing or 0; either one
            // non-zero marks it online.
            if ((attrValue1 == null || attrValue1.equals("0")) && (attrValue2 == null || attrValue2.equals("0"))) {
                continue;
            } else {
                LogUtil.d(TAG, "lockId = " + lockId + " attrValue1 =" + attrValue1 + " attrValue2 = " + attrValue2);
                return true;
            }
        }
        return false;
    }

    /**
     * @return true: S70全自动门锁
     */
    public boolean isS70Lock() {

        String key = ATTR_PROTOCOLVER;//协议版本号
        LogUtil.d(TAG, "是否是S70全自动门锁 key = " + key);

        UpSdkDeviceAttribute attribute = attributeData == null ? null : attributeData.get(key);
        String attrValue = attribute == null ? null : attribute.getValue();

        if (attrValue == null) return false;

        // The decimal value is rewritten in hex and turned into bytes; the low five bits of the
        // last byte must equal 5, e.g. a last byte of 0x25 gives 0x25 & 0x1f = 5. Any exception
        // during conversion gives false.
        try {
            String s = Integer.toHexString(Integer.parseInt(attrValue));
            byte[] bytes = AlgorithmUtil.hexToBytes(s);
            int i = bytes[bytes.length - 1] & 0x1f;
            return i == 5;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 获取亲情提醒开关
     */
    public boolean getReminderOnOff() {
        // Returns the cached switch without asking the server; it is current only after
        // initConfigInfo or a successful save.
        return reminderOnOff;
    }

    /**
     * Builds every attribute and group key by appending lockId, e.g. Protocolver2 and
     * Tmpopendoorpwd2 for lock 2; each call overwrites all of the key fields.
     */
    private void getDeviceAttriKey() {
        ATTR_PROTOCOLVER = "Protocolver" + lockId;
        ATTR_HAIER_TYPE = "haier_type" + lockId;
        ATTR_HAIER_ONLINE_STATUS = "haier_onlineStatus" + lockId;
        ATTR_HAIER_LOCK_CONTROL = "haier_lockcontrol" + lockId;
        ATTR_HAIER_OBLIQUE_TONGUE_STATUS = "haier_Latchstate" + lockId;
        ATTR_HAIER_SQUARE_TONGUE_STATUS = "haier_Statetongue" + lockId;
        ATTR_HAIER_CLEAR_PWD = "haier_clearpwd" + lockId;

        GROUP_TEMP_PWD = "Tmpopendoorpwd" + lockId;
        ATTR_TEMP_PWD_LENGTH = "haier_temppwdlength" + lockId;
        ATTR_TEMP_PWD_1_2_3_4 = "haier_temppwd1234" + lockId;
        ATTR_TEMP_PWD_5_6_7_8 = "haier_temppwd5678" + lockId;
        ATTR_TEMP_PWD_9_10_11_12 = "haier_temppwd9101112" + lockId;
        ATTR_TEMP_PWD_13_14_15_16 = "haier_temppwd13141516" + lockId;
    }


}
