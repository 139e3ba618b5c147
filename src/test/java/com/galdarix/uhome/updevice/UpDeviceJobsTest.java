/*
 * Drives a device through UpDeviceFactory, UpCommonDevice and UpUSdkProtocol against the
 * uSDKDeviceManager singleton, which setUp resets and fills with one online test device. exec
 * turns key-value pairs into an ordered command and records the error name of each result, so the
 * tests compare sequences of outcomes. The first test follows one device through subscription,
 * commands, reported attributes, an alarm, going offline and destruction. The second uses a MAC
 * that setUp never added and expects failure.
 */
package com.galdarix.uhome.updevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.galdarix.uhome.updevice.device.UpCommonDevice;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceCenter;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpDeviceFactory;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.UpUSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** The device SDK jobs the app runs through UpDeviceFactory/UpDevice/UpUSdkProtocol: list, subscribe, write, operate, alarm, unsubscribe. */
@RunWith(RobolectricTestRunner.class)
public class UpDeviceJobsTest {
    private final UpSdkProtocol protocol = UpUSdkProtocol.getInstance(RuntimeEnvironment.getApplication());
    /**
     * Overriding generate makes every type id yield an UpCommonDevice.
     */
    private final UpDeviceFactory factory = new UpDeviceFactory() {
        @Override
        protected UpDevice generate(UpSdkProtocol sdkProtocol, RoomDeviceInfo data, String typeId) {
            return new UpCommonDevice(sdkProtocol, data);
        }
    };
    private final List<String> results = new ArrayList<>();
    private final List<String> alarms = new ArrayList<>();
    /**
     * A new device is made in each setUp after the manager is reset, so reported state does not
     * carry from one test to the next.
     */
    private uSDKDevice sdkDevice;

    @Before
    public void setUp() {
        uSDKDeviceManager.getSingleInstance().reset();
        sdkDevice = new uSDKDevice("A0B1C2D3E4F5", "type-light", true);
        uSDKDeviceManager.getSingleInstance().addDevice(sdkDevice);
    }

    private static RoomDeviceInfo room(String mac) {
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac(mac);
        info.setDeviceTypeid("type-light");
        return info;
    }

    /**
     * kv is read in pairs as key then value, so it needs an even count; the LinkedHashMap keeps
     * the pairs in the order given.
     */
    private void exec(UpDevice device, String group, String... kv) {
        LinkedHashMap<String, String> cmd = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            cmd.put(kv[i], kv[i + 1]);
        }
        // The tests read results right after exec, so the outcome is recorded before exec returns.
        device.execDeviceOperation(cmd, group, result -> results.add(result.getError().name()));
    }

    @Test
    public void subscribedDeviceIsControlledAndHearsAlarms() {
        UpDevice device = factory.createDevice(protocol, room("A0B1C2D3E4F5"), "type-light");
        device.subscribeDeviceChangeNotification(new UpDeviceChangeNotificationCallBack() {
            @Override
            public void onDeviceChange(UpDevice d) {
            }

            @Override
            public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice d) {
                alarms.add(list.get(0).getMessage());
            }
        });
        // After creation and subscription, the center returns this same instance for its MAC.
        assertSame(device, UpDeviceCenter.getInstance().getDeviceByMac("A0B1C2D3E4F5"));
        assertEquals(1, protocol.getDeviceList().size());
        assertEquals(UpSdkDeviceStatusConst.READY, device.getNetStatus());

        exec(device, null, "onOffStatus", "true");
        // A non-null group sends both pairs as one operation, and the device receives them under
        // the group name, as the received check below shows.
        exec(device, "setMode", "mode", "2", "level", "3");
        assertEquals("[OK, OK]", results.toString());
        // The single-attribute write shows in the wrapper's attribute before any report arrives.
        assertEquals("true", device.getAttributeByName("onOffStatus").getValue());
        // the group command reaches the device, which then reports its new state
        assertEquals("3", sdkDevice.received("setMode").get("level"));
        // Values reported by the SDK device update the wrapper's attributes.
        sdkDevice.reportAttributes("mode", "2", "level", "3");
        assertEquals("3", device.getAttributeByName("level").getValue());

        sdkDevice.reportAlarm("smokeAlarm", "1");
        assertEquals("[smokeAlarm]", alarms.toString());

        // Once the SDK device goes offline, the wrapper's net status follows, and the next command
        // fails as the third result.
        sdkDevice.reportOnline(false);
        assertEquals(UpSdkDeviceStatusConst.OFFLINE, device.getNetStatus());
        exec(device, null, "onOffStatus", "false");
        assertEquals("FAIL", results.get(2));

        // Destroying the device removes it from the center and leaves the SDK device unconnected.
        factory.destoryDevice(device);
        assertNull(UpDeviceCenter.getInstance().getDeviceByMac("A0B1C2D3E4F5"));
        assertEquals(uSDKDeviceStatusConst.STATUS_UNCONNECT, sdkDevice.getStatus());
    }

    @Test
    public void deviceUnknownToTheSdkFails() {
        // The SDK manager holds no device with this MAC, so the command fails and the protocol has
        // no attribute map for it.
        UpDevice device = factory.createDeviceForTemp(protocol, room("FFFFFFFFFFFF"), "type-light");
        exec(device, null, "onOffStatus", "true");
        assertEquals("[FAIL]", results.toString());
        assertNull(protocol.getDeviceAttributeMap("FFFFFFFFFFFF"));
    }
}
