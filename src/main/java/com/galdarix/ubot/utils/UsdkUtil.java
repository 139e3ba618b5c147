package com.galdarix.ubot.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.ChaKongDeviceInfo;
import com.galdarix.ubot.bean.DateTrigger;
import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.IftttBean;
import com.galdarix.ubot.bean.MessagesBeanNew;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.SeasonTrigger;
import com.galdarix.ubot.bean.SecurityBean;
import com.galdarix.ubot.bean.SmartLockInfoBean;
import com.galdarix.ubot.bean.TimeTrigger;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.bean.TwentyMultiControlBean;
import com.galdarix.ubot.hr_lock.bean.Detector;
import com.galdarix.ubot.hr_lock.bean.Groupbean;
import com.galdarix.ubot.hr_lock.bean.Lockfiveorold;
import com.galdarix.ubot.hr_lock.bean.Member;
import com.galdarix.ubot.hr_lock.bean.Messagebean;
import com.galdarix.ubot.hr_lock.bean.SmartLockConfigsBean;
import com.galdarix.ubot.ui.ifttt.ActionChooseActivity;
import com.galdarix.ubot.ui.ifttt.IftttSettingActivity;
import com.galdarix.ubot.widget.LoadingDialog;
import com.galdarix.uhome.upcloud.api.openapi.OpenApiManager;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.userinterface.UserProfile;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceManagerListener;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The app's handle on the device SDK and the state the screens share while they work on devices and scenes: the device
 * list, one device's attributes and connection state, the gateway, the scene (IFTTT) being edited, the lock settings,
 * small files in the app's storage. One instance per process (BaseApplication.getUsdkUtil()); the lists that screens
 * read through the class are static.
 */
public class UsdkUtil {
    /** Type id of the gateway the scenes run on. */
    public static final String GATEWAY_TYPE_ID = "201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540";

    // --- device SDK handles ---
    public static uSDKDeviceManager deviceManager = uSDKDeviceManager.getSingleInstance();
    public boolean usdkStarted;
    public OpenApiManager mOpenApiManager;
    public final CloudClient sdkClient = new CloudClient();

    // --- modes of the screens (0: control the device; 1: choose a trigger; 2: choose an action) ---
    public static int step_type;
    public static int controlMode;
    public static int infraredMode;
    public static int controlFlag;
    public static int blockRefreshFlag;
    public static int coldstart;
    public static int errorCode;
    public static int sdkStatus;
    public static boolean iftttorscene;
    public static boolean bl_step;
    public boolean editscene;
    public boolean editMode;
    public boolean actionMode;
    public boolean isneeddowndevice;
    public int homeordevicemanager;
    public boolean camera_isplaying;
    public boolean local_or_net;
    public boolean isReady;
    public boolean dounload_ifttt;
    public boolean bl_downloadsmartInfo;
    public boolean iftttLoaded;

    // --- the devices ---
    public static List<Device> myDevice_global;
    public static List<Device> addDeciceOdd;
    public List<Device> E = new ArrayList<>();
    public List<Device> lockandalarm = new ArrayList<>();
    public List<Device> transferDevices = new ArrayList<>();
    public List<String> cameralist = new ArrayList<>();
    public List<String> cameraname = new ArrayList<>();
    public static uSDKDevice transferDevice;
    public static uSDKDevice gasvalueCurrentDevice;
    public List<ChaKongDeviceInfo> chaKongDevices;
    public String netgate_mac = "";
    public String SelectedDeviceMac;
    public String SelectedDeviceName;
    public String SmartLocation;
    public String currentDeviceMac;
    public String deviceMac;
    public String deviceId;
    public String lockType;
    public String lockNum;
    public String deviceStatus;
    public String uhome_ip;
    public String domainIp;
    public static UserProfile userProfiles;
    public static TwentyMultiControlBean sharedControlBean;
    public ArrayList<String> modes;
    public List<String> scenenames;
    public ArrayList<String> sceneModes;
    public ArrayList<String> sceneNames;
    public ArrayList<String> X;
    public ArrayList<String> W;

