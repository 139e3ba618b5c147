package com.galdarix.ubot.bean.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galdarix.ubot.R;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpUSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Device models over the UpDevice layer against the device stand-in: each model is built by the app's device manager
 * from its type id, reads the attributes the device reports, and writes its commands to the device.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceModelsTest {

    /**
     * Static, so it keeps counting across the tests of one run and no two connect calls share a
     * mac.
     */
    private static int macs;
    private uSDKDevice sdk;
    private final List<UpDeviceResult> results = new ArrayList<>();
    /**
     * Appends each command outcome in order, so a test's first command is results.get(0) and its
     * second results.get(1).
     */
    private final UpExecOperationResultCallBack result = new UpExecOperationResultCallBack() {
        @Override
        public void onResult(UpDeviceResult r) {
            results.add(r);
        }
    };

    /** A device of the stand-in holding the given attributes, and the app's model of it (a new mac each time). */
    private UpDevice connect(String typeId, boolean online, String... attributes) {
        // A six-digit zero-padded counter follows a fixed prefix: the third call of a run gives
        // 0007A8000003.
        String mac = String.format("0007A8%06d", ++macs);
        sdk = new uSDKDevice(mac, typeId, online);
        // The varargs are read as name, value pairs; an odd count makes attributes[i + 1] run past
        // the end.
        for (int i = 0; i < attributes.length; i += 2) {
            sdk.reportAttribute(attributes[i], attributes[i + 1]);
        }
        uSDKDeviceManager.getSingleInstance().addDevice(sdk);
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac(mac);
        info.setDeviceTypeid(typeId);
        Context context = RuntimeEnvironment.getApplication();
        // The type id decides which model class comes back, and each test casts the result to the
        // class it expects.
        return UpDeviceManager.getInstance().createDevice(UpUSdkProtocol.getInstance(context), info, typeId);
    }

    private String attribute(String name) {
        // Null when the attribute was never reported or written, which lets the offline test see
        // that no power command reached the device.
        return sdk.getAttributeMap().containsKey(name) ? sdk.getAttributeMap().get(name).getValue() : null;
    }

    @Test
    public void airBoxTurnsRawReadingsIntoGradesAndDegrees() {
        AirBoxDevice box = (AirBoxDevice) connect("101c120024000810140d00118003940000000000000000000000000000000000", true,
                AirBoxDevice.M_PM_25, "80", AirBoxDevice.M_VOC, "650", AirBoxDevice.M_INDOOR_TEMPERATURE, "550");
        Context context = RuntimeEnvironment.getApplication();

        // PM2.5 80 and VOC 650 both fall in the good grade, and the common state prefixes the
        // PM2.5 grade with its label.
        assertEquals(context.getString(R.string.good), box.getPm25Grade());
        assertEquals(context.getString(R.string.good), box.getVocGrade());
        assertEquals(21, box.getTem());     // (550 - 300) / 10 - 4
        assertEquals("PM2.5 " + context.getString(R.string.good), box.getCommonState());
    }

    @Test
    public void floorHeatingReadsEitherPowerFormAndSwitchesToTheOpposite() {
        FloorHeatingDevice heating = (FloorHeatingDevice) connect("201c120024000810250100000000000000000000000000000000000000000040",
                true, FloorHeatingDevice.KEY_SWITCH, "true", FloorHeatingDevice.KEY_TARGER_TEMP, "24");
        assertTrue(heating.isPowerOn());
        assertEquals(24, heating.getTargetTemp());

        // The switch was reported as "true"; the model writes the opposite as "0" and then reads
        // itself as off, so both forms are understood.
        heating.setDevicePower(result);

        assertEquals(UpDeviceError.OK, results.get(0).getError());
        assertEquals("0", attribute(FloorHeatingDevice.KEY_SWITCH));
        assertFalse(heating.isPowerOn());
    }

    @Test
    public void centralAirConditionerShowsTheMeasuredIndoorTemperature() {
        CentralAirConditionerDevice air = (CentralAirConditionerDevice) connect("201c80c70c50031c031394b0a91a0d4254222ef0e7f420f80ee1404ff0b57140",
                true, CentralAirConditionerDevice.KEY_TARGER_TEMP, "26", CentralAirConditionerDevice.KEY_INDOOR_TEMP, "22");

        assertEquals("22℃", air.getEnvironmentData(CentralAirConditionerDevice.KEY_INDOOR_TEMP));
    }

    @Test
    public void offlineDeviceAnswersPowerCommandsWithoutSending() {
        FloorHeatingDevice heating = (FloorHeatingDevice) connect("201c120024000810250100000000000000000000000000000000000000000040",
                false);

        // The device was created offline with no attributes, so the command ends with FAIL and
        // leaves the switch attribute unset.
        heating.setDevicePower(result);

        assertEquals(UpDeviceError.FAIL, results.get(0).getError());
        assertNull(attribute(FloorHeatingDevice.KEY_SWITCH));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.devicestatus_offline), heating.getCommonState());
    }

    @Test
    public void smokeDetectorShowsTriggerAndStopsTheAlarmItReports() {
        SmokeDetector22Device detector = (SmokeDetector22Device) connect(
                "201c80c70c50031c11059c51152a0100000039989d5996003741f6c04f551740", true);
        final List<String> heard = new ArrayList<>();
        detector.subscribeDeviceChangeNotification(new UpDeviceChangeNotificationCallBack() {
            @Override
            public void onDeviceChange(UpDevice device) {
            }

            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice device) {
                heard.add(alarms.get(0).getMessage());
            }
        });

        // The attribute report comes first so the common state reads the trigger; the alarm then
        // reaches the subscribed callback, and the model answers it with stopCurrentAlarm.
        sdk.reportAttribute(SmokeDetector22Device.ON_OFF, "1");
        sdk.reportAlarm("smokeAlarm", "1");

        assertEquals("触发", detector.getCommonState());
        assertEquals("smokeAlarm", heard.get(0));
        assertNotNull(sdk.received("stopCurrentAlarm"));   // disarmed by the model's stop command
    }

    @Test
    public void lockFiveRefusesASimpleTempPasswordAndPacksOthersAsHex() {
        SmartLockFiveDevice lock = (SmartLockFiveDevice) connect(
                "201c80c70c50031c1102e4b10d06924de1158d66e6e5b852931d670f6c0b1740", true, "haier_onlineStatus2", "1");

        // Rejected before sending, so results holds one entry and the next call's outcome is index
        // 1.
        lock.controlTempPwd("123456", false, 0, result);
        assertEquals(UpDeviceError.INVALID, results.get(0).getError());
        assertNull(sdk.received("Tmpopendoorpwd2"));

        lock.controlTempPwd("135792", true, 3, result);
        assertEquals(UpDeviceError.OK, results.get(1).getError());
        java.util.Map<String, String> sent = sdk.received("Tmpopendoorpwd2");
        // The digits are packed four hex nibbles to a field: 1357 is 0x1357 = 4951, the remaining
        // 92 padded with zeros is 0x9200 = 37376, and the empty third field is 0.
        assertEquals("6", sent.get("haier_temppwdlength2"));
        assertEquals("4951", sent.get("haier_temppwd12342"));      // 0x1357
        assertEquals("37376", sent.get("haier_temppwd56782"));     // 0x9200
        assertEquals("0", sent.get("haier_temppwd91011122"));
        assertEquals("768", sent.get("haier_temppwd131415162"));   // high byte 3
    }
}
