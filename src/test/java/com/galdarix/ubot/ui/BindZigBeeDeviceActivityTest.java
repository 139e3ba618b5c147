package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.CloudApi;
import com.galdarix.standin.SignInApi;
import com.galdarix.standin.ZigBeeGateway;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.bean.device.GatewayHwWs2tDevice;
import com.galdarix.ubot.fragment.DeviceFragmentTest;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceCenter;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * From the device tab (no activity hosts it; added to the running main screen) the user adds a ZigBee switch:
 * the family's gateway is opened for joining, the switch's two gangs join and are announced over UDP, the found list
 * is saved into a room and the cloud keeps both.
 */
@RunWith(RobolectricTestRunner.class)
public class BindZigBeeDeviceActivityTest {

    static final String SWITCH = "201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40";

    /** Each test starts as a new install beside a new device host: their singletons outlive Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
        uSDKDeviceManager.getSingleInstance().reset();
        for (UpDevice device : UpDeviceCenter.getInstance().getDeviceList()) UpDeviceManager.getInstance().destoryDevice(device);
    }

    @Test
    public void joinedSwitchGangsAreBoundIntoThePickedRoom() {
        AppHost host = gangsJoined("13800000029", "AABBCC000029", "00158D0000290001", "00158D0000290002");
        RecyclerView found = (RecyclerView) host.view("device_list_rv");
        host.waitFor("both gangs listed", () -> host.texts().contains("智能开关2-1") && host.texts().contains("智能开关2-2"));
        assertEquals(2, found.getAdapter().getItemCount());

        host.click("save_btn");
        host.runUntil(BindZigBeeDeviceSelectRoomActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the rooms", () -> host.shown("rl_device_bind_room"));
        host.click("rl_device_bind_room");
        host.click("btn_selech_room_save");
        host.runUntil(MainActivity.class.getName(), AppHost.WAIT);
        assertEquals("智能开关2-1、智能开关2-2绑定成功", ShadowToast.getTextOfLatestToast());
        String cloud = CloudApi.families(SignInApi.addAccount("13800000029", "secret12")).toString();
        assertTrue(cloud.contains("00158D0000290001") && cloud.contains("00158D0000290002"));
    }

    /** Gangs whose (hexadecimal) MACs end in a letter are numbered by that digit. */
    @Test
    public void gangsWhoseMacsEndInALetterAreListed() {
        AppHost host = gangsJoined("13800000129", "AABBCC000129", "00158D000129000A", "00158D000129000B");
        host.waitFor("both gangs listed", () -> host.texts().contains("智能开关2-10") && host.texts().contains("智能开关2-11"));
    }

    /**
     * A new family's user (whose light hangs on gateway lightMac + "FF") adds the switch by hand; the gateway is asked to
     * admit it (its place in the app's list), then the switch's gangs join with these MACs and the find screen opens.
     */
    private static AppHost gangsJoined(String phone, String lightMac, String... gangMacs) {
        AppHost host = gatewayOpened(phone, lightMac);
        assertTrue(ZigBeeGateway.join(lightMac + "FF", SWITCH, gangMacs));
        host.runUntil(BindZigBeeDeviceFindActivity.class.getName(), AppHost.WAIT);
        return host;
    }

    /** The user adds the switch by hand and the join screen has opened the gateway (lightMac + "FF") for joining. */
    private static AppHost gatewayOpened(String phone, String lightMac) {
        AppHost host = DeviceFragmentTest.familyWithLight(phone, lightMac);
        String gateway = lightMac + "FF";
        AddDeviceActivityTest.addByHand(host, SWITCH);
        AddDeviceActivityTest.onWifi(null);
        host.click("btn_next");
        host.runUntil(BindZigBeeDeviceActivity.class.getName(), AppHost.WAIT);
        host.waitFor("the gateway open for joining", () -> "8".equals(ControlScreens.attribute(gateway, "addDevice")));
        return host;
    }

    /** Runs the looper's clock past the join screen's minute of waiting. */
    private static void minuteLater(AppHost host) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        host.step();
    }

    /** The gateway goes off line while another screen is on top: back on the join screen it closes, and no error page follows. */
    @Test
    public void offlineGatewayAtResumeClosesTheScreenWithoutALaterErrorPage() {
        AppHost host = gatewayOpened("13800000229", "AABBCC000229");
        host.start(new Intent(RuntimeEnvironment.getApplication(), AddDeviceActivity.class));
        uSDKDeviceManager.getSingleInstance().getDevice("AABBCC000229FF").reportOnline(false);
        host.waitFor("the gateway off line", () -> !BaseApplication.getAppData().getDefaultUpDeviceMap().get("AABBCC000229FF").isOnline());
        host.current().finish();
        host.waitFor("the join screen closed", () -> !(host.current() instanceof BindZigBeeDeviceActivity) && !(host.current() instanceof AddDeviceActivity));
        Activity left = host.current();
        minuteLater(host);
        assertSame(left, host.current());
    }

    /** An announcement that comes while the gateway reports none joined opens the error page once, not again a minute later. */
    @Test
    public void noneJoinedOpensTheErrorPageOnce() {
        AppHost host = gatewayOpened("13800000329", "AABBCC000329");
        uSDKDeviceManager.getSingleInstance().getDevice("AABBCC000329FF").reportAttribute("addDevCnt", "0");
        host.waitFor("none joined", () -> ((GatewayHwWs2tDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get("AABBCC000329FF")).getAddDeviceCount() == 0);
        Thread gateway = new Thread(() -> ZigBeeGateway.announce(SWITCH, "00158D0000329001"));
        gateway.setDaemon(true);
        gateway.start();
        Activity error = host.runUntil(BindDeviceErrorActivity.class.getName(), AppHost.WAIT);
        minuteLater(host);
        assertSame(error, host.current());
    }
}