    // --- scenes (IFTTT) ---
    /** The gateway's scenes (all-on/off and the user's), empty until read from the gateway's file. */
    public static IftttBean Iftttbean_scene = new IftttBean();
    public static IftttBean autoIftttBean;
    public static IftttBean manualIftttBean;
    public IftttBean Iftttbean = new IftttBean();
    public Ifttt Ifttt;
    public Ifttt Ifttt_scene;
    public List<Ifttt> ifttt_global = new ArrayList<>();
    public List<Ifttt> ifttt_global_scene = new ArrayList<>();
    public List<Trigger> Trigger_global = new ArrayList<>();
    public List<Action> Action_global = new ArrayList<>();
    public List<Action> Action_global_scene = new ArrayList<>();
    public List<Trigger> Trigger_Door = new ArrayList<>();
    public List<Action> Action_Door = new ArrayList<>();
    public List<Trigger> Trigger_windows = new ArrayList<>();
    public List<Action> Action_windows = new ArrayList<>();
    public List<Trigger> trigger_smartlock = new ArrayList<>();
    public Trigger[] Trigger_twentyscene;
    public Action[] Action_twentyscene;
    public TimeTrigger timeTrigger;
    public DateTrigger dateTrigger;
    public DateTrigger dateTrigger_scene;
    public SeasonTrigger seasonTrigger;

    // --- locks ---
    public static SmartLockInfoBean smartLockInfo;
    public static List<Lockfiveorold> lockfiveorolds;
    public static List<Detector> detectors;
    public static List<SmartLockConfigsBean> SmartLockConfigsBeans;
    /** The security locks' nicknames and reminders: empty until the family's data is loaded (loadSecurityLock). */
    public static SecurityBean securityBean = new SecurityBean();
    public static List<SecurityBean.ModulesBean> securityModules = new ArrayList<>();
    public SecurityBean.ModulesBean securityModule = new SecurityBean.ModulesBean();
    public Member member_global;
    public List<Member> members_global = new ArrayList<>();
    public List<String> groups_global = new ArrayList<>();
    public Groupbean groupbean;
    public List<Groupbean> groupbeans = new ArrayList<>();
    public int groupean_in_groupbeans_loction;
    public int pwd_max;
    public int card_max;
    public int figure_max;
    public List<String> alarmdata = new ArrayList<>();

    // --- messages ---
    public static Messagebean messageBean;
    public static List MsgList = new ArrayList();
    public static List messageList;
    public static MessagesBeanNew messagesBean;
    public static List messages;
    public MessagesBeanNew messagesCache;
    public List<String> Str_Message = new ArrayList<>();

    // --- screens of multi-step flows and dialogs ---
    public List<Activity> activityList = new ArrayList<>();
    public List<Activity> Camera_activityList = new ArrayList<>();
    public List<Activity> newloginactivityList = new ArrayList<>();
    public LoadingDialog loadingDialog;
    public LoadingDialog searchDialog;
    /** Broadcast action sent when the sign-in fails. */
    public final String Login_Error = "com.galdarix.ubot.LOGIN_ERROR";

    private final Context context;

    public UsdkUtil(Context context) {
        this.context = context;
    }

    /** Puts a screen on the list of screens that are finished together (activityList). */
    public void attachActivity(Activity activity, String tag) {
        activityList.add(activity);
    }

    /** The client of the cloud API: this installation's client id, the request signature and the signed-in user. */
    public static class CloudClient {
        public String getClientId() {
            return System.getProperty("ubot.clientId", "ubot-client");
        }

        /** SHA-256 (hex) of the client id and secret. */
        public String getSign() {
            String text = getClientId() + System.getProperty("ubot.clientSecret", "");
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The signed-in user; the cloud API client (OpenApiManager) calls the cloud with this access token. */
        public void settokenanduserid(String openId, String accessToken) {
            com.galdarix.ubot.BaseApplication.getUsdkUtil().mOpenApiManager.setAccessToken(accessToken);
        }
    }

    // ---------------------------------------------------------------- devices

