/*
 * Builds, in static state, a list of device type id strings and records the default gateway device
 * found along the way. addDeviceList rebuilds both fields from scratch on each call. getConfigList
 * and getGatewayDevice then return what the last build produced, or null before any build. The
 * list holds a fixed base set plus entries that depend on app data: one only while no device of
 * its type exists, one only while no default gateway MAC is set, and a block of twelve only for a
 * default gateway passing DeviceTypeIdManager.isGatewayHwWs2t. Finally the list goes to
 * SortUtil.sortByFields.
 */
package com.galdarix.ubot.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.SortUtil;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceData {
    /**
     * Replaced with a new list, not cleared, on each build, so a reference taken earlier keeps the
     * old contents.
     */
    private static  ArrayList<String> congfigList;
    /**
     * Set whenever the default UpDevice map holds the default gateway MAC, even if that device
     * then adds no entries; null otherwise.
     */
    private static UpDevice gatewayDevice;

    private static void addDevice(Activity activity) {
        congfigList = new ArrayList<>();
        // Reset first so that a build without a default gateway keeps no device from an earlier
        // build.
        gatewayDevice = null;
        congfigList.add("00000000000000008080000000041410");
        congfigList.add("111c120024000810330200118999990000000000000000000000000000000000");
        congfigList.add("111c12002400081021010000005a4e4b32303134303931313031000000000000");
        congfigList.add("111c1200240008101d0102208006020000000000000000000000000000000000");
        congfigList.add("111c12002400081005010021800083410000fc00000000000000000000000000");
        congfigList.add("111c120024000810010100618002454100000000000061800246000000000000");
        congfigList.add("111c120024000810180400418002480000000000000000000000000000000000");
        congfigList.add("111c120024000810090302318001030000000000000000000000000000000000");
        congfigList.add("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40");
        congfigList.add("111c120024000810060200418003270000000000000000000000000000000000");
        congfigList.add("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340");
        congfigList.add("201c80c70c50031c1201d51095bf78756b3c1d8ea359fa97a934a9b9953b0540");
        congfigList.add("1007");
        congfigList.add("1207");
        congfigList.add("1307");
        congfigList.add("201c80c70c50031c0f069d5cfaf7b25276b494e7166eb1405aaa77ed1da41040");
        congfigList.add("2010a3ce30000b1c0f019a1aebfd71000000865b342ef20a3f4e94d7058eb7c0");
        // The entry that isHaveRiscoYouxian searches for is added only while no known device has
        // that exact type id.
        if (!isHaveRiscoYouxian())
            congfigList.add("201c80c70c50031c1108b3cd1713cf0000001e12d1743a56ece571113d5f0040");
        congfigList.add("201c80c70c50031c0f03791e81fede98f3fe2183c1a58e3a7db043a21fa2b240");
        congfigList.add("101c120024000810140d00118003940000000000000000000000000000000000");
        congfigList.add("201c80c70c50031c0f0520f7b35f1b3a9dd09df0d12e48fd0a64c46f00783240");
        congfigList.add("111c12002400081005010021800080000000e400000000000000000000000000");
        congfigList.add("111c120024000810080200718001030000000000000071800101000000000000");
        congfigList.add("111c120024000810210100118999960000000000000000000000000000000000");
        congfigList.add("111c120024000810012400618001404200000000000061800138420000000000");
        congfigList.add("101c12002400081005010021800067000000f300000000000000000000000000");
        congfigList.add("111c1200240008100b0102440001070000000000000000000000000000000000");
        congfigList.add("101c120024000810140d05400000160000000000000000000000000000000000");
        congfigList.add("101c120024000810220100000046373035573030303000000000000000000000");
        congfigList.add("201c80c70c50031c2901379ea002fd4407cca9d566360130f9daf8387483bf40");
        congfigList.add("201c80c70c50031c14060dcfe615544ee1689867960aa2e4976054b446e38640");
        congfigList.add("200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740");
        congfigList.add("201c80c70c50031c11012acaedd2bf000000e31a90a1cae2822c54fd83299440");
        congfigList.add("06");
        congfigList.add("201c80c70c50031ca1010e8f4527ec0000004eaec756492cd91fa14fcfe7b940");
        congfigList.add("111c120024000810061400418003664100000000000000000000000000000000");
        congfigList.add("1108");
        congfigList.add("0009");
        congfigList.add("0004");
        congfigList.add("0010");
        congfigList.add("1113");
        congfigList.add("1110");
        congfigList.add("1114");
        congfigList.add("1115");
        congfigList.add("1116");
        congfigList.add("0020");

        congfigList.add("201c80c70c50031c1102ac92bdcbde0000009411fbc076679109ee07b8b56a40");
        congfigList.add("201c80c70c50031c141ac244823b9100000041185ba6d0fd7227b152cc00d040");

        // 未设置默认网关时
        if (TextUtils.isEmpty(BaseApplication.getAppData().getDefaultGatewayMac()))
            congfigList.add("201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440");

        // 默认网关支持的附加设备类型
        if (!TextUtils.isEmpty(BaseApplication.getAppData().getDefaultGatewayMac())){
            // This branch is the complement of the check above and runs only with a default
            // gateway MAC set. The device is looked up by that MAC and may be missing, which
            // leaves gatewayDevice null.
            gatewayDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(BaseApplication.getAppData().getDefaultGatewayMac());
            // The twelve entries below are added only for a found device whose type id passes
            // isGatewayHwWs2t. One of them repeats the entry before it with a text suffix, so the
            // two appear as separate items.
            if (gatewayDevice!=null&& DeviceTypeIdManager.getInstance().isGatewayHwWs2t(gatewayDevice.getTypeId())){
                congfigList.add("201c80c70c50031c11019c51152a01000000c23bf02f12a38abc882231849a40");
                congfigList.add("201c80c70c50031c11059c51152a0100000039989d5996003741f6c04f551740");
                congfigList.add("201c80c70c50031c11049c51152a010000006b6ca451c93eb8a7d06e3f4bea40");
                congfigList.add("201c80c70c50031c11069c51152a01000000237a0b545d698d89a2fc9174c740");
                congfigList.add("201c80c70c50031c11039c51152a01000000311bc391045f005376f8a3e5bb40");
                congfigList.add("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40");
                congfigList.add("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40LINE");
                congfigList.add("201c80c70c50031c14139c9aa4fad5000000388e8c480a282293830b9ac9fa40");
                congfigList.add("201c80c70c50031c14119c9aa4fad5000000c76b78af73e7e4e58dcd3d6d6e40");
                congfigList.add("201c80c70c50031c110a84ff70a327000000f45db6c9088b2a65d336ebb06540");
                congfigList.add("201c80c70c50031c110784ff70a327000000c9876977dc21d1022226fe9b5540");
                congfigList.add("201c80c70c50031c140644d6a20dc600000071a0c1e76d5ae8b80edc1ed71540");

            }
        }
        // The ordering itself is decided by SortUtil.sortByFields, given
        // SortUtil.getProductCodes() and the converter below.
        SortUtil.sortByFields(congfigList, SortUtil.getProductCodes(), new SortUtil.FieldNameConverter<String>() {
            @Override
            public String convert(String fieldName) {
                // An entry that is non-empty and not among the product codes is replaced by its
                // DeviceTypeUtils model name, looked up with the captured activity. Empty entries,
                // product codes and entries with no type info come back unchanged.
                if (!TextUtils.isEmpty(fieldName) && !SortUtil.getProductCodes().contains(fieldName)) {
                    DeviceTypeUtils.DeviceTypeInfo info = DeviceTypeUtils.getDeviceTypeInfo(activity, fieldName);
                    if (info != null) {
                        return info.modelName;
                    }
                }
                return fieldName;
            }
        });

    }

    public static void addDeviceList(Activity activity){
        addDevice(activity);
    }

    /**
     * Returns the static list itself, not a copy, so changes made through it last until the next
     * addDeviceList.
     */
    public static  ArrayList<String> getConfigList() {
        return congfigList;
    }

    public static UpDevice getGatewayDevice() {
        return gatewayDevice;
    }

    /**
     * 判断设备列表中是否已有该类型设备
     */
    private static boolean isHaveRiscoYouxian(){
        // Scans every device info in app data and stops at the first exact type id match. An empty
        // list gives false.
        List<RoomDeviceInfo> list=BaseApplication.getAppData().getAllDeviceInfoList();
        for (RoomDeviceInfo roomDeviceInfo:list){
            if (roomDeviceInfo.getDeviceTypeid().equals("201c80c70c50031c1108b3cd1713cf0000001e12d1743a56ece571113d5f0040")){
                return true;
            }
        }
        return false;
    }
}
