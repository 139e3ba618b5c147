/*
 * Tests a SmartLink bind through the SDK singletons. setUp resets the device manager, connects it
 * to the gateway and stores the router credentials. Each test then binds and drains the main
 * looper. Every callback and scanner event goes into one list, so a single assertion checks both
 * what happened and its order.
 */
package com.galdarix.uhome.usdk.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdarix.standin.HomeRouter;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.base.api.uSDKError;
import com.galdarix.uhome.usdk.scanner.ConfigurableDevice;
import com.galdarix.uhome.usdk.scanner.DeviceScanner;
import com.galdarix.uhome.usdk.scanner.IDeviceScannerListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Scanning for devices in configuration mode and binding one by SmartLink, through the SDK's DeviceScanner and Binding. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    /**
     * JUnit makes a new test instance for each test method, so every test starts with an empty
     * log.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Progress is logged by enum name only, so percentage and desc never show up in the asserted
     * text.
     */
    private final IBindResultCallback<uSDKDevice> callback = new IBindResultCallback<uSDKDevice>() {
        @Override
        public void onSuccess(uSDKDevice device) {
            events.add("bound " + device.getDeviceId());
        }

        @Override
        public void onFailure(uSDKError error) {
            events.add("failed " + error.getCode());
        }

        @Override
        public void notifyProgress(BindProgress progress, String percentage, String desc) {
            events.add(progress.name());
        }
    };

    @Before
    public void setUp() {
        uSDKDeviceManager.getSingleInstance().reset();
        uSDKDeviceManager.getSingleInstance().connectToGateway("cloud-token", new ArrayList<>(), null);
        HomeRouter.set("home", "secret");
    }

    @Test
    public void scannedDeviceIsBoundBySmartLink() {
        // Marks one device as waiting for configuration. The scan reports it and the bind
        // completes for it, and every later assertion checks its id.
        uSDKDeviceManager.getSingleInstance().waitForConfig(new uSDKDevice("0007A8F0C111", "type-ac", false), "U-AC");
        DeviceScanner.getSingleInstance().setListener(new IDeviceScannerListener() {
            @Override
            public void onDeviceAdd(ConfigurableDevice device) {
                events.add("found " + device.getDevId());
            }

            @Override
            public void onDeviceUpdate(ConfigurableDevice device) {
            }

            @Override
            public void onDeviceRemove(ConfigurableDevice device) {
                events.add("gone " + device.getDevId());
            }
        });
        // The scan starts before the bind, so "found" comes ahead of the progress stages in the
        // log.
        DeviceScanner.getSingleInstance().startScanConfigurableDevice(null);

        Binding.getSingleInstance().bindDeviceBySmartLink(new SmartLinkBindInfo.Builder().routerInfo("home", "secret").build(), callback);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // SmartLink answers on the looper

        // Expected order: discovery, the two progress stages, then onSuccess. No "gone" entry
        // means the device was not removed during binding.
        assertEquals("[found 0007A8F0C111, SEND_CONFIG_INFO, BIND_DEVICE, bound 0007A8F0C111]", events.toString());
        assertTrue(uSDKDeviceManager.getSingleInstance().isBound("0007A8F0C111"));
        assertTrue(uSDKDeviceManager.getSingleInstance().getDevice("0007A8F0C111").isOnline());
        DeviceScanner.getSingleInstance().stopScanConfigurableDevice(null);
    }

    @Test
    public void smartLinkWithoutWaitingDeviceTimesOut() {
        // After setUp's reset, no device is waiting. The bind gets as far as sending the config
        // info but never reaches BIND_DEVICE.
        Binding.getSingleInstance().bindDeviceBySmartLink(new SmartLinkBindInfo.Builder().routerInfo("home", "secret").build(), callback);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // SmartLink answers on the looper
        assertEquals("[SEND_CONFIG_INFO, failed " + uSDKErrorConst.ERR_USDK_TIMEOUT.getErrorId() + "]", events.toString());
    }
}