    /** The SDK's device of that id (mac), or null when the SDK has none. */
    public uSDKDevice getSelecteduSDKDevice(String deviceId) {
        return deviceManager.getDevice(deviceId);
    }

    /** The device's current attributes (empty for no device). */
    public List<uSDKDeviceAttribute> getSmartDevicePropertiesValues(uSDKDevice device) {
        if (device == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(device.getAttributeMap().values());
    }

    /** The value of the named attribute in the list, or null when the device has not reported it. */
    public String getAttributeValue(String name, List<uSDKDeviceAttribute> attributes) {
        if (attributes != null) {
            for (uSDKDeviceAttribute attribute : attributes) {
                if (attribute != null && name.equals(attribute.getName())) {
                    return attribute.getValue();
                }
            }
        }
        return null;
    }

    /** Whether the device of that mac is connected and ready, with its attributes. */
    public Devicestutas connect_status(Context context, String mac) {
        return connect_status(context, getSelecteduSDKDevice(mac));
    }

    public Devicestutas connect_status(Context context, final uSDKDevice device) {
        Devicestutas status = new Devicestutas();
        status.selecteduSDKDevice = device;
        if (device != null) {
            uSDKDeviceStatusConst s = device.getStatus();
            status.connect = s == uSDKDeviceStatusConst.STATUS_READY || s == uSDKDeviceStatusConst.STATUS_CONNECTED;
            // the device's current attributes at each read: a screen keeps this status while the device reports
            status.currentproperties = new java.util.AbstractList<uSDKDeviceAttribute>() {
                public uSDKDeviceAttribute get(int i) {
                    return getSmartDevicePropertiesValues(device).get(i);
                }

                public int size() {
                    return device.getAttributeMap().size();
                }
            };
        }
        return status;
    }

    /** "就绪" when the device is ready or connected, else "离线" (the all-on/off screens send only to ready ones). */
    public static String deviceStatus(Context context, String mac) {
        return new UsdkUtil(context).connect_status(context, mac).connect ? "就绪" : "离线";
    }

    /** Opens the phone's album from that screen; the picked image comes back to its onActivityResult. */
    public void pickImage(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1459);
    }

    /** The gateway the scenes run on: the one the device list named, else the first the SDK knows; null when none. */
    public uSDKDevice getGatewayDevice(Context context) {
        uSDKDevice gateway = netgate_mac == null || netgate_mac.isEmpty() ? null : getSelecteduSDKDevice(netgate_mac);
        if (gateway == null) {
            List<uSDKDevice> gateways = deviceManager.getDeviceList(GATEWAY_TYPE_ID);
            gateway = gateways.isEmpty() ? null : gateways.get(0);
        }
        return gateway;
    }

