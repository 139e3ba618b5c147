/*
 * Maps device type keys, which are long hex strings or short numeric codes such as 0009 or 1007,
 * to what the app shows for a device: a drawable icon, a type name, a model name, a category label
 * and the Activity class that controls it. getDeviceTypeInfo is the main entry. A large switch
 * fills a DeviceTypeInfo with the labels and the page class, then getIconResId looks the same key
 * up in a separate JSON table held in a string and turns the icon name into a drawable id.
 * getDeviceIdsByType goes the other way, from a Chinese category label to a literal list of keys.
 * The three tables are independent literals with no shared state, so a key added to one is not
 * known to the others until it is added there too.
 */
package com.galdarix.ubot.utils;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.ubot.camera.CameraVedioActivity;
import com.galdarix.ubot.controlpanel70.activity.AdjustableColorLightControlActivity;
import com.galdarix.ubot.controlpanel70.activity.AdjustableColorTempLightControlActivity;
import com.galdarix.ubot.controlpanel70.activity.AdjustableSwitchControlActivity;
import com.galdarix.ubot.controlpanel70.activity.ControlPanel70Activity;
import com.galdarix.ubot.controlpanel70.activity.ControlPanel70ScenePanelActivity;
import com.galdarix.ubot.controlpanel70.activity.SwitchControlActivity;
import com.galdarix.ubot.haierlock.ui.SecurityLockActivity;
import com.galdarix.ubot.twentyseries.DoorsensorActivity;
import com.galdarix.ubot.twentyseries.InfraredprobeActivity;
import com.galdarix.ubot.twentyseries.JackActivity;
import com.galdarix.ubot.twentyseries.KeypressActivity;
import com.galdarix.ubot.twentyseries.MultifunctionsensorActivity;
import com.galdarix.ubot.twentyseries.QisensationActivity;
import com.galdarix.ubot.twentyseries.SmokedetectorActivity;
import com.galdarix.ubot.twentyseries.SoundlightalarmActivity;
import com.galdarix.ubot.twentyseries.WaterloggingActivity;
import com.galdarix.ubot.ui.AirBoxControlActivity;
import com.galdarix.ubot.ui.AirClearControlActivity;
import com.galdarix.ubot.ui.AirConditiongControlActivity;
import com.galdarix.ubot.ui.AirMagicControlActivity;
import com.galdarix.ubot.ui.AirMonitoringControlActivity;
import com.galdarix.ubot.ui.AlarmMainframeActivity;
import com.galdarix.ubot.ui.BabyPurifierControlActivity;
import com.galdarix.ubot.ui.BackgroundMusicControlActivity;
import com.galdarix.ubot.ui.CenterAirConditionControlActivity;
import com.galdarix.ubot.ui.ChaKongControlActivity;
import com.galdarix.ubot.ui.Curtain20Activity;
import com.galdarix.ubot.ui.CurtainZhaControlActivity;
import com.galdarix.ubot.ui.DoorPhoneControlActivity;
import com.galdarix.ubot.ui.DoorSensor22ControlActivity;
import com.galdarix.ubot.ui.DrumWashingControl2Activity;
import com.galdarix.ubot.ui.DrumWashingControl3Activity;
import com.galdarix.ubot.ui.DrumWashingControlActivity;
import com.galdarix.ubot.ui.ElectricWaterHeater3ControlActivity;
import com.galdarix.ubot.ui.FloorHeatingControlActivity;
import com.galdarix.ubot.ui.Fridge2ControlActivity;
import com.galdarix.ubot.ui.GasCookControlActivity;
import com.galdarix.ubot.ui.GasDetector22Activity;
import com.galdarix.ubot.ui.GatewayHwWs2tControlActivity;
import com.galdarix.ubot.ui.HeaterControl2Activity;
import com.galdarix.ubot.ui.HeaterControlActivity;
import com.galdarix.ubot.ui.HoodControlActivity;
import com.galdarix.ubot.ui.IceBar2ControlActivity;
import com.galdarix.ubot.ui.IceBarControlActivity;
import com.galdarix.ubot.ui.InfrafedScreenActivity;
import com.galdarix.ubot.ui.InfraredAirconditionControl;
import com.galdarix.ubot.ui.InfraredDVDControl;
import com.galdarix.ubot.ui.InfraredProbe22Activity;
import com.galdarix.ubot.ui.InfraredSoundControl;
import com.galdarix.ubot.ui.InfraredTVControl;
import com.galdarix.ubot.ui.NetSoundControlActivity;
import com.galdarix.ubot.ui.NetworkRelayActivity;
import com.galdarix.ubot.ui.NewWindControlActivity;
import com.galdarix.ubot.ui.OldSmartLockActivity;
import com.galdarix.ubot.ui.OvenControlActivity;
import com.galdarix.ubot.ui.ProjectorControlActivity;
import com.galdarix.ubot.ui.QuanknowActivity;
import com.galdarix.ubot.ui.RiscoYouXianActivity;
import com.galdarix.ubot.ui.SOSButton22Activity;
import com.galdarix.ubot.ui.SceneZhaControlActivity;
import com.galdarix.ubot.ui.SingleLightControlActivity;
import com.galdarix.ubot.ui.SingleTransferActivity;
import com.galdarix.ubot.ui.SingleTwentySenceActivity;
import com.galdarix.ubot.ui.SixtySceneActivity;
import com.galdarix.ubot.ui.SmokeDetector22Activity;
import com.galdarix.ubot.ui.SocketDh201zControlActivity;
import com.galdarix.ubot.ui.SoundLightAlarm22Activity;
import com.galdarix.ubot.ui.SterilizerControlActivity;
import com.galdarix.ubot.ui.SwitchZhaControlActivity;
import com.galdarix.ubot.ui.UVoiceBoxActivity;
import com.galdarix.ubot.ui.UbotControlActivity;
import com.galdarix.ubot.ui.UbotControlXiongmaiActivity;
import com.galdarix.ubot.ui.UniKongControlActivity;
import com.galdarix.ubot.ui.WaterBoxControlActivity;
import com.galdarix.ubot.ui.WaterLogging22Activity;
import com.galdarix.ubot.ui.WifiBackMusicControlActivity;
import com.galdarix.ubot.ui.WindRainActivity;
import com.galdarix.ubot.ui.XiaoShuaiLaserTvControlActivity;
import com.galdarix.ubot.ui.bosheng.activity.BoShengControlActivity;
import com.galdarix.ubot.ui.cnemak.activity.CnemaKActivity;
import com.galdarix.ubot.ui.curtain.NewCurtainActivity;
import com.galdarix.ubot.ui.door.SmartDoorActivity;
import com.galdarix.ubot.ui.lock5.activity.SmartLock5ControlActivity;
import com.galdarix.ubot.ui.lock59.activity.SmartLock59Activity;
import com.galdarix.ubot.ui.lock60s.activity.SmartLock60sControlActivity;
import com.galdarix.ubot.ui.lock_bluetooth.activity.BlueToothLockActivity;
import com.galdarix.ubot.ui.lock_nb.activity.NBIotLockActivity;
import com.galdarix.ubot.ui.tuya.activity.TuYaSmartSocketActivity;
import com.galdarix.ubot.ui.tuya.environmentDetector.activity.TuYaEnvironmentDetectorActivity;
import com.galdarix.ubot.ui.tuya.remoteControl.activity.AirConditionActivity;
import com.galdarix.ubot.ui.tuya.remoteControl.activity.AirTempControlActivity;
import com.galdarix.ubot.ui.tuya.remoteControl.activity.DefineDeviceActivity;
import com.galdarix.ubot.ui.tuya.remoteControl.activity.LandTempControlActivity;
import com.galdarix.ubot.ui.tuya.remoteControl.activity.NewWindTempControlActivity;
import com.galdarix.ubot.ui.tuya.remoteControl.activity.TuYaRemoteControlActivity;
import com.galdarix.ubot.ui.tuya.remoteControl.activity.TvActivity;
import com.galdarix.ubot.ui.tuya.remoteControl.activity.TvBoxActivity;
import com.galdarix.ubot.ui.window.SingleWindowActivity;
import com.galdarix.ubot.ui.yodar.activity.YodarControlActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备类型工具类
 * 负责将设备类型 ID 映射为 名称、型号名称、分类名、图标和控制页面
 */
public class DeviceTypeUtils {

    // 辅助类：数据包装
    public static class DeviceTypeInfo {
        /**
         * getDeviceTypeInfo fills all five fields for any non-null key, using the default labels
         * when nothing matches. For a null key it returns a fresh instance untouched, so the
         * strings and activityClass are null and iconResId is 0. typeName and modelName hold the
         * same string for most keys; they differ only where a case gives modelName its own
         * model-specific string.
         */
        public String typeName;   // 设备名称 (如: 智能门锁)
        public String modelName;  // 带型号的名称 (如: 智能门锁HFH-10E-T)
        public Class<?> activityClass; // 对应的控制页面 (Activity Class)
        public String categoryName; // 设备分类名 (如 "智能门锁"、"空调")
        /**
         * Drawable resource id from getIconResId. It is 0 when the icon table has no entry for the
         * key and no allLight or allCurtain rule applies, or when the named drawable does not
         * exist in the app package; 0 is the Android value for no resource, so a view should test
         * for it before using it as an image.
         */
        public int iconResId;
    }

