/*
 * Holds static helpers for scenes (Ifttt objects) that run on a gateway. Type-id lists and
 * predicates pick which editor Activity openTriggerEditor or openActionEditor starts for a device.
 * Each editor gets the scene, the position and the device as Intent extras, and createOrEdit
 * decides whether it is started plainly, for a result, or forwarded. Other helpers fill in scene
 * type and icon, look up devices by MAC in the AppData default device list or build the
 * "allLight"/"allCurtain" pseudo-devices, and parse time strings. The upload methods send a scene
 * bean to the server, cache it in AppData when the return code is "00000", then push a description
 * update to the gateway through uSDK; executeManualIfttt builds uSDK arguments and runs the scene,
 * and every outcome goes to the nested Callback.
 */
package com.galdarix.ubot.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.bean.Action;
import com.galdarix.ubot.bean.AppData;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.IftttBean;
import com.galdarix.ubot.bean.Property;
import com.galdarix.ubot.bean.SupportedProperty;
import com.galdarix.ubot.bean.Trigger;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.ifttt.AdjustableColorLightIFTTTActivity;
import com.galdarix.ubot.ui.ifttt.ColorTempLightPropertyChooseActivity;
import com.galdarix.ubot.ui.ifttt.ControlPanel70ActionListActivity;
import com.galdarix.ubot.ui.ifttt.DevicePropertyChooseActivity;
import com.galdarix.ubot.ui.ifttt.Lock60sDevicePropertyChooseActivity;
import com.galdarix.ubot.ui.ifttt.LockDevicePropertyChooseActivity;
import com.galdarix.ubot.ui.ifttt.StridOldLockPropertyActivity;
import com.galdarix.ubot.ui.ifttt.TuyaAirTempActionActivity;
import com.galdarix.ubot.ui.ifttt.TuyaChaZuoChooseActivity;
import com.galdarix.ubot.ui.ifttt.TuyaDefineDeviceChooseActivity;
import com.galdarix.ubot.ui.ifttt.TuyaLandTempActionActivity;
import com.galdarix.ubot.ui.ifttt.TuyaNWindTempActionActivity;
import com.galdarix.ubot.ui.ifttt.TuyaNetworkBoxChooseActivity;
import com.galdarix.ubot.ui.ifttt.TuyaPMChooseActivity;
import com.galdarix.ubot.ui.ifttt.TuyaRemoteAirChooseActivity;
import com.galdarix.ubot.ui.ifttt.TuyaTVChooseActivity;
import com.galdarix.ubot.ui.ifttt.WiredRiscoPropertyChooseActivity;
import com.galdarix.ubot.ui.ifttt.YodarIFTTTActivity;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ifttt工具类
 */
public class IftttUtils {

    /**
     * Public, mutable list built with double-brace initialization, so it is an anonymous ArrayList
     * subclass filled at class load. In this file only isLightCurtainTypeId reads it. Any caller
     * that adds or removes an entry changes editor routing for the whole app.
     */
    public static List<String> sceneTypeIds = new ArrayList<String>() {
        {
            add("00000000000000008080000000041410");
            add("111c12002400081021010000005a4e4b32303134303931313031000000000000");
            add("111c120024000810210100118999960000000000000000000000000000000000");
            add("201c80c70c50031c031394b0a91a0d4254222ef0e7f420f80ee1404ff0b57140");
            add("201c80c70c50031c031367d2699928000000af955d41f5882363bab293393740");
            add("201c80c70c50031c031392280a594c000000ce3f2eef3953a749d9351231f840");
            add("201c80c70c50031c0313580ddeb558000000a0908ef5d1640ae3d0d0a0459140");
            add("201c80c70c50031c0313580ddeb558000000ba3910087b9d11fa7472ed0cc140");
            add("201c80c70c50031c0313580ddeb5580000004f32bd69d408406108058c02cb40");
            add("201c80c70c50031c0313580ddeb558000000b8425fdf46a4cf3f3b2366a7f640");
            add("201c80c70c50031c0313580ddeb558000000504408ba092de5dcc93a8d501b40");
            add("201c120024000810240100000000000000000000000000000000000000000040");
            add("201c80c70c50031c2401878bcd6c41000000cb31a0184afb6e8cf28824a8ca40");
            add("201c120024000810250100000000000000000000000000000000000000000040");
            add("201c80c70c50031c2501b2339767cd0000005070ad5a7b8a954678aea0b7ce40");
        }
    };

    /**
     * 判断typeId是否属于通过设备属性选择页面处理的设备
     */
    public static boolean isLightCurtainTypeId(String typeid) {
        // The empty check comes first, so null or "" returns false before either list is searched.
        // Matching is exact, case-sensitive String.equals through List.contains. A hit sends both
        // triggers and actions to DevicePropertyChooseActivity, ahead of every other branch except
        // the appliance check.
        return !TextUtils.isEmpty(typeid) && (lightCurtainTypeIds.contains(typeid) || sceneTypeIds.contains(typeid));
    }

