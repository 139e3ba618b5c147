/*
 * Holds the app's in-memory home model. It keeps the family list and, derived from it, the default
 * family's rooms, devices, category groups and per-brand device lists, plus weather, scene and
 * gateway state. Data comes in through setFamilyInfoList. Then getAllDeviceInfoListFromFamilyInfos
 * flattens every family, getRoomInfoListFromDefaultFamily picks the default family and its rooms,
 * and getDefaultDeviceInfoListFromDefaultFamily builds that family's device lists; when a stored
 * access token exists, it also connects to the gateway to build the UpDevice map. Most list
 * getters return shallow copies, but the UpDevice map, the Yodar and BoSheng lists and the weather
 * config list are returned live. The derived lists share RoomDeviceInfo and RoomInfo objects with
 * the family tree, and these passes overwrite their fields in place.
 */
package com.galdarix.ubot.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.common.eventbus.EventBus;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.bean.device.ChakongerJackDevice;
import com.galdarix.ubot.bean.family.FamilyInfo;
import com.galdarix.ubot.bean.family.FloorInfo;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.services.InitializeService;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.ubot.utils.ApplianceDefineUtil;
import com.galdarix.ubot.utils.DataUtils;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SortUtil;
import com.galdarix.ubot.xiongmaicamera.FunSupport;
import com.galdarix.ubot.xiongmaicamera.models.FunDevType;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Fields are plain with no locking; rebuild methods mutate them in place, and the gateway callback
 * replaces defaultUpDeviceMap by reference, so code holding the old map keeps seeing it.
 */
public class AppData {
    private static final String TAG = "AppData";
    //家庭推荐ifttt的bean
    private boolean canCreateIfttt = false;
    /**
     * Stored and returned exactly as given; nothing else in this class reads it.
     */
    private IftttBean recommendIftttBean;
    //家庭列表信息
    private ArrayList<FamilyInfo> familyInfoList;
    private FamilyInfo defaultFamilyInfo;
    /**
     * Looked up by device id in updateDeviceMap and the chakong status pass, and by
     * defaultGatewayMac in getDefaultGatewayTypeId. It stays null until the gateway callback,
     * updateDeviceMap or setDefaultUpDeviceMap assigns it.
     */
    private LinkedHashMap<String, UpDevice> defaultUpDeviceMap;
    /**
     * Rooms of the default family only, with empty-named rooms left out; rebuilt by
     * getRoomInfoListFromDefaultFamily.
     */
    private ArrayList<RoomInfo> roomInfoList;
    /**
     * Supported devices across every family, not only the default one; rebuilt by
     * getAllDeviceInfoListFromFamilyInfos.
     */
    private ArrayList<RoomDeviceInfo> allDeviceInfoList;
    /**
     * Holds devices with one fixed type id. This list and the next three are emptied by
     * getAllDeviceInfoListFromFamilyInfos but filled only by
     * getDefaultDeviceInfoListFromDefaultFamily.
     */
    private ArrayList<RoomDeviceInfo> deviceLight20List;
    private ArrayList<RoomDeviceInfo> deviceCurtain20List; //20上窗帘
    private ArrayList<RoomDeviceInfo> deviceSwitchZhaList; //扎克上开关
    private ArrayList<RoomDeviceInfo> deviceCurtainZhaList; //扎克上窗帘
    /**
     * Default-family devices grouped by category name, one DeviceCategoryInfo per name, sorted by
     * SortUtil.deviceTypeOrder after each rebuild.
     */
    private ArrayList<DeviceCategoryInfo> deviceTypeList;
    /**
     * Default-family devices whose category is not 未知设备, sorted by SortUtil.sortDevices;
     * updateLockDevices edits this list in place.
     */
    private ArrayList<RoomDeviceInfo> defaultDeviceInfoList;
    /**
     * Default-family devices with one fixed type id.
     */
    private ArrayList<RoomDeviceInfo> defaultTransforDeviceList;
    private WeatherInfo.DataBean.WeatherInfoBean defaultWeatherInfo; //城市天气信息
    private List<WeatherConfigInfo.DataBean.WeatherConfigInfoBean> defaultWeatherConfigInfoList; //城市天气配置信息
    private ArrayList<RoomDeviceInfo> defaultXiongMaiDeviceList;     //默认家庭下面的雄迈摄像头
    private ArrayList<RoomDeviceInfo> defaultBoShengDeviceList ;      //默认家庭下面的渤升背景音乐
    private ArrayList<RoomDeviceInfo> defaultYodarDeviceList ;        //默认家庭下面的耀达设备
    private ArrayList<RoomDeviceInfo> defaultChaKongDeviceList ;       //默认家庭下面的插肯接
    private ArrayList<RoomDeviceInfo> defaultLockandalarmDeviceList; //默认家庭下面的锁和警报器
    /**
     * Optional listener, told the connection result only after that result has been applied to
     * defaultUpDeviceMap and the chakong statuses.
     */
    private UpDeviceManager.ConnectToGatewayCallback connectToGatewayCallback;
    /**
     * Filled only with devices that isQiNiuCamera matches and that have a null model, and only
     * when at least one family exists.
     */
    private ArrayList<RoomDeviceInfo> needSyncDeviceList;//需要同步的七牛摄像头
    //默认场景：手动，自动
    private IftttBean defaultManualIftttBean=null;
    private IftttBean defaultAutoIftttBean =null;

    //默认网关的mac
    private String defaultGatewayMac;

    //使用事件总线来分发数据
    private EventBus defaultEventBus;

    /**
     * The bus is created once here, so getDefaultEventBus returns the same instance for the whole
     * life of this object.
     */
    public AppData() {
        defaultEventBus = new EventBus();
    }