    /**
     * Resolves a key to a drawable id in three steps: parse the embedded JSON table and read the
     * icon name stored under the key, replace that name for keys containing allLight or
     * allCurtain, then ask Resources for a drawable of that name in the app package. Every miss
     * ends in a 0 return. The context is dereferenced only when an icon name was found, so a null
     * context fails only on that path.
     */
    public static int getIconResId(Context context, String deviceId) {

        // Icon table keyed by device type key; each value holds an icon drawable name and a
        // typeName label. Only the icon field is read below; the typeName labels here are not used
        // by this class and can differ from what getDeviceTypeInfo returns, for example the
        // shorter air-conditioner key is labelled 空调 here but wifi空调 in the switch. Keys are
        // matched exactly, including the LINE suffix on one switch key, so a new device needs an
        // entry here as well as a case in getDeviceTypeInfo before it gets both labels and an
        // icon.
        String config = "{\n" +
                "  \"201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_familyintelligencerelay\",\n" +
                "    \"typeName\": \"家庭网关\"\n" +
                "  },\n" +
                "  \"201c120024000810140100000000000000000000000000000000000000000040\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_light\",\n" +
                "    \"typeName\": \"智能灯\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c11088fe12438d2000000893ca93c283f0a9ebc767863f940\": {\n" +
                "    \"icon\": \"mianban_70_chaunganqi\",\n" +
                "    \"typeName\": \"70面板\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1011878bcd6c4100000019f5a691f0956c6d644d28c2d240\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_light\",\n" +
                "    \"typeName\": \"智能灯\"\n" +
                "  },\n" +
                "  \"201c120024000810140200000000000000000000000000000000000000000040\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_curtain\",\n" +
                "    \"typeName\": \"窗帘\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1413878bcd6c41000000d647d89a55f51f70adc6a9a4ad40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_curtain\",\n" +
                "    \"typeName\": \"窗帘\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c30019591a5e8d49c5169b61e57a495993ef6803adbbf9d40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_panel\",\n" +
                "    \"typeName\": \"60面板\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c10112acaedd2bf0000007f5dd3d924dedfa14c7595380f40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_light\",\n" +
                "    \"typeName\": \"20双控灯光\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c14132acaedd2bf00000083ff386b5bd068bb062a8b69d440\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_curtain\",\n" +
                "    \"typeName\": \"窗帘\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_switch\",\n" +
                "    \"typeName\": \"20场景\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1413c2d16d477900000054ae72f37e4d6f9021f55322f140\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_pushwindow\",\n" +
                "    \"typeName\": \"智能推窗器\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c11085acc13a3ab8b482c9a7ed0fc789dbdc32a827b2e5140\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_weathersensor\",\n" +
                "    \"typeName\": \"风雨传感器\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c3001238c12002b30debd59c7c39fcfeca74d46572ec3b140\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_infraredtransponder\",\n" +
                "    \"typeName\": \"红外转发器\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c30017e861408da20ae9edb9971f1423ce023c674c5fff140\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_networkprojector\",\n" +
                "    \"typeName\": \"红外投影仪\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c3001c6e3aa93c379256f3d884f3f11389ddbde6b6a5b0440\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_airconditioner\",\n" +
                "    \"typeName\": \"红外空调\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c3001cad2a79fabd121cc50ea9103f51add02e01bf3559640\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_television\",\n" +
                "    \"typeName\": \"红外电视\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c30017e861408dad1a08aa76ad427ab7d101e267a7dc10c40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_dvd\",\n" +
                "    \"typeName\": \"红外DVD\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c30017e861408da39e4795ba3e1f9fb11a8c37b6d45146e40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_hometheatre\",\n" +
                "    \"typeName\": \"红外音响外放\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c110843654c23ce53a44fd226587d9b15748783ba876e5240\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_wisdom\",\n" +
                "    \"typeName\": \"Risco安防\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1108b3cd1713cf0000001e12d1743a56ece571113d5f0040\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_risco105\",\n" +
                "    \"typeName\": \"Risco有线Haierkit002\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c110177e6b76efe191c949dae22773d6e103ec20932874340\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_gasvalve\",\n" +
                "    \"typeName\": \"煤气阀\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1106b97394238d2808d79185eeb603aa27b4e13947107d40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_watersensor\",\n" +
                "    \"typeName\": \"水浸报警器\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1106b84fa0067aecdb57dbdc043e9b011caf885b1cea6240\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_watersensor\",\n" +
                "    \"typeName\": \"水浸报警器\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1103b97394238d1ac923e15a0db9a11d976d3775516c3d40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_doormagnetic\",\n" +
                "    \"typeName\": \"门磁报警器\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1103b84fa0067a1155271e0b874578e018c99e69beac0840\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_doormagnetic\",\n" +
                "    \"typeName\": \"门磁报警器\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1105b97394238d8e5770f6543e69d03db13c3e7a7442f740\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_gassensor\",\n" +
                "    \"typeName\": \"烟感报警器\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1105b84fa0067afe39d1a929c296b1729c1156595c25c140\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_gassensor\",\n" +
                "    \"typeName\": \"烟感报警器\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1105b97394238d0ec887ac9437272fbf05c426a27346d940\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_gassensor\",\n" +
                "    \"typeName\": \"气感报警器\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c110560717145f6665876dd6ec226b63e65b2612b3f932240\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_gassensor\",\n" +
                "    \"typeName\": \"气感报警器\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1104d45452eead494cad45f4e9906b4d4f1760061d15fc40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_infrareddetector\",\n" +
                "    \"typeName\": \"红外感应\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1101d45452eead9bd7cd2eff981b4558563c165daea37640\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_dangerbutton\",\n" +
                "    \"typeName\": \"紧急按钮\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1107d45452eead73945be91a4b9d71650b13112ac2163a40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_audibleandvisualalarm\",\n" +
                "    \"typeName\": \"声光报警器\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c0f069d5cfaf7b25276b494e7166eb1405aaa77ed1da41040\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_networkprojector\",\n" +
                "    \"typeName\": \"投影仪\"\n" +
                "  },\n" +
                "  \"2010a3ce30000b1c0f019a1aebfd71000000865b342ef20a3f4e94d7058eb7c0\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_television\",\n" +
                "    \"typeName\": \"小帅激光电视\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c0f0520f7b35f1b3a9dd09df0d12e48fd0a64c46f00783240\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_music\",\n" +
                "    \"typeName\": \"网络背影音乐\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c0f03791e81fede98f3fe2183c1a58e3a7db043a21fa2b240\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_hometheatre\",\n" +
                "    \"typeName\": \"网络功放\"\n" +
                "  },\n" +
                "  \"200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_treater\",\n" +
                "    \"typeName\": \"母婴净化器\"\n" +
                "  },\n" +
                "  \"111c12002400081021010000005a4e4b32303134303931313031000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_treater\",\n" +
                "    \"typeName\": \"空气净化器\"\n" +
                "  },\n" +
                "  \"00000000000000008080000000041410\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_airconditioner\",\n" +
                "    \"typeName\": \"空调\"\n" +
                "  },\n" +
                "  \"111c12002400081005010021800083410000fc00000000000000000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_drumwashingmachine\",\n" +
                "    \"typeName\": \"洗衣机\"\n" +
                "  },\n" +
                "  \"101c12002400081005010021800067000000f300000000000000000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_drumwashingmachine\",\n" +
                "    \"typeName\": \"洗衣机\"\n" +
                "  },\n" +
                "  \"111c12002400081005010021800088470000c400000000000000000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_drumwashingmachine\",\n" +
                "    \"typeName\": \"洗衣机\"\n" +
                "  },\n" +
                "  \"111c12002400081005010021800080000000e400000000000000000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_drumwashingmachine\",\n" +
                "    \"typeName\": \"单滚筒洗衣机\"\n" +
                "  },\n" +
                "  \"111c120024000810090302318001030000000000000000000000000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_kitchenventilator\",\n" +
                "    \"typeName\": \"油烟机\"\n" +
                "  },\n" +
                "  \"111c1200240008101d0102208006020000000000000000000000000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_gasstove\",\n" +
                "    \"typeName\": \"燃气灶\"\n" +
                "  },\n" +
                "  \"111c120024000810060200418003270000000000000000000000000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_internetofthingselectricwaterheater\",\n" +
                "    \"typeName\": \"电热水器\"\n" +
                "  },\n" +
                "  \"111c120024000810060500418001840000000000000000000000000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_internetofthingselectricwaterheater\",\n" +
                "    \"typeName\": \"热水器\"\n" +
                "  },\n" +
                "  \"111c120024000810180400418002480000000000000000000000000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_airheater\",\n" +
                "    \"typeName\": \"燃气热水器\"\n" +
                "  },\n" +
                "  \"111c120024000810330200118999990000000000000000000000000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_treater\",\n" +
                "    \"typeName\": \"空气魔方\"\n" +
                "  },\n" +
                "  \"111c120024000810210100118999960000000000000000000000000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_treater\",\n" +
                "    \"typeName\": \"净化魔方\"\n" +
                "  },\n" +
                "  \"101c120024000810140d00118003940000000000000000000000000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_airbox\",\n" +
                "    \"typeName\": \"空气盒子\"\n" +
                "  },\n" +
                "  \"111c1200240008100b0102440001070000000000000000000000000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_disinfection\",\n" +
                "    \"typeName\": \"消毒柜\"\n" +
                "  },\n" +
                "  \"101c1200240008101e0502908000420000000000000000000000000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_oven\",\n" +
                "    \"typeName\": \"烤箱\"\n" +
                "  },\n" +
                "  \"101c120024000810140d05400000160000000000000000000000000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_formaldehyde\",\n" +
                "    \"typeName\": \"醛知道\"\n" +
                "  },\n" +
                "  \"111c120024000810080200718001030000000000000071800101000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_winecabinet\",\n" +
                "    \"typeName\": \"酒柜\"\n" +
                "  },\n" +
                "  \"101c120024000810080200718000610000000000000000000000000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_winecabinet\",\n" +
                "    \"typeName\": \"网络冰吧\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c110243654c23ce5c32be4acd74966ad2a384617b1082ef40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_intelligentdoorlock\",\n" +
                "    \"typeName\": \"智能门锁\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1101418ccf22c10000006067ba0a38c8daa38d4301f0d140\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_mini\",\n" +
                "    \"typeName\": \"Mini网关\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c11012acaedd2bf000000e31a90a1cae2822c54fd83299440\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_mini\",\n" +
                "    \"typeName\": \"Mini网关\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_intelligentdoorlock\",\n" +
                "    \"typeName\": \"智能门锁\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_intelligentdoorlock\",\n" +
                "    \"typeName\": \"智能门锁\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c031394b0a91a0d4254222ef0e7f420f80ee1404ff0b57140\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_packagedairconditioner\",\n" +
                "    \"typeName\": \"空调\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c031367d2699928000000af955d41f5882363bab293393740\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_packagedairconditioner\",\n" +
                "    \"typeName\": \"空调\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c031392280a594c000000ce3f2eef3953a749d9351231f840\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_packagedairconditioner\",\n" +
                "    \"typeName\": \"空调\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c0313580ddeb558000000a0908ef5d1640ae3d0d0a0459140\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_packagedairconditioner\",\n" +
                "    \"typeName\": \"空调\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c0313580ddeb558000000ba3910087b9d11fa7472ed0cc140\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_packagedairconditioner\",\n" +
                "    \"typeName\": \"空调\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c0313580ddeb5580000004f32bd69d408406108058c02cb40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_packagedairconditioner\",\n" +
                "    \"typeName\": \"空调\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c0313580ddeb558000000b8425fdf46a4cf3f3b2366a7f640\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_packagedairconditioner\",\n" +
                "    \"typeName\": \"空调\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c0313580ddeb558000000504408ba092de5dcc93a8d501b40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_packagedairconditioner\",\n" +
                "    \"typeName\": \"空调\"\n" +
                "  },\n" +
                "  \"201c120024000810250100000000000000000000000000000000000000000040\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_underfloor\",\n" +
                "    \"typeName\": \"地暖\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c2501b2339767cd0000005070ad5a7b8a954678aea0b7ce40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_underfloor\",\n" +
                "    \"typeName\": \"地暖\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_ventilator\",\n" +
                "    \"typeName\": \"排风扇\"\n" +
                "  },\n" +
                "  \"201c120024000810240100000000000000000000000000000000000000000040\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_ventilator\",\n" +
                "    \"typeName\": \"新风\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c2401878bcd6c41000000cb31a0184afb6e8cf28824a8ca40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_ventilator\",\n" +
                "    \"typeName\": \"新风\"\n" +
                "  },\n" +
                "  \"201c120024000810140900000000000000000000000000000000000000000040\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_backgroundmusic\",\n" +
                "    \"typeName\": \"网络背影音乐\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c0f05b2339767cd00000058fd9cdd52a769274315d66d9340\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_backgroundmusic\",\n" +
                "    \"typeName\": \"网络背影音乐\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_translucentscreen\",\n" +
                "    \"typeName\": \"投影幕\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_rollingdoor\",\n" +
                "    \"typeName\": \"卷帘门\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_videosurveillance\",\n" +
                "    \"typeName\": \"网络摄像机\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c14060dcfe615544ee1689867960aa2e4976054b446e38640\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_socket\",\n" +
                "    \"typeName\": \"智能插座\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1201d51095bf78756b3c1d8ea359fa97a934a9b9953b0540\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_videosurveillance\",\n" +
                "    \"typeName\": \"雄迈网络摄像机\"\n" +
                "  },\n" +
                "  \"1007\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_videogaosi\",\n" +
                "    \"typeName\": \"智能摄像机云台版\"\n" +
                "  },\n" +
                "  \"1207\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_videogaosi\",\n" +
                "    \"typeName\": \"安家智能摄像机\"\n" +
                "  },\n" +
                "  \"1307\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_qiangji\",\n" +
                "    \"typeName\": \"海尔防水摄像机\"\n" +
                "  },\n" +
                "  \"201c80c70c50031ca1010e8f4527ec0000004eaec756492cd91fa14fcfe7b940\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_smallu\",\n" +
                "    \"typeName\": \"小U语音\"\n" +
                "  },\n" +
                "  \"2054a0000426cb243b0198d5760c1d000000bd121b216b07e45bcaefe67fcc40\": {\n" +
                "    \"icon\": \"icon_u_box_smallu\",\n" +
                "    \"typeName\": \"小U音箱\"\n" +
                "  },\n" +
                "  \"06\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_music\",\n" +
                "    \"typeName\": \"uhome背景音乐\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c0f056796ba777f6f5a4c0bff8a304e79b2a3e0daf3b4ac40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_music\",\n" +
                "    \"typeName\": \"泊声音乐设备\"\n" +
                "  },\n" +
                "  \"111c120024000810012400618001404200000000000061800138420000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_internetofthingsrefrigerator\",\n" +
                "    \"typeName\": \"冰箱-BCD-225WAQ\"\n" +
                "  },\n" +
                "  \"111c120024000810010100618002454100000000000061800246000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_internetofthingsrefrigerator\",\n" +
                "    \"typeName\": \"冰箱\"\n" +
                "  },\n" +
                "  \"111c120024000810010100618002454700000100000000000000000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_internetofthingsrefrigerator\",\n" +
                "    \"typeName\": \"冰箱\"\n" +
                "  },\n" +
                "  \"111c120024000810061400418003664100000000000000000000000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_internetofthingselectricwaterheater\",\n" +
                "    \"typeName\": \"海尔家用电热水器\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c2901379ea002fd4407cca9d566360130f9daf8387483bf40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_packagedairmonitoring\",\n" +
                "    \"typeName\": \"空气检测仪\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_wangguan22\",\n" +
                "    \"typeName\": \"智能网关\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c11039c51152a01000000311bc391045f005376f8a3e5bb40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_doormagnetic\",\n" +
                "    \"typeName\": \"22门窗磁\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c11069c51152a01000000237a0b545d698d89a2fc9174c740\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_watersensor22\",\n" +
                "    \"typeName\": \"22水浸报警器\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c11059c51152a0100000039989d5996003741f6c04f551740\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_smokedetector_new\",\n" +
                "    \"typeName\": \"22烟感报警器\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c11019c51152a01000000c23bf02f12a38abc882231849a40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_gassensor\",\n" +
                "    \"typeName\": \"22气感报警器\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c11049c51152a010000006b6ca451c93eb8a7d06e3f4bea40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_infrareddetector22\",\n" +
                "    \"typeName\": \"22红外传感器\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_switch_singleline\",\n" +
                "    \"typeName\": \"ZHA智能开关\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40LINE\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_switch_singleline\",\n" +
                "    \"typeName\": \"智能开关（单火线）\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c14139c9aa4fad5000000388e8c480a282293830b9ac9fa40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_curtain\",\n" +
                "    \"typeName\": \"窗帘开关\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c14119c9aa4fad5000000c76b78af73e7e4e58dcd3d6d6e40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_switch\",\n" +
                "    \"typeName\": \"场景开关\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c110a84ff70a327000000f45db6c9088b2a65d336ebb06540\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_dangerbutton\",\n" +
                "    \"typeName\": \"紧急按钮\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c110784ff70a327000000c9876977dc21d1022226fe9b5540\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_audibleandvisualalarm\",\n" +
                "    \"typeName\": \"声光报警器\"\n" +
                "  },\n" +
                "  \"1108\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_socket\",\n" +
                "    \"typeName\": \"智能插座F1s501-GB\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_pushwindow\",\n" +
                "    \"typeName\": \"窗户\"\n" +
                "  },\n" +
                "  \"0009\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_intelligentdoorlock\",\n" +
                "    \"typeName\": \"智能门锁HFH-10E-T\"\n" +
                "  },\n" +
                "  \"0010\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_intelligentdoorlock\",\n" +
                "    \"typeName\": \"智能门锁HFH-12E-T\"\n" +
                "  },\n" +
                "  \"0004\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_intelligentdoorlock\",\n" +
                "    \"typeName\": \"智能门锁HFH-11E-TN\"\n" +
                "  },\n" +
                "  \"1113\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_pmjianceyi\",\n" +
                "    \"typeName\": \"PM2.5检测仪SCE-10D5PM-WW\"\n" +
                "  },\n" +
                "  \"1110\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_hongwai\",\n" +
                "    \"typeName\": \"万能遥控器UFO-R1\"\n" +
                "  },\n" +
                "  \"1114\": {\n" +
                "    \"icon\": \"icon_tuya_air_wenkongqi\",\n" +
                "    \"typeName\": \"空调温控器GM8-FC-WI\"\n" +
                "  },\n" +
                "  \"1115\": {\n" +
                "    \"icon\": \"icon_tuya_air_wenkongqi\",\n" +
                "    \"typeName\": \"新风温控器GT11-A3V-Y-TY-19004\"\n" +
                "  },\n" +
                "  \"1116\": {\n" +
                "    \"icon\": \"icon_tuya_air_wenkongqi\",\n" +
                "    \"typeName\": \"地暖温控器GM8PE-WI-18077\"\n" +
                "  },\n" +
                "  \"1111\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_television\",\n" +
                "    \"typeName\": \"电视\"\n" +
                "  },\n" +
                "  \"1112\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_airconditioner\",\n" +
                "    \"typeName\": \"空调\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c140644d6a20dc600000071a0c1e76d5ae8b80edc1ed71540\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_socketzigbee\",\n" +
                "    \"typeName\": \"智能插座DH201Z\"\n" +
                "  },\n" +
                "  \"101c120024000810220100000046373035573030303000000000000000000000\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_waterfilter\",\n" +
                "    \"typeName\": \"净水器\"\n" +
                "  },\n" +
                "  \"1117\": {\n" +
                "    \"icon\": \"icon_tuya_wangluohezi105\",\n" +
                "    \"typeName\": \"网络盒子\"\n" +
                "  },\n" +
                "  \"1118\": {\n" +
                "    \"icon\": \"icon_tuya_zidingyi105\",\n" +
                "    \"typeName\": \"自定义\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1011aef8113e23000000eeddda2b839d655501845ffe5e40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_light\",\n" +
                "    \"typeName\": \"灯光\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c10111b4d03cd130000006bd6fa5df4fc48f1bc16bea99240\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_light\",\n" +
                "    \"typeName\": \"灯光\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1011a990391da60000006a0f0cf8dbf58887ef2d71216b40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_light\",\n" +
                "    \"typeName\": \"灯光\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c14134a83113b2a00000009874730be54c2eb939eaac3e240\": {\n" +
                "    \"icon\": \"diandongmen_2\",\n" +
                "    \"typeName\": \"电动门\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c110d8fe12438d2000000f6c83aae1593593031c7d9c53e40\": {\n" +
                "    \"icon\": \"shuifa_2\",\n" +
                "    \"typeName\": \"水阀\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c14134a83113b2a0000003ba77b4d373edf74bef6f85c6a40\": {\n" +
                "    \"icon\": \"zheyangpeng_2\",\n" +
                "    \"typeName\": \"遮阳篷\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1411aef8113e23000000b6b5b9db4a53d37f57889c93e840\": {\n" +
                "    \"icon\": \"icon_70kaiguan_2\",\n" +
                "    \"typeName\": \"开关\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c14118fe12438d2000000ab8d20f478a95b60506983078e40\": {\n" +
                "    \"icon\": \"icon_70diancisuo_2\",\n" +
                "    \"typeName\": \"电磁锁\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c14118fe12438d20000009e18e7d7b85c0791398e3a934b40\": {\n" +
                "    \"icon\": \"diancifa_2\",\n" +
                "    \"typeName\": \"电磁阀\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1406f94c452f4c00000082e373d6f7509fa95b06fcff5440\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_socket\",\n" +
                "    \"typeName\": \"插座\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c3001aef8113e230000009f78a613ca75e64cc7387ee06240\": {\n" +
                "    \"icon\": \"mianban_70_chaunganqi\",\n" +
                "    \"typeName\": \"70情景面板\"\n" +
                "  },\n" +
                "  \"0020\": {\n" +
                "    \"icon\": \"icon_door_machine\",\n" +
                "    \"typeName\": \"别墅门口机91DV00-N\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c1102ac92bdcbde0000009411fbc076679109ee07b8b56a40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_intelligentdoorlock\",\n" +
                "    \"typeName\": \"黑龙门锁\"\n" +
                "  },\n" +
                "  \"201c80c70c50031c141ac244823b9100000041185ba6d0fd7227b152cc00d040\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_smartdoor\",\n" +
                "    \"typeName\": \"智能门\"\n" +
                " },\n" +
                "  \"201c80c70c50031c0f0898928047e700000079e454630b692738d80e20da5e40\": {\n" +
                "    \"icon\": \"icon_homepage_equipment_hometheatre\",\n" +
                "    \"typeName\": \"影K\"\n" +
                "  }\n" +
                "}";
        // Both start null so that a failed lookup leaves iconName null, which the isEmpty check
        // below turns into a 0 return.
        JSONObject json = null;
        String iconName = null;
        try {
            // Parses the whole table again on each call and takes the entry stored under deviceId;
            // nothing is cached between calls. A key absent from the table makes getJSONObject
            // throw JSONException, so control jumps to the catch block and iconName stays null; an
            // entry without an icon field throws the same way at getString. Example: for 1307 the
            // entry exists and iconName becomes icon_homepage_equipment_qiangji.
            json = new JSONObject(config).getJSONObject(deviceId);
            if(json != null){
                iconName = json.getString("icon");
            }
        } catch (JSONException e) {
            // The failure is only printed; the method carries on, so a key missing from the table
            // can still get an icon from the allLight or allCurtain rule below, or else reaches
            // the 0 return.
            e.printStackTrace();
        }

        // The substring rules run after the table lookup and win over it, so they apply even to
        // keys that are not in the table at all. The light rule is tested first: a key containing
        // both allLight and allCurtain gets the light icon. A null key skips both rules.
        if(deviceId != null && deviceId.contains("allLight")) {
            iconName = "icon_homepage_equipment_light";
        } else if(deviceId != null  && deviceId.contains("allCurtain")) {
            // Reached only when the key contains allCurtain but not allLight.
            iconName = "icon_homepage_equipment_curtain";
        }

        // A null or empty name means no icon was found; returning 0 here keeps getIdentifier from
        // being called with no name.
        if(!TextUtils.isEmpty(iconName)) {
            // getIdentifier searches the drawable resources of the running package by name and
            // returns 0 when there is none, so a table entry naming a drawable the app does not
            // ship also ends as 0.
            return context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        } else {
            // 0 is the same value getIdentifier gives for a missing resource, so callers see one
            // result for every failure path.
            return 0;
        }

    }