    /**
     * Shared, mutable set of ids that open the device-property page. The ids used by
     * containsLightDevice and containsCurtainDevice are all listed here too. The last entry is the
     * same id that isDevicePropertyTypeId checks.
     */
    public static List<String> lightCurtainTypeIds = new ArrayList<String>() {
        {
            add("201c120024000810140100000000000000000000000000000000000000000040");
            add("201c80c70c50031c1011878bcd6c4100000019f5a691f0956c6d644d28c2d240");
            add("201c80c70c50031c10112acaedd2bf0000007f5dd3d924dedfa14c7595380f40");
            add("201c120024000810140200000000000000000000000000000000000000000040");
            add("201c80c70c50031c1413878bcd6c41000000d647d89a55f51f70adc6a9a4ad40");
            add("201c80c70c50031c14132acaedd2bf00000083ff386b5bd068bb062a8b69d440");
            add("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440");
            add("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40");
            add("201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40");
            add("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940");
            add("201c80c70c50031c1105b84fa0067afe39d1a929c296b1729c1156595c25c140");
            add("201c80c70c50031c1105b97394238d8e5770f6543e69d03db13c3e7a7442f740");
            add("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540");
            add("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340");
            add("201c80c70c50031c110177e6b76efe191c949dae22773d6e103ec20932874340");
            add("201c80c70c50031c1104d45452eead494cad45f4e9906b4d4f1760061d15fc40");
            add("201c80c70c50031c11085acc13a3ab8b482c9a7ed0fc789dbdc32a827b2e5140");
            add("201c80c70c50031c1106b84fa0067aecdb57dbdc043e9b011caf885b1cea6240");
            add("201c80c70c50031c1106b97394238d2808d79185eeb603aa27b4e13947107d40");
            add("201c80c70c50031c110560717145f6665876dd6ec226b63e65b2612b3f932240");
            add("201c80c70c50031c1105b97394238d0ec887ac9437272fbf05c426a27346d940");
            add("201c80c70c50031c1103b84fa0067a1155271e0b874578e018c99e69beac0840");
            add("201c80c70c50031c1103b97394238d1ac923e15a0db9a11d976d3775516c3d40");
            add("201c80c70c50031c1101d45452eead9bd7cd2eff981b4558563c165daea37640");
            add("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740");
            add("201c80c70c50031c1107d45452eead73945be91a4b9d71650b13112ac2163a40");
            add("201c80c70c50031c1413c2d16d477900000054ae72f37e4d6f9021f55322f140");
            add("201c120024000810140900000000000000000000000000000000000000000040");
            add("201c80c70c50031c0f05b2339767cd00000058fd9cdd52a769274315d66d9340");
            add("101c120024000810140d00118003940000000000000000000000000000000000");
            add("111c120024000810090302318001030000000000000000000000000000000000");
            add("201c80c70c50031c0f069d5cfaf7b25276b494e7166eb1405aaa77ed1da41040");
            add("201c80c70c50031c0f03791e81fede98f3fe2183c1a58e3a7db043a21fa2b240");
            add("111c120024000810061400418003664100000000000000000000000000000000");
            add("201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440");
            add("201c80c70c50031c11049c51152a010000006b6ca451c93eb8a7d06e3f4bea40");
            add("201c80c70c50031c11039c51152a01000000311bc391045f005376f8a3e5bb40");
            add("201c80c70c50031c11019c51152a01000000c23bf02f12a38abc882231849a40");
            add("201c80c70c50031c11069c51152a01000000237a0b545d698d89a2fc9174c740");
            add("201c80c70c50031c11059c51152a0100000039989d5996003741f6c04f551740");
            add("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40");
            add("201c80c70c50031c14139c9aa4fad5000000388e8c480a282293830b9ac9fa40");
            add("201c80c70c50031c14119c9aa4fad5000000c76b78af73e7e4e58dcd3d6d6e40");
            add("201c80c70c50031c110a84ff70a327000000f45db6c9088b2a65d336ebb06540");
            add("201c80c70c50031c110784ff70a327000000c9876977dc21d1022226fe9b5540");
            add("201c80c70c50031c140644d6a20dc600000071a0c1e76d5ae8b80edc1ed71540");
            add("201c80c70c50031c11088fe12438d2000000893ca93c283f0a9ebc767863f940");
            add("201c80c70c50031c10111b4d03cd130000006bd6fa5df4fc48f1bc16bea99240");
            add("201c80c70c50031c14118fe12438d20000009e18e7d7b85c0791398e3a934b40");
            add("201c80c70c50031c1406f94c452f4c00000082e373d6f7509fa95b06fcff5440");
            add("201c80c70c50031c14118fe12438d2000000ab8d20f478a95b60506983078e40");
            add("201c80c70c50031c1411aef8113e23000000b6b5b9db4a53d37f57889c93e840");
            add("201c80c70c50031c14134a83113b2a0000003ba77b4d373edf74bef6f85c6a40");
            add("201c80c70c50031c14134a83113b2a00000009874730be54c2eb939eaac3e240");
            add("201c80c70c50031c110d8fe12438d2000000f6c83aae1593593031c7d9c53e40");
            add("201c80c70c50031c0f056796ba777f6f5a4c0bff8a304e79b2a3e0daf3b4ac40");
            add("201c80c70c50031c0f0898928047e700000079e454630b692738d80e20da5e40");
        }
    };

    /**
     * Mixes 64-character ids with short codes such as "06" and four-digit codes. Lookups in this
     * file use plain equality, so the length of an entry does not matter. Nothing in this file
     * reads this list.
     */
    public static List<String> supportedTypeIds = new ArrayList<String>() {
        {
            add("201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540");
            add("06"); // yodar
            add("201c80c70c50031c0f056796ba777f6f5a4c0bff8a304e79b2a3e0daf3b4ac40");
            add("201c80c70c50031c3001238c12002b30debd59c7c39fcfeca74d46572ec3b140");
            add("201c80c70c50031c3001c6e3aa93c379256f3d884f3f11389ddbde6b6a5b0440");
            add("201c80c70c50031c30017e861408dad1a08aa76ad427ab7d101e267a7dc10c40");
            add("201c80c70c50031c30017e861408da20ae9edb9971f1423ce023c674c5fff140");
            add("201c80c70c50031c30017e861408da39e4795ba3e1f9fb11a8c37b6d45146e40");
            add("201c80c70c50031c3001cad2a79fabd121cc50ea9103f51add02e01bf3559640");
            add("201c80c70c50031c1413c2d16d477900000054ae72f37e4d6f9021f55322f140");
            add("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340");
            add("201c80c70c50031c1107d45452eead73945be91a4b9d71650b13112ac2163a40");
            add("201c80c70c50031c1101418ccf22c10000006067ba0a38c8daa38d4301f0d140");
            add("201c80c70c50031c11012acaedd2bf000000e31a90a1cae2822c54fd83299440");
            add("111c120024000810080200718001030000000000000071800101000000000000");
            add("101c120024000810080200718000610000000000000000000000000000000000");
            add("201c80c70c50031c0f0520f7b35f1b3a9dd09df0d12e48fd0a64c46f00783240");
            add("201c80c70c50031c0f03791e81fede98f3fe2183c1a58e3a7db043a21fa2b240");
            add("201c80c70c50031c1201d51095bf78756b3c1d8ea359fa97a934a9b9953b0540");
            add("201c80c70c50031c14060dcfe615544ee1689867960aa2e4976054b446e38640");
            add("201c80c70c50031ca1010e8f4527ec0000004eaec756492cd91fa14fcfe7b940");
            add("2054a0000426cb243b0198d5760c1d000000bd121b216b07e45bcaefe67fcc40");
            add("111c120024000810061400418003664100000000000000000000000000000000");
            add("200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740");
            add("201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440");
            // Several of these four-digit codes ("1108", "1111", "1112", "1117", "1118") are also
            // cases in getIftttActivityClass.
            add("0009");
            add("0010");
            add("1007");
            add("1108");
            add("0004");
            add("1207");
            add("1110");
            add("1112");
            add("1111");
            add("1117");
            add("1118");
            add("201c80c70c50031c110784ff70a327000000c9876977dc21d1022226fe9b5540");
            add("201c80c70c50031c140644d6a20dc600000071a0c1e76d5ae8b80edc1ed71540");
            add("2010a3ce30000b1c0f019a1aebfd71000000865b342ef20a3f4e94d7058eb7c0");
            add("201c80c70c50031c1011a990391da60000006a0f0cf8dbf58887ef2d71216b40");
            add("201c80c70c50031c1011aef8113e23000000eeddda2b839d655501845ffe5e40");
            add("1307");
        }
    };