    /** Hands the user's devices to the SDK's gateway (cloud) connection under the user's token (host: ubot.baseUrl). */
    public void connectToGateway(String token, List<uSDKDeviceInfo> remoteDevices) {
        Uri gateway = Uri.parse(EnvServiceUtil.getInstance().getBaseUrl());
        deviceManager.connectToGateway(token, gateway.getHost(), gateway.getPort(), remoteDevices, new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst result) {
                LogUtil.d("UsdkUtil", "connectToGateway: " + result);
            }
        });
    }

    /** Listens to the SDK's device list changes and starts the SDK; the callback gets the start result. */
    public void initDeviceInteractive(IuSDKDeviceManagerListener listener, IuSDKCallback startCallback) {
        deviceManager.setDeviceManagerListener(listener);
        com.galdarix.uhome.usdk.api.uSDKManager.getSingleInstance().startSDK(context, startCallback);
    }

    /** Binds devices to the user on the cloud (open API), as the legacy product info screen does. */
    public void bindDevice(com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.BindDevicesBeanReq request,
                           com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback<com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.BindDevicesBeanResp> callback) {
        try {
            mOpenApiManager.bindDevices(request, callback);
        } catch (com.galdarix.uhome.upcloud.exception.UpCloudParameterException e) {
            callback.onFailure(e);
        }
    }

    public void unbindDevice(com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.UnbindDevicesBeanReq request,
                             com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback<com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.UnbindDevicesBeanResp> callback) {
        try {
            mOpenApiManager.unbindDevices(request, callback);
        } catch (com.galdarix.uhome.upcloud.exception.UpCloudParameterException e) {
            callback.onFailure(e);
        }
    }

    public void updateNickname(com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.RenameDeviceBeanReq request,
                               com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback<com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.RenameDeviceBeanResp> callback) {
        try {
            mOpenApiManager.renameDevice(request, callback);
        } catch (com.galdarix.uhome.upcloud.exception.UpCloudParameterException e) {
            callback.onFailure(e);
        }
    }

    /**
     * After the lock file (smartLockInfo) was saved to the cloud: the app's lock data follows it, as after a load,
     * and the lock screens reload (getLockJsonSuccess).
     */
    public void updateLockInfo(Context context) {
        if (smartLockInfo == null) return;
        lockfiveorolds = smartLockInfo.getLockfiveandoldlocks();
        detectors = smartLockInfo.getDetectors();
        SmartLockConfigsBeans = smartLockInfo.getSmartLockConfigs();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("getLockJsonSuccess"));
    }

    /** The device type's display name ("未知设备" for an unknown type). */
    public String deviceAnaly(String typeId) {
        return DeviceTypeUtils.getDeviceTypeInfo(context, typeId).typeName;
    }

    /** The device type's icon. */
    public int deviceImage(String typeId) {
        return DeviceTypeUtils.getDeviceTypeInfo(context, typeId).iconResId;
    }

    /**
     * The gateway's all-lights / all-curtains command (1 lights on, 2 lights off, 3 curtains open, 4 curtains closed),
     * written to its Light_Curtain_ALLOnOff attribute; closes loadingDialog and tells the result.
     */
    public void SendALLon(final Context context, int command) {
        uSDKDevice gateway = getGatewayDevice(context);
        if (gateway == null) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtil.show(context, "网关离线");
            return;
        }
        gateway.writeAttribute("Light_Curtain_ALLOnOff", String.valueOf(command), new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.show(context, result == uSDKErrorConst.RET_USDK_OK ? "操作成功" : "操作失败");
            }
        });
    }

    // ---------------------------------------------------------------- scenes (IFTTT)

    /** A new scene id. */
    public String createIftttId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Arguments of the gateway's updateIFTTTDescription / updateSceneDescription operations: the gateway token with
     * which the gateway fetches the new scenes from the cloud (kept as gateway_access_token in ubot_preference).
     */
    public List<uSDKArgument> getIftttDescriptionArguments() {
        String token = context.getSharedPreferences("ubot_preference", Context.MODE_PRIVATE).getString("gateway_access_token", "");
        List<uSDKArgument> args = new ArrayList<>();
        args.add(new uSDKArgument("accessToken", token));
        return args;
    }


    /** The scenes list of a JSON text (as the gateway file and the cloud keep it). */
    public IftttBean JsonToJava(String json) {
        return new Gson().fromJson(json, IftttBean.class);
    }

    public Device JsonTodevice(String json) {
        return new Gson().fromJson(json, Device.class);
    }

    /**
     * The editors' save: fills the trigger (or action) with the device and the chosen properties. An editor opened with
     * a scene (extra key_extra_ifttt, the scene screens) puts it into that scene at the position it was opened for (or
     * adds it) and hands the scene back as its result, or, creating a scene (key_ifttt_create_or_edit 1), goes on with
     * it; an editor of the older screens adds it to the shared scene being edited (Ifttt, or Ifttt_scene for a manual
     * scene). Then the editor closes.
     */
    private void saveItem(Activity activity, String deviceName, String deviceMac, Object item, String typeId,
                          String name, List<Property> properties, boolean manualScene) {
        Intent in = activity.getIntent();
        Ifttt edited = (Ifttt) in.getSerializableExtra("key_extra_ifttt");
        boolean shared = edited == null;
        Ifttt ifttt = shared ? (manualScene ? Ifttt_scene : this.Ifttt) : edited;
        if (ifttt == null) {
            ifttt = new Ifttt();
            if (manualScene) {
                Ifttt_scene = ifttt;
            } else {
                this.Ifttt = ifttt;
            }
        }
        if (item instanceof Trigger) {
            Trigger trigger = (Trigger) item;
            trigger.setDevName(deviceName);
            trigger.setMac(deviceMac);
            trigger.setDevTypeId(typeId);
            trigger.setTriggerName(name);
            trigger.setProperties(properties);
            List<Trigger> triggers = shared ? Trigger_global
                    : ifttt.getTriggers() == null ? new ArrayList<Trigger>() : ifttt.getTriggers();
            int pos = in.getIntExtra("ifttt_current_trigger_position", -1);
            if (pos >= 0 && pos < triggers.size()) {
                triggers.set(pos, trigger);
            } else {
                triggers.add(trigger);
            }
            ifttt.setTriggers(triggers);
        } else {
            Action action = (Action) item;
            action.setDevName(deviceName);
            action.setMac(deviceMac);
            action.setDevTypeId(typeId);
            action.setActionName(name);
            action.setProperties(properties);
            List<Action> actions = shared ? (manualScene ? Action_global_scene : Action_global)
                    : ifttt.getActions() == null ? new ArrayList<Action>() : ifttt.getActions();
            int pos = in.getIntExtra("ifttt_current_action_position", -1);
            if (pos >= 0 && pos < actions.size()) {
                actions.set(pos, action);
            } else {
                actions.add(action);
            }
            ifttt.setActions(actions);
        }
        if (!shared && in.getIntExtra("key_ifttt_create_or_edit", 0) == 1) {
            // creating a scene: the draft goes on, to the actions after a trigger, to the scene's settings after an action
            Intent next = new Intent(activity, item instanceof Trigger ? ActionChooseActivity.class : IftttSettingActivity.class);
            next.putExtra("key_ifttt_create_or_edit", item instanceof Trigger ? 1 : 3);
            next.putExtra("key_extra_ifttt", ifttt);
            activity.startActivity(next);
        } else if (!shared) {
            Intent result = new Intent();
            result.putExtra("key_extra_ifttt", ifttt);
            activity.setResult(Activity.RESULT_OK, result);
        }
        activity.finish();
    }

    private void saveItem(Activity activity, String deviceName, String deviceMac, Object item, String typeId,
                          String name, List<Property> properties) {
        saveItem(activity, deviceName, deviceMac, item, typeId, name, properties, false);
    }

    public void save_TriggerIfttt(Activity a, Context c, String n, String mac, Trigger t, String typeId, String name, List<Property> p) { saveItem(a, n, mac, t, typeId, name, p); }
    public void save_ActionIfttt(Activity a, Context c, String n, String mac, Action t, String typeId, String name, List<Property> p) { saveItem(a, n, mac, t, typeId, name, p); }
    public void save_Actionscene(Activity a, Context c, String n, String mac, Action t, String typeId, String name, List<Property> p) { saveItem(a, n, mac, t, typeId, name, p, true); }

    // ---------------------------------------------------------------- files, texts, dialogs

    /** The text of the file in the app's storage, or "" when there is none. */
    public String readFileData(String fileName, Context context) {
        try (FileInputStream in = context.openFileInput(fileName)) {
            return readAll(in);
        } catch (IOException e) {
            return "";
        }
    }

    /** Replaces the file in the app's storage with the text. */
    public void writeFileData(String fileName, String content, Context context) {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil.e("UsdkUtil", "writeFileData " + fileName + ": " + e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The entries of the device cache text, which ends each entry with "&&". */
    public List<String> stringNumbers(String str) {
        List<String> list = new ArrayList<>();
        for (String s : str.split("&&")) {
            if (!s.isEmpty()) {
                list.add(s);
            }
        }
        return list;
    }

    public List<String> stringtolist(String separator, String str) {
        return new ArrayList<>(Arrays.asList(str.split(separator)));
    }

    /** Shows a loading dialog with the message (kept in loadingDialog). */
    public void LoadingDialog(Context context, String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    /** Makes the search dialog with the message; the caller shows it. */
    public void initSearchDialog(Context context, String message) {
        searchDialog = new LoadingDialog(context);
        searchDialog.setMessage(message);
    }

    /** Makes loadingDialog with the message; the caller shows it. */
    public void initLoadingDialog(Context context, String message) {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(message);
    }

    /** Finishes every activity of the list and empties it. */
    public void delete(List<Activity> activities) {
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    // ---- called only by the legacy control, rule and scene screens ----

    /** Back from a device screen opened to pick a trigger (step_type 1) or an action (2): reopens that picker, which closed itself. */
    public void JumpActivity(Activity activity) {
        String picker = step_type == 1 ? "com.galdarix.ubot.ui.TriggerConditionAddActivity"
                : step_type == 2 ? "com.galdarix.ubot.ui.ExecuteOrderActivity" : null;
        if (picker != null) {
            activity.startActivity(new Intent().setClassName(activity, picker));
        }
    }

    /** Scrolls a screen back to its top once it is laid out. */
    public void showTop(final android.widget.ScrollView scrollView) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    /** Address of the legacy rule and scene server (setting ubot.legacyHost); "" when it cannot be resolved. Blocks: call off the main thread. */
    public String ip() {
        try {
            String host = java.net.URI.create(String.valueOf(System.getProperty("ubot.legacyHost"))).getHost();
            return host == null ? "" : java.net.InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /** Posts what 1 to the handler with the value under valueKey and its attribute under typeKey (a screen's own update path). */
    public void sendmessage(String typeKey, String valueKey, String type, String value, android.os.Handler handler) {
        android.os.Message message = handler.obtainMessage(1);
        message.getData().putString(typeKey, type);
        message.getData().putString(valueKey, value);
        handler.sendMessage(message);
    }

    /** Keeps the lock and detector names just uploaded in the local copy. */
    public void write_smartinfo() {
        saveConfig(context);
    }
    /** The named attribute's value in an UpDevice attribute map, or "" when the map has none. */
    public String getAttributeValue(java.util.Map<String, com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute> attributes, String name) {
        com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute attribute = attributes == null ? null : attributes.get(name);
        return attribute == null || attribute.getValue() == null ? "" : attribute.getValue();
    }

    /**
     * Reads a lock's slot attributes (names[i] holds slots 16*i .. 16*i+15 as bits of a decimal value, 100 slots in
     * all): {first free slot (100 when full), number of slots in use}. oneBased numbers the slots from 1.
     */
    public int[] getAttributeIntValues(String[] names, java.util.Map<String, com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute> attributes, boolean oneBased) {
        String[] values = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            values[i] = getAttributeValue(attributes, names[i]);
        }
        return slotInfo(values, oneBased);
    }

    public int[] getIntValues(String[] names, List<uSDKDeviceAttribute> attributes, boolean oneBased) {
        String[] values = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            values[i] = getAttributeValue(names[i], attributes);
        }
        return slotInfo(values, oneBased);
    }

    public int[] GetPwdNumber(String[] names, List<uSDKDeviceAttribute> attributes) {
        return getIntValues(names, attributes, false);
    }

    private static int[] slotInfo(String[] values, boolean oneBased) {
        int firstFree = -1;
        int used = 0;
        for (int slot = 0; slot < 100; slot++) {
            int index = slot / 16;
            long bits = 0;
            if (index < values.length && values[index] != null && values[index].matches("\\d+")) {
                bits = Long.parseLong(values[index]);
            }
            if ((bits >> (slot % 16) & 1) == 1) {
                used++;
            } else if (firstFree < 0) {
                firstFree = slot;
            }
        }
        if (firstFree < 0) {
            firstFree = 100;
        }
        return new int[]{oneBased && firstFree < 100 ? firstFree + 1 : firstFree, used};
    }

    /** Whether the changed attributes report a new entry stored in lock 1 or 2 (its haier_lockN_sum_* slots). */
    public boolean SetPwd_sucess(String smartLocation, List<uSDKDeviceAttribute> changed) {
        if (changed != null) {
            for (uSDKDeviceAttribute attribute : changed) {
                if (attribute != null && attribute.getName() != null && attribute.getName().startsWith("haier_lock" + smartLocation + "_sum_")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Registers the screen for the UpDevice's attribute changes. */
    public void subscribeDeviceChange(com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack callBack, String mac) {
        com.galdarix.uhome.updevice.device.UpDevice device = com.galdarix.ubot.BaseApplication.getAppData().getDefaultUpDeviceMap().get(mac);
        if (device != null) {
            device.subscribeDeviceChangeNotification(callBack);
        }
    }

    // ---- the device list of the home screen and the device screens ----

    /** Downloads the devices of the signed-in user from the cloud. */
    public void getDeviceList(com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback<com.galdarix.uhome.upcloud.api.openapi.bean.response.deviceinterface.DownloadUserDevicesBeanResp> callback) {
        try {
            mOpenApiManager.downloadUserDevices(new com.galdarix.uhome.upcloud.api.openapi.bean.request.deviceinterface.DownloadUserDevicesBeanReq(), callback);
        } catch (com.galdarix.uhome.upcloud.exception.UpCloudParameterException e) {
            callback.onFailure(e);
        }
    }

    /** The two lock types of which one device stands for several locks, told apart by smartIndex (the lock number). */
    private static boolean isMultiLock(String typeId) {
        return "201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740".equals(typeId)
                || "201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40".equals(typeId);
    }

    private static final String CAMERA_TYPE_ID = "201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340";

    /**
     * A new list in which each multi-lock device without a lock number stands once for each lock the lock file
     * (lockfiveorolds) lists under its mac, with that lock's number as smartIndex. Without such locks it stays as one
     * entry. Other devices are kept as they are, so calling it again changes nothing. A null list gives an empty one.
     */
    public List<Device> addMores(Context context, List<Device> devices) {
        List<Device> result = new ArrayList<>();
        if (devices == null) {
            return result;
        }
        Gson gson = new Gson();
        for (Device device : devices) {
            if (device == null) {
                continue;
            }
            String typeId = device.typeInfo == null ? null : device.typeInfo.typeId;
            if (device.smartIndex == null && isMultiLock(typeId) && lockfiveorolds != null) {
                boolean added = false;
                for (Lockfiveorold lock : lockfiveorolds) {
                    if (lock != null && device.id != null && device.id.equals(lock.getLockMac()) && lock.getLocknum() != null) {
                        Device copy = gson.fromJson(gson.toJson(device), Device.class);
                        copy.smartIndex = lock.getLocknum();
                        result.add(copy);
                        added = true;
                    }
                }
                if (added) {
                    continue;
                }
            }
            result.add(device);
        }
        return result;
    }

    /** The legacy home groups: the preference that lists a group's devices, the type id, and the separator before the mac. */
    private static final String[][] HOME_GROUPS = {
            {"lightnamemac", "201c120024000810140100000000000000000000000000000000000000000040", "."},
            {"curtainNameMac", "201c120024000810140200000000000000000000000000000000000000000040", "."},
            {"screenNameMac", "201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40", "."},
            {"windowNameMac", "201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40", "."},
            {"rollinggateNameMac", "201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440", "."},
            {"fanNameMac", "201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940", "."},
            {"twentysenceMac", "201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540", "#"}};

    /**
     * A new list without repeated entries: the first device of each id and lock number stays, in order. The devices of
     * each home group (HOME_GROUPS), which the group's screens list, are saved as "location$name.mac" ("name#mac") under its preference.
     */
    public List<Device> deleteMore(Context context, List<Device> devices) {
        List<Device> result = new ArrayList<>();
        if (devices == null) {
            return result;
        }
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (String[] group : HOME_GROUPS) {
            ArrayList<String> entries = new ArrayList<>();
            for (Device device : devices) {
                if (device != null && device.typeInfo != null && group[1].equals(device.typeInfo.typeId)) {
                    // the windows' and doors' screens take the location before "$": a device never renamed has none
                    String entry = (device.name == null || device.name.contains("$") || "#".equals(group[2]) ? device.name : "$" + device.name) + group[2] + device.id;
                    if (!entries.contains(entry)) {
                        entries.add(entry);
                    }
                }
            }
            SharedPreferenceUtil.setSharedArrayListData(context, group[0], entries);
        }
        for (Device device : devices) {
            if (device != null && seen.add(device.id + "#" + device.smartIndex)) {
                result.add(device);
            }
        }
        return result;
    }

    /** As deleteMore, for the home list: without the cameras, which the home screen shows in its camera pager. */
    public List<Device> deleteMore1(Context context, List<Device> devices) {
        List<Device> result = deleteMore(context, devices);
        java.util.Iterator<Device> it = result.iterator();
        while (it.hasNext()) {
            Device device = it.next();
            if (device.typeInfo != null && CAMERA_TYPE_ID.equals(device.typeInfo.typeId)) {
                it.remove();
            }
        }
        return result;
    }

    /** The number of devices the user has: each device id counts once, however many locks it stands for. */
    public int numCorrected(List<Device> devices) {
        java.util.Set<String> ids = new java.util.HashSet<>();
        if (devices != null) {
            for (Device device : devices) {
                if (device != null) {
                    ids.add(device.id);
                }
            }
        }
        return ids.size();
    }
    /**
     * Uploads the lock's configuration (the bean as JSON, as a file part) to the lock config upload url on a worker
     * thread; tells the handler what=1 when the server answers 200, else what=-1.
     */
    public void sendSmartLockFile(final android.os.Handler handler, Context context, SmartLockInfoBean bean, final String url) {
        final String json = new Gson().toJson(bean);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int what = -1;
                try {
                    String fileName = Uri.parse(url).getQueryParameter("fileName");
                    okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                            .addFormDataPart("file", fileName == null ? "config.json" : fileName,
                                    okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json))
                            .build();
                    if ("200".equals(post(url, body))) {
                        what = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(what);
            }
        }).start();
    }

    /**
     * Uploads the scene (or rule) file of the gateway (the bean as JSON, as a file part, with the gateway's mac) to url;
     * runs on the caller's (worker) thread and tells the handler what=1 when the server answers 200, else what=-1.
     */
    public void setFile(android.os.Handler handler, Context context, IftttBean bean, String url) {
        String json = new com.google.gson.GsonBuilder().disableHtmlEscaping().create().toJson(bean);
        int what = -1;
        try {
            okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                    .addFormDataPart("mac", netgate_mac)
                    .addFormDataPart("file", netgate_mac + ".json", okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json))
                    .build();
            String answer = post(url, body);
            if ("200".equals(answer)) {
                what = 1;
            }
        } catch (IOException e) {
            LogUtil.e("UsdkUtil", "setFile " + url + ": " + e);
        }
        handler.sendEmptyMessage(what);
    }

    /** The text the server keeps under the form parameters (such as fileName=...), "404" when it has none; null when it cannot be reached. */
    public String downloadSmartLockConfigInfo(String url, String params) {
        try {
            return post(url, okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/x-www-form-urlencoded"), params));
        } catch (IOException e) {
            LogUtil.e("UsdkUtil", "download " + url + ": " + e);
            return null;
        }
    }

    /** The gateway's rule or scene file (params: mac=...); "" when the server has none or cannot be reached (dounload_ifttt tells which). */
    public String downloadifftt(String url, String params) {
        String text = downloadSmartLockConfigInfo(url, params);
        dounload_ifttt = text != null && !text.trim().isEmpty() && !"404".equals(text.trim());
        return dounload_ifttt ? text : "";
    }

    /** The server's answer to a POST of body to url, or null when it answers with an error status. */
    private static String post(String url, okhttp3.RequestBody body) throws IOException {
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).post(body).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string().trim() : null;
        }
    }

    /** Writes the lock file (smartLockInfo) of the signed-in user to the app's storage, where the lock screens read it. */
    public void saveConfig(Context context) {
        String phone = SharedPreferenceUtil.getString(context, "phone_num");
        writeFileData("SmartLockInfo_" + phone + ".json", new Gson().toJson(smartLockInfo), context);
    }
}