    /**
     * 核心逻辑：根据设备类型 ID 获取详细信息
     */
    public static DeviceTypeInfo getDeviceTypeInfo(Context context, String typeKey) {
        // Builds the holder in two independent passes: the switch sets the four label and page
        // fields by exact string match on typeKey, then getIconResId fills the icon from its own
        // table. Because the two tables are separate, a key can get labels without an icon or an
        // icon without labels; a key containing allLight, for instance, falls to the default
        // branch as 未知设备 yet still gets the light icon.
        DeviceTypeInfo info = new DeviceTypeInfo();
        // A null key returns the empty holder at once without calling getIconResId. A String
        // switch on null throws NullPointerException, so this guard has to stay ahead of the
        // switch.
        if(typeKey == null) {
            return info;
        }
        // Matching is exact and case-sensitive, so a key with other case, surrounding spaces or an
        // extra suffix falls to default. Some cases share a body through stacked case labels;
        // every body ends in break, so no branch runs into the next. Example: typeKey 1007 matches
        // its case, sets the camera labels and CameraVedioActivity, breaks, and getIconResId then
        // returns the drawable id for icon_homepage_equipment_videogaosi.
        switch (typeKey) {
            // --- 门锁 ---
            case "0009":
                // The first two short lock codes both open BlueToothLockActivity with identical
                // typeName and category; only modelName tells them apart here. Their category 智能门锁
                // is also the getDeviceIdsByType label that lists them.
                info.typeName = "智能门锁";
                info.modelName = "智能门锁HFH-10E-T";
                info.activityClass = BlueToothLockActivity.class;
                info.categoryName = "智能门锁";
                break;
            case "0010":
                info.typeName = "智能门锁";
                info.modelName = "智能门锁HFH-12E-T";
                info.activityClass = BlueToothLockActivity.class;
                info.categoryName = "智能门锁";
                break;
            // This code opens NBIotLockActivity and, unlike the two above, its typeName is not the
            // Chinese lock label; its category is still 智能门锁, so it is grouped with them by
            // category and in the 智能门锁 list.
            case "0004":
                info.typeName = "HaierE11";
                info.modelName = "智能门锁HFH-11E-TN";
                info.activityClass = NBIotLockActivity.class;
                info.categoryName = "智能门锁";
                break;

            // --- 网关 ---
            case "201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540":
                // Category 网关 is shared with the smart gateway key and the two Mini gateway keys
                // further down, and all four keys appear in the 网关 list of getDeviceIdsByType.
                info.typeName = "家庭网关";
                info.modelName = "家庭网关";
                info.activityClass = NetworkRelayActivity.class;
                info.categoryName = "网关";
                break;

            // --- 智能灯 ---
            case "201c120024000810140100000000000000000000000000000000000000000040":
                // This key and the next both open SingleLightControlActivity, as does the 双控灯光 key
                // further down, while the colour, dimmable and colour-temperature lights near the
                // end use other pages. All six keys with category 灯光 are in the 灯光 list.
                info.typeName = "智能灯";
                info.modelName = "智能灯";
                info.activityClass = SingleLightControlActivity.class;
                info.categoryName = "灯光";
                break;
            // Same page and category as the key above, but typeName reads 灯光 here while the icon
            // table labels this key 智能灯.
            case "201c80c70c50031c1011878bcd6c4100000019f5a691f0956c6d644d28c2d240":
                info.typeName = "灯光";
                info.modelName = "灯光";
                info.activityClass = SingleLightControlActivity.class;
                info.categoryName = "灯光";
                break;

            // --- 中央空调 ---
            case "201c80c70c50031c031394b0a91a0d4254222ef0e7f420f80ee1404ff0b57140":
            case "201c80c70c50031c031367d2699928000000af955d41f5882363bab293393740":
            case "201c80c70c50031c031392280a594c000000ce3f2eef3953a749d9351231f840":
            case "201c80c70c50031c0313580ddeb558000000a0908ef5d1640ae3d0d0a0459140":
            case "201c80c70c50031c0313580ddeb558000000ba3910087b9d11fa7472ed0cc140":
            case "201c80c70c50031c0313580ddeb5580000004f32bd69d408406108058c02cb40":
            case "201c80c70c50031c0313580ddeb558000000b8425fdf46a4cf3f3b2366a7f640":
            case "201c80c70c50031c0313580ddeb558000000504408ba092de5dcc93a8d501b40":
                // Eight keys fall through to this one body, so every one of them opens
                // CenterAirConditionControlActivity with identical labels. Giving one of them its
                // own page means moving its case label out of this group into a separate case with
                // its own break. These eight keys, together with the shorter wifi key, the
                // infrared key and the short code 1112, make up the 空调 list.
                info.typeName = "中央空调";
                info.modelName = "中央空调";
                info.activityClass = CenterAirConditionControlActivity.class;
                info.categoryName = "空调";
                break;

            // --- wifi空调 ---
            case "00000000000000008080000000041410":
                // This key is shorter than the hex keys around it and is labelled 空调 in the icon
                // table but wifi空调 here; category 空调 groups it with the central units and the
                // infrared unit.
                info.typeName = "wifi空调";
                info.modelName = "wifi空调";
                info.activityClass = AirConditiongControlActivity.class;
                info.categoryName = "空调";
                break;

            // --- 窗帘 ---
            case "201c120024000810140200000000000000000000000000000000000000000040":
            case "201c80c70c50031c1413878bcd6c41000000d647d89a55f51f70adc6a9a4ad40":
                // Two keys share NewCurtainActivity. The 双控窗帘 key and the curtain switch key later
                // on open different pages under the same 窗帘 category, and all four keys are in the
                // 窗帘 list.
                info.typeName = "窗帘";
                info.modelName = "窗帘";
                info.activityClass = NewCurtainActivity.class;
                info.categoryName = "窗帘";
                break;

            // --- 投影幕 ---
            case "201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40":
                // The projector screen, the rolling door below and the window opener after it all
                // open AdjustableSwitchControlActivity and differ only in labels; the same page
                // also serves the awning, water valve, motor door and dimmable light keys near the
                // end.
                info.typeName = "投影幕";
                info.modelName = "投影幕";
                info.activityClass = AdjustableSwitchControlActivity.class;
                info.categoryName = "投影幕";
                break;
            // Same page as the screen above, with its own category 卷帘门 and a matching one-key list
            // in getDeviceIdsByType.
            case "201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440":
                info.typeName = "卷帘门";
                info.modelName = "卷帘门";
                info.activityClass = AdjustableSwitchControlActivity.class;
                info.categoryName = "卷帘门";
                break;
            // --- 窗 ---
            case "201c80c70c50031c1413c2d16d477900000054ae72f37e4d6f9021f55322f140":
                // Category here is 推窗器, while getDeviceIdsByType lists this key under the label
                // 智能推窗器, so the two lookups use different strings for this device.
                info.typeName = "智能推窗器";
                info.modelName = "智能推窗器";
                info.activityClass = AdjustableSwitchControlActivity.class;
                info.categoryName = "推窗器";
                break;
            // --- 传感器 ---
            case "201c80c70c50031c11085acc13a3ab8b482c9a7ed0fc789dbdc32a827b2e5140":
                // Category 传感器 puts this weather sensor in the same 传感器 list as the alarm sensors,
                // although it opens WindRainActivity rather than one of the alarm pages.
                info.typeName = "风雨传感器";
                info.modelName = "风雨传感器";
                info.activityClass = WindRainActivity.class;
                info.categoryName = "传感器";
                break;

            // --- 20面板场景 ---
            case "201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540":
               // Category 场景开关 is shared with the ZHA scene switch near the end. The 场景开关 list in
               // getDeviceIdsByType also holds the 60面板场景 key, whose category here is 智能面板.
               info.typeName = "20面板场景";
               info.modelName = "20面板场景";
               info.activityClass = SingleTwentySenceActivity.class;
               info.categoryName = "场景开关";
               break;

            // --- 排风扇 ---
            case "201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940":
                // Opens SwitchControlActivity, the page also used by the gas valve, the
                // electromagnetic valve and lock, one socket key and the general switch; only the
                // labels change between these cases.
                info.typeName = "排风扇";
                info.modelName = "排风扇";
                info.activityClass = SwitchControlActivity.class;
                info.categoryName = "排风扇";
                break;

            // --- 电动窗户 ---
            case "201c80c70c50031c1413d85d73b0d7694b038353a4d55823b5da0a19708a1c40":
                // No getDeviceIdsByType case is named 电动窗户, so this key is returned for no
                // category; the icon table labels it 窗户 and gives it the pushwindow icon.
                info.typeName = "电动窗户";
                info.modelName = "电动窗户";
                info.activityClass = SingleWindowActivity.class;
                info.categoryName = "电动窗户";
                break;

            // ---  地暖、新风 ---
            case "201c120024000810240100000000000000000000000000000000000000000040":
            case "201c80c70c50031c2401878bcd6c41000000cb31a0184afb6e8cf28824a8ca40":
                // Both fresh-air keys open NewWindControlActivity with identical labels, and both
                // are in the 新风 list; the floor-heating pair below follows the same pattern.
                info.typeName = "新风";
                info.modelName = "新风";
                info.activityClass = NewWindControlActivity.class;
                info.categoryName = "新风";
                break;
            case "201c120024000810250100000000000000000000000000000000000000000040":
            case "201c80c70c50031c2501b2339767cd0000005070ad5a7b8a954678aea0b7ce40":
                // Two floor-heating keys, one page, and the matching two-key 地暖 list.
                info.typeName = "地暖";
                info.modelName = "地暖";
                info.activityClass = FloorHeatingControlActivity.class;
                info.categoryName = "地暖";
                break;

            // ---  背景音乐 ---
            case "201c120024000810140900000000000000000000000000000000000000000040":
            case "201c80c70c50031c0f05b2339767cd00000058fd9cdd52a769274315d66d9340":
                // These two keys open BackgroundMusicControlActivity. Three more keys share the
                // 背景音乐 category but open other pages, among them the wifi music key and the
                // two-character code 06, and all five appear in the 背景音乐 list.
                info.typeName = "背景音乐";
                info.modelName = "背景音乐";
                info.activityClass = BackgroundMusicControlActivity.class;
                info.categoryName = "背景音乐";
                break;

            // ---  空气盒子 ---
            case "101c120024000810140d00118003940000000000000000000000000000000000":
                // Single-key categories such as this one map one to one: the key, this category
                // string and a one-element list of the same name in getDeviceIdsByType.
                info.typeName = "空气盒子";
                info.modelName = "空气盒子";
                info.activityClass = AirBoxControlActivity.class;
                info.categoryName = "空气盒子";
                break;

            // ---  空气魔方 ---
            case "111c120024000810330200118999990000000000000000000000000000000000":
                // This key has its own page, while the 净化魔方 key further down reuses
                // AirClearControlActivity from the purifier case below.
                info.typeName = "空气魔方";
                info.modelName = "空气魔方";
                info.activityClass = AirMagicControlActivity.class;
                info.categoryName = "空气魔方";
                break;

            // ---  空气净化器 ---
            case "111c12002400081021010000005a4e4b32303134303931313031000000000000":
                // AirClearControlActivity serves this purifier and the 净化魔方 key. The baby purifier
                // key shares this 空气净化器 category but opens its own page; both purifier keys are in
                // the 空气净化器 list.
                info.typeName = "空气净化器";
                info.modelName = "空气净化器";
                info.activityClass = AirClearControlActivity.class;
                info.categoryName = "空气净化器";
                break;

            // ---  燃气灶 ---
            case "111c1200240008101d0102208006020000000000000000000000000000000000":
                // One key, one page, and a one-key 燃气灶 list.
                info.typeName = "燃气灶";
                info.modelName = "燃气灶";
                info.activityClass = GasCookControlActivity.class;
                info.categoryName = "燃气灶";
                break;

            // ---  洗衣机 ---
            case "111c12002400081005010021800083410000fc00000000000000000000000000":
                // Three washer keys open three different drum washing pages under one 洗衣机
                // category, which is what the 洗衣机 list groups. A fourth key in the icon table with
                // the drum washer icon has no case here, so it reads 未知设备.
                info.typeName = "洗衣机";
                info.modelName = "洗衣机";
                info.activityClass = DrumWashingControlActivity.class;
                info.categoryName = "洗衣机";
                break;

            // ---  冰箱 ---
            case "111c120024000810010100618002454100000000000061800246000000000000":
                // No activityClass is assigned here, so it stays null, the same value the default
                // branch sets, while the labels and the icon are filled. The second fridge key
                // below does set a page.
                info.typeName = "冰箱";
                info.modelName = "冰箱";
                info.categoryName = "冰箱";
                break;

            // ---  燃气热水器 ---
            case "111c120024000810180400418002480000000000000000000000000000000000":
             // Like the fridge above, this branch sets labels only and leaves activityClass null;
             // the icon table still supplies the airheater icon. Its category 燃气热水器 is separate
             // from 热水器 and has its own one-key list.
             info.typeName = "燃气热水器";
             info.modelName = "燃气热水器";
             info.categoryName = "燃气热水器";
             break;

            // ---  油烟机 ---
            case "111c120024000810090302318001030000000000000000000000000000000000":
                // One key, one page, and a one-key 油烟机 list.
                info.typeName = "油烟机";
                info.modelName = "油烟机";
                info.activityClass = HoodControlActivity.class;
                info.categoryName = "油烟机";
                break;

            // ---  智能门锁 ---
            case "201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740":
                // Three hex lock keys each open a different lock page, this one, the one below and
                // OldSmartLockActivity further down, and the lock gateway key near the end uses
                // yet another; all share category 智能门锁.
                info.typeName = "智能门锁";
                info.modelName = "智能门锁";
                info.activityClass = SmartLock5ControlActivity.class;
                info.categoryName = "智能门锁";
                break;
            // Same labels as the key above; only the page class differs.
            case "201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40":
                info.typeName = "智能门锁";
                info.modelName = "智能门锁";
                info.activityClass = SmartLock59Activity.class;
                info.categoryName = "智能门锁";
                break;

            // --- 电热水器 ---
            case "111c120024000810060200418003270000000000000000000000000000000000":
                // The three 热水器 keys each open their own heater page. Here typeName is 电热水器 while
                // the category is 热水器, and modelName carries a model suffix only for this key and
                // the third one further down.
                info.typeName = "电热水器";
                info.modelName = "电热水器ES80H-EP(E)(U1)";
                info.activityClass = HeaterControlActivity.class;
                info.categoryName = "热水器";
                break;

            // --- 热水器 ---
            case "111c120024000810060500418001840000000000000000000000000000000000":
                // typeName, modelName and category all read 热水器 for this second heater key.
                info.typeName = "热水器";
                info.modelName = "热水器";
                info.activityClass = HeaterControl2Activity.class;
                info.categoryName = "热水器";
                break;

            // --- 煤气阀 ---
            case "201c80c70c50031c110177e6b76efe191c949dae22773d6e103ec20932874340":
                // Opens the shared SwitchControlActivity; category 煤气阀 has a one-key list of the
                // same name.
                info.typeName = "煤气阀";
                info.modelName = "煤气阀";
                info.activityClass = SwitchControlActivity.class;
                info.categoryName = "煤气阀";
                break;

            // --- 红外转发器 ---
            case "201c80c70c50031c3001238c12002b30debd59c7c39fcfeca74d46572ec3b140":
                // typeName reads 红外转发模块 while both the category and the icon table label read
                // 红外转发器; the category string is the one that matches the list name.
                info.typeName = "红外转发模块";
                info.modelName = "红外转发模块";
                info.activityClass = SingleTransferActivity.class;
                info.categoryName = "红外转发器";
                break;

            // ---  红外空调 ---
            case "201c80c70c50031c3001c6e3aa93c379256f3d884f3f11389ddbde6b6a5b0440":
                // The infrared air conditioner is grouped under 空调 with the central units, just as
                // the infrared TV is grouped under 电视, while the infrared DVD, projector and sound
                // keys each have a category of their own.
                info.typeName = "红外空调";
                info.modelName = "红外空调";
                info.activityClass = InfraredAirconditionControl.class;
                info.categoryName = "空调";
                break;

            // ---  摄像机 ---
            case "201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340":
                // The two hex camera keys open different camera pages, while the three short codes
                // 1007, 1207 and 1307 below all share CameraVedioActivity; all five keys are in
                // the 摄像机 list.
                info.typeName = "摄像机";
                info.modelName = "摄像机3X系列";
                info.activityClass = UbotControlActivity.class;
                info.categoryName = "摄像机";
                break;

            // ---  摄像机(雄迈) ---
            case "201c80c70c50031c1201d51095bf78756b3c1d8ea359fa97a934a9b9953b0540":
                info.typeName = "摄像机";
                info.modelName = "摄像机XJ-TBD";
                info.activityClass = UbotControlXiongmaiActivity.class;
                info.categoryName = "摄像机";
                break;

            // ---  智能摄像机云台版 ---
            case "1007":
                // The three short camera codes reuse one page, so per-model differences show here
                // only in typeName and modelName. Their icons come from the icon table, where 1307
                // has a different icon from 1007 and 1207.
                info.typeName = "智能摄像机云台版";
                info.modelName = "智能摄像机云台版HCC-22B20-W";
                info.activityClass = CameraVedioActivity.class;
                info.categoryName = "摄像机";
                break;

            // ---  安家智能摄像机 ---
            case "1207":
                info.typeName = "安家智能摄像机";
                info.modelName = "安家智能摄像机HCC-11B20-W";
                info.activityClass = CameraVedioActivity.class;
                info.categoryName = "摄像机";
                break;
            // ---  高清防水摄像机 ---
            case "1307":
                // Same page and category as the two codes above; only the labels differ.
                info.typeName = "高清防水摄像机";
                info.modelName = "高清防水摄像机HCC-30Q204/8-C";
                info.activityClass = CameraVedioActivity.class;
                info.categoryName = "摄像机";
                break;

            // ---  投影仪 ---
            case "201c80c70c50031c0f069d5cfaf7b25276b494e7166eb1405aaa77ed1da41040":
                // Category 网络投影仪 matches a one-key list of that name; the infrared projector key
                // has the separate category 红外投影仪 with its own list.
                info.typeName = "投影仪";
                info.modelName = "投影仪";
                info.activityClass = ProjectorControlActivity.class;
                info.categoryName = "网络投影仪";
                break;

            // ---  网络功放 ---
            case "201c80c70c50031c0f03791e81fede98f3fe2183c1a58e3a7db043a21fa2b240":
                // Category 网络功放 with its own one-key list; the infrared amplifier key below has a
                // different category.
                info.typeName = "网络功放";
                info.modelName = "网络功放";
                info.activityClass = NetSoundControlActivity.class;
                info.categoryName = "网络功放";
                break;

            // ---  红外电视 ---
            case "201c80c70c50031c3001cad2a79fabd121cc50ea9103f51add02e01bf3559640":
                // Grouped under 电视 with the other two TV keys; the icon table labels it 红外电视 and
                // gives it the television icon.
                info.typeName = "红外电视";
                info.modelName = "红外电视";
                info.activityClass = InfraredTVControl.class;
                info.categoryName = "电视";
                break;

            // ---  红外DVD ---
            case "201c80c70c50031c30017e861408dad1a08aa76ad427ab7d101e267a7dc10c40":
                // Category 红外DVD equals the list name, which holds only this key.
                info.typeName = "红外DVD";
                info.modelName = "红外DVD";
                info.activityClass = InfraredDVDControl.class;
                info.categoryName = "红外DVD";
                break;

            // ---  红外投影仪 ---
            case "201c80c70c50031c30017e861408da20ae9edb9971f1423ce023c674c5fff140":
                // Opens InfrafedScreenActivity; the icon table gives this key the same
                // networkprojector icon as the network projector key above.
                info.typeName = "红外投影仪";
                info.modelName = "红外投影仪";
                info.activityClass = InfrafedScreenActivity.class;
                info.categoryName = "红外投影仪";
                break;

            // ---  红外音响外放 ---
            case "201c80c70c50031c30017e861408da39e4795ba3e1f9fb11a8c37b6d45146e40":
                // typeName is 红外功放 and the category 红外音响功放, while the icon table labels this key
                // 红外音响外放; only the category string matches the list name in getDeviceIdsByType.
                info.typeName = "红外功放";
                info.modelName = "红外功放";
                info.activityClass = InfraredSoundControl.class;
                info.categoryName = "红外音响功放";
                break;

            // ---  wifi背景音乐 ---
            case "201c80c70c50031c0f0520f7b35f1b3a9dd09df0d12e48fd0a64c46f00783240":
                // Same 背景音乐 category as the two background-music keys above, but this key opens
                // WifiBackMusicControlActivity.
                info.typeName = "wifi背景音乐";
                info.modelName = "wifi背景音乐";
                info.activityClass = WifiBackMusicControlActivity.class;
                info.categoryName = "背景音乐";
                break;

            // ---  wifi单桶洗衣机 ---
            case "111c12002400081005010021800080000000e400000000000000000000000000":
                // The icon table labels this key 单滚筒洗衣机; here it opens DrumWashingControl3Activity
                // under the shared 洗衣机 category.
                info.typeName = "wifi单桶洗衣机";
                info.modelName = "wifi单桶洗衣机";
                info.activityClass = DrumWashingControl3Activity.class;
                info.categoryName = "洗衣机";
                break;

            // ---  智能门锁 ---
            case "201c80c70c50031c110243654c23ce5c32be4acd74966ad2a384617b1082ef40":
                // Third hex lock key, with its own page and the shared 智能门锁 category.
                info.typeName = "智能门锁";
                info.modelName = "智能门锁";
                info.activityClass = OldSmartLockActivity.class;
                info.categoryName = "智能门锁";
                break;

            // ---  Risco安防 ---
            case "201c80c70c50031c110843654c23ce53a44fd226587d9b15748783ba876e5240":
                // typeName, modelName and category are one string here; the wired variant further
                // down has a different category and page and its own list.
                info.typeName = "Risco安防";
                info.modelName = "Risco安防";
                info.activityClass = AlarmMainframeActivity.class;
                info.categoryName = "Risco安防";
                break;

            // ---  酒柜 ---
            case "111c120024000810080200718001030000000000000071800101000000000000":
                // The two wine cabinet keys open two different pages under two different
                // categories, so each has its own one-key list in getDeviceIdsByType.
                info.typeName = "酒柜";
                info.modelName = "酒柜";
                info.activityClass = IceBarControlActivity.class;
                info.categoryName = "酒柜";
                break;
            // ---  Casarte酒柜 ---
            case "101c120024000810080200718000610000000000000000000000000000000000":
                // Second wine cabinet key: its category is a distinct label from 酒柜 and is matched
                // by a one-key list of the same string.
                info.typeName = "Casarte酒柜";
                info.modelName = "Casarte酒柜";
                info.activityClass = IceBar2ControlActivity.class;
                info.categoryName = "Casarte酒柜";
                break;

            // ---  净化魔方 ---
            case "111c120024000810210100118999960000000000000000000000000000000000":
                // Reuses AirClearControlActivity from the purifier case, but under its own
                // category 净化魔方 with a one-key list.
                info.typeName = "净化魔方";
                info.modelName = "净化魔方";
                info.activityClass = AirClearControlActivity.class;
                info.categoryName = "净化魔方";
                break;

            // ---  醛知道 ---
            case "101c120024000810140d05400000160000000000000000000000000000000000":
                // Category 醛知道 matches a one-key list of the same name.
                info.typeName = "醛知道";
                info.modelName = "醛知道";
                info.activityClass = QuanknowActivity.class;
                info.categoryName = "醛知道";
                break;

            // ---  冰箱 ---
            case "111c120024000810012400618001404200000000000061800138420000000000":
                // Unlike the first fridge key, this branch sets a page, Fridge2ControlActivity. A
                // third fridge key in the icon table has no case and falls to default.
                info.typeName = "海尔内嵌冰箱";
                info.modelName = "海尔内嵌冰箱";
                info.activityClass = Fridge2ControlActivity.class;
                info.categoryName = "冰箱";
                break;

            // ---  洗衣机 ---
            case "101c12002400081005010021800067000000f300000000000000000000000000":
                // Second washer key, with its own page under the shared 洗衣机 category.
                info.typeName = "云裳滚筒洗衣机";
                info.modelName = "云裳滚筒洗衣机";
                info.activityClass = DrumWashingControl2Activity.class;
                info.categoryName = "洗衣机";
                break;

            // ---  消毒柜 ---
            case "111c1200240008100b0102440001070000000000000000000000000000000000":
                // One key, one page, and a one-key 消毒柜 list.
                info.typeName = "消毒柜";
                info.modelName = "消毒柜";
                info.activityClass = SterilizerControlActivity.class;
                info.categoryName = "消毒柜";
                break;

            // ---  烤箱 ---
            case "101c1200240008101e0502908000420000000000000000000000000000000000":
                // One key, one page, and a one-key 烤箱 list.
                info.typeName = "烤箱";
                info.modelName = "烤箱";
                info.activityClass = OvenControlActivity.class;
                info.categoryName = "烤箱";
                break;

            // ---  多功能传感器 ---
            case "201c80c70c50031c1108b84fa0067affee50e428d006f7868c53cd039f64b940":
                // This key and the socket key below have cases here and one-key lists in
                // getDeviceIdsByType, but no entry in the icon table, so for both getIconResId
                // returns 0 and iconResId ends as 0.
                info.typeName = "多功能传感器";
                info.modelName = "多功能传感器";
                info.activityClass = MultifunctionsensorActivity.class;
                info.categoryName = "多功能传感器";
                break;

            // ---  插座 ---
            case "201c80c70c50031c1406b84fa0067ac5ff987b14c0847c38debb6083950a6140":
                // Category 插座 is a different string from 智能插座; its list holds only this key.
                info.typeName = "插座";
                info.modelName = "插座";
                info.activityClass = JackActivity.class;
                info.categoryName = "插座";
                break;

            // ---  水浸 ---
            case "201c80c70c50031c1106b84fa0067aecdb57dbdc043e9b011caf885b1cea6240":
                // The sensor keys from here come in pairs that share a page: two water, two smoke,
                // two door and two gas keys each open the same Activity with identical labels. All
                // use category 传感器 and are in the 传感器 list.
                info.typeName = "水浸";
                info.modelName = "水浸";
                info.activityClass = WaterloggingActivity.class;
                info.categoryName = "传感器";
                break;

            // ---  烟感 ---
            case "201c80c70c50031c1105b84fa0067afe39d1a929c296b1729c1156595c25c140":
                info.typeName = "烟感";
                info.modelName = "烟感";
                info.activityClass = SmokedetectorActivity.class;
                info.categoryName = "传感器";
                break;

            // ---  门磁 ---
            case "201c80c70c50031c1103b84fa0067a1155271e0b874578e018c99e69beac0840":
                info.typeName = "门磁";
                info.modelName = "门磁";
                info.activityClass = DoorsensorActivity.class;
                info.categoryName = "传感器";
                break;

            // ---  气感 ---
            case "201c80c70c50031c110560717145f6665876dd6ec226b63e65b2612b3f932240":
                info.typeName = "气感";
                info.modelName = "气感";
                info.activityClass = QisensationActivity.class;
                info.categoryName = "传感器";
                break;

            // ---  水浸 ---
            case "201c80c70c50031c1106b97394238d2808d79185eeb603aa27b4e13947107d40":
                // Second water key of the pair; the result matches the case above except that the
                // icon lookup uses this key.
                info.typeName = "水浸";
                info.modelName = "水浸";
                info.activityClass = WaterloggingActivity.class;
                info.categoryName = "传感器";
                break;

            // ---  烟感 ---
            case "201c80c70c50031c1105b97394238d8e5770f6543e69d03db13c3e7a7442f740":
                // Second smoke key; same page and labels as its pair above.
                info.typeName = "烟感";
                info.modelName = "烟感";
                info.activityClass = SmokedetectorActivity.class;
                info.categoryName = "传感器";
                break;

            // ---  门磁 ---
            case "201c80c70c50031c1103b97394238d1ac923e15a0db9a11d976d3775516c3d40":
                info.typeName = "门磁";
                info.modelName = "门磁";
                info.activityClass = DoorsensorActivity.class;
                info.categoryName = "传感器";
                break;

            // ---  气感 ---
            case "201c80c70c50031c1105b97394238d0ec887ac9437272fbf05c426a27346d940":
                info.typeName = "气感";
                info.modelName = "气感";
                info.activityClass = QisensationActivity.class;
                info.categoryName = "传感器";
                break;

            // ---  净水器 ---
            case "101c120024000810220100000046373035573030303000000000000000000000":
                // One key, one page, and a one-key 净水器 list.
                info.typeName = "净水器";
                info.modelName = "净水器";
                info.activityClass = WaterBoxControlActivity.class;
                info.categoryName = "净水器";
                break;

            // ---  空气检测仪 ---
            case "201c80c70c50031c2901379ea002fd4407cca9d566360130f9daf8387483bf40":
                // Category 空气检测仪 with a one-key list of the same name.
                info.typeName = "空气检测仪";
                info.modelName = "空气检测仪";
                info.activityClass = AirMonitoringControlActivity.class;
                info.categoryName = "空气检测仪";
                break;

            // ---  声光报警 ---
            case "201c80c70c50031c1107d45452eead73945be91a4b9d71650b13112ac2163a40":
                // A second sound and light alarm key near the end shares this 传感器 category but
                // opens SoundLightAlarm22Activity instead.
                info.typeName = "声光报警";
                info.modelName = "声光报警";
                info.activityClass = SoundlightalarmActivity.class;
                info.categoryName = "传感器";
                break;

            // ---  红外传感器 ---
            case "201c80c70c50031c1104d45452eead494cad45f4e9906b4d4f1760061d15fc40":
                // The infrared sensor key further down with the same typeName opens
                // InfraredProbe22Activity instead of this page.
                info.typeName = "红外传感器";
                info.modelName = "红外传感器";
                info.activityClass = InfraredprobeActivity.class;
                info.categoryName = "传感器";
                break;

            // ---  紧急按钮 ---
            case "201c80c70c50031c1101d45452eead9bd7cd2eff981b4558563c165daea37640":
                // The emergency button key near the end shares these labels' category but opens
                // SOSButton22Activity.
                info.typeName = "紧急按钮";
                info.modelName = "紧急按钮";
                info.activityClass = KeypressActivity.class;
                info.categoryName = "传感器";
                break;

            // ---  70面板 ---
            case "201c80c70c50031c11088fe12438d2000000893ca93c283f0a9ebc767863f940":
                // One of three keys with category 智能面板, with the 60 panel and the 70 scene panel;
                // all three are in the 智能面板 list.
                info.typeName = "70面板";
                info.modelName = "70面板";
                info.activityClass = ControlPanel70Activity.class;
                info.categoryName = "智能面板";
                break;

            // ---  智能插座 ---
            case "201c80c70c50031c14060dcfe615544ee1689867960aa2e4976054b446e38640":
                // First of the keys in the 智能插座 list; the other socket keys under this category
                // open different pages.
                info.typeName = "智能插座";
                info.modelName = "智能插座";
                info.activityClass = ChaKongControlActivity.class;
                info.categoryName = "智能插座";
                break;

            // ---  泊声音乐设备 ---
            case "201c80c70c50031c0f056796ba777f6f5a4c0bff8a304e79b2a3e0daf3b4ac40":
                info.typeName = "泊声音乐设备";
                info.modelName = "泊声音乐设备";
                info.activityClass = BoShengControlActivity.class;
                info.categoryName = "背景音乐";
                break;

            // ---  uhome背景音乐 ---
            case "06":
                // The shortest key in the switch; it is also a key in the icon table and an entry
                // in the 背景音乐 list, so all three lookups work for it.
                info.typeName = "uhome背景音乐";
                info.modelName = "uhome背景音乐";
                info.activityClass = YodarControlActivity.class;
                info.categoryName = "背景音乐";
                break;

            // --- 60面板场景 ---
            case "201c80c70c50031c30019591a5e8d49c5169b61e57a495993ef6803adbbf9d40":
                // This key is in two getDeviceIdsByType lists, 智能面板, which is its category here,
                // and 场景开关, so it is returned for either label.
                info.typeName = "60面板场景";
                info.modelName = "60面板场景";
                info.activityClass = SixtySceneActivity.class;
                info.categoryName = "智能面板";
                break;

            // --- 20双控灯光 ---
            case "201c80c70c50031c10112acaedd2bf0000007f5dd3d924dedfa14c7595380f40":
                // Opens the same SingleLightControlActivity as the two light keys at the start of
                // the switch.
                info.typeName = "双控灯光";
                info.modelName = "双控灯光";
                info.activityClass = SingleLightControlActivity.class;
                info.categoryName = "灯光";
                break;

            // --- 20双控窗帘 ---
            case "201c80c70c50031c14132acaedd2bf00000083ff386b5bd068bb062a8b69d440":
                // Opens Curtain20Activity rather than NewCurtainActivity, under the shared 窗帘
                // category.
                info.typeName = "双控窗帘";
                info.modelName = "双控窗帘";
                info.activityClass = Curtain20Activity.class;
                info.categoryName = "窗帘";
                break;

            // ---  母婴空气净化器 ---
            case "200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740":
                // Shares category 空气净化器 and the 空气净化器 list with the purifier key above, but opens
                // its own page.
                info.typeName = "母婴空气净化器";
                info.modelName = "母婴空气净化器";
                info.activityClass = BabyPurifierControlActivity.class;
                info.categoryName = "空气净化器";
                break;

            // ---  Mini网关 ---
            case "201c80c70c50031c1101418ccf22c10000006067ba0a38c8daa38d4301f0d140":
                // Both Mini gateway keys open SecurityLockActivity while their category is 网关;
                // this body and the next set identical values.
                info.typeName = "Mini网关";
                info.modelName = "Mini网关";
                info.activityClass = SecurityLockActivity.class;
                info.categoryName = "网关";
                break;
            // Same values as the Mini gateway case above.
            case "201c80c70c50031c11012acaedd2bf000000e31a90a1cae2822c54fd83299440":
                info.typeName = "Mini网关";
                info.modelName = "Mini网关";
                info.activityClass = SecurityLockActivity.class;
                info.categoryName = "网关";
                break;

            // ---  小U语音 ---
            case "201c80c70c50031ca1010e8f4527ec0000004eaec756492cd91fa14fcfe7b940":
                info.typeName = "小U语音";
                info.modelName = "小U语音";
                info.activityClass = UniKongControlActivity.class;
                info.categoryName = "小U语音";
                break;

            // ---  小U音箱 ---
            case "2054a0000426cb243b0198d5760c1d000000bd121b216b07e45bcaefe67fcc40":
                info.typeName = "小U音箱";
                info.modelName = "小U音箱HSPK-X20UD";
                info.activityClass = UVoiceBoxActivity.class;
                info.categoryName = "音箱";
                break;

            // ---  小帅激光电视 ---
            case "2010a3ce30000b1c0f019a1aebfd71000000865b342ef20a3f4e94d7058eb7c0":
                info.typeName = "小帅激光电视";
                info.modelName = "小帅激光电视PH9100/PH9200";
                info.activityClass = XiaoShuaiLaserTvControlActivity.class;
                info.categoryName = "电视";
                break;

            // ---  Risco有线 ---
            case "201c80c70c50031c1108b3cd1713cf0000001e12d1743a56ece571113d5f0040":
                // The category equals the list name in getDeviceIdsByType, which holds only this
                // key.
                info.typeName = "Risco有线";
                info.modelName = "Risco有线Haierkit002";
                info.activityClass = RiscoYouXianActivity.class;
                info.categoryName = "Risco有线";
                break;

            // ---  电热水器 ---
            case "111c120024000810061400418003664100000000000000000000000000000000":
                // Third 热水器 key, with a page of its own; modelName carries a model suffix while
                // typeName does not.
                info.typeName = "海尔家用电热水器";
                info.modelName = "电热水器ES80H-J7(E)(U1)";
                info.activityClass = ElectricWaterHeater3ControlActivity.class;
                info.categoryName = "热水器";
                break;

            // ---  智能网关 ---
            case "201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440":
                // Fourth key with category 网关, and the second entry of the 网关 list.
                info.typeName = "智能网关";
                info.modelName = "智能网关HW-WS2T";
                info.activityClass = GatewayHwWs2tControlActivity.class;
                info.categoryName = "网关";
                break;

            // ---  22燃气报警器 ---
            case "201c80c70c50031c11019c51152a01000000c23bf02f12a38abc882231849a40":
                // The icon table labels the five sensor keys from here to the door sensor with a
                // 22 prefix; each opens its own page while keeping category 传感器, and typeName
                // drops the model suffix that modelName carries.
                info.typeName = "燃气报警器";
                info.modelName = "可燃气体探测报警器HS-22ZR";
                info.activityClass = GasDetector22Activity.class;
                info.categoryName = "传感器";
                break;
            // ---  22烟雾报警器 ---
            case "201c80c70c50031c11059c51152a0100000039989d5996003741f6c04f551740":
                info.typeName = "烟雾报警器";
                info.modelName = "烟雾感应探测报警器HS-22ZY";
                info.activityClass = SmokeDetector22Activity.class;
                info.categoryName = "传感器";
                break;
            // ---  22红外传感器 ---
            case "201c80c70c50031c11049c51152a010000006b6ca451c93eb8a7d06e3f4bea40":
                info.typeName = "红外传感器";
                info.modelName = "红外传感器HS-22ZH";
                info.activityClass = InfraredProbe22Activity.class;
                info.categoryName = "传感器";
                break;
            // ---  22水浸传感器 ---
            case "201c80c70c50031c11069c51152a01000000237a0b545d698d89a2fc9174c740":
                info.typeName = "水浸传感器";
                info.modelName = "水浸传感器HS-22ZW";
                info.activityClass = WaterLogging22Activity.class;
                info.categoryName = "传感器";
                break;
            // ---  22门窗磁 ---
            case "201c80c70c50031c11039c51152a01000000311bc391045f005376f8a3e5bb40":
                info.typeName = "门窗磁传感器";
                info.modelName = "门窗磁传感器HS-22ZD";
                info.activityClass = DoorSensor22ControlActivity.class;
                info.categoryName = "传感器";
                break;

            // ---  ZHA-智能开关 ---
            case "201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40":
                // This key and the same string with LINE appended both open
                // SwitchZhaControlActivity. The suffixed key is a distinct string matched exactly,
                // so only a typeKey ending in LINE gets the 单火线 labels; both strings are in the
                // 智能开关 list.
                info.typeName = "智能开关";
                info.modelName = "智能开关HK-20/21";
                info.activityClass = SwitchZhaControlActivity.class;
                info.categoryName = "智能开关";
                break;
            // ---  ZHA-智能开关（单火线） ---
            case "201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40LINE":
                // Same page and category as the key above; only the labels differ.
                info.typeName = "智能开关（单火线）";
                info.modelName = "智能开关（单火线）HK-10";
                info.activityClass = SwitchZhaControlActivity.class;
                info.categoryName = "智能开关";
                break;
            // ---  ZHA-窗帘开关 ---
            case "201c80c70c50031c14139c9aa4fad5000000388e8c480a282293830b9ac9fa40":
                // Fourth key in the 窗帘 category, with its own page.
                info.typeName = "窗帘开关";
                info.modelName = "窗帘开关HK-20/21";
                info.activityClass = CurtainZhaControlActivity.class;
                info.categoryName = "窗帘";
                break;
            // ---  ZHA-场景开关 ---
            case "201c80c70c50031c14119c9aa4fad5000000c76b78af73e7e4e58dcd3d6d6e40":
                // Second key with category 场景开关, alongside the 20面板场景 key.
                info.typeName = "场景开关";
                info.modelName = "场景开关HK-20/21";
                info.activityClass = SceneZhaControlActivity.class;
                info.categoryName = "场景开关";
                break;
            // ---  紧急按钮 ---
            case "201c80c70c50031c110a84ff70a327000000f45db6c9088b2a65d336ebb06540":
                // Shares category 传感器 with the older emergency button key but opens
                // SOSButton22Activity.
                info.typeName = "紧急按钮";
                info.modelName = "紧急按钮HS-21ZJ-U";
                info.activityClass = SOSButton22Activity.class;
                info.categoryName = "传感器";
                break;
            // ---  声光报警器 ---
            case "201c80c70c50031c110784ff70a327000000c9876977dc21d1022226fe9b5540":
                // Shares category 传感器 with the older sound and light alarm key but opens
                // SoundLightAlarm22Activity.
                info.typeName = "声光报警器";
                info.modelName = "声光报警器HS-21ZA-U";
                info.activityClass = SoundLightAlarm22Activity.class;
                info.categoryName = "传感器";
                break;

            // ---  涂鸦设备 ---
            case "1108":
                // The short codes 1108 and 1110 to 1118 each open their own page. Only some have a
                // getDeviceIdsByType list: 1108 under 智能插座, 1110, 1111 under 电视, 1112 under 空调,
                // and 1113; the codes 1114 to 1118 appear in none.
                info.typeName = "智能插座F1s501-GB";
                info.modelName = "智能插座F1s501-GB";
                info.activityClass = TuYaSmartSocketActivity.class;
                info.categoryName = "智能插座";
                break;
            // Category PM2.5检测仪 equals the list name, which holds only 1113.
            case "1113":
                info.typeName = "PM2.5检测仪";
                info.modelName = "PM2.5检测仪PMT1006-WT";
                info.activityClass = TuYaEnvironmentDetectorActivity.class;
                info.categoryName = "PM2.5检测仪";
                break;
            // Category 万能遥控器 has a one-key list holding 1110.
            case "1110":
                info.typeName = "万能遥控器";
                info.modelName = "万能遥控器UFO-R1";
                info.activityClass = TuYaRemoteControlActivity.class;
                info.categoryName = "万能遥控器";
                break;
            // Third key in the 电视 list, with a page of its own.
            case "1111":
                info.typeName = "电视";
                info.modelName = "电视";
                info.activityClass = TvActivity.class;
                info.categoryName = "电视";
                break;
            // The eleventh key in the 空调 list, with a page of its own.
            case "1112":
                info.typeName = "空调";
                info.modelName = "空调";
                info.activityClass = AirConditionActivity.class;
                info.categoryName = "空调";
                break;
            // Category 网络盒子 has no case in getDeviceIdsByType, so that label yields an empty list.
            case "1117":
                info.typeName = "网络盒子";
                info.modelName = "网络盒子";
                info.activityClass = TvBoxActivity.class;
                info.categoryName = "网络盒子";
                break;
            // Category 自定义 also has no case in getDeviceIdsByType.
            case "1118":
                info.typeName = "自定义";
                info.modelName = "自定义";
                info.activityClass = DefineDeviceActivity.class;
                info.categoryName = "自定义";
                break;
            // The three thermostat codes share category 温控器, which has no case in
            // getDeviceIdsByType, so that label yields an empty list; the icon table gives all
            // three the same icon name.
            case "1114":
                info.typeName = "空调温控器";
                info.modelName = "空调温控器SEV-11AC-WW";
                info.activityClass = AirTempControlActivity.class;
                info.categoryName = "温控器";
                break;
            case "1115":
                info.typeName = "新风温控器";
                info.modelName = "新风温控器SEV-11NT-WW";
                info.activityClass = NewWindTempControlActivity.class;
                info.categoryName = "温控器";
                break;
            case "1116":
                info.typeName = "地暖温控器";
                info.modelName = "地暖温控器SEV-11WH-WW";
                info.activityClass = LandTempControlActivity.class;
                info.categoryName = "温控器";
                break;

            // ---  智能墙壁插座 ---
            case "201c80c70c50031c140644d6a20dc600000071a0c1e76d5ae8b80edc1ed71540":
                // Second hex key in the 智能插座 list, with its own page; modelName carries a model
                // suffix.
                info.typeName = "智能插座";
                info.modelName = "智能墙壁插座DH201Z";
                info.activityClass = SocketDh201zControlActivity.class;
                info.categoryName = "智能插座";
                break;

            // ---  70系列设备 ---
            case "201c80c70c50031c1011aef8113e23000000eeddda2b839d655501845ffe5e40":
                // In this group the page follows the kind of control: a colour light page, a
                // colour-temperature light page, AdjustableSwitchControlActivity for the awning,
                // water valve, motor door and dimmer, and SwitchControlActivity for the
                // electromagnetic valve and lock, the socket and the general switch.
                info.typeName = "RGB全色域调光灯";
                info.modelName = "RGB全色域调光灯";
                info.activityClass = AdjustableColorLightControlActivity.class;
                info.categoryName = "灯光";
                break;
            // Of this group only the three light keys appear in a getDeviceIdsByType list; 电磁阀,
            // 电磁锁, 通用开关, 遮阳篷, 水阀 and 电动门 are categories with no case there.
            case "201c80c70c50031c14118fe12438d20000009e18e7d7b85c0791398e3a934b40":
                info.typeName = "电磁阀";
                info.modelName = "电磁阀";
                info.activityClass = SwitchControlActivity.class;
                info.categoryName = "电磁阀";
                break;
            case "201c80c70c50031c14118fe12438d2000000ab8d20f478a95b60506983078e40":
                info.typeName = "电磁锁";
                info.modelName = "电磁锁";
                info.activityClass = SwitchControlActivity.class;
                info.categoryName = "电磁锁";
                break;
            // Category 智能插座, but this key is not among the three keys in the 智能插座 list, so a
            // lookup by that label does not return it.
            case "201c80c70c50031c1406f94c452f4c00000082e373d6f7509fa95b06fcff5440":
                info.typeName = "插座";
                info.modelName = "插座";
                info.activityClass = SwitchControlActivity.class;
                info.categoryName = "智能插座";
                break;
            // The icon table labels this key 开关, while typeName and category read 通用开关.
            case "201c80c70c50031c1411aef8113e23000000b6b5b9db4a53d37f57889c93e840":
                info.typeName = "通用开关";
                info.modelName = "通用开关";
                info.activityClass = SwitchControlActivity.class;
                info.categoryName = "通用开关";
                break;
            // Same adjustable page as the screen, rolling door and window opener earlier in the
            // switch.
            case "201c80c70c50031c14134a83113b2a0000003ba77b4d373edf74bef6f85c6a40":
                info.typeName = "遮阳篷";
                info.modelName = "遮阳篷";
                info.activityClass = AdjustableSwitchControlActivity.class;
                info.categoryName = "遮阳篷";
                break;
            case "201c80c70c50031c110d8fe12438d2000000f6c83aae1593593031c7d9c53e40":
                info.typeName = "水阀";
                info.modelName = "水阀";
                info.activityClass = AdjustableSwitchControlActivity.class;
                info.categoryName = "水阀";
                break;
            case "201c80c70c50031c14134a83113b2a00000009874730be54c2eb939eaac3e240":
                info.typeName = "电动门";
                info.modelName = "电动门";
                info.activityClass = AdjustableSwitchControlActivity.class;
                info.categoryName = "电动门";
                break;
            // The dimmable light opens the adjustable switch page rather than a light page; it is
            // still category 灯光 and in the 灯光 list.
            case "201c80c70c50031c10111b4d03cd130000006bd6fa5df4fc48f1bc16bea99240":
                info.typeName = "调光灯";
                info.modelName = "调光灯";
                info.activityClass = AdjustableSwitchControlActivity.class;
                info.categoryName = "灯光";
                break;
            // Opens a colour-temperature page of its own; the last of the six keys in the 灯光 list.
            case "201c80c70c50031c1011a990391da60000006a0f0cf8dbf58887ef2d71216b40":
                info.typeName = "色温灯";
                info.modelName = "色温灯";
                info.activityClass = AdjustableColorTempLightControlActivity.class;
                info.categoryName = "灯光";
                break;

            // ---  别墅门口机 ---
            case "0020":
                // Category 别墅门口机 has a one-key list holding 0020.
                info.typeName = "别墅门口机";
                info.modelName = "别墅门口机HR-91DV00-N-H";
                info.activityClass = DoorPhoneControlActivity.class;
                info.categoryName = "别墅门口机";
                break;
            // ---  门锁网关 ---
            case "201c80c70c50031c1102ac92bdcbde0000009411fbc076679109ee07b8b56a40":
                // typeName reads 智能门锁 while modelName names a lock gateway; the key is the seventh
                // and last entry of the 智能门锁 list.
                info.typeName = "智能门锁";
                info.modelName = "门锁网关HAG-10M-WR";
                info.activityClass = SmartLock60sControlActivity.class;
                info.categoryName = "智能门锁";
                break;
            // ---  70情景面板 ---
            case "201c80c70c50031c3001aef8113e230000009f78a613ca75e64cc7387ee06240":
                // Third key with category 智能面板, opening a scene panel page separate from the 70
                // panel's page.
                info.typeName = "70面板场景";
                info.modelName = "70面板场景";
                info.activityClass = ControlPanel70ScenePanelActivity.class;
                info.categoryName = "智能面板";
                break;
            // ---  智能门 ---
            case "201c80c70c50031c141ac244823b9100000041185ba6d0fd7227b152cc00d040":
                // Category 智能门 with a one-key list of the same name.
                info.typeName = "智能门";
                info.modelName = "智能门";
                info.activityClass = SmartDoorActivity.class;
                info.categoryName = "智能门";
                break;
            // ---  影K ---
            case "201c80c70c50031c0f0898928047e700000079e454630b692738d80e20da5e40":
              // typeName and modelName carry a longer label than the category 影K, which is the
              // name of its one-key list.
              info.typeName = "谷田影K";
              info.modelName = "谷田影K";
              info.activityClass = CnemaKActivity.class;
              info.categoryName = "影K";
              break;
            default:
                // Any unmatched key lands here, including keys that exist only in the icon table,
                // such as the third fridge key and the fourth washer key, and keys containing
                // allLight or allCurtain. All of them get the 未知设备 labels and a null
                // activityClass.
                info.typeName = "未知设备";
                info.modelName = "未知设备";
                info.activityClass = null;
                info.categoryName = "未知设备";
                break;
        }
        // Runs for every non-null key, matched or not, so the icon does not depend on the switch
        // result; each call parses the icon table again.
        info.iconResId = getIconResId(context, typeKey);

        return info;
    }

