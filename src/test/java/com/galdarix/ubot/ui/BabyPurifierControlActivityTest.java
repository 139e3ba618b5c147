/*
 * Binds two purifiers into a new family's first room, opens each from the device tab by its name,
 * and checks that their screens show what the units report and write settings back to the units.
 * deviceTab does the sign-in, family creation, binding and tab setup; openRow waits for a row and
 * presses it, using row to search the tab's view tree; the test then drives the baby purifier's
 * wind-speed popup and plasma toggle, checking the unit's own attribute map, and the magic cube's
 * picker rows.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.DeviceBindInfo;
import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.ubot.fragment.DeviceFragment;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.services.netservice.FamilyService;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.ubot.utils.SortUtil;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Air purifiers, opened from the device tab (no activity hosts it; added to the running main screen): the baby
 * purifier shows what it reports and receives the wind speed and plasma set on its screen; the air magic cube's shutdown time
 * and swing rows show the choice of their pickers.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyPurifierControlActivityTest {

    static final String BABY = "200c520800310110210107c67485d6828b64ef904ebd1c98a40eec70012aa740";
    static final String MAGIC = "111c120024000810330200118999990000000000000000000000000000000000";

    @Test
    public void purifiersFollowTheUnitAndTakeTheirSettings() {
        uSDKDevice baby = new uSDKDevice("AABBCC000053", BABY, true);
        // Reported before the unit is added and bound, so these values are already in place when
        // its screen first opens.
        baby.reportAttributes("Switch", "true", "temp", "255", "humidity", "255", "Dust_Air_Quality", "35", "Wind_Velocity", "2", "CountDown_Off_min", "0", "Filter_Life", "80");
        // Names pair with devices by index, so the names array must be at least as long as the
        // devices given.
        AppHost host = deviceTab("13800000053", new String[]{"母婴净化器", "空气魔方"}, baby, new uSDKDevice("AABBCC001053", MAGIC, true));

        host.waitFor("the purifier connected", () -> baby.getStatus() == uSDKDeviceStatusConst.STATUS_READY);
        openRow(host, "母婴净化器", "com.galdarix.ubot.ui.BabyPurifierControlActivity");
        host.waitFor("the PM2.5 the purifier reports", () -> "35".equals(text(host, "pm25_tv")));
        // Wind_Velocity 2 is expected as the label 2L.
        assertEquals("2L", text(host, "wind_speed_tv"));
        // a model without the temperature sensor (255) and water tank: the screen shows no temperature and no water level
        assertFalse(host.shown("temp_tv") || host.shown("lack_water_tv"));
        host.click("wind_speed_ll");
        PopupWindow speeds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView levels = speeds.getContentView().findViewById(R.id.content_lv);
        // Pressing list position 3 is expected to write Wind_Velocity 4, so the levels run one
        // above their position, and the label then reads 4L.
        levels.performItemClick(null, 3, 3);
        // Waits on the unit's attribute map, so this checks that the value reached the device and
        // not only the label.
        host.waitFor("the wind speed written", () -> "4".equals(baby.getAttributeMap().get("Wind_Velocity").getValue()));
        assertEquals("4L", text(host, "wind_speed_tv"));
        host.click("plasma_tb");
        // Switch_Plasma is absent until the screen writes it, so the null check keeps the wait
        // from throwing.
        host.waitFor("the plasma switched on", () -> baby.getAttributeMap().get("Switch_Plasma") != null
                && "true".equals(baby.getAttributeMap().get("Switch_Plasma").getValue()));
        assertEquals("开负离子", text(host, "plasma_tb"));
        baby.reportAttribute("Dust_Air_Quality", "120");
        host.waitFor("the PM2.5 the purifier reports later", () -> "120".equals(text(host, "pm25_tv")));
        host.current().onBackPressed();
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);

        openRow(host, "空气魔方", "com.galdarix.ubot.ui.AirMagicControlActivity");
        assertEquals("空气魔方", text(host, "tv_washer_title"));
        String[][] rows = {{"rl_order_close", "定时关机", "tv_order_time", "01:01:00"}, {"rl_set_wind", "设定摆风", "tv_set_wind", "摆动"}};
        for (String[] row : rows) {
            // the row is labelled as its picker
            assertEquals(row[1].replace("设定", ""), ((TextView) ((ViewGroup) host.view(row[0])).getChildAt(0)).getText().toString());
            host.click(row[0]);
            host.waitFor("the picker " + row[1], () -> {
                List<String> shown = host.texts();
                // Only texts after the [dialog] marker count, because for 定时关机 the row label
                // beneath already shows the same words as the picker title.
                return shown.contains("[dialog]") && shown.subList(shown.indexOf("[dialog]"), shown.size()).contains(row[1]);
            });
            // Submitting without changing the picker keeps its first choice, which the row is then
            // expected to show: 01:01:00 and 摆动.
            ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
            host.waitFor(row[3] + " chosen", () -> row[3].equals(text(host, row[2])));
        }
    }

    /** Signs in, creates a family, binds the devices (with these names) into its first room and adds the device tab to the main screen. */
    static AppHost deviceTab(String phone, String[] names, uSDKDevice... devices) {
        AppHost host = LockScreens.signedIn(phone);
        CreatFamilyActivityTest.createFamily(host, "My home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        // Sorting with SortUtil fixes which room is first; every device is bound to that room.
        List<RoomInfo> rooms = BaseApplication.getAppData().getRoomInfoList();
        SortUtil.sortRoomInfos(rooms);
        List<DeviceBindInfo> infos = new ArrayList<>();
        for (int i = 0; i < devices.length; i++) {
            // Each unit's MAC and type id are taken from the same uSDKDevice that is added to the
            // device manager, so the binding matches the unit.
            uSDKDeviceManager.getSingleInstance().addDevice(devices[i]);
            DeviceBindInfo info = new DeviceBindInfo();
            info.setDeviceMac(devices[i].getDeviceId());
            info.setDeviceName(names[i]);
            info.setDeviceTypeid(devices[i].getUplusId());
            info.setRoomSerialNo(rooms.get(0).getRoomSerialNo());
            infos.add(info);
        }
        // On success the family info is requested again so the app loads the new bindings; a
        // failure fails the test with the returned code.
        ConnectService.getInstance().bindDevices(infos, new BaseCallBack<BaseDataResult<List<String>>>() {
            public void onSuccess(BaseDataResult<List<String>> r) {
                FamilyService.getInstance().requestFamilyInfo(RuntimeEnvironment.getApplication(), null);
            }
            public void onFailure(int code, IOException e) { throw new AssertionError(code); }
        });
        // Waits until every given device id is a key of the default device map; with no devices
        // the wait passes at once.
        host.waitFor("the bound devices loaded", () -> BaseApplication.getAppData().getDefaultUpDeviceMap().keySet().containsAll(
                java.util.Arrays.asList(java.util.Arrays.stream(devices).map(uSDKDevice::getDeviceId).toArray())));
        ((MainActivity) host.current()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DeviceFragment()).commitNow();
        // The host is left on MainActivity with the device tab committed at once over its content,
        // so rows can be looked up right away.
        return host;
    }

    /** Presses the device tab's row of that device name once the list shows it, and waits for the screen it opens. */
    static void openRow(AppHost host, String name, String screen) {
        // The row is searched for again after the wait rather than kept from inside it.
        host.waitFor("the row of " + name, () -> row(host.view("device_room_rv"), name) != null);
        row(host.view("device_room_rv"), name).performClick();
        host.runUntil(screen, AppHost.WAIT);
    }

    /**
     * Depth-first search of the tree for a view with id rl_child whose tv_device_name reads name;
     * it returns the first match in child order, or null when none matches.
     */
    private static View row(View v, String name) {
        if (v.getId() == R.id.rl_child && name.equals(((TextView) v.findViewById(R.id.tv_device_name)).getText().toString())) return v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = row(((ViewGroup) v).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Same reading of a TextView by id as in the other screens' tests; plasma_tb is read this way
     * too.
     */
    private static String text(AppHost host, String id) {
        return ((TextView) host.view(id)).getText().toString();
    }
}