    /**
     * Lists are emptied in place rather than replaced, so live references handed out earlier, such
     * as the UpDevice map, see the empty contents. Copies returned earlier by the cloning getters
     * keep their items. The gateway mac becomes the empty string, so hasDefaultGateway turns false
     * and getDefaultGatewayTypeId falls back to its fixed id.
     */
    public void clear() {
        if (familyInfoList != null) {
            familyInfoList.clear();
        }
        if (defaultFamilyInfo != null) {
            defaultFamilyInfo = null;
        }
        if (roomInfoList != null) {
            roomInfoList.clear();
        }
        if (allDeviceInfoList != null) {
            allDeviceInfoList.clear();
        }
        if (deviceLight20List != null) {
            deviceLight20List.clear();
        }
        if (deviceCurtain20List != null) {
            deviceCurtain20List.clear();
        }
        if (deviceSwitchZhaList != null) {
            deviceSwitchZhaList.clear();
        }
        if (deviceCurtainZhaList != null) {
            deviceCurtainZhaList.clear();
        }
        if (deviceTypeList != null) {
            deviceTypeList.clear();
        }
        if (defaultDeviceInfoList != null) {
            defaultDeviceInfoList.clear();
        }
        if (defaultTransforDeviceList != null) {
            defaultTransforDeviceList.clear();
        }
        if (defaultUpDeviceMap != null) {
            defaultUpDeviceMap.clear();
        }

        if (defaultWeatherInfo != null) {
            defaultWeatherInfo = null;
        }
        if (defaultWeatherConfigInfoList!= null) {
            defaultWeatherConfigInfoList.clear();
        }

        if (defaultLockandalarmDeviceList != null) {
            defaultLockandalarmDeviceList.clear();
        }

        if (defaultManualIftttBean != null) {
            defaultManualIftttBean = null;
        }
        if (defaultAutoIftttBean != null) {
            defaultAutoIftttBean = null;
        }

        defaultGatewayMac = "";
    }

    /**
     * Resets only weather, default scenes and the gateway mac. Family, room and device lists and
     * the UpDevice map stay as they are, so a later device rebuild can set the gateway mac again.
     */
    public void clearHomeInfo() {
        if (defaultWeatherInfo != null) {
            defaultWeatherInfo = null;
        }
        if (defaultWeatherConfigInfoList!= null) {
            defaultWeatherConfigInfoList.clear();
        }

        if (defaultManualIftttBean != null) {
            defaultManualIftttBean = null;
        }
        if (defaultAutoIftttBean != null) {
            defaultAutoIftttBean = null;
        }

        defaultGatewayMac = "";
    }

    public IftttBean getRecommendIftttBean() {
        return recommendIftttBean;
    }

    public void setRecommendIftttBean(IftttBean recommendIftttBean) {
        this.recommendIftttBean = recommendIftttBean;
    }

    /**
     * Returns allLight_ plus one of two fixed type ids. If the default gateway's type id equals
     * the first id, that id is used; otherwise the second id is used, which is also the fallback
     * that getDefaultGatewayTypeId returns when no gateway device is known. Any other gateway type
     * id therefore also maps to the second id.
     */
    public String getAllLightTypeId() {
        String typeThirdNo = getDefaultGatewayTypeId();
        // getDefaultGatewayTypeId can return null only when the gateway device itself reports a
        // null type id, which this check covers.
        if (typeThirdNo != null&&typeThirdNo.equals("201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440")){
            return "allLight_201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440";
        }else{
            return "allLight_201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540";
        }
    }

    /**
     * Makes the same choice as getAllLightTypeId, with the prefix allCurtain_.
     */
    public String getAllCurtainTypeId() {
        String typeThirdNo = getDefaultGatewayTypeId();
        if (typeThirdNo != null&&typeThirdNo.equals("201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440")){
            return "allCurtain_201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440";
        }else{
            return "allCurtain_201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540";
        }
    }

    public IftttBean getDefaultManualIftttBean() {
        return defaultManualIftttBean;
    }

    public IftttBean getDefaultAutoIftttBean() {
        return defaultAutoIftttBean;
    }

    public void setDefaultManualIftttBean(IftttBean defaultManualIftttBean) {
        this.defaultManualIftttBean = defaultManualIftttBean;
    }

    public void setDefaultAutoIftttBean(IftttBean defaultAutoIftttBean) {
        this.defaultAutoIftttBean = defaultAutoIftttBean;
    }

    /**
     * Returns a shallow copy: the caller may add or remove items freely, but the FamilyInfo
     * objects are shared, and the device passes below write into them.
     */
    public ArrayList<FamilyInfo> getFamilyInfoList() {
        if (familyInfoList != null) {
            return (ArrayList<FamilyInfo>) familyInfoList.clone();
        }
        return null;
    }

    /**
     * Keeps the given list itself, so later changes by the caller show up in the next rebuild.
     */
    public void setFamilyInfoList(ArrayList<FamilyInfo> familyInfoList) {
        this.familyInfoList = familyInfoList;
    }

    /**
     * Returns a shallow copy, or null before getRoomInfoListFromDefaultFamily has run once.
     */
    public ArrayList<RoomInfo> getRoomInfoList() {
        if (roomInfoList == null) {
            return null;
        }
        return (ArrayList<RoomInfo>) roomInfoList.clone();
    }


    /**
     * Returns a shallow copy, or null before getAllDeviceInfoListFromFamilyInfos has run once.
     */
    public ArrayList<RoomDeviceInfo> getAllDeviceInfoList() {
        if (allDeviceInfoList == null) {
            return null;
        }
        return (ArrayList<RoomDeviceInfo>) allDeviceInfoList.clone();
    }

