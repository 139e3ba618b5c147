/*
 * A Robolectric test that drives the device tab end to end. familyWithLight signs in, creates a
 * family and registers a light and a gateway with the device SDK. It binds both into the first
 * room and waits until the reloaded family data holds the light. Other tests in this package reuse
 * it, along with bind and the type ids. The test then adds DeviceFragment to the running main
 * screen and checks the light group's "all on" control. It expects that control to change the SDK
 * attribute first and then the switch icon in the list.
 */
package com.galdarix.ubot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.DeviceBindInfo;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.services.netservice.FamilyService;
import com.galdarix.ubot.ui.MainActivity;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import com.galdarix.ubot.utils.SortUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device tab (no activity hosts it; added to the running main screen) shows the family's devices by room;
 * "all on" of the light group switches each light through the device SDK, and the list hears the change.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {

    /**
     * Type id given both to the simulated light and to its bind record; other tests look up the
     * light's control screen by it.
     */
    static final String LIGHT = "201c80c70c50031c1011878bcd6c4100000019f5a691f0956c6d644d28c2d240";
    static final String GATEWAY = "201c80c70c50031c300138129b1e5d000000627e137bf2f25d2eef788dd9b440";

    /**
     * Builds one bind record; package-visible so the scene test can bind its gateway and lights
     * the same way.
     */
    static DeviceBindInfo bind(String mac, String name, String typeId, String room) {
        DeviceBindInfo info = new DeviceBindInfo();
        info.setDeviceMac(mac);
        info.setDeviceName(name);
        info.setDeviceTypeid(typeId);
        info.setRoomSerialNo(room);
        return info;
    }

    /** Signs in, creates a family, binds a gateway and a light into its first room (as the bind screens do) and reloads the family. */
    public static AppHost familyWithLight(String phone, String lightMac) {
        AppHost host = LockScreens.signedIn(phone);
        CreatFamilyActivityTest.createFamily(host, "My home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        uSDKDevice light = new uSDKDevice(lightMac, LIGHT, true);
        // The light starts off ("0"), which the test's first check of the closed switch icon
        // depends on.
        light.reportAttribute("onOffStatus", "0");
        uSDKDeviceManager.getSingleInstance().addDevice(light);
        // The gateway's mac is the light's mac plus "FF", so each light mac given by a test yields
        // its own distinct pair.
        uSDKDeviceManager.getSingleInstance().addDevice(new uSDKDevice(lightMac + "FF", GATEWAY, true));
        // the room the room list shows first
        List<RoomInfo> rooms = BaseApplication.getAppData().getRoomInfoList();
        // Sorted as the room list sorts them, so index 0 is the room the list shows first and the
        // bound devices land in its first group.
        SortUtil.sortRoomInfos(rooms);
        String room = rooms.get(0).getRoomSerialNo();
        List<DeviceBindInfo> infos = new ArrayList<>();
        infos.add(bind(lightMac, "台灯", LIGHT, room));
        infos.add(bind(lightMac + "FF", "网关", GATEWAY, room));
        // A one-element array lets the anonymous callback set a flag the enclosing method can
        // read.
        final boolean[] done = {false};
        ConnectService.getInstance().bindDevices(infos, new BaseCallBack<BaseDataResult<List<String>>>() {
            public void onSuccess(BaseDataResult<List<String>> r) {
                // Reloads the family so the new binding reaches app data; done is set once the
                // request is issued, not when it returns.
                FamilyService.getInstance().requestFamilyInfo(RuntimeEnvironment.getApplication(), null);
                done[0] = true;
            }
            public void onFailure(int code, IOException e) { throw new AssertionError(code); }
        });
        // The light's mac in the default device map marks the reload as finished; by then the
        // success callback must have run.
        host.waitFor("the bound light loaded", () -> BaseApplication.getAppData().getDefaultUpDeviceMap().containsKey(lightMac));
        assertTrue(done[0]);
        return host;
    }

    @Test
    public void roomListSwitchesTheLightGroupOnAndHearsTheChange() {
        AppHost host = familyWithLight("13800000018", "AABBCC000018");
        MainActivity main = (MainActivity) host.current();
        // commitNow attaches the fragment at once, so its views exist before the wait below starts
        // polling.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DeviceFragment()).commitNow();
        host.waitFor("the light's row", () -> host.view("device_room_rv").findViewById(R.id.iv_device_switch_icon) != null);

        ExpandableListView devices = (ExpandableListView) host.view("device_room_rv");
        // Builds group 0's header view outside the list, to read its category name and press its
        // "all on" control.
        android.view.View lights = devices.getExpandableListAdapter().getGroupView(0, true, null, devices);
        assertEquals("灯光", ((TextView) lights.findViewById(R.id.tv_device_category_name)).getText().toString());
        ImageView lightSwitch = devices.findViewById(R.id.iv_device_switch_icon);
        assertEquals(R.drawable.icon_equipment_close, shadowOf(lightSwitch.getDrawable()).getCreatedFromResId());
        lights.findViewById(R.id.tv_device_category_all_open).performClick();
        // Waits first for the SDK to record the light as on ("1"), then separately for the list to
        // reflect it.
        host.waitFor("the light on", () -> "1".equals(uSDKDeviceManager.getSingleInstance().getDevice("AABBCC000018").getAttributeMap().get("onOffStatus").getValue()));
        host.waitFor("the list showing the light on", () -> shadowOf(((ImageView) devices.findViewById(R.id.iv_device_switch_icon)).getDrawable()).getCreatedFromResId() == R.drawable.icon_equipment_open);

        assertEquals("1", uSDKDeviceManager.getSingleInstance().getDevice("AABBCC000018").getAttributeMap().get("onOffStatus").getValue());
        // the light's change reached the list (UpDevice notification): its row shows it on
        lightSwitch = devices.findViewById(R.id.iv_device_switch_icon);
        assertEquals(R.drawable.icon_equipment_open, shadowOf(lightSwitch.getDrawable()).getCreatedFromResId());
    }
}