    /**
     * Includes the ids matched by isLockTypeId and isStridOldLockTypeId, plus "1113", which
     * getIftttActivityClass maps to a page. Nothing in this file reads this list.
     */
    public static List<String> legacyTypeIds = new ArrayList<String>() {
        {
            add("201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540");
            add("201c80c70c50031c3001238c12002b30debd59c7c39fcfeca74d46572ec3b140");
            add("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540");
            add("201c80c70c50031c110243654c23ce5c32be4acd74966ad2a384617b1082ef40");
            add("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40");
            add("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740");
            add("201c80c70c50031c1101418ccf22c10000006067ba0a38c8daa38d4301f0d140");
            add("201c80c70c50031c11012acaedd2bf000000e31a90a1cae2822c54fd83299440");
            add("201c80c70c50031c1101d45452eead9bd7cd2eff981b4558563c165daea37640");
            add("201c80c70c50031c1103b84fa0067a1155271e0b874578e018c99e69beac0840");
            add("201c80c70c50031c110560717145f6665876dd6ec226b63e65b2612b3f932240");
            add("201c80c70c50031c1106b84fa0067aecdb57dbdc043e9b011caf885b1cea6240");
            add("201c80c70c50031c1105b84fa0067afe39d1a929c296b1729c1156595c25c140");
            add("201c80c70c50031c11085acc13a3ab8b482c9a7ed0fc789dbdc32a827b2e5140");
            add("111c120024000810080200718001030000000000000071800101000000000000");
            add("101c120024000810080200718000610000000000000000000000000000000000");
            add("201c80c70c50031c0f0520f7b35f1b3a9dd09df0d12e48fd0a64c46f00783240");
            add("101c120024000810140d00118003940000000000000000000000000000000000");
            add("201c80c70c50031c1201d51095bf78756b3c1d8ea359fa97a934a9b9953b0540");
            add("201c80c70c50031c14060dcfe615544ee1689867960aa2e4976054b446e38640");
            add("201c80c70c50031ca1010e8f4527ec0000004eaec756492cd91fa14fcfe7b940");
            add("2054a0000426cb243b0198d5760c1d000000bd121b216b07e45bcaefe67fcc40");
            add("0009");
            add("0010");
            add("1007");
            add("0004");
            add("1207");
            add("1113");
            add("1110");
            add("201c80c70c50031c110a84ff70a327000000f45db6c9088b2a65d336ebb06540");
            add("201c80c70c50031c14119c9aa4fad5000000c76b78af73e7e4e58dcd3d6d6e40");
            add("2010a3ce30000b1c0f019a1aebfd71000000865b342ef20a3f4e94d7058eb7c0");
            add("201c80c70c50031c11088fe12438d2000000893ca93c283f0a9ebc767863f940");
            add("1307");
            add("201c80c70c50031c141ac244823b9100000041185ba6d0fd7227b152cc00d040");
        }
    };

    static {
        // 该列表创建后未被引用
        new ArrayList<String>() {
            {
                add("201c80c70c50031c1104d45452eead494cad45f4e9906b4d4f1760061d15fc40");
                add("201c80c70c50031c1106b84fa0067aecdb57dbdc043e9b011caf885b1cea6240");
                add("201c80c70c50031c1106b97394238d2808d79185eeb603aa27b4e13947107d40");
                add("201c80c70c50031c1105b84fa0067afe39d1a929c296b1729c1156595c25c140");
                add("201c80c70c50031c1105b97394238d8e5770f6543e69d03db13c3e7a7442f740");
                add("201c80c70c50031c110560717145f6665876dd6ec226b63e65b2612b3f932240");
                add("201c80c70c50031c1105b97394238d0ec887ac9437272fbf05c426a27346d940");
                add("201c80c70c50031c1107d45452eead73945be91a4b9d71650b13112ac2163a40");
                add("201c80c70c50031c1101d45452eead9bd7cd2eff981b4558563c165daea37640");
                add("201c80c70c50031c1103b84fa0067a1155271e0b874578e018c99e69beac0840");
                add("201c80c70c50031c1103b97394238d1ac923e15a0db9a11d976d3775516c3d40");
                add("201c80c70c50031c11049c51152a010000006b6ca451c93eb8a7d06e3f4bea40");
                add("201c80c70c50031c11069c51152a01000000237a0b545d698d89a2fc9174c740");
                add("201c80c70c50031c11059c51152a0100000039989d5996003741f6c04f551740");
                add("201c80c70c50031c11019c51152a01000000c23bf02f12a38abc882231849a40");
                add("201c80c70c50031c11039c51152a01000000311bc391045f005376f8a3e5bb40");
            }
        };
    }

    /**
     * 判断是否为需要进入设备属性选择页面的typeId
     *
     * @param typeId
     * @return 是否匹配
     */
    public static boolean isDevicePropertyTypeId(String typeId) {
        // The null check avoids calling equals on null. This id is also the last entry of
        // lightCurtainTypeIds, so in openActionEditor the isLightCurtainTypeId branch matches it
        // first. Both paths open DevicePropertyChooseActivity with property type 2.
        return typeId != null && typeId.equals("201c80c70c50031c0f0898928047e700000079e454630b692738d80e20da5e40");
    }

    /**
     * 过滤设备是门禁
     *
     * @param typeId
     * @return 是否过滤成功
     */
    public static boolean isControlPanel70TypeId(String typeId) {
        // Checked by both editors; the matched device opens ControlPanel70ActionListActivity with
        // the property type of the calling editor (1 for triggers, 2 for actions).
        return typeId != null && typeId.equals("201c80c70c50031c3001aef8113e230000009f78a613ca75e64cc7387ee06240");
    }

    /**
     * 判读是否为调节灯类型的typeid
     */
    private static boolean isAdjustableColorLightTypeId(String typeId) {
        // Read only by openActionEditor, where it is tested after the colour-temperature id.
        return typeId != null && (typeId.equals("201c80c70c50031c1011aef8113e23000000eeddda2b839d655501845ffe5e40"));
    }

    /**
     * 判读是否为色温调光灯类型的typeid
     */
    private static boolean isColorTempLightTypeId(String typeId) {
        // Read only by openActionEditor. The same id appears in supportedTypeIds.
        return typeId != null && (typeId.equals("201c80c70c50031c1011a990391da60000006a0f0cf8dbf58887ef2d71216b40"));
    }

    /**
     * 判断是否为锁
     */
    public static boolean isLockTypeId(String typeId) {
        // The two literals are joined at compile time into one constant id. Only openTriggerEditor
        // tests it, so a lock used as an action falls through to the other branches.
        return typeId != null && typeId.equals("201c80c70c50031c30011e2df845340a" +
                "147d494938276616dd698549bc9cdc40");
    }

    /**
     * 判断是否为旧版Strid锁
     */
    public static boolean isStridOldLockTypeId(String typeId) {
        // Tested only in openTriggerEditor, after the control-panel check.
        return typeId != null && typeId.equals("201c80c70c50031c141ac244823b9100000041185ba6d0fd7227b152cc00d040");
    }


    /**
     * @param typeId
     * @return 是否过滤成功
     */
    private static boolean isWiredRiscoTypeId(String typeId) {
        // Tested in both editors. In the trigger editor this branch sets no
        // ifttt_device_property_type extra; in the action editor it sets 2.
        return typeId != null && typeId.equals("201c80c70c50031c1108b3cd1713cf0000001e12d1743a56ece571113d5f0040");
    }

