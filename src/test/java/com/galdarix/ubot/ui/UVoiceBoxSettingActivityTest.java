/*
 * Two tests of the voice box's settings screen, each starting from a cleared refresh_token. The
 * first binds the box alone to the new family's first room and opens its control screen through
 * ControlScreens. It then unbinds from settings and checks both the cloud's families and the app's
 * device data once a family reload is seen. The second binds a hub and the box under it, reloads
 * the family through FamilyService and opens the box's screen with its cloud device. It reads the
 * hub's notificationCallbackList reflectively to see the settings screen listed while open and
 * gone once destroyed.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.galdarix.standin.CloudApi;
import com.galdarix.standin.SignInApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.DeviceBindInfo;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.services.netservice.FamilyService;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The voice box's settings opened from its control screen: unbinding the box. */
@RunWith(RobolectricTestRunner.class)
public class UVoiceBoxSettingActivityTest {

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        // Only refresh_token is removed; any other stored data stays as an earlier test left it.
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    /** Unbinding takes the box off the cloud; the family reloaded after it loads without the box. */
    @Test
    public void unbindingTakesTheBoxOffTheCloudAndTheApp() {
        AppHost host = LockScreens.signedIn("13800000187");
        CreatFamilyActivityTest.createFamily(host, "My home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        DeviceBindInfo info = new DeviceBindInfo();
        info.setDeviceMac("AABBCC000187");
        info.setDeviceName("音箱");
        info.setDeviceTypeid(UVoiceBoxActivityTest.BOX);
        // get(0) needs the family's rooms loaded; reaching MainActivity above is what the test
        // relies on for that.
        info.setRoomSerialNo(BaseApplication.getAppData().getRoomInfoList().get(0).getRoomSerialNo());
        boolean[] bound = {false};
        ConnectService.getInstance().bindDevices(Collections.singletonList(info), new BaseCallBack<BaseDataResult<List<String>>>() {
            public void onSuccess(BaseDataResult<List<String>> r) { bound[0] = true; }
            // A failed bind throws at once instead of leaving the wait below to run out.
            public void onFailure(int code, IOException e) { throw new AssertionError(code); }
        });
        host.waitFor("the box bound", () -> bound[0]);
        ControlScreens.open(host, "AABBCC000187", UVoiceBoxActivityTest.BOX);

        host.click("title_bar_right_icon2");
        host.runUntil(UVoiceBoxSettingActivity.class.getName(), AppHost.WAIT);
        // The value unbind returns is the baseline: the wait below needs reloads() to rise above
        // it before the app's data is checked.
        long reloads = DevicesManagerActivityTest.unbind(host);
        String user = SignInApi.addAccount("13800000187", "secret12");
        assertFalse(CloudApi.families(user).toString().contains("AABBCC000187"));
        host.waitFor("the family reloaded", () -> DevicesManagerActivityTest.reloads() > reloads);
        // The box was the only device bound to this family, so after the reload the list is empty.
        assertTrue(BaseApplication.getAppData().getDefaultDeviceInfoList().isEmpty());
        assertFalse(BaseApplication.getAppData().getDefaultUpDeviceMap().containsKey("AABBCC000187"));
    }

    /** The settings of a box bound under a hub follow the hub while open; once closed, the hub holds them no more. */
    @Test
    public void closedSettingsLeaveTheHub() {
        AppHost host = LockScreens.signedIn("13800000188");
        CreatFamilyActivityTest.createFamily(host, "My home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        String hubType = "201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440";
        uSDKDeviceManager.getSingleInstance().addDevice(new uSDKDevice("AABBCC000288", hubType, true));
        uSDKDeviceManager.getSingleInstance().addDevice(new uSDKDevice("AABBCC000188", UVoiceBoxActivityTest.BOX, true));
        DeviceBindInfo hub = new DeviceBindInfo();
        hub.setDeviceMac("AABBCC000288");
        hub.setDeviceName("网关");
        hub.setDeviceTypeid(hubType);
        DeviceBindInfo box = new DeviceBindInfo();
        box.setDeviceMac("AABBCC000188");
        box.setDeviceName("音箱");
        box.setDeviceTypeid(UVoiceBoxActivityTest.BOX);
        // The parent MAC puts the box under the hub, the case this test is about.
        box.setParentDeviceMac("AABBCC000288");
        hub.setRoomSerialNo(BaseApplication.getAppData().getRoomInfoList().get(0).getRoomSerialNo());
        // The box takes the hub's room serial, so both land in the family's first room.
        box.setRoomSerialNo(hub.getRoomSerialNo());
        ConnectService.getInstance().bindDevices(Arrays.asList(hub, box), new BaseCallBack<BaseDataResult<List<String>>>() {
            // Here success asks FamilyService for the family again; the wait below depends on that
            // reload filling the UpDevice map with both MACs.
            public void onSuccess(BaseDataResult<List<String>> r) { FamilyService.getInstance().requestFamilyInfo(RuntimeEnvironment.getApplication(), null); }
            public void onFailure(int code, IOException e) { throw new AssertionError(code); }
        });
        host.waitFor("the hub and the box loaded", () -> BaseApplication.getAppData().getDefaultUpDeviceMap().keySet().containsAll(Arrays.asList("AABBCC000288", "AABBCC000188")));
        UpDevice hubDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get("AABBCC000288");
        host.start(new Intent(RuntimeEnvironment.getApplication(), UVoiceBoxActivity.class)
                .putExtra("room_device_info", BaseApplication.getAppData().getDefaultUpDeviceMap().get("AABBCC000188").getCloudDevice()));

        host.click("title_bar_right_icon2");
        Activity settings = host.runUntil(UVoiceBoxSettingActivity.class.getName(), AppHost.WAIT);
        // The list reference is read once and checked again after the settings close.
        List<?> listeners = ReflectionHelpers.getField(hubDevice, "notificationCallbackList");
        assertTrue(listeners.contains(settings));
        settings.finish();
        host.runUntil(UVoiceBoxActivity.class.getName(), AppHost.WAIT);
        // The check waits for isDestroyed, not just finish(), since removal is expected once the
        // screen is destroyed.
        host.waitFor("the settings closed", settings::isDestroyed);
        assertFalse(listeners.contains(settings));
    }

    /** How many times the app told its screens that the family's data was reloaded. */}