    /**
     * Walks every family's floors, rooms and devices and writes each device's room serial number,
     * room name, floor name and family type onto it. Devices whose type id DeviceTypeIdManager
     * supports go into allDeviceInfoList. Matching cameras with no model are queued for
     * syncDeviceToUhome at the end.
     */
    public void getAllDeviceInfoListFromFamilyInfos(Context context) {
        if (allDeviceInfoList == null) {
            allDeviceInfoList = new ArrayList<>();
        } else {
            allDeviceInfoList.clear();
        }
        // The four per-type lists are emptied here but refilled only by
        // getDefaultDeviceInfoListFromDefaultFamily, so that method must run after this one for
        // them to hold data.
        if (deviceLight20List == null) {
            deviceLight20List = new ArrayList<>();
        } else {
            deviceLight20List.clear();
        }
        if (deviceCurtain20List == null) {
            deviceCurtain20List = new ArrayList<>();
        } else {
            deviceCurtain20List.clear();
        }
        if (deviceSwitchZhaList == null) {
            deviceSwitchZhaList = new ArrayList<>();
        } else {
            deviceSwitchZhaList.clear();
        }
        if (deviceCurtainZhaList == null) {
            deviceCurtainZhaList = new ArrayList<>();
        } else {
            deviceCurtainZhaList.clear();
        }

        // With no families, the method returns before needSyncDeviceList is created or reset and
        // before syncDeviceToUhome runs; the lists above end up empty.
        if (familyInfoList == null || familyInfoList.size() == 0) {
            return;
        }
        if (needSyncDeviceList == null) {
            needSyncDeviceList = new ArrayList<>();
        } else {
            needSyncDeviceList.clear();
        }
        List<RoomDeviceInfo> upDeviceList = new ArrayList<>();
        for (FamilyInfo familyInfo : familyInfoList) {
            List<FloorInfo> floorInfolist = familyInfo.getFloorsInfo();
            String familyTypeName = familyInfo.getFamilyType();
            //floorInfolist 为空时跳过，避免空指针
            if (floorInfolist != null && floorInfolist.size() > 0) {
                for (FloorInfo floorInfo :floorInfolist) {
                    String floorName = floorInfo.getFloorName();
                    List<RoomInfo> roomInfolist = floorInfo.getRoomsInfo();
                    if (roomInfolist != null && roomInfolist.size() > 0) {
                        for (RoomInfo  roomInfo : roomInfolist) {
                            // Rooms are shared with the family tree, so this writes the family
                            // type into the caller's FamilyInfo data as well.
                            roomInfo.setFamilyType(familyTypeName);
                            String roomSerialNo = roomInfo.getRoomSerialNo();
                            String roomName = roomInfo.getRoomName();
                            List<RoomDeviceInfo> deviceList = roomInfo.getDevicesInfo();
                            if (deviceList != null && deviceList.size() >0) {
                                    for (RoomDeviceInfo deviceInfo : deviceList) {
                                    deviceInfo.setRoomSerialNo(roomSerialNo);
                                    deviceInfo.setRoomName(roomName);
                                    deviceInfo.setFloorName(floorName);
                                    deviceInfo.setFamilyType(familyTypeName);
                                    // Devices with unsupported type ids still get the location
                                    // fields above but go into no list.
                                    if (DeviceTypeIdManager.getInstance().isSupportedDevice(deviceInfo.getDeviceTypeid())) {
                                        allDeviceInfoList.add(deviceInfo);
                                        upDeviceList.add(deviceInfo);
                                        if (DeviceTypeIdManager.getInstance().isQiNiuCamera(deviceInfo.getDeviceTypeid())
                                                && deviceInfo.getDeviceModel() ==null){
                                            needSyncDeviceList.add(deviceInfo);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        // needSyncDeviceList is non-null at this point because families exist, which
        // syncDeviceToUhome relies on.
        syncDeviceToUhome();
    }


    /**
     * 设备同步到Uhome
     */
    public  void  syncDeviceToUhome(){
        // Schedules a start of InitializeService with action syncDeviceToUhome ten seconds later.
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The field is read when the task fires, so the request carries whatever
        // needSyncDeviceList holds at that moment.
        if (!needSyncDeviceList.isEmpty()){
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent syncDeviceIntent = new Intent(BaseApplication.getContext(), InitializeService.class);
                    syncDeviceIntent.setAction("syncDeviceToUhome");
                    Bundle bundle=new Bundle();
                    // ArrayList is Serializable, which lets the whole list travel in the bundle
                    // under the key device.
                    bundle.putSerializable("device",needSyncDeviceList);
                    syncDeviceIntent.putExtras(bundle);
                    BaseApplication.getContext().startService(syncDeviceIntent);
                }
            },10000);
        }
    }

    /**
     * Chooses the default family by serial number and rebuilds roomInfoList from its floors. If no
     * family matches, the first family becomes the default and its serial number is written back
     * under default_family_no, so the next start finds it.
     */
    public void getRoomInfoListFromDefaultFamily(String default_family_no) {
        if (roomInfoList == null) {
            roomInfoList = new ArrayList<>();
        } else {
            roomInfoList.clear();
        }
        if (familyInfoList == null || familyInfoList.size() == 0) {
            return;
        }
        // An empty number returns after the rooms are cleared but before defaultFamilyInfo
        // changes, so that field keeps its previous value.
        if (TextUtils.isEmpty(default_family_no)) {
            return;
        }
        for (int j = 0 ;j<familyInfoList.size();j++) {
            // A match breaks out at once, and the fallback branch runs only at the last index,
            // which is reached only when nothing earlier matched. Example: with three families and
            // no match, j = 2 sets the default to index 0.
            if (default_family_no.equals(familyInfoList.get(j).getFamilySerialNo())) {
                defaultFamilyInfo = familyInfoList.get(j);
                break;
            }else if (j == familyInfoList.size()-1) { //无默认家庭情况,默认第一个家庭
                defaultFamilyInfo = familyInfoList.get(0);
                //更新本地默认家庭
                DataBaseManager.getInstance().updateData("default_family_no",defaultFamilyInfo.getFamilySerialNo());

            }
        }
        // defaultFamilyInfo is non-null here because the list has at least one entry and the loop
        // assigns it by the last index at the latest.
        List<FloorInfo> floorsinfo = defaultFamilyInfo.getFloorsInfo();
        if (floorsinfo != null && floorsinfo.size() > 0) {
            for (int i = 0; i < floorsinfo.size(); i++) {
                FloorInfo floorInfo = floorsinfo.get(i);
                if (floorInfo != null) {
                    String floorName = floorInfo.getFloorName();
                    List<RoomInfo> roomsinfo = floorInfo.getRoomsInfo();
                    if (roomsinfo != null && roomsinfo.size() > 0) {
                        for (int j = 0; j < roomsinfo.size(); j++) {
                            RoomInfo roomInfo = roomsinfo.get(j);
                            if (roomInfo != null) {
                                String roomName = roomInfo.getRoomName();
                                // Rooms with an empty name are left out, and each kept room gets
                                // its floor name copied onto it.
                                if (!TextUtils.isEmpty(roomName)) {
                                    roomInfo.setFloorName(floorName);
                                    roomInfoList.add(roomInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Always non-null, because the constructor sets it and nothing reassigns it.
     */
    public EventBus getDefaultEventBus() {
        return defaultEventBus;
    }

    /**
     * Set only by getRoomInfoListFromDefaultFamily; clear resets it to null.
     */
    public FamilyInfo getDefaultFamilyInfo() {
        return defaultFamilyInfo;
    }

    /**
     * Returns the live map, not a copy. When none exists yet, it returns a fresh empty map that is
     * not stored, so entries put into it are not kept.
     */
    public LinkedHashMap<String, UpDevice> getDefaultUpDeviceMap() {
        if (defaultUpDeviceMap == null) {
            return new LinkedHashMap<>();
        }
        return defaultUpDeviceMap;
    }

    /**
     * 按typeIds过滤默认家庭的设备：isContainedInTypeList为true时保留typeId在typeIds中的设备，否则保留不在其中的设备。
     *
     * @param typeIds
     * @return 过滤后的设备列表
     */
    public ArrayList<RoomDeviceInfo> filterDefaultDeviceInfoList(List<String> typeIds, boolean isContainedInTypeList) {
        // Requires defaultDeviceInfoList to be built. Null or empty typeIds means no filter: keep
        // mode returns nothing, and exclude mode returns every entry, nulls included. Otherwise
        // null entries are dropped. Example: with typeIds [A] and devices typed A, B, A, keep
        // returns both A devices and exclude returns B.
        ArrayList<RoomDeviceInfo> filteredDeviceInfos = new ArrayList<>();
        if (typeIds == null || typeIds.size() == 0) {
            if (!isContainedInTypeList) {
                filteredDeviceInfos.addAll(defaultDeviceInfoList);
            }
        } else {
            for (RoomDeviceInfo roomDeviceInfo : defaultDeviceInfoList) {
                if (isContainedInTypeList) {
                    if (roomDeviceInfo != null && typeIds.contains(roomDeviceInfo.getDeviceTypeid())) {
                        filteredDeviceInfos.add(roomDeviceInfo);
                    }
                } else {
                    if (roomDeviceInfo != null && !typeIds.contains(roomDeviceInfo.getDeviceTypeid())) {
                        filteredDeviceInfos.add(roomDeviceInfo);
                    }
                }

            }
        }
        return filteredDeviceInfos;
    }

    /**
     * 按typeIds过滤给定的设备列表：isContainedInTypeList为true时保留typeId在typeIds中的设备，否则保留不在其中的设备。
     *
     * @param typeIds
     * @return 过滤后的设备列表
     */
    public ArrayList<RoomDeviceInfo> filterSingleDeviceInfoList(List<String> typeIds,
                                                                List<RoomDeviceInfo> roomDeviceInfoList,
                                                                boolean isContainedInTypeList) {
        // Applies the same rules as filterDefaultDeviceInfoList to the given list, which must be
        // non-null.
        ArrayList<RoomDeviceInfo> filteredDeviceInfos = new ArrayList<>();
        if (typeIds == null || typeIds.size() == 0) {
            if (!isContainedInTypeList) {
                filteredDeviceInfos.addAll(roomDeviceInfoList);
            }
        } else {
            for (RoomDeviceInfo roomDeviceInfo : roomDeviceInfoList) {
                if (isContainedInTypeList) {
                    if (roomDeviceInfo != null && typeIds.contains(roomDeviceInfo.getDeviceTypeid())) {
                        filteredDeviceInfos.add(roomDeviceInfo);
                    }
                } else {
                    if (roomDeviceInfo != null && !typeIds.contains(roomDeviceInfo.getDeviceTypeid())) {
                        filteredDeviceInfos.add(roomDeviceInfo);
                    }
                }

            }
        }
        return filteredDeviceInfos;
    }

    /**
     * Rebuilds every default-family list from defaultFamilyInfo, so
     * getRoomInfoListFromDefaultFamily must pick the family first. With no family set, the lists
     * are left empty and no connection is made.
     */
    public void getDefaultDeviceInfoListFromDefaultFamily() {
        if (defaultDeviceInfoList == null) {
            defaultDeviceInfoList = new ArrayList<>();
        } else {
            defaultDeviceInfoList.clear();
        }
        if (deviceTypeList == null) {
            deviceTypeList = new ArrayList<>();
        } else {
            deviceTypeList.clear();
        }
        if (defaultTransforDeviceList == null) {
            defaultTransforDeviceList = new ArrayList<>();
        } else {
            defaultTransforDeviceList.clear();
        }
        if (defaultLockandalarmDeviceList == null) {
            defaultLockandalarmDeviceList = new ArrayList<>();
        } else {
            defaultLockandalarmDeviceList.clear();
        }
        if (defaultXiongMaiDeviceList == null) {
            defaultXiongMaiDeviceList = new ArrayList<>();
        } else {
            defaultXiongMaiDeviceList.clear();
        }
        if (defaultChaKongDeviceList == null) {
            defaultChaKongDeviceList = new ArrayList<>();
        } else {
            defaultChaKongDeviceList.clear();
        }
        if (defaultBoShengDeviceList == null) {
            defaultBoShengDeviceList = new ArrayList<>();
        } else {
            defaultBoShengDeviceList.clear();
        }
        if (defaultYodarDeviceList == null) {
            defaultYodarDeviceList = new ArrayList<>();
        } else {
            defaultYodarDeviceList.clear();
        }

        if (defaultFamilyInfo == null) {
            return;
        }

        List<FloorInfo> floorsInfo = defaultFamilyInfo.getFloorsInfo();
        String familyTypeName = defaultFamilyInfo.getFamilyType();
        if (floorsInfo != null && floorsInfo.size() > 0) {
            for (int i = 0; i < floorsInfo.size(); i++) {
                FloorInfo floorInfo = floorsInfo.get(i);
                List<RoomInfo> roomInfoList = floorInfo.getRoomsInfo();
                if (roomInfoList != null && roomInfoList.size() > 0) {

                    for (int j = 0; j < roomInfoList.size(); j++) {
                        RoomInfo roomInfo = roomInfoList.get(j);
                        roomInfo.setFamilyType(familyTypeName);
                        String roomSerialNo = roomInfo.getRoomSerialNo();
                        List<RoomDeviceInfo> deviceInfoList = roomInfo.getDevicesInfo();
                        if (deviceInfoList != null && deviceInfoList.size() > 0) {
                            for (int k = 0; k < deviceInfoList.size(); k++) {
                                RoomDeviceInfo roomDeviceInfo = deviceInfoList.get(k);
                                String deviceName = roomDeviceInfo.getDeviceName();
                                // The converted name is written back onto the shared object, so a
                                // later pass starts from the already converted name.
                                String deviceLocalName = DataUtils.getDeviceName(deviceName,roomDeviceInfo.getDeviceTypeid());
                                roomDeviceInfo.setDeviceName(deviceLocalName);
                                roomDeviceInfo.setRoomSerialNo(roomSerialNo);
                                roomDeviceInfo.setFamilyType(familyTypeName);
                                String deviceTypeIdKey = roomDeviceInfo.getDeviceTypeid();
                                DeviceTypeUtils.DeviceTypeInfo deviceTypeInfo = DeviceTypeUtils.getDeviceTypeInfo(BaseApplication.getContext(), deviceTypeIdKey);
                                // Every device gets its category name set. Devices in category
                                // 未知设备 stay out of defaultDeviceInfoList and deviceTypeList, but
                                // the per-type and per-brand checks below still take them.
                                roomDeviceInfo.setDeviceType(deviceTypeInfo.categoryName);
                                if (!deviceTypeInfo.categoryName.equals("未知设备")){
                                    defaultDeviceInfoList.add(roomDeviceInfo);
                                }
                                // When several gateways exist, the last one visited sets
                                // defaultGatewayMac; with none, the field keeps its prior value.
                                if (ApplianceDefineUtil.isGateway(roomDeviceInfo.getDeviceTypeid())){
                                    defaultGatewayMac=roomDeviceInfo.getDeviceMac();
                                }
                                //处理deviceType相关信息
                                int deviceTypeNo = getDevicePositionFromCategory(deviceTypeInfo.categoryName);
                                // Groups devices by category with a linear search over
                                // deviceTypeList, creating a group with the icon from
                                // DeviceTypeUtils the first time a category appears. Example:
                                // light A, curtain B and light C give light [A, C] and curtain [B]
                                // before sorting.
                                if (deviceTypeNo == -1) {
                                    if (!deviceTypeInfo.categoryName.equals("未知设备")){
                                        DeviceCategoryInfo deviceTypeInfoNew = new DeviceCategoryInfo();
                                        deviceTypeInfoNew.setDeviceType(deviceTypeInfo.categoryName);
                                        deviceTypeInfoNew.setDeviceIconId(deviceTypeInfo.iconResId);
                                        deviceTypeInfoNew.getInfoList().add(roomDeviceInfo);
                                        deviceTypeList.add(deviceTypeInfoNew);
                                    }
                                } else {
                                    deviceTypeList.get(deviceTypeNo).getInfoList().add(roomDeviceInfo);
                                }

                                // The four fixed type ids differ, so each device lands in at most
                                // one of these four lists.
                                if (deviceTypeIdKey.equals("201c80c70c50031c10112acaedd2bf0000007f5dd3d924dedfa14c7595380f40")) {
                                    deviceLight20List.add(roomDeviceInfo);
                                } else if (deviceTypeIdKey.equals("201c80c70c50031c14132acaedd2bf00000083ff386b5bd068bb062a8b69d440")) {
                                    deviceCurtain20List.add(roomDeviceInfo);
                                } else if (deviceTypeIdKey.equals("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40")) {
                                    deviceSwitchZhaList.add(roomDeviceInfo);
                                } else if (deviceTypeIdKey.equals("201c80c70c50031c14139c9aa4fad5000000388e8c480a282293830b9ac9fa40")) {
                                    deviceCurtainZhaList.add(roomDeviceInfo);
                                }

                                // A device matching any of these four type ids goes to the lock
                                // and alarm list, independent of the branch above.
                                if (deviceTypeIdKey.equals("201c80c70c50031c110243654c23ce5c32be4acd74966ad2a384617b1082ef40")
                                        || deviceTypeIdKey.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740")
                                        || deviceTypeIdKey.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40")
                                        || deviceTypeIdKey.equals("201c80c70c50031c110843654c23ce53a44fd226587d9b15748783ba876e5240")) {
                                    defaultLockandalarmDeviceList.add(roomDeviceInfo);
                                }

                                if (deviceTypeIdKey.equals("201c80c70c50031c3001238c12002b30debd59c7c39fcfeca74d46572ec3b140")) {
                                    defaultTransforDeviceList.add(roomDeviceInfo);
                                }

                                //雄迈设备保存起来
                                if (DeviceTypeIdManager.getInstance().isXiongMaiCamera(deviceTypeIdKey)) {
                                    if (roomDeviceInfo != null && roomDeviceInfo.getDeviceMac() != null) {
                                        // The mac is lowercased on the shared object.
                                        // defaultDeviceInfoList, which already holds that object,
                                        // sees the lowercase form too, and so do the status
                                        // requests below.
                                        roomDeviceInfo.setDeviceMac(roomDeviceInfo.getDeviceMac().toLowerCase()); //mac转为小写
                                    }
                                    defaultXiongMaiDeviceList.add(roomDeviceInfo);
                                }
                                //渤升设备保存起来
                                if (DeviceTypeIdManager.getInstance().isBoShengBackgroundMusic(deviceTypeIdKey)) {
                                    defaultBoShengDeviceList.add(roomDeviceInfo);

                                }

                                //耀达设备保存起来
                                if (DeviceTypeIdManager.getInstance().isYodar(deviceTypeIdKey)) {
                                    defaultYodarDeviceList.add(roomDeviceInfo);
                                }

                                //插肯接
                                if (DeviceTypeIdManager.getInstance().isChakongerJack(deviceTypeIdKey)) {
                                    defaultChaKongDeviceList.add(roomDeviceInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Sorting runs after grouping, so the group order follows SortUtil.deviceTypeOrder rather
        // than the order in which categories were first met.
        SortUtil.sortByFields(deviceTypeList, SortUtil.deviceTypeOrder, new SortUtil.SortedFieldProvider<DeviceCategoryInfo>() {
            @Override
            public String getField(DeviceCategoryInfo obj) {
                return obj.getDeviceType();
            }
        });
        SortUtil.sortDevices(defaultDeviceInfoList);

        // Without a stored uhome_access_token, no gateway connection or camera status query
        // happens, and defaultUpDeviceMap keeps whatever it held.
        String accessToken = DataBaseManager.getInstance().getString("uhome_access_token", "");
        if (!TextUtils.isEmpty(accessToken)) {
            // defaultUpDeviceMap is replaced only inside this callback, using loadDevices on the
            // freshly rebuilt defaultDeviceInfoList.
            UpDeviceManager.getInstance().connectToGateway(accessToken, new UpDeviceManager.ConnectToGatewayCallback() {
                @Override
                public void onCallback(uSDKErrorConst error) {
                    LogUtil.d("设备入网"+error.getValue());
                    defaultUpDeviceMap = UpDeviceManager.getInstance().loadDevices(defaultDeviceInfoList);
                    // Applies the chakong statuses cached in BaseApplication. For each entry whose
                    // device id names a ChakongerJackDevice in the new map, status A003 sets
                    // STANDBY and anything else sets OFFLINE; then invokeDeviceChangeCallback
                    // tells that device's listeners.
                    if (defaultChaKongDeviceList != null && defaultChaKongDeviceList.size() > 0 && BaseApplication.getInstance().chaKongDeviceInfoList != null && BaseApplication.getInstance().chaKongDeviceInfoList.size() > 0) {
                        for (int i = 0; i < BaseApplication.getInstance().chaKongDeviceInfoList.size(); i++) {
                            ChaKongDeviceInfo info = BaseApplication.getInstance().chaKongDeviceInfoList.get(i);
                            if (info != null) {
                                String devId = info.getDevID();
                                if (!TextUtils.isEmpty(devId)) {
                                    UpDevice device = defaultUpDeviceMap.get(devId);
                                    if (device != null && device instanceof ChakongerJackDevice) {
                                        String status = info.getDevStatus();
                                        if (!TextUtils.isEmpty(status) && status.equals("A003")) {
                                            ((ChakongerJackDevice)device).setChakongerDeviceStatus(UpDeviceStatusEnu.STANDBY);
                                        } else {
                                            ((ChakongerJackDevice)device).setChakongerDeviceStatus(UpDeviceStatusEnu.OFFLINE);
                                        }
                                        device.invokeDeviceChangeCallback();
                                    }
                                }
                            }
                        }
                    }
                    // The outside listener runs last, after the map and the chakong statuses are
                    // in place.
                    if (connectToGatewayCallback != null) {
                        connectToGatewayCallback.onCallback(error);
                    }
                }
            });
            // Camera status requests go out right after connectToGateway is called, without
            // waiting for its callback, and use the lowercased macs.
            if (defaultXiongMaiDeviceList != null && defaultXiongMaiDeviceList.size() > 0) {
                for (RoomDeviceInfo xiongMaiDeviceInfo : defaultXiongMaiDeviceList) {
                    LogUtil.i("雄迈FunSupport开始查询状态", xiongMaiDeviceInfo.getDeviceMac());
                    FunSupport.getInstance().requestDeviceStatus(FunDevType.EE_DEV_NORMAL_MONITOR, xiongMaiDeviceInfo.getDeviceMac());
                }
            }
        }
    }

    /**
     * Linear search of deviceTypeList for a group by name, creating the list when it is null;
     * returns the index, or -1 when no group matches.
     */
    private int getDevicePositionFromCategory(String deviceTypeKey) {

        if (deviceTypeList == null) {
            deviceTypeList = new ArrayList<>();
        }
        for (int i = 0; i < deviceTypeList.size(); i++) {
            if (deviceTypeList.get(i).getDeviceType().equals(deviceTypeKey)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search over a given list. A null list yields -1, and the empty list made here is not
     * seen by the caller.
     */
    private int getDevicePositionFromCategory(List<DeviceCategoryInfo> infoList, String deviceTypeKey) {

        if (infoList == null) {
            infoList = new ArrayList<>();
        }
        for (int i = 0; i < infoList.size(); i++) {
            if (infoList.get(i).getDeviceType().equals(deviceTypeKey)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Returns a shallow copy of the groups. Each group's info list is shared, so the edits
     * updateLockDevices makes to a group show through a copy taken earlier.
     */
    public ArrayList<DeviceCategoryInfo> getDeviceTypeInfoList() {
        if (deviceTypeList == null) {
            return null;
        }
        return (ArrayList<DeviceCategoryInfo>) deviceTypeList.clone();
    }

    /**
     * Groups any device list by category into new DeviceCategoryInfo objects, in order of first
     * appearance and without sorting. 未知设备 devices are dropped, and a null or empty input gives an
     * empty list. The local list shadows the field, so deviceTypeList is not touched.
     */
    public List<DeviceCategoryInfo> deviceInfos2CategoryInfos(List<RoomDeviceInfo> roomDeviceInfoList) {
        List<DeviceCategoryInfo> deviceTypeList;
        deviceTypeList = new ArrayList<>();
        if (roomDeviceInfoList != null && roomDeviceInfoList.size() != 0) {
            for (RoomDeviceInfo roomDeviceInfo : roomDeviceInfoList) {
                String deviceTypeIdKey = roomDeviceInfo.getDeviceTypeid();
                DeviceTypeUtils.DeviceTypeInfo deviceTypeInfo = DeviceTypeUtils.getDeviceTypeInfo(BaseApplication.getContext(), deviceTypeIdKey);
                int deviceTypeNo = getDevicePositionFromCategory(deviceTypeList,deviceTypeInfo.categoryName);
                if (deviceTypeNo == -1) {
                    if (!deviceTypeInfo.categoryName.equals("未知设备")){
                        DeviceCategoryInfo deviceTypeInfoNew = new DeviceCategoryInfo();
                        deviceTypeInfoNew.setDeviceType(deviceTypeInfo.categoryName);
                        deviceTypeInfoNew.setDeviceIconId(deviceTypeInfo.iconResId);
                        deviceTypeInfoNew.getInfoList().add(roomDeviceInfo);
                        deviceTypeList.add(deviceTypeInfoNew);
                    }
                } else {
                    deviceTypeList.get(deviceTypeNo).getInfoList().add(roomDeviceInfo);
                }
            }

        }
        return deviceTypeList;
    }

    /**
     * Null until a rebuild or setter assigns it; the empty string after clear or clearHomeInfo.
     */
    public String getDefaultGatewayMac() {
        return defaultGatewayMac;
    }

    public void setDefaultGatewayMac(String defaultGatewayMac) {
        this.defaultGatewayMac = defaultGatewayMac;
    }

    /**
     * Starts from a fixed fallback type id. When defaultGatewayMac is set and the map holds an
     * UpDevice under it, that device's type id replaces the fallback.
     */
    public String getDefaultGatewayTypeId() {
        String typeId = "201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540";
        if (!TextUtils.isEmpty(defaultGatewayMac) && defaultUpDeviceMap != null) {
            UpDevice device = defaultUpDeviceMap.get(defaultGatewayMac);
            if (device != null) {
                typeId = device.getTypeId();
            }
        }
        return typeId;
    }

    public WeatherInfo.DataBean.WeatherInfoBean getDefaultWeatherInfo() {
        return defaultWeatherInfo;
    }

    public void setDefaultWeatherInfo(WeatherInfo.DataBean.WeatherInfoBean defaultWeatherInfo) {
        this.defaultWeatherInfo = defaultWeatherInfo;
    }

    /**
     * This getter and the next three return shallow copies, or null before
     * getAllDeviceInfoListFromFamilyInfos has run once.
     */
    public ArrayList<RoomDeviceInfo> getDeviceLight20List() {
        if (deviceLight20List == null) {
            return null;
        }
        return (ArrayList<RoomDeviceInfo>) deviceLight20List.clone();
    }

    public ArrayList<RoomDeviceInfo> getDeviceCurtain20List() {
        if (deviceCurtain20List == null) {
            return null;
        }
        return (ArrayList<RoomDeviceInfo>) deviceCurtain20List.clone();
    }

    public ArrayList<RoomDeviceInfo> getDeviceSwitchZhaList() {
        if (deviceSwitchZhaList == null) {
            return null;
        }
        return (ArrayList<RoomDeviceInfo>) deviceSwitchZhaList.clone();
    }

    public ArrayList<RoomDeviceInfo> getDeviceCurtainZhaList() {
        if (deviceCurtainZhaList == null) {
            return null;
        }
        return (ArrayList<RoomDeviceInfo>) deviceCurtainZhaList.clone();
    }


    /**
     * Null until the first default-family rebuild or setDefaultDeviceInfoList.
     */
    public ArrayList<RoomDeviceInfo> getDefaultDeviceInfoList() {
        if (defaultDeviceInfoList != null) {
            return (ArrayList<RoomDeviceInfo>) defaultDeviceInfoList.clone();
        }
        return null;
    }

    /**
     * Stores the given list itself, so the filters and updateLockDevices then read and edit this
     * caller-owned list.
     */
    public void setDefaultDeviceInfoList(ArrayList<RoomDeviceInfo> defaultDeviceInfoList) {
        this.defaultDeviceInfoList = defaultDeviceInfoList;
    }

    public ArrayList<RoomDeviceInfo> getDefaultTransforDeviceList() {
        if (defaultTransforDeviceList != null) {
            return (ArrayList<RoomDeviceInfo>) defaultTransforDeviceList.clone();
        }
        return null;
    }

    public ArrayList<RoomDeviceInfo> getDefaultLockandalarmDeviceList() {
        if (defaultLockandalarmDeviceList != null) {
            return (ArrayList<RoomDeviceInfo>) defaultLockandalarmDeviceList.clone();
        }
        return null;
    }

    /**
     * Returns the live list, unlike the cloning getters above, so changes the caller makes affect
     * this state until the next rebuild clears it.
     */
    public ArrayList<RoomDeviceInfo> getDefaultYodarDeviceList() {
        return defaultYodarDeviceList;
    }

    public List<WeatherConfigInfo.DataBean.WeatherConfigInfoBean> getDefaultWeatherConfigInfoList() {
        return defaultWeatherConfigInfoList;
    }

    public void setDefaultWeatherConfigInfoList(List<WeatherConfigInfo.DataBean.WeatherConfigInfoBean> defaultWeatherConfigInfoList) {
        this.defaultWeatherConfigInfoList = defaultWeatherConfigInfoList;
    }

    public void setConnectToGatewayCallback(UpDeviceManager.ConnectToGatewayCallback connectToGatewayCallback) {
        this.connectToGatewayCallback = connectToGatewayCallback;
    }

    /**
     * The next gateway callback or updateDeviceMap call replaces this map again.
     */
    public void setDefaultUpDeviceMap(LinkedHashMap<String, UpDevice> defaultUpDeviceMap) {
        this.defaultUpDeviceMap = defaultUpDeviceMap;
    }

    public ArrayList<RoomDeviceInfo> getDefaultBoShengDeviceList() {
        return defaultBoShengDeviceList;
    }

    /**
     * True once a gateway was seen in the default family or a mac was set directly; clear and
     * clearHomeInfo make it false.
     */
    public boolean hasDefaultGateway() {
        return !TextUtils.isEmpty(defaultGatewayMac);
    }

    /**
     * Collects the nonzero isfrequently marks of the default manual scenes to pick the next mark
     * number.
     */
    public int getFrequentlyIftttNum(){
        List<Integer> sort = new ArrayList<>();
        for (Ifttt ifttt: defaultManualIftttBean.getIfttts()){
            int num = ifttt.getIsfrequently();
            if (num != 0){
                sort.add(ifttt.getIsfrequently());
            }
        }
        // From one to seven marked scenes, the next mark is one past the highest; none gives 1,
        // and eight or more give 0. Example: marks 0, 3 and 1 keep [3, 1] and return 4.
        if (sort.size() > 0 && sort.size() < 8){
            return Collections.max(sort) + 1;
        } else if (sort.size() == 0){
            return 1;
        }else {
            return 0;
        }
    }

    public boolean isCanCreateIfttt() {
        return canCreateIfttt;
    }

    public void setCanCreateIfttt(boolean canCreateIfttt) {
        this.canCreateIfttt = canCreateIfttt;
    }

    /**
     * Each given device whose id is already a key in defaultUpDeviceMap contributes its cloud
     * RoomDeviceInfo. These go to UpDeviceManager.addDevices, and the map reference is then taken
     * from getDeviceMap. Ids not in the map are ignored, and with no map yet nothing is added.
     */
    public void updateDeviceMap(List<uSDKDevice> devices){
        LogUtil.d(TAG,"updateDeviceMap() called with: uSDKDevices = [" + devices + "]");
        List<RoomDeviceInfo> roomDeviceInfoList = new ArrayList<>();
        if(defaultUpDeviceMap==null){
            return;
        }

        for (uSDKDevice device : devices) {
            UpDevice upDevice = defaultUpDeviceMap.get(device.getDeviceId());
            if(upDevice!=null){
                RoomDeviceInfo roomDeviceInfo = upDevice.getCloudDevice();
                if(roomDeviceInfo!=null){
                    roomDeviceInfoList.add(roomDeviceInfo);
                }
            }
        }
        UpDeviceManager.getInstance().addDevices(roomDeviceInfoList);
        defaultUpDeviceMap = UpDeviceManager.getInstance().getDeviceMap();
    }

    /**
     * 按锁编号更新锁设备
     * @param deviceMac 设备mac
     * @param nums 锁编号
     */
    public void updateLockDevices(String deviceMac, List<String> nums){
        // Splits a lock into one entry per lock number, in both defaultDeviceInfoList and the
        // lock's category group, then broadcasts appdata_has_update. Nothing changes unless an
        // entry with this mac and a non-empty room serial number is found.
        if (TextUtils.isEmpty(deviceMac)){
            return;
        }
        // Every entry's mac must be non-null, because equals is called on it below.
        if (nums == null || nums.size() == 0 || defaultDeviceInfoList.size() <=0 ){
            return;
        }
        //先删除原有设备
        String typeId = null;
        RoomDeviceInfo info = null;
        // Removes every entry with this mac that has a room serial number. The last one removed
        // becomes the template for the copies and supplies the type id.
        for (int i = 0;i<defaultDeviceInfoList.size();i++){
            RoomDeviceInfo roomDeviceInfo = defaultDeviceInfoList.get(i);
            if (roomDeviceInfo.getDeviceMac().equals(deviceMac)){
                if (!TextUtils.isEmpty(roomDeviceInfo.getRoomSerialNo())){
                    typeId = roomDeviceInfo.getDeviceTypeid();
                    defaultDeviceInfoList.remove(roomDeviceInfo);
                    i = i - 1;//防止遍历集合时删除位置发生改变的问题。
                    info = roomDeviceInfo;
                }
            }
        }
        if (info != null){
            RoomDeviceInfo lockDeviceInfo;
            for (String lockNum : nums){
                // Each new entry copies the template's fields and gets one lock number, and is
                // appended at the end without re-sorting. Example: numbers [1, 2] replace one
                // entry with two.
                lockDeviceInfo = new RoomDeviceInfo(info.getRoomSerialNo(), info.getRoomName(),
                        info.getFloorName(), info.getDeviceName(), info.getDeviceMac(),
                        info.getDeviceTypeid(), info.getDeviceIsfrequently(),
                        info.getCreateTime(), info.getDeviceModel(), info.getDeviceBrand(),
                        info.getDeviceSoftwareVersion(), info.getDeviceHardwareVersion(),info.getSort(),info.getFamilyType());
                lockDeviceInfo.setLockNum(lockNum);
                defaultDeviceInfoList.add(lockDeviceInfo);
            }
            //添加
            if (!TextUtils.isEmpty(typeId)){
                // The category is looked up again from the type id, and the group is edited only
                // if it exists and is non-empty.
                int deviceTypeNo = getDevicePositionFromCategory(DeviceTypeUtils.getDeviceTypeInfo(BaseApplication.getContext(), typeId).categoryName);
                if (deviceTypeNo > -1){
                    List<RoomDeviceInfo> infoList = deviceTypeList.get(deviceTypeNo).getInfoList();
                    if (infoList != null && infoList.size()>0){
                        for (int i = 0;i<infoList.size();i++){
                            RoomDeviceInfo roomDeviceInfo = infoList.get(i);
                            // Here entries with this mac are removed whatever their room serial
                            // number. Fresh copies are then appended, as separate objects from
                            // those added to defaultDeviceInfoList.
                            if (roomDeviceInfo.getDeviceMac().equals(deviceMac)){
                                infoList.remove(roomDeviceInfo);
                                i = i - 1;//防止遍历集合时删除位置发生改变的问题。
                            }
                        }

                        RoomDeviceInfo roomDeviceInfo;
                        for (String lockNum : nums){
                            roomDeviceInfo = new RoomDeviceInfo(info.getRoomSerialNo(), info.getRoomName(),
                                    info.getFloorName(), info.getDeviceName(), info.getDeviceMac(),
                                    info.getDeviceTypeid(), info.getDeviceIsfrequently(),
                                    info.getCreateTime(), info.getDeviceModel(), info.getDeviceBrand(),
                                    info.getDeviceSoftwareVersion(), info.getDeviceHardwareVersion(),info.getSort(),info.getFamilyType());
                            roomDeviceInfo.setLockNum(lockNum);
                            infoList.add(roomDeviceInfo);
                        }
                    }
                }
            }
            // The broadcast is sent whenever a template was found, whether or not the category
            // group was updated.
            Intent intent = new Intent();
            intent.setAction("appdata_has_update");
            BaseApplication.getContext().sendBroadcast(intent);
        }
    }
}