    /**
     * 判断设备列表中是否存在指定的灯具
     *
     * @param deviceInfoList 待判断的设备列表
     * @return 该设备列表中是否存在设备类型是指定的灯具
     */
    public static boolean containsLightDevice(List<RoomDeviceInfo> deviceInfoList) {
        // A new list is built on each call. Its four ids are a subset of lightCurtainTypeIds, and
        // the list is passed to deviceListContainsType.
        List<String> typeIds = new ArrayList<>();
        typeIds.add("201c120024000810140100000000000000000000000000000000000000000040");
        typeIds.add("201c80c70c50031c1011878bcd6c4100000019f5a691f0956c6d644d28c2d240");
        typeIds.add("201c80c70c50031c10112acaedd2bf0000007f5dd3d924dedfa14c7595380f40");
        typeIds.add("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40");
        return deviceListContainsType(deviceInfoList, typeIds);
    }

    /**
     * 判断设备列表中是否存在指定的窗帘
     *
     * @param deviceInfoList 待判断的设备列表
     * @return 该设备列表中是否存在设备类型是指定的窗帘
     */
    public static boolean containsCurtainDevice(List<RoomDeviceInfo> deviceInfoList) {
        // Same pattern as containsLightDevice, with four curtain ids that are also in
        // lightCurtainTypeIds.
        List<String> typeIds = new ArrayList<>();
        typeIds.add("201c120024000810140200000000000000000000000000000000000000000040");
        typeIds.add("201c80c70c50031c1413878bcd6c41000000d647d89a55f51f70adc6a9a4ad40");
        typeIds.add("201c80c70c50031c14132acaedd2bf00000083ff386b5bd068bb062a8b69d440");
        typeIds.add("201c80c70c50031c14139c9aa4fad5000000388e8c480a282293830b9ac9fa40");
        return deviceListContainsType(deviceInfoList, typeIds);
    }

    /**
     * Despite the name, nothing is finished here: only createOrEdit == 1 registers the activity
     * with ActivityManagerUtils, and any other value does nothing. openTriggerEditor calls this
     * before it starts the next page.
     */
    public static void finishActivityForCreateMode(Activity activity, int createOrEdit) {
        if (createOrEdit == 1) {
            ActivityManagerUtils.getInstance().pushActivity(activity);
        }
    }

