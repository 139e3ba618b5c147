package com.galdarix.ubot.ui.tuya.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.InfraredTuyaApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

/** The Tuya socket shows today's energy and the energy of each month it reported. */
@RunWith(RobolectricTestRunner.class)
public class TuYaSmartSocketActivityTest {

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    @Test
    public void showsTodaysAndMonthlyEnergy() {
        // Energy is seeded by day in yyyy-MM-dd form: one entry for today and one a month back,
        // which the screen lists as two months.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar lastMonth = Calendar.getInstance();
        // Calendar clamps the day, so on 31 March this gives 28 or 29 February, still the previous
        // month.
        lastMonth.add(Calendar.MONTH, -1);
        // The switch is reported as the string true here; the second test sends a JSON boolean.
        InfraredTuyaApi.tuyaDeviceReports("ty-sock-43", "switch", "true");
        InfraredTuyaApi.socketUsed("ty-sock-43", day.format(new java.util.Date()), 1.25);
        InfraredTuyaApi.socketUsed("ty-sock-43", day.format(lastMonth.getTime()), 30.5);
        AppHost host = socketOpened("13800000043", "ty-sock-43");
        // today's energy and the month list come by two requests
        host.waitFor("today's energy and both months", () -> "1.25kwh".equals(((TextView) host.view("tv_current_today_electricity")).getText().toString())
                && ((RecyclerView) host.view("rc_ele")).getAdapter().getItemCount() == 2);
        // Today's 1.25 is shown with a kwh suffix.
        assertEquals("1.25kwh", ((TextView) host.view("tv_current_today_electricity")).getText().toString());
        assertEquals(2, ((RecyclerView) host.view("rc_ele")).getAdapter().getItemCount());
    }

    @Test
    public void socketReportedOnAsAJsonBooleanIsShownOn() {
        InfraredTuyaApi.tuyaDeviceReports("ty-sock-44", "switch", true);
        AppHost host = socketOpened("13800000044", "ty-sock-44");
        // The socket counts as shown on when the switch image was created from ic_elec_heater_on.
        host.waitFor("the socket shown on", () -> org.robolectric.Shadows.shadowOf(((android.widget.ImageView) host.view("iv_switch")).getDrawable())
                .getCreatedFromResId() == com.galdarix.ubot.R.drawable.ic_elec_heater_on);
    }

    /** Signed in with that phone, the account's Tuya socket of that id opened from its device list. */
    private static AppHost socketOpened(String phone, String id) {
        AppHost host = LockScreens.signedIn(phone);
        RoomDeviceInfo socket = new RoomDeviceInfo();
        socket.setDeviceMac(id);
        socket.setIotPlatformId(id);
        socket.setDeviceTypeid("1108");
        socket.setDeviceName("插座");
        socket.setRoomName("");
        // The map is built from this one socket through UpDeviceManager and set on the app data
        // before the screen starts.
        BaseApplication.getAppData().setDefaultUpDeviceMap(UpDeviceManager.getInstance().loadDevices(Collections.singletonList(socket)));
        // The screen gets typeId 1108 and the same socket object as room_device_info; the id
        // serves as both its mac and its Tuya platform id.
        host.start(new Intent(RuntimeEnvironment.getApplication(), TuYaSmartSocketActivity.class).putExtra("typeId", "1108")
                .putExtra("room_device_info", socket));
        return host;
    }
}