    /**
     * 辅助方法：根据中文分类名获取所属的设备 ID 列表
     */
    public static List<String> getDeviceIdsByType(Context context, String typeName) {
        // Reverse of categoryName: returns the literal keys listed for a category label, in the
        // order written. A new list is built on each call. The only key in more than one list is
        // the 60面板场景 key, which is in both 场景开关 and 智能面板.
        List<String> ids = new ArrayList<>();
        // A null or empty label returns the empty list before the switch, which would throw
        // NullPointerException on null.
        if(TextUtils.isEmpty(typeName)) return ids;

        // Labels must match a case exactly. Unknown labels, and categories getDeviceTypeInfo can
        // return that have no case here, such as 温控器, 网络盒子, 自定义, 音箱, 电动窗户, 推窗器, 未知设备 and the
        // valve, lock, switch, awning and door categories, pass through the switch with no default
        // and yield an empty list.
        switch (typeName) {
            // Four keys, the home gateway, the smart gateway and both Mini gateway keys, which are
            // exactly the keys whose categoryName is 网关.
            case "网关":
                ids.add("201c80c70c50031c30016338eff60612c017784250f04d6567c64cfd5f14b540");
                ids.add("201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440");
                ids.add("201c80c70c50031c1101418ccf22c10000006067ba0a38c8daa38d4301f0d140");
                ids.add("201c80c70c50031c11012acaedd2bf000000e31a90a1cae2822c54fd83299440");
                break;
            // Six keys, one for each light case in getDeviceTypeInfo, whatever page each one
            // opens.
            case "灯光":
                ids.add("201c120024000810140100000000000000000000000000000000000000000040");
                ids.add("201c80c70c50031c1011878bcd6c4100000019f5a691f0956c6d644d28c2d240");
                ids.add("201c80c70c50031c10112acaedd2bf0000007f5dd3d924dedfa14c7595380f40");
                ids.add("201c80c70c50031c1011aef8113e23000000eeddda2b839d655501845ffe5e40");
                ids.add("201c80c70c50031c10111b4d03cd130000006bd6fa5df4fc48f1bc16bea99240");
                ids.add("201c80c70c50031c1011a990391da60000006a0f0cf8dbf58887ef2d71216b40");
                break;
            // All eleven 空调 keys: the eight central units, the shorter wifi key, the infrared unit
            // and the short code 1112.
            case "空调":
                ids.add("201c80c70c50031c031394b0a91a0d4254222ef0e7f420f80ee1404ff0b57140");
                ids.add("201c80c70c50031c031367d2699928000000af955d41f5882363bab293393740");
                ids.add("201c80c70c50031c031392280a594c000000ce3f2eef3953a749d9351231f840");
                ids.add("201c80c70c50031c0313580ddeb558000000a0908ef5d1640ae3d0d0a0459140");
                ids.add("201c80c70c50031c0313580ddeb558000000ba3910087b9d11fa7472ed0cc140");
                ids.add("201c80c70c50031c0313580ddeb5580000004f32bd69d408406108058c02cb40");
                ids.add("201c80c70c50031c0313580ddeb558000000b8425fdf46a4cf3f3b2366a7f640");
                ids.add("201c80c70c50031c0313580ddeb558000000504408ba092de5dcc93a8d501b40");
                ids.add("00000000000000008080000000041410");
                ids.add("201c80c70c50031c3001c6e3aa93c379256f3d884f3f11389ddbde6b6a5b0440");
                ids.add("1112");
                break;
            // Three keys: the infrared TV, the laser TV and the short code 1111.
            case "电视":
                ids.add("201c80c70c50031c3001cad2a79fabd121cc50ea9103f51add02e01bf3559640");
                ids.add("2010a3ce30000b1c0f019a1aebfd71000000865b342ef20a3f4e94d7058eb7c0");
                ids.add("1111");
                break;
            // Four keys, including the ZHA curtain switch, which shares the 窗帘 category with the
            // curtain keys.
            case "窗帘":
                ids.add("201c120024000810140200000000000000000000000000000000000000000040");
                ids.add("201c80c70c50031c1413878bcd6c41000000d647d89a55f51f70adc6a9a4ad40");
                ids.add("201c80c70c50031c14132acaedd2bf00000083ff386b5bd068bb062a8b69d440");
                ids.add("201c80c70c50031c14139c9aa4fad5000000388e8c480a282293830b9ac9fa40");
                break;
            // The single-key lists from here match a category string that getDeviceTypeInfo sets
            // for exactly that key.
            case "投影幕":
                ids.add("201c80c70c50031c0f07cad2a79fab62031c72294e42166393c322cbd08bdb40");
                break;
            case "卷帘门":
                ids.add("201c80c70c50031c1413cad2a79fab19eaeef1bf6450e704e7cdc68aceabd440");
                break;
            case "智能推窗器":
                ids.add("201c80c70c50031c1413c2d16d477900000054ae72f37e4d6f9021f55322f140");
                break;
            // The second key here is the 60面板场景 key, whose categoryName is 智能面板, so this list and
            // the 智能面板 list both return it.
            case "场景开关":
                ids.add("201c80c70c50031c141160717145f6a10601949d20dbf63338eaa0aa2bfbb540");
                ids.add("201c80c70c50031c30019591a5e8d49c5169b61e57a495993ef6803adbbf9d40");
                ids.add("201c80c70c50031c14119c9aa4fad5000000c76b78af73e7e4e58dcd3d6d6e40"); // ZHA场景开关
                break;
            case "排风扇":
                ids.add("201c80c70c50031c1413cad2a79fab9608b5078544a93f3088c028cbfbe65940");
                break;
            case "新风":
                ids.add("201c120024000810240100000000000000000000000000000000000000000040");
                ids.add("201c80c70c50031c2401878bcd6c41000000cb31a0184afb6e8cf28824a8ca40");
                break;
            case "地暖":
                ids.add("201c120024000810250100000000000000000000000000000000000000000040");
                ids.add("201c80c70c50031c2501b2339767cd0000005070ad5a7b8a954678aea0b7ce40");
                break;
            // Five keys spread over four different music pages, including the two-character code
            // 06.
            case "背景音乐":
                ids.add("201c120024000810140900000000000000000000000000000000000000000040");
                ids.add("201c80c70c50031c0f05b2339767cd00000058fd9cdd52a769274315d66d9340");
                ids.add("201c80c70c50031c0f0520f7b35f1b3a9dd09df0d12e48fd0a64c46f00783240");
                ids.add("201c80c70c50031c0f056796ba777f6f5a4c0bff8a304e79b2a3e0daf3b4ac40");
                ids.add("06");
                break;
            case "空气盒子":
                ids.add("101c120024000810140d00118003940000000000000000000000000000000000");
                break;
            case "空气魔方":
                ids.add("111c120024000810330200118999990000000000000000000000000000000000");
                break;
            // Both purifier keys, the plain one and the baby purifier, which open different pages.
            case "空气净化器":
                ids.add("111c12002400081021010000005a4e4b32303134303931313031000000000000");
                ids.add("200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740");
                break;
            case "燃气灶":
                ids.add("111c1200240008101d0102208006020000000000000000000000000000000000");
                break;
            // Three washer keys; the fourth washer key of the icon table, which has no switch
            // case, is not listed.
            case "洗衣机":
                ids.add("111c12002400081005010021800083410000fc00000000000000000000000000");
                ids.add("111c12002400081005010021800080000000e400000000000000000000000000");
                ids.add("101c12002400081005010021800067000000f300000000000000000000000000");
                break;
            // Two fridge keys; the third fridge key of the icon table is not listed.
            case "冰箱":
                ids.add("111c120024000810010100618002454100000000000061800246000000000000");
                ids.add("111c120024000810012400618001404200000000000061800138420000000000");
                break;
            // Only the gas water heater; it is not part of the 热水器 list below.
            case "燃气热水器":
                ids.add("111c120024000810180400418002480000000000000000000000000000000000");
                break;
            case "油烟机":
                ids.add("111c120024000810090302318001030000000000000000000000000000000000");
                break;
            // Seven lock keys: the three hex lock keys, the three short lock codes on one line,
            // and the lock gateway key.
            case "智能门锁":
                ids.add("201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740");
                ids.add("201c80c70c50031c30011e2df845340a147d494938276616dd698549bc9cdc40");
                ids.add("201c80c70c50031c110243654c23ce5c32be4acd74966ad2a384617b1082ef40");
                ids.add("0009"); ids.add("0010"); ids.add("0004");
                ids.add("201c80c70c50031c1102ac92bdcbde0000009411fbc076679109ee07b8b56a40");
                break;
            // The three keys whose category is 热水器, each with its own page.
            case "热水器":
                ids.add("111c120024000810060200418003270000000000000000000000000000000000");
                ids.add("111c120024000810060500418001840000000000000000000000000000000000");
                ids.add("111c120024000810061400418003664100000000000000000000000000000000");
                break;
            case "煤气阀":
                ids.add("201c80c70c50031c110177e6b76efe191c949dae22773d6e103ec20932874340");
                break;
            case "红外转发器":
                ids.add("201c80c70c50031c3001238c12002b30debd59c7c39fcfeca74d46572ec3b140");
                break;
            // Five camera keys: two hex keys with their own pages and the three short codes that
            // share one page.
            case "摄像机":
                ids.add("201c80c70c50031c12011049ddde6cc982ed9ef23b06a6e6ce7dbe2e5a0ee340");
                ids.add("201c80c70c50031c1201d51095bf78756b3c1d8ea359fa97a934a9b9953b0540");
                ids.add("1007"); ids.add("1207"); ids.add("1307");
                break;
            // The network projector only; the infrared projector has its own list below.
            case "网络投影仪":
                ids.add("201c80c70c50031c0f069d5cfaf7b25276b494e7166eb1405aaa77ed1da41040");
                break;
            case "Risco有线":
                ids.add("201c80c70c50031c1108b3cd1713cf0000001e12d1743a56ece571113d5f0040");
                break;
            case "网络功放":
                ids.add("201c80c70c50031c0f03791e81fede98f3fe2183c1a58e3a7db043a21fa2b240");
                break;
            case "红外DVD":
                ids.add("201c80c70c50031c30017e861408dad1a08aa76ad427ab7d101e267a7dc10c40");
                break;
            case "红外投影仪":
                ids.add("201c80c70c50031c30017e861408da20ae9edb9971f1423ce023c674c5fff140");
                break;
            // The label here is the category string, not the typeName 红外功放 or the icon table
            // label.
            case "红外音响功放":
                ids.add("201c80c70c50031c30017e861408da39e4795ba3e1f9fb11a8c37b6d45146e40");
                break;
            case "Risco安防":
                ids.add("201c80c70c50031c110843654c23ce53a44fd226587d9b15748783ba876e5240");
                break;
            // Only the first wine cabinet key; the second has its own label below.
            case "酒柜":
                ids.add("111c120024000810080200718001030000000000000071800101000000000000");
                break;
            case "Casarte酒柜":
                ids.add("101c120024000810080200718000610000000000000000000000000000000000");
                break;
            case "净化魔方":
                ids.add("111c120024000810210100118999960000000000000000000000000000000000");
                break;
            case "醛知道":
                ids.add("101c120024000810140d05400000160000000000000000000000000000000000");
                break;
            case "消毒柜":
                ids.add("111c1200240008100b0102440001070000000000000000000000000000000000");
                break;
            case "烤箱":
                ids.add("101c1200240008101e0502908000420000000000000000000000000000000000");
                break;
            // This key and the 插座 key below have no icon table entry, so the ids returned here
            // yield iconResId 0.
            case "多功能传感器":
                ids.add("201c80c70c50031c1108b84fa0067affee50e428d006f7868c53cd039f64b940");
                break;
            // 插座 and 智能插座 are separate lists; this one holds only the key that opens JackActivity.
            case "插座":
                ids.add("201c80c70c50031c1406b84fa0067ac5ff987b14c0847c38debb6083950a6140");
                break;
            case "净水器":
                ids.add("101c120024000810220100000046373035573030303000000000000000000000");
                break;
            case "空气检测仪":
                ids.add("201c80c70c50031c2901379ea002fd4407cca9d566360130f9daf8387483bf40");
                break;
            // Nineteen keys, every key whose categoryName is 传感器, grouped by kind rather than by
            // page: infrared, water, smoke, gas, sound and light alarms, buttons, the weather
            // sensor and the door sensors.
            case "传感器":
                ids.add("201c80c70c50031c1104d45452eead494cad45f4e9906b4d4f1760061d15fc40");
                ids.add("201c80c70c50031c11049c51152a010000006b6ca451c93eb8a7d06e3f4bea40");
                ids.add("201c80c70c50031c1106b84fa0067aecdb57dbdc043e9b011caf885b1cea6240");
                ids.add("201c80c70c50031c1106b97394238d2808d79185eeb603aa27b4e13947107d40");
                ids.add("201c80c70c50031c11069c51152a01000000237a0b545d698d89a2fc9174c740");
                ids.add("201c80c70c50031c1105b84fa0067afe39d1a929c296b1729c1156595c25c140");
                ids.add("201c80c70c50031c1105b97394238d8e5770f6543e69d03db13c3e7a7442f740");
                ids.add("201c80c70c50031c11059c51152a0100000039989d5996003741f6c04f551740");
                ids.add("201c80c70c50031c110560717145f6665876dd6ec226b63e65b2612b3f932240");
                ids.add("201c80c70c50031c1105b97394238d0ec887ac9437272fbf05c426a27346d940");
                ids.add("201c80c70c50031c11019c51152a01000000c23bf02f12a38abc882231849a40");
                ids.add("201c80c70c50031c1107d45452eead73945be91a4b9d71650b13112ac2163a40");
                ids.add("201c80c70c50031c110784ff70a327000000c9876977dc21d1022226fe9b5540");
                ids.add("201c80c70c50031c1101d45452eead9bd7cd2eff981b4558563c165daea37640");
                ids.add("201c80c70c50031c110a84ff70a327000000f45db6c9088b2a65d336ebb06540");
                ids.add("201c80c70c50031c11085acc13a3ab8b482c9a7ed0fc789dbdc32a827b2e5140");
                ids.add("201c80c70c50031c1103b84fa0067a1155271e0b874578e018c99e69beac0840");
                ids.add("201c80c70c50031c1103b97394238d1ac923e15a0db9a11d976d3775516c3d40");
                ids.add("201c80c70c50031c11039c51152a01000000311bc391045f005376f8a3e5bb40");
                break;
            // Three keys: two hex socket keys and the short code 1108; the socket key of the 70
            // group with the same category is not among them.
            case "智能插座":
                ids.add("201c80c70c50031c14060dcfe615544ee1689867960aa2e4976054b446e38640");  // 智能插座
                ids.add("201c80c70c50031c140644d6a20dc600000071a0c1e76d5ae8b80edc1ed71540");  // 智能墙壁插座DH201Z
                ids.add("1108");
                break;
            case "小U语音":
                ids.add("201c80c70c50031ca1010e8f4527ec0000004eaec756492cd91fa14fcfe7b940");
                break;
            case "小U音箱":
                ids.add("2054a0000426cb243b0198d5760c1d000000bd121b216b07e45bcaefe67fcc40");
                break;
            // Both switch keys, the plain one and the same string with the LINE suffix.
            case "智能开关":
                ids.add("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40");
                ids.add("201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40LINE");  // HK-10
                break;
            // The short-code lists below each hold a single code whose category in
            // getDeviceTypeInfo is the same label.
            case "万能遥控器":
                ids.add("1110");
                break;
            case "PM2.5检测仪":
                ids.add("1113");
                break;
            case "别墅门口机":
                ids.add("0020");
                break;
            // The three panel keys: the 70 panel, the 70 scene panel and the 60 panel, which is
            // also in the 场景开关 list.
            case "智能面板":
                ids.add("201c80c70c50031c11088fe12438d2000000893ca93c283f0a9ebc767863f940");
                ids.add("201c80c70c50031c3001aef8113e230000009f78a613ca75e64cc7387ee06240");
                ids.add("201c80c70c50031c30019591a5e8d49c5169b61e57a495993ef6803adbbf9d40");
                break;
            case "智能门":
                ids.add("201c80c70c50031c141ac244823b9100000041185ba6d0fd7227b152cc00d040");
                break;
            case "影K":
                ids.add("201c80c70c50031c0f0898928047e700000079e454630b692738d80e20da5e40");
                break;
        }
        // An unmatched label returns the empty list rather than null, so callers can iterate the
        // result without a null check.
        return ids;
    }
}