    public static boolean deviceListContainsType(List<RoomDeviceInfo> deviceInfoList, List<String> typeIds) {
        // A null or empty device list or type list logs a warning and returns false. For example,
        // an empty room list returns false even when typeIds is filled.
        if (deviceInfoList == null || deviceInfoList.size() == 0 || typeIds == null || typeIds.size() == 0) {
            Log.w("IftttUtils", "deviceListContains deviceInfoList=" + deviceInfoList + ", typeIds=" + typeIds + ", abort...");
            return false;
        }
        for (RoomDeviceInfo deviceInfo : deviceInfoList) {
            // Returns on the first device whose type id is in typeIds, so the order of devices
            // only affects how far the loop runs.
            if (typeIds.contains(deviceInfo.getDeviceTypeid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives callers a non-null scene. The new Ifttt has whatever defaults its constructor sets.
     */
    public static Ifttt orEmptyIfttt(Ifttt ifttt) {
        return ifttt == null ? new Ifttt() : ifttt;
    }

    /**
     * Changes the list in place and returns the same reference. A null or empty list comes back
     * unchanged, and the icons are not touched.
     */
    public static List<Ifttt> applyDefaultIftttType(List<Ifttt> iftttList, int defaultIftttType) {
        if (iftttList == null || iftttList.size() == 0) {
            return iftttList;
        }
        for (Ifttt ifttt : iftttList) {
            // For example, type 0 with defaultIftttType 2 becomes 2. The icon step below then sees
            // the new type, so an empty icon becomes the automatic one.
            if (ifttt.getIftttType() < 1) { // 没有类型
                ifttt.setIftttType(defaultIftttType);
            }
            // Runs for every element, including ones that already had a type, so a type-2 scene
            // with the manual icon is corrected here too.
            normalizeIftttIcon(ifttt);
        }
        return iftttList;
    }

    /**
     * Ids "1" to "4" are the built-in scenes. getDefaultIftttArgument maps them to all-light
     * on/off and all-curtain on/off commands.
     */
    private static boolean isDefaultIfttt(Ifttt ifttt) {
        return ifttt != null && ("1".equals(ifttt.getId()) || "2".equals(ifttt.getId()) || "3".equals(ifttt.getId()) || "4".equals(ifttt.getId()));
    }

    /**
     * 根据场景类型补全或修正对应的Icon
     */
    public static Ifttt normalizeIftttIcon(Ifttt ifttt) {
        // Null in gives null out. Otherwise the same object is changed and returned.
        if (ifttt == null) {
            return null;
        }
        // 没有Icon的场景按照类型设定对应的Icon
        if (TextUtils.isEmpty(ifttt.getIcon())) {
            // Only type 1 gets the manual icon. Type 2, type 0 and any other value get the
            // automatic icon.
            if (ifttt.getIftttType() == 1) {
                ifttt.setIcon("icon_scene_manual_scenario");
            } else {
                ifttt.setIcon("icon_scene_automatic_scenario");
            }
        } else {
            // A non-empty icon is kept, except that type 2 with the manual icon is switched to the
            // automatic one. For example, type 1 with the automatic icon stays as it is.
            if (ifttt.getIftttType() == 2) {
                if (ifttt.getIcon().equals("icon_scene_manual_scenario")) {
                    ifttt.setIcon("icon_scene_automatic_scenario");
                }
            }
        }
        return ifttt;
    }

    public static boolean isAllDeviceMac(String deviceMac) {
        // These two strings are the pseudo-MACs given to the synthesized all-curtain and all-light
        // devices.
        return deviceMac != null && (deviceMac.equals("allCurtain") || deviceMac.equals("allLight"));
    }

    /**
     * Empty or unknown MACs return null. A new RoomDeviceInfo is built on each call, so two
     * results for the same MAC are never the same object.
     */
    public static RoomDeviceInfo findAllDeviceByMac(String deviceMac) {
        if (TextUtils.isEmpty(deviceMac)) {
            return null;
        }
        if ("allLight".equals(deviceMac)) {
            return createAllLightDevice();
        }
        if ("allCurtain".equals(deviceMac)) {
            return createAllCurtainDevice();
        }
        return null;
    }

    /**
     * 取得事件列表中某个索引位置的事件对象，越界则返回null对象
     *
     * @param triggers
     * @param position
     * @return
     */
    public static Trigger getTriggerAt(List<Trigger> triggers, int position) {
        // Returns null for a null list, an empty list, a negative position, or a position at or
        // past the size. For example, position 2 in a list of 2 gives null.
        return triggers != null && triggers.size() != 0 && (position >= 0 && position < triggers.size()) ? triggers.get(position) : null;
    }

    /**
     * The type id comes from AppData at call time. Room and floor are set to empty strings rather
     * than left null.
     */
    public static RoomDeviceInfo createAllLightDevice() {
        AppData appData = BaseApplication.getAppData();
        RoomDeviceInfo roomDeviceInfo = new RoomDeviceInfo();
        roomDeviceInfo.setDeviceTypeid(appData.getAllLightTypeId());
        roomDeviceInfo.setDeviceMac("allLight");
        roomDeviceInfo.setDeviceName("全部灯光");
        roomDeviceInfo.setRoomName("");
        roomDeviceInfo.setFloorName("");
        return roomDeviceInfo;
    }

    /**
     * Same as createAllLightDevice, with the curtain type id from AppData and the "allCurtain"
     * MAC.
     */
    public static RoomDeviceInfo createAllCurtainDevice() {
        AppData appData = BaseApplication.getAppData();
        RoomDeviceInfo roomDeviceInfo = new RoomDeviceInfo();
        roomDeviceInfo.setDeviceTypeid(appData.getAllCurtainTypeId());
        roomDeviceInfo.setDeviceMac("allCurtain");
        roomDeviceInfo.setDeviceName("全部窗帘");
        roomDeviceInfo.setRoomName("");
        roomDeviceInfo.setFloorName("");
        return roomDeviceInfo;
    }

    public static RoomDeviceInfo findDeviceByMac(String deviceMac) {
        // Searches AppData's default device list first, so a real device whose MAC equals
        // "allLight" or "allCurtain" is returned instead of a pseudo-device.
        List<RoomDeviceInfo> defaultDeviceInfoList = BaseApplication.getAppData().getDefaultDeviceInfoList();
        for (RoomDeviceInfo roomDeviceInfo : defaultDeviceInfoList) {
            String thisMac = roomDeviceInfo.getDeviceMac();
            // Devices with an empty MAC are skipped. A null deviceMac never equals a MAC here, and
            // it also fails isAllDeviceMac, so the method returns null.
            if (TextUtils.isEmpty(thisMac) || !thisMac.equals(deviceMac)) {
                continue;
            }
            return roomDeviceInfo;
        }
        // Only after no listed device matches does it fall back to a newly built all-light or
        // all-curtain device.
        if (isAllDeviceMac(deviceMac)) {
            return findAllDeviceByMac(deviceMac);
        }
        return null;
    }

    /**
     * Picks the action editor by testing the type id against a chain of checks, where the first
     * match wins, so changing the order changes routing. Every page except the final fallback gets
     * ifttt_device_property_type 2, which marks action mode, against 1 in openTriggerEditor. A
     * null device starts nothing.
     */
    public static void openActionEditor(RoomDeviceInfo roomDeviceInfo, int currentActionPosition, Ifttt currentIfttt, UsdkUtil usdkUtil, int createOrEdit, Activity activity, int requestCode) {
        if (roomDeviceInfo == null) {
            return;
        }
        Intent fanEditorIntent;
        String typeid=roomDeviceInfo.getDeviceTypeid();
        // Looked up before the chain because its activityClass is the fallback page when no
        // earlier branch matches.
        DeviceTypeUtils.DeviceTypeInfo deviceTypeInfo = DeviceTypeUtils.getDeviceTypeInfo(activity, typeid);
        // The appliance check is guarded against null. isLightCurtainTypeId handles null by
        // itself.
        if ((typeid!=null && ApplianceDefineUtil.isApplianceTypeId(typeid))||isLightCurtainTypeId(typeid)) {
            fanEditorIntent = new Intent(activity, DevicePropertyChooseActivity.class);
            fanEditorIntent.putExtra("ifttt_device_property_type", 2);
        } else if (typeid!=null && typeid.equals("06")) {
            fanEditorIntent = new Intent(activity, YodarIFTTTActivity.class);
            fanEditorIntent.putExtra("ifttt_device_property_type", 2);
        } else if (isWiredRiscoTypeId(typeid)) {
            fanEditorIntent = new Intent(activity, WiredRiscoPropertyChooseActivity.class);
            fanEditorIntent.putExtra("ifttt_device_property_type", 2);
        } else if (DeviceTypeIdManager.isNumericTypeCode(typeid) && getIftttActivityClass(typeid) != null) {
            fanEditorIntent = new Intent(activity, getIftttActivityClass(typeid));
            fanEditorIntent.putExtra("ifttt_device_property_type", 2);
        } else if (isColorTempLightTypeId(typeid)) {
            fanEditorIntent = new Intent(activity, ColorTempLightPropertyChooseActivity.class);
            fanEditorIntent.putExtra("ifttt_device_property_type", 2);
        } else if (isAdjustableColorLightTypeId(typeid)) {
            fanEditorIntent = new Intent(activity, AdjustableColorLightIFTTTActivity.class);
            fanEditorIntent.putExtra("ifttt_device_property_type", 2);
        } else if (isControlPanel70TypeId(roomDeviceInfo.getDeviceTypeid())) {
            fanEditorIntent = new Intent(activity, ControlPanel70ActionListActivity.class);
            fanEditorIntent.putExtra("ifttt_device_property_type", 2);
        } else if (isDevicePropertyTypeId(roomDeviceInfo.getDeviceTypeid())) {

            fanEditorIntent = new Intent(activity, DevicePropertyChooseActivity.class);
            fanEditorIntent.putExtra("ifttt_device_property_type", 2);
        }  else {
            // The fallback sets no ifttt_device_property_type extra, so that page gets only the
            // shared extras below.
            fanEditorIntent = new Intent(activity, deviceTypeInfo.activityClass);
        }
        fanEditorIntent.putExtra("key_ifttt_create_or_edit", createOrEdit);
        fanEditorIntent.putExtra("key_extra_ifttt", currentIfttt);
        fanEditorIntent.putExtra("ifttt_current_action_position", currentActionPosition);
        fanEditorIntent.putExtra("curuSDKDeviceId", roomDeviceInfo.getDeviceMac());
        // Actions show the name with its room, while openTriggerEditor passes the plain device
        // name.
        fanEditorIntent.putExtra("curuSDKDeviceName", roomDeviceInfo.getDeviceNameWithRoomName());
        fanEditorIntent.putExtra("typeid", typeid);
        fanEditorIntent.putExtra("room_device_info", roomDeviceInfo);

        // Mode 4 replaces the current page: FLAG_ACTIVITY_FORWARD_RESULT makes the editor's result
        // go to whoever started this activity, which then finishes.
        if (createOrEdit == 4) {

            fanEditorIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            activity.startActivity(fanEditorIntent);
            activity.finish();

        } else if (createOrEdit == 1) {
            // Mode 1 does not wait for a result, so requestCode is ignored.
            activity.startActivity(fanEditorIntent);
        } else {
            // Any other createOrEdit value waits for the editor's result under requestCode.
            activity.startActivityForResult(fanEditorIntent, requestCode);
        }
    }

    /**
     * 取得动作列表中某个索引位置的动作对象，越界则返回null对象
     *
     * @param actions
     * @param position
     * @return
     */
    public static Action getActionAt(List<Action> actions, int position) {
        // Same bounds rules as getTriggerAt: a null or empty list, or an out-of-range position,
        // gives null.
        return actions != null && actions.size() != 0 && (position >= 0 && position < actions.size()) ? actions.get(position) : null;
    }


    public static boolean supportsLightCurtainProperty(String deviceTypeId, SupportedProperty supportedProperty) {
        boolean flag = false;
        // Returns false unless the type id is an all-light or all-curtain one and
        // supportedProperty is non-null.
        if (!ApplianceDefineUtil.isAllLightCurtainTypeId(deviceTypeId) || supportedProperty == null) {
            return flag;
        }

        for (Property property : supportedProperty.getProperties()) {
            // Matches by substring, so any property name that contains "Light_Curtain_ALLOnOff"
            // counts. Null entries and null names are skipped.
            if (property != null && property.getProperty() != null && property.getProperty().contains("Light_Curtain_ALLOnOff")) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public static boolean hasLightCurtainAction(Ifttt ifttt) {
        // The ifttt must be non-null, because getActions is called without a check.
        List<Action> actions = ifttt.getActions();
        if (actions == null) {
            return false;
        }
        // A null action list returns false, while an empty one goes to the default-scene check.
        // For example, id "3" with an empty list returns true, but with a null list it returns
        // false.
        if (actions.size() > 0) {
            for (Action eachAction : actions) {
                if (eachAction == null) {
                    continue;
                }
                if (eachAction.getDevTypeId() == null || eachAction.getProperties() == null) {
                    continue;
                }


                // Only actions whose device type passes the appliance check are scanned. A
                // matching property on any other type does not count.
                if (ApplianceDefineUtil.isApplianceTypeId(eachAction.getDevTypeId())) {
                    for (Property eachProperty : eachAction.getProperties()) {
                        if (eachProperty == null || eachProperty.getProperty() == null) {
                            continue;
                        }
                        if (eachProperty.getProperty().contains("Light_Curtain_ALLOnOff")) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } else {
            // 没有动作时，默认场景视为全部灯光/窗帘场景
            return isDefaultIfttt(ifttt);
        }
    }

    /**
     * 根据设备类型id取得对应的处理页面
     *
     * @param typeId
     * @return
     */
    private static Class<?> getIftttActivityClass(String typeId) {
        // Maps four-digit codes to their editor pages and returns null for any other code, which
        // callers treat as no match. A switch on a null String throws NullPointerException, so
        // typeId must be non-null.
        Class<?> tuyaActivityClass = null;

        switch (typeId) {
            case "1113":
                tuyaActivityClass = TuyaPMChooseActivity.class;
                break;
            case "1108":
                tuyaActivityClass = TuyaChaZuoChooseActivity.class;
                break;
            case "1112":
                tuyaActivityClass = TuyaRemoteAirChooseActivity.class;
                break;
            case "1118":
                tuyaActivityClass = TuyaDefineDeviceChooseActivity.class;
                break;
            case "1111":
                tuyaActivityClass = TuyaTVChooseActivity.class;
                break;
            case "1117":
                tuyaActivityClass = TuyaNetworkBoxChooseActivity.class;
                break;
            case "1114":
                tuyaActivityClass = TuyaAirTempActionActivity.class;
                break;
            case "1116":
                tuyaActivityClass = TuyaLandTempActionActivity.class;
                break;
            case "1115":
                tuyaActivityClass = TuyaNWindTempActionActivity.class;
                break;
            default:
                break;
        }
        return tuyaActivityClass;
    }

    /**
     * Filters by exact MAC match and drops null entries. When the exclude list is null or empty,
     * the input list itself is returned, not a copy, so changing the result changes the caller's
     * list.
     */
    public static List<RoomDeviceInfo> excludeDevicesByMac(List<RoomDeviceInfo> deviceInfoList, List<String> excludeDeviceList) {
        if (excludeDeviceList == null || excludeDeviceList.size() == 0) {
            return deviceInfoList;
        }
        List<RoomDeviceInfo> filteredList = new ArrayList<>();
        RoomDeviceInfo roomDeviceInfo;
        Iterator<RoomDeviceInfo> iterator = deviceInfoList.iterator();
        while (iterator != null && iterator.hasNext()) {
            roomDeviceInfo = iterator.next();
            if (roomDeviceInfo == null) {
                continue;
            }
            if (!excludeDeviceList.contains(roomDeviceInfo.getDeviceMac())) {
                filteredList.add(roomDeviceInfo);
            }
        }
        return filteredList;
    }

    /**
     * Trigger counterpart of openActionEditor. It registers the current activity when creating,
     * then picks an editor by the first matching type check and starts it. A null device does
     * nothing.
     */
    public static void openTriggerEditor(RoomDeviceInfo roomDeviceInfo, int currentTriggerPosition, Ifttt currentIfttt, UsdkUtil usdkUtil, int createOrEdit, Activity activity, int requestCode) {
        if (roomDeviceInfo != null) {
            // Runs before the editor starts, so in create mode (1) the current activity is
            // registered with ActivityManagerUtils first.
            IftttUtils.finishActivityForCreateMode(activity, createOrEdit);
            DeviceTypeUtils.DeviceTypeInfo deviceTypeInfo = DeviceTypeUtils.getDeviceTypeInfo(activity, roomDeviceInfo.getDeviceTypeid());
            Intent fanEditorIntent;

        if ((roomDeviceInfo.getDeviceTypeid() != null && ApplianceDefineUtil.isApplianceTypeId(roomDeviceInfo.getDeviceTypeid()))||isLightCurtainTypeId(roomDeviceInfo.getDeviceTypeid())) {
                fanEditorIntent = new Intent(activity, DevicePropertyChooseActivity.class);
                fanEditorIntent.putExtra("ifttt_device_property_type", 1);
        } else if (isLockTypeId(roomDeviceInfo.getDeviceTypeid())) {
                // The lock pages (this one, the 60s lock and wired Risco) get no
                // ifttt_device_property_type extra in trigger mode.
                fanEditorIntent = new Intent(activity, LockDevicePropertyChooseActivity.class);
        } else if (DeviceTypeIdManager.getInstance().isSmartLock60s(roomDeviceInfo.getDeviceTypeid())) {
                fanEditorIntent = new Intent(activity, Lock60sDevicePropertyChooseActivity.class);
        } else if (isWiredRiscoTypeId(roomDeviceInfo.getDeviceTypeid())) {
                fanEditorIntent = new Intent(activity, WiredRiscoPropertyChooseActivity.class);
        } else if (DeviceTypeIdManager.isNumericTypeCode(roomDeviceInfo.getDeviceTypeid()) && getIftttActivityClass(roomDeviceInfo.getDeviceTypeid()) != null) {
                // The numeric-code check runs first because getIftttActivityClass cannot take
                // null. Codes it does not map fall through to the next branch.
                fanEditorIntent = new Intent(activity, getIftttActivityClass(roomDeviceInfo.getDeviceTypeid()));
                fanEditorIntent.putExtra("ifttt_device_property_type", 1);
        } else if (isControlPanel70TypeId(roomDeviceInfo.getDeviceTypeid())) {
                fanEditorIntent = new Intent(activity, ControlPanel70ActionListActivity.class);
                fanEditorIntent.putExtra("ifttt_device_property_type", 1);
        } else if (isStridOldLockTypeId(roomDeviceInfo.getDeviceTypeid())) {
                fanEditorIntent = new Intent(activity, StridOldLockPropertyActivity.class);
                fanEditorIntent.putExtra("ifttt_device_property_type", 1);
        }else {
                // Fallback page from DeviceTypeUtils, reached when no earlier check matches.
                fanEditorIntent = new Intent(activity, deviceTypeInfo.activityClass);
            }

            fanEditorIntent.putExtra("key_ifttt_create_or_edit", createOrEdit);
            fanEditorIntent.putExtra("key_extra_ifttt", currentIfttt);
            // Uses the trigger-position key, where openActionEditor uses the action-position key,
            // so the editor can tell which list to update.
            fanEditorIntent.putExtra("ifttt_current_trigger_position", currentTriggerPosition);
            fanEditorIntent.putExtra("curuSDKDeviceId", roomDeviceInfo.getDeviceMac());
            fanEditorIntent.putExtra("curuSDKDeviceName", roomDeviceInfo.getDeviceName());
            fanEditorIntent.putExtra("typeid", roomDeviceInfo.getDeviceTypeid());

            fanEditorIntent.putExtra("room_device_info", roomDeviceInfo);
            // Unlike openActionEditor there is no mode-4 forwarding: mode 1 starts plainly and
            // every other value waits for a result under requestCode.
            if (createOrEdit == 1) {
                activity.startActivity(fanEditorIntent);
            } else {

                activity.startActivityForResult(fanEditorIntent, requestCode);
            }
        }
    }

    /**
     * Parses "H:M" into {hour, minute}. Example: "07:30" gives {7, 30}, and "07:30:15" also gives
     * {7, 30} because extra parts are ignored. An empty string or one without a colon gives {0,
     * 0}.
     */
    public static int[] parseHourMinuteToIntArray(String hourMin) {
        LogUtil.d("IftttUtils", "hourMin2IntArray() called with: hourMin = [" + hourMin + "]");
        int[] result = {0, 0};
        if (!TextUtils.isEmpty(hourMin) && hourMin.contains(":")) {
            try {
                String[] hourMins = hourMin.split(":");
                result[0] = Integer.valueOf(hourMins[0]);
                result[1] = Integer.valueOf(hourMins[1]);
            } catch (NumberFormatException nfe) {
                LogUtil.e("IftttUtils", "hourMin2IntArray nfe=" + nfe);
            }
        }
        return result;
    }

    /**
     * Same result shape from two separate strings. A null string also raises NumberFormatException
     * in Integer.valueOf, so it is caught and leaves that field at 0. For example, ("8", "x")
     * gives {8, 0}.
     */
    public static int[] toHourMinuteIntArray(String hour, String min) {
        LogUtil.d("IftttUtils", "hourMin2IntArray() called with: hour = [" + hour + "], min = [" + min + "]");

        int[] result = {0, 0};
        try {
            result[0] = Integer.valueOf(hour);
            result[1] = Integer.valueOf(min);
        } catch (NumberFormatException nfe) {
            LogUtil.e("IftttUtils", "hourMin2IntArray nfe=" + nfe);
        }
        return result;
    }

    /**
     * Splits a whole-second count into {minutes, seconds}. Example: "125" gives {2, 5}. Empty or
     * non-numeric input gives {0, 0}.
     */
    public static int[] secondsToIntArray(String seconds) {
        LogUtil.d("IftttUtils", "seconds2IntArray() called with: seconds = [" + seconds + "]");
        int[] result = {0, 0}; // min, sec
        if (TextUtils.isEmpty(seconds)) {
            return result;
        }
        try {
            int sec = Integer.valueOf(seconds);
            // Java division and remainder round toward zero, so a negative input such as "-65"
            // gives {-1, -5}.
            result[0] = sec / 60;
            result[1] = sec % 60;
        } catch (NumberFormatException nfe) {
            LogUtil.e("IftttUtils", "seconds2IntArray nfe=" + nfe);
        }
        return result;
    }

    /**
     * Uploads an automatic scene bean, then tells the gateway to refresh its scene description.
     * callback may be null and is reported to once per path through this method. A missing gateway
     * is checked before the upload, so nothing is sent while the gateway is offline.
     */
    public static void updateAutoIftttToServer(final IftttBean iftttBean, final Context context, final String errorMessageOnSave, final Callback callback) {
        final AppData appData = BaseApplication.getAppData();
        final UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
        uSDKDevice gateway = usdkUtil.getGatewayDevice(context);
        if (gateway == null) {
            LogUtil.d("IftttUtils", "updateAutoIftttToServer 网关离线");
            if (callback != null) {
                callback.onFailure(CallbackErrorCode.GATEWAY_OFFLINE);
            }
            return;
        }

        ConnectService.getInstance().uploadAutoIfttt(appData.getDefaultGatewayMac(), iftttBean, new BaseCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                // Success requires return code "00000". Any other code, or a null result, shows
                // errorMessageOnSave as a toast and reports OTHERS.
                if (result != null && result.getRetCode().equals("00000")) {
                    // The AppData cache is updated before the gateway step, so it holds the
                    // uploaded bean even if the gateway update then fails.
                    appData.setDefaultAutoIftttBean(iftttBean);
                    // The gateway is fetched again because it may have gone offline while the
                    // upload was in progress. In that case GATEWAY_OFFLINE is reported without a
                    // toast.
                    uSDKDevice gateway = usdkUtil.getGatewayDevice(context);
                    if (gateway != null) {
                        // The description arguments come from UsdkUtil rather than from iftttBean.
                        // The value 10 is passed as the uSDK operation timeout.
                        gateway.execOperation("updateIFTTTDescription", usdkUtil.getIftttDescriptionArguments(), 10, new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst uSDKErrorConst) {
                                if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {
                                    LogUtil.i("updateIFTTTDescription", "onCallback: ok");
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                } else {
                                    LogUtil.i("updateIFTTTDescription", "onCallback: error");
                                    if (callback != null) {
                                        callback.onFailure(CallbackErrorCode.OTHERS);
                                    }
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onFailure(CallbackErrorCode.GATEWAY_OFFLINE);
                        }
                    }
                } else {
                    ToastUtil.show(context, errorMessageOnSave);
                    if (callback != null) {
                        callback.onFailure(CallbackErrorCode.OTHERS);
                    }
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                // A network or transport failure shows the same toast as a rejected result and
                // reports OTHERS.
                ToastUtil.show(context, errorMessageOnSave);
                if (callback != null) {
                    callback.onFailure(CallbackErrorCode.OTHERS);
                }
            }
        });

    }

    /**
     * Same flow as updateAutoIftttToServer, but for manual scenes: it uses uploadManualIfttt,
     * caches the bean as the default manual bean, and sends the "updateSceneDescription"
     * operation.
     */
    public static void updateManualIftttToServer(final IftttBean iftttBean, final Context context, final String errorMessageOnSave, final Callback callback) {
        final AppData appData = BaseApplication.getAppData();
        final UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
        uSDKDevice gateway = usdkUtil.getGatewayDevice(context);
        if (gateway == null) {
            LogUtil.d("IftttUtils", "updateManualIftttToServer 网关离线");
            if (callback != null) {
                callback.onFailure(CallbackErrorCode.GATEWAY_OFFLINE);
            }
            return;
        }

        ConnectService.getInstance().uploadManualIfttt(appData.getDefaultGatewayMac(), iftttBean, new BaseCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                if (result != null && result.getRetCode().equals("00000")) {
                    // The cache is written before the gateway call, as in the automatic variant.
                    appData.setDefaultManualIftttBean(iftttBean);
                    // Fetched again for the same reason as in the automatic variant: the gateway
                    // may have dropped during the upload.
                    uSDKDevice gateway = usdkUtil.getGatewayDevice(context);
                    if (gateway != null) {
                        gateway.execOperation("updateSceneDescription", usdkUtil.getIftttDescriptionArguments(), 10, new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst uSDKErrorConst) {
                                if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {
                                    LogUtil.i("updateSceneDescription", "onCallback: ok");
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                } else {
                                    LogUtil.i("updateSceneDescription", "onCallback: error");
                                    if (callback != null) {
                                        callback.onFailure(CallbackErrorCode.OTHERS);
                                    }
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onFailure(CallbackErrorCode.GATEWAY_OFFLINE);
                        }
                    }
                } else {
                    ToastUtil.show(context, errorMessageOnSave);
                    if (callback != null) {
                        callback.onFailure(CallbackErrorCode.OTHERS);
                    }
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                ToastUtil.show(context, errorMessageOnSave);
                if (callback != null) {
                    callback.onFailure(CallbackErrorCode.OTHERS);
                }
            }
        });

    }

    /**
     * Builds the fixed command for built-in scenes 1 to 4. Null input, a null id or a non-default
     * scene logs a warning and returns null. Example: id "2" gives property
     * "Light_Curtain_ALLOnOff" with value "LightALLOff".
     */
    private static uSDKArgument getDefaultIftttArgument(Ifttt ifttt) {
        if (ifttt == null || ifttt.getId() == null) {
            Log.w("IftttUtils", "getDefaultIftttArgument but ifttt or ifttt.getId() is null");
            return null;
        }
        if (!isDefaultIfttt(ifttt)) {
            Log.w("IftttUtils", "getDefaultIftttArgument but ifttt is not default one");
            return null;
        }
        uSDKArgument uSDKArgument = null;
        switch (ifttt.getId()) {
            case "1":
                uSDKArgument = new uSDKArgument("Light_Curtain_ALLOnOff", "LightALLON");
                break;
            case "2":
                uSDKArgument = new uSDKArgument("Light_Curtain_ALLOnOff", "LightALLOff");
                break;
            case "3":
                uSDKArgument = new uSDKArgument("Light_Curtain_ALLOnOff", "CurtainALLON");
                break;
            case "4":
                uSDKArgument = new uSDKArgument("Light_Curtain_ALLOnOff", "CurtainALLOff");
                break;
            default:
                break;
        }
        return uSDKArgument;
    }

    /**
     * Runs a manual scene on the gateway with one uSDK argument. callback is called without null
     * checks, so it must be non-null. A null scene or a non-manual one reports OTHERS, and a
     * missing gateway reports GATEWAY_OFFLINE.
     */
    public static void executeManualIfttt(Context context, final Ifttt ifttt, final Callback callback) {
        if (ifttt == null) {
            Log.w("IftttUtils", "executeManualIfttt but ifttt is null");
            callback.onFailure(CallbackErrorCode.OTHERS);
            return;
        } else if (!ifttt.isManual()) {
            Log.w("IftttUtils", "executeManualIfttt but ifttt is not manual one");
            callback.onFailure(CallbackErrorCode.OTHERS);
            return;
        }

        List<Action> actions = ifttt.getActions();
        uSDKDevice usdkDevice = BaseApplication.getUsdkUtil().getGatewayDevice(context);

        if (usdkDevice == null) {
            Log.w("IftttUtils", "executeManualIfttt with null device");
            callback.onFailure(CallbackErrorCode.GATEWAY_OFFLINE);
            return;
        }

        List<uSDKArgument> arguments = new ArrayList<>();
        // Only the first action is examined. It must be non-null and of an all-light or
        // all-curtain type, and the scene's allLightCurtainValue must be non-null; otherwise the
        // id-based path below is used.
        if (actions != null && actions.size() > 0 && actions.get(0) != null && ApplianceDefineUtil.isAllLightCurtainTypeId(actions.get(0).getDevTypeId()) && ifttt.allLightCurtainValue() != null) {
            List<Property> properties = actions.get(0).getProperties();
            if (properties != null && properties.size() > 0) {
                // Only the first property is sent, as its own name and value. Any later properties
                // or actions are not sent.
                arguments.add(new uSDKArgument(properties.get(0).getProperty(), properties.get(0).getValue()));
            } else {
                Log.d("IftttUtils", "操作全部窗帘/全部灯光,但是获取到的properties为空，我们添加使用场景id来执行");
                arguments.add(new uSDKArgument(ifttt.getId(), ifttt.getId()));
            }
        } else {
            if (isDefaultIfttt(ifttt)) {
                // isDefaultIfttt has already confirmed the id is "1" to "4", so
                // getDefaultIftttArgument returns a mapped argument here, not null.
                arguments.add(getDefaultIftttArgument(ifttt));
            } else {
                // Ordinary scenes pass their id as both the argument name and the value.
                arguments.add(new uSDKArgument(ifttt.getId(), ifttt.getId()));
            }
        }

        // The operation name is sent exactly as written and the timeout argument is 10. Only
        // RET_USDK_OK counts as success; every other uSDK code reports OTHERS.
        usdkDevice.execOperation("exeCuteScene", arguments, 10, new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst uSDKErrorConst) {
                if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(CallbackErrorCode.OTHERS);
                }
            }
        });

    }

    public static void executeIfttt(Context context, Ifttt ifttt, Callback callback) {
        // Every scene goes through the manual path, so a non-manual scene reports OTHERS instead
        // of running.
        executeManualIfttt(context, ifttt, callback);
    }

    /**
     * The methods here report each outcome through a single call to one of these methods.
     */
    public interface Callback {
        void onSuccess();

        void onFailure(CallbackErrorCode errorCode);
    }

    /**
     * GATEWAY_OFFLINE is reported when UsdkUtil returns no gateway device. OTHERS covers bad
     * input, server rejection, network failure and uSDK errors.
     */
    public enum CallbackErrorCode {
        NO_GATEWAY, // 无网关
        GATEWAY_OFFLINE, // 网关离线
        OTHERS // 其他错误
    }
}
