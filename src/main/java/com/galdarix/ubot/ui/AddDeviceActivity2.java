/*
 * Builds the add-device screen: a list of device type ids the user picks to start a binding flow.
 * When the device SDK already knows devices that are not yet added, it also sends a one-shot
 * broadcast that gathers their names and hands a sorted list to WiFiDevicesActivity. onCreate
 * calls initDate, which fills and orders deviceTypeIds, wires each list tap to one of several
 * binding activities, then filters sdkDevices and sends the UDP request. Both UDP callbacks run
 * sortRoomDevices, which chains buildRoomDeviceInfos and assignSortLetters into sortedDeviceInfos.
 * selectedType carries the tapped id across the runtime permission request to
 * onSdcardPermissionSucess, and the EventBus registration in initDate is paired with
 * unregistration in onDestroy.
 */
package com.galdarix.ubot.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.adapter.AddDeviceAdapter;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.DeviceAttribute;
import com.galdarix.ubot.event.CommonEvent;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.net.UDPClient;
import com.galdarix.ubot.sort.CharacterParser;
import com.galdarix.ubot.sort.PinyinComparatorRoomDevice;
import com.galdarix.ubot.ui.lock_bluetooth.activity.BindBLELockActivity;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SortUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加设备页面
 */

public class AddDeviceActivity2 extends TitleBarActivity {
    @BindView(R.id.add_device_lv)
    ListView mListView;
    /**
     * Doubles as the adapter's data and as the click lookup, so list position i maps to
     * deviceTypeIds.get(i); it is sorted before the adapter is created.
     */
    private ArrayList<String> deviceTypeIds;  //所有设备typeid集合
    private AddDeviceAdapter adapter;
    /**
     * Starts as the SDK's device list and is pruned in place by filterSdkDevices. After filtering
     * it holds only supported devices whose id matches no mac in the account's device list.
     */
    private List<uSDKDevice> sdkDevices;  //SDK获取到的所有设备集合
    private UsdkUtil usdkUtil;
    /**
     * Null until a UDP reply with at least one entry arrives; each such reply replaces its
     * contents, and buildRoomDeviceInfos matches entries to devices by id.
     */
    private List<DeviceAttribute> deviceAttributes; //没有绑定设备的名称列表
    /**
     * Reused by buildRoomDeviceInfos, which clears and refills it on every call and returns this
     * same list.
     */
    private List<RoomDeviceInfo> roomDeviceInfos;
    private CharacterParser characterParser;
    /**
     * Cleared and refilled by sortRoomDevices, then passed as the device_info extra to
     * WiFiDevicesActivity.
     */
    private List<RoomDeviceInfo> sortedDeviceInfos;
    /**
     * Set on every list tap and read again in onSdcardPermissionSucess, because on Android M and
     * later the scan flow starts only after the permission callback.
     */
    private String selectedType = "";
    /**
     * Null when the account has no default gateway mac or the default device map has no entry for
     * it; the click handler then skips the online check.
     */
    private UpDevice gatewayDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarText("添加设备");
        initDate();
    }


    private void initDate() {
        // Registered before anything else; onDestroy unregisters, so each creation must be matched
        // by one destroy.
        EventBus.getDefault().register(this);

        usdkUtil = BaseApplication.getUsdkUtil();
        //获取SDK中的设备列表
        sdkDevices = UsdkUtil.deviceManager.getDeviceList();
        // Asks every known SDK device to connect and load its needed properties. The callback
        // ignores the result, so a failed connect does not stop the screen.
        if (sdkDevices != null && sdkDevices.size() > 0) {
            for (uSDKDevice device : sdkDevices) {
                // 连接设备并获取所需属性
                device.connectNeedProperties(new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst uSDKErrorConst) {
                    }
                });
            }
        }
        characterParser = CharacterParser.getInstance();
        deviceTypeIds = new ArrayList<>();
        sortedDeviceInfos = new ArrayList<>();


        //加入所有支持的typeid
        deviceTypeIds.add("00000000000000008080000000041410");
        deviceTypeIds.add("111c120024000810330200118999990000000000000000000000000000000000");
        deviceTypeIds.add("111c12002400081021010000005a4e4b32303134303931313031000000000000");
        deviceTypeIds.add("111c1200240008101d0102208006020000000000000000000000000000000000");
        deviceTypeIds.add("111c12002400081005010021800083410000fc00000000000000000000000000");
        deviceTypeIds.add("111c120024000810010100618002454100000000000061800246000000000000");
        deviceTypeIds.add("111c120024000810180400418002480000000000000000000000000000000000");
        deviceTypeIds.add("111c120024000810090302318001030000000000000000000000000000000000");
        deviceTypeIds.add("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40");
        deviceTypeIds.add("111c120024000810060200418003270000000000000000000000000000000000");
        deviceTypeIds.add("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340");
        deviceTypeIds.add("201c80c70c50031c1201d51095bf78756b3c1d8ea359fa97a934a9b9953b0540");
        deviceTypeIds.add("1007");
        deviceTypeIds.add("1207");
        deviceTypeIds.add("1307");
        deviceTypeIds.add("201c80c70c50031c0f069d5cfaf7b25276b494e7166eb1405aaa77ed1da41040");
        deviceTypeIds.add("2010a3ce30000b1c0f019a1aebfd71000000865b342ef20a3f4e94d7058eb7c0");
        // hasGatewayTypeId scans the account's devices, so this gateway type is offered only when
        // the account does not already hold one.
        if (!hasGatewayTypeId()) {//判断控制列表里有无网关设备 ，没有则添加
            deviceTypeIds.add("201c80c70c50031c1108b3cd1713cf0000001e12d1743a56ece571113d5f0040");
        }
        deviceTypeIds.add("201c80c70c50031c0f03791e81fede98f3fe2183c1a58e3a7db043a21fa2b240");
        deviceTypeIds.add("101c120024000810140d00118003940000000000000000000000000000000000");
        deviceTypeIds.add("201c80c70c50031c0f0520f7b35f1b3a9dd09df0d12e48fd0a64c46f00783240");
        deviceTypeIds.add("111c12002400081005010021800080000000e400000000000000000000000000");
        deviceTypeIds.add("111c120024000810080200718001030000000000000071800101000000000000");
        deviceTypeIds.add("111c120024000810210100118999960000000000000000000000000000000000");
        deviceTypeIds.add("111c120024000810012400618001404200000000000061800138420000000000");
        deviceTypeIds.add("101c12002400081005010021800067000000f300000000000000000000000000");
        deviceTypeIds.add("111c1200240008100b0102440001070000000000000000000000000000000000");
        deviceTypeIds.add("101c120024000810140d05400000160000000000000000000000000000000000");
        deviceTypeIds.add("101c120024000810220100000046373035573030303000000000000000000000");
        deviceTypeIds.add("201c80c70c50031c2901379ea002fd4407cca9d566360130f9daf8387483bf40");
        deviceTypeIds.add("201c80c70c50031c14060dcfe615544ee1689867960aa2e4976054b446e38640");
        deviceTypeIds.add("200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740");
        deviceTypeIds.add("201c80c70c50031c11012acaedd2bf000000e31a90a1cae2822c54fd83299440");
        deviceTypeIds.add("06");
        deviceTypeIds.add("201c80c70c50031ca1010e8f4527ec0000004eaec756492cd91fa14fcfe7b940");
        deviceTypeIds.add("111c120024000810061400418003664100000000000000000000000000000000");
        deviceTypeIds.add("1108");
        deviceTypeIds.add("0009");
        deviceTypeIds.add("0004");
        deviceTypeIds.add("0010");
        deviceTypeIds.add("1113");
        deviceTypeIds.add("1110");
        deviceTypeIds.add("1114");
        deviceTypeIds.add("1115");
        deviceTypeIds.add("1116");
        deviceTypeIds.add("0020");
        deviceTypeIds.add("201c80c70c50031c1102ac92bdcbde0000009411fbc076679109ee07b8b56a40");
        //当前账号没有默认网关时添加
        if (TextUtils.isEmpty(BaseApplication.getAppData().getDefaultGatewayMac())) {
            deviceTypeIds.add("201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440");
        }
        //默认网关支持子设备时，添加以下
        if (!TextUtils.isEmpty(BaseApplication.getAppData().getDefaultGatewayMac())) {
            gatewayDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(BaseApplication.getAppData().getDefaultGatewayMac());
            if (gatewayDevice != null && DeviceTypeIdManager.getInstance().isSubDeviceGateway(gatewayDevice.getTypeId())) {
                deviceTypeIds.add("201c80c70c50031c11019c51152a01000000c23bf02f12a38abc882231849a40");
                deviceTypeIds.add("201c80c70c50031c11059c51152a0100000039989d5996003741f6c04f551740");
                deviceTypeIds.add("201c80c70c50031c11049c51152a010000006b6ca451c93eb8a7d06e3f4bea40");
                deviceTypeIds.add("201c80c70c50031c11069c51152a01000000237a0b545d698d89a2fc9174c740");
                deviceTypeIds.add("201c80c70c50031c11039c51152a01000000311bc391045f005376f8a3e5bb40");
                deviceTypeIds.add("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40");
                deviceTypeIds.add("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40LINE");
                deviceTypeIds.add("201c80c70c50031c14139c9aa4fad5000000388e8c480a282293830b9ac9fa40");
                deviceTypeIds.add("201c80c70c50031c14119c9aa4fad5000000c76b78af73e7e4e58dcd3d6d6e40");
                deviceTypeIds.add("201c80c70c50031c110a84ff70a327000000f45db6c9088b2a65d336ebb06540");
                deviceTypeIds.add("201c80c70c50031c110784ff70a327000000c9876977dc21d1022226fe9b5540");
                deviceTypeIds.add("201c80c70c50031c140644d6a20dc600000071a0c1e76d5ae8b80edc1ed71540");
            }
        }

        //按列表需求排序
        SortUtil.sortByFields(
                deviceTypeIds,
                SortUtil.getProductCodes(), new SortUtil.SortedFieldProvider<String>() {
                    @Override
                    public String getField(String typeId) {
                        // Sort key for each id: empty ids and ids in SortUtil's product code list
                        // sort by the id itself. Any other id sorts by the model name from its
                        // type info, or by the id when no type info exists.
                        if(!TextUtils.isEmpty(typeId) && !SortUtil.getProductCodes().contains(typeId)){
                            DeviceTypeUtils.DeviceTypeInfo deviceInfo =DeviceTypeUtils.getDeviceTypeInfo(AddDeviceActivity2.this,typeId);
                            if(deviceInfo != null){
                                return deviceInfo.modelName;
                            }
                        }
                        return typeId;
                    }
                }
        );


        // Created only after sorting, so the adapter shows the ordered list.
        adapter = new AddDeviceAdapter(this, deviceTypeIds);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Ignores a tap position that falls outside the list.
                if (deviceTypeIds == null || i >= deviceTypeIds.size()) {
                    return;
                }
                selectedType = deviceTypeIds.get(i);
                // The online check applies only when the default gateway both needs to be online
                // and supports sub-devices. In that case an offline gateway blocks every selection
                // with a toast.
                if (gatewayDevice != null && DeviceTypeIdManager.getInstance().needsOnlineGateway(gatewayDevice.getTypeId())) {
                    if (DeviceTypeIdManager.getInstance().isSubDeviceGateway(gatewayDevice.getTypeId())) {
                        if (!gatewayDevice.isOnline()) {
                            ToastUtil.show(AddDeviceActivity2.this, "网关不在线");
                            return;
                        }
                    }
                }
                Intent intent = new Intent();
                // On Android M and later, scan-bound types go through the runtime permission
                // request and return here. The scan screen then opens from
                // onSdcardPermissionSucess once camera and storage access are granted, or a toast
                // is shown on refusal. Earlier versions open the scan screen directly.
                if (DeviceTypeIdManager.isScanBindType(selectedType)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionGen
                                .with(AddDeviceActivity2.this)
                                .addRequestCode(100)
                                .permissions(
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .request();
                        return;
                    } else {
                        intent.setClass(AddDeviceActivity2.this, DeviceScanActivity.class);
                    }
                } else if ("0009".equals(selectedType) || "0010".equals(selectedType) || "0004".equals(selectedType)) {
                    intent.setClass(AddDeviceActivity2.this, BindBLELockActivity.class);
                } else {
                    if (DeviceTypeIdManager.getInstance().isWaterImmersionType(selectedType)) { //如果是浸泡网关
                        intent.setClass(AddDeviceActivity2.this, WaterImmersionBindActivity.class);
                    } else {
                        intent.setClass(AddDeviceActivity2.this, BindDeviceActivity.class);
                    }
                }
                // Every branch that reaches this line passes the tapped id as the type extra.
                intent.putExtra("type", selectedType);
                startActivity(intent);

            }
        });

        // With no SDK devices there is nothing to name, so no UDP request is sent and the device
        // list screen is not opened.
        if (sdkDevices == null || sdkDevices.size() <= 0) {
            return;
        }
        //去除不支持的子设备 和 已经在列表里面的设备
        filterSdkDevices();
        // Filtering can empty the list, for example when every SDK device is already in the
        // account; then nothing is broadcast.
        if (sdkDevices.size() <= 0) {
            return;
        }
        // Dismissed again in both callbacks below.
        showLoadingDialog();
        //发送扫描设备
        JsonObject paramObj = new JsonObject();
        // The request body is this JSON object with cmd and dir fields, turned into bytes with the
        // platform default charset and sent to the broadcast address.
        paramObj.addProperty("cmd", "GetDevsName");
        paramObj.addProperty("dir", "request");
        byte[] data = paramObj.toString().getBytes();
        // Sends the request through the shared UDP client, which reports back through
        // BaseCallBack. Success delivers a list of DeviceAttribute entries; failure delivers an
        // error code and an IOException.
        UDPClient.getInstance()
                .discoverGateways("255.255.255.255", 49001, data, AddDeviceActivity2.class.getSimpleName(), new BaseCallBack<List<DeviceAttribute>>() {
                    @Override
                    public void onFailure(int code, IOException e) {
                        if (AddDeviceActivity2.this == null) {
                            return;
                        }
                        // A failed broadcast still opens the next screen. Names then come only
                        // from device properties or type info, because deviceAttributes stays as
                        // it was (null on the first run).
                        dismissLoadingDialog();
                        sortRoomDevices();
                        // The launch is posted with runOnUiThread so it happens on the main thread
                        // whatever thread the callback runs on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(AddDeviceActivity2.this, WiFiDevicesActivity.class);
                                intent.putExtra("device_info", (Serializable) sortedDeviceInfos);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(List<DeviceAttribute> data) {
                        if (AddDeviceActivity2.this == null) {
                            return;
                        }
                        dismissLoadingDialog();
                        // A null or empty reply leaves deviceAttributes untouched. Otherwise its
                        // contents are replaced with the reply, so names from an earlier reply do
                        // not linger.
                        if (data != null && data.size() > 0) {
                            if (deviceAttributes != null) {
                                deviceAttributes.clear();
                            } else {
                                deviceAttributes = new ArrayList<>();
                            }
                            deviceAttributes.addAll(data);
                        }
                        sortRoomDevices();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(AddDeviceActivity2.this, WiFiDevicesActivity.class);
                                intent.putExtra("device_info", (Serializable) sortedDeviceInfos);
                                startActivity(intent);
                            }
                        });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(CommonEvent event) {
        event.getPayload();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionGen can call the methods annotated with request code
        // 100 below.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Runs once camera and storage access are granted for request 100. It builds the scan intent
     * itself because the click handler returned before starting one.
     */
    @PermissionSuccess(requestCode = 100)
    public void onSdcardPermissionSucess() {
        Intent intent = new Intent();
        intent.setClass(AddDeviceActivity2.this, DeviceScanActivity.class);
        intent.putExtra("type", selectedType);
        startActivity(intent);
    }

    @PermissionFail(requestCode = 100)
    public void onSdcardPermissionFail() {
        ToastUtil.show(AddDeviceActivity2.this, "请赋予APP相应的权限");
    }


    /**
     * 过滤掉用户UI中不展示的设备
     */
    private void filterSdkDevices() {
        BaseApplication myApplication = (BaseApplication) getApplication();
        // The account's known devices. An SDK device whose id equals one of their macs, ignoring
        // case, is dropped as already added.
        ArrayList<RoomDeviceInfo> allDeviceInfoList = BaseApplication.getAppData().getAllDeviceInfoList();
        // Removing the element at j and then decrementing j makes the next pass re-read index j,
        // which now holds the following device. Example: with [A, B] and A removed, j goes to -1,
        // the loop raises it to 0, and B is checked next.
        for (int j = 0; j < sdkDevices.size(); j++) {
            String typeid = sdkDevices.get(j).getUplusId();
            LogUtil.i("账号下无设备门锁typeid", "typeid==" + typeid + "mac=" + sdkDevices.get(j).getDeviceId());
            // These five type ids are dropped before the support check, whatever else is true of
            // the device.
            if (typeid.equals("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740") ||
                    typeid.equals("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40") ||
                    typeid.equals("201c80c70c50031c11012acaedd2bf000000e31a90a1cae2822c54fd83299440") ||
                    typeid.equals("201c80c70c50031c1101418ccf22c10000006067ba0a38c8daa38d4301f0d140") ||
                    typeid.equals("201c80c70c50031c1102ac92bdcbde0000009411fbc076679109ee07b8b56a40")
                ) {
                LogUtil.i("移除门锁typeid", "typeid==" + typeid);
                sdkDevices.remove(sdkDevices.get(j));
                j--;
                continue;
            }
            // A type counts as supported when the utility returns a positive icon resource id; any
            // other device is removed in the else branch.
            if (DeviceTypeUtils.getIconResId(this, typeid) > 0) {//判断是否支持列表
                //循环去除掉重复的设备
                if (allDeviceInfoList != null && allDeviceInfoList.size() > 0) {
                    for (int i = 0; i < allDeviceInfoList.size(); i++) {
                        RoomDeviceInfo info = allDeviceInfoList.get(i);
                        LogUtil.d(info.getDeviceMac().toUpperCase() + "==" + sdkDevices.get(j).getDeviceId().toUpperCase());
                        if (sdkDevices.get(j).getDeviceId().toUpperCase().equals(info.getDeviceMac().toUpperCase())) {
                            sdkDevices.remove(sdkDevices.get(j));
                            j--;
                            // Stops after one match, since the device at j is already gone and j
                            // now points at the previous slot.
                            break;
                        }
                    }
                }
            } else {
                sdkDevices.remove(sdkDevices.get(j));
                j--;
            }
        }

    }

    /**
     * Builds names, assigns sort letters and sorts in place, then copies the result into
     * sortedDeviceInfos so the list handed to the next screen keeps its identity.
     */
    private void sortRoomDevices() {
        List<RoomDeviceInfo> devices = buildRoomDeviceInfos(sdkDevices);
        devices = assignSortLetters(devices);

        // Requests the legacy merge sort, which, unlike the default sort, does not throw when a
        // comparator breaks its contract; the property is set before every sort.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true"); //让排序使用旧版归并排序
        Collections.sort(devices, new PinyinComparatorRoomDevice());
        sortedDeviceInfos.clear();
        sortedDeviceInfos.addAll(devices);
    }

    /**
     * Turns each SDK device into a RoomDeviceInfo with name, type id, mac and a frequently-used
     * flag of "0". The name is chosen in this order: the reply entry whose dev id equals the
     * device id; then, for one specific type id, the channelName property with newlines removed,
     * which overrides a reply name; then the nickName property if the name is still empty; and
     * last the type name from the type info.
     */
    private List<RoomDeviceInfo> buildRoomDeviceInfos(List<uSDKDevice> sDKDevices) {
        if (roomDeviceInfos == null) {
            roomDeviceInfos = new ArrayList<>();
        } else {
            roomDeviceInfos.clear();
        }

        LogUtil.d("list", sDKDevices.size() + "");
        for (int i = 0; i < sDKDevices.size(); i++) {
            RoomDeviceInfo roomDeviceInfo = new RoomDeviceInfo();
            uSDKDevice uSdkDevice = sDKDevices.get(i);
            String mac = uSdkDevice.getDeviceId();
            String deviceName = null;
            //获取设备昵称

            if (mac != null && this.deviceAttributes != null && deviceAttributes.size() > 0) {
                boolean haveFindName = false;
                //设备基础信息中获取名称
                for (int k = 0; k < deviceAttributes.size() && !haveFindName; k++) {
                    if (mac.equals(deviceAttributes.get(k).getDevId())) {
                        deviceName = deviceAttributes.get(k).getName();
                        haveFindName = true;
                    }
                }
            }
            List<uSDKDeviceAttribute> properties = BaseApplication.getUsdkUtil().getSmartDevicePropertiesValues(uSdkDevice);

            // For this type, channelName replaces any name found so far. A null value leaves
            // deviceName null and falls through to the nickName and type-name checks.
            if(uSdkDevice.getUplusId().equals("201c80c70c50031c0f056796ba777f6f5a4c0bff8a304e79b2a3e0daf3b4ac40") && properties != null && properties.size() != 0){
                deviceName = BaseApplication.getUsdkUtil().getAttributeValue("channelName",properties);
                if (deviceName != null) deviceName = deviceName.replace("\n","");
            }

            //从属性中获取设备昵称
            if (TextUtils.isEmpty(deviceName) && properties != null && properties.size() > 0) {
                deviceName = BaseApplication.getUsdkUtil().getAttributeValue("nickName", properties);
                LogUtil.d("获取昵称" + deviceName);
            }
            //设备昵称为空，则从设备类型信息中获取名称
            if (TextUtils.isEmpty(deviceName)) {
                String typeid = uSdkDevice.getUplusId();
                deviceName = DeviceTypeUtils.getDeviceTypeInfo(AddDeviceActivity2.this, typeid).typeName;
            }

            roomDeviceInfo.setDeviceName(deviceName);
            roomDeviceInfo.setDeviceTypeid(uSdkDevice.getUplusId());
            roomDeviceInfo.setDeviceMac(mac);
            roomDeviceInfo.setDeviceIsfrequently("0");
            roomDeviceInfos.add(roomDeviceInfo);
        }
        return roomDeviceInfos;
    }

    /**
     * 为每个设备设置sort
     * 实现简单分组
     */
    private List<RoomDeviceInfo> assignSortLetters(List<RoomDeviceInfo> roomDeviceInfos2) {
        // Resets each sort letter to empty, then takes the first character of the name's spelling
        // from characterParser, upper-cased. A letter A to Z or a digit is kept; anything else
        // becomes "#". Examples: spelling "abc" gives "A", "7x" gives "7", "-x" gives "#". A null
        // or empty spelling leaves "". The list is changed in place and returned.
        for (RoomDeviceInfo roomDeviceInfo : roomDeviceInfos2) {
            roomDeviceInfo.setSort("");
            String sortString = characterParser.getSelling(roomDeviceInfo.getDeviceName());
            if (sortString != null && sortString.length() > 0) {
                String sort = sortString.substring(0, 1).toUpperCase();
                if (sort.matches("[A-Z]") || Character.isDigit(sort.charAt(0))) {
                    roomDeviceInfo.setSort(sort);
                } else {
                    roomDeviceInfo.setSort("#");
                }
            }

        }
        return roomDeviceInfos2;
    }

    /**
     * 控制列表里有无网关设备
     */
    private boolean hasGatewayTypeId() {
        // Returns true as soon as one account device has the gateway type id that initDate would
        // otherwise add, and false when none does.
        ArrayList<RoomDeviceInfo> allDeviceInfoList = BaseApplication.getAppData().getAllDeviceInfoList();
        for (RoomDeviceInfo info : allDeviceInfoList) {
            if (info.getDeviceTypeid().equals("201c80c70c50031c1108b3cd1713cf0000001e12d1743a56ece571113d5f0040")) {
                return true;
            }
        }
        return false;

    }
}
