package com.galdarix.ubot.ui.yodar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.standin.InfraredTuyaApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.DeviceBindInfo;
import com.galdarix.ubot.bean.device.YodarDevice;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.services.netservice.FamilyService;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Bound music channels show the state their host holds (its framed replies); a channel's power and the
 * all-channels controls change it on the host, which notifies the app.
 */
@RunWith(RobolectricTestRunner.class)
public class YodarControlActivityTest {

    /** Each test starts as a new install: the app's preferences singleton outlives Robolectric's reset in this JVM. */
    @Before
    public void newInstall() {
        DataBaseManager.getInstance().delectData("refresh_token");
    }

    @Test
    public void channelsShowTheirHostsStateAndPowerTurnsThemOnAndOff() {
        AppHost host = new AppHost();
        List<RoomDeviceInfo> bound = bindChannels(host, "13800000082", "YD0000000082", 1, 0);
        host.start(new Intent(RuntimeEnvironment.getApplication(), YodarControlActivity.class).putExtra("room_device_info", bound.get(0)));
        host.waitFor("the channels shown on and off", () -> powerShown(host, 0) == R.drawable.tongdao_open && powerShown(host, 1) == R.drawable.tongdao_close2);

        // channel 2's own screen: its power opens the channel on the host, which tells the app
        ((RecyclerView) host.view("channel_list_rv")).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_rl).performClick();
        host.runUntil(YodarControlChannelActivity.class.getName(), AppHost.WAIT);
        ImageView power = (ImageView) host.view("iv_switch");
        assertEquals(R.drawable.kaiguan_close, shadowOf(power.getDrawable()).getCreatedFromResId());
        host.click("iv_switch");
        host.waitFor("the channel's power shown on", () -> shadowOf(power.getDrawable()).getCreatedFromResId() == R.drawable.kaiguan);
        host.current().onBackPressed();
        host.runUntil(YodarControlActivity.class.getName(), AppHost.WAIT);
        host.waitFor("channel 2 shown on", () -> powerShown(host, 1) == R.drawable.tongdao_open);
        // the list asks the host for each channel's info as it comes back; a user presses on once they are answered (an
        // answer given before the close, shown after its notify, would show the channel on again)
        Object http = ReflectionHelpers.callStaticMethod(YodarControlActivityTest.class.getClassLoader(), "com.galdarix.ubot.net.OkHttpManage", "getInstance");
        okhttp3.Dispatcher requests = ((okhttp3.OkHttpClient) ReflectionHelpers.getField(http, "client")).dispatcher();
        host.waitFor("the list's requests answered", () -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);

        host.click("tv_yodar_channel_close_all");
        host.waitFor("both channels shown off", () -> powerShown(host, 0) == R.drawable.tongdao_close2 && powerShown(host, 1) == R.drawable.tongdao_close2);
        assertTrue(!channel(bound.get(0)).isPowerOn() && !channel(bound.get(1)).isPowerOn());

        // closed, the list is no channel's change listener any more
        YodarControlActivity list = (YodarControlActivity) host.current();
        list.finish();
        host.waitFor("the list closed", list::isDestroyed);
        for (RoomDeviceInfo c : bound) assertFalse(((List<?>) ReflectionHelpers.getField(channel(c), "notificationCallbackList")).contains(list));
    }

    @Test
    public void hotTagsAreTheTagsOfTheHotDirectoryUnderCategories() {
        AppHost host = new AppHost();
        List<RoomDeviceInfo> bound = bindChannels(host, "13800000083", "YD0000000083", 1);
        // the cloud's root lists the chart and the categories; the categories hold "热门", whose tags are the hot tags
        InfraredTuyaApi.yodarHostHolds("YD0000000083", 1, "list.dirNodeList#0", listing("排行榜", 11, "分类", 12));
        InfraredTuyaApi.yodarHostHolds("YD0000000083", 1, "list.dirNodeList#12", listing("热门", 21, "风格", 22));
        InfraredTuyaApi.yodarHostHolds("YD0000000083", 1, "list.dirNodeList#21", listing("流行", 31, "摇滚", 32));
        List<String> tags = new ArrayList<>();
        boolean[] answered = new boolean[1];
        channel(bound.get(0)).controlGetHotTagList(true, new BaseCallBack<List<com.galdarix.ubot.ui.music.bean.MusicBean>>() {
            public void onSuccess(List<com.galdarix.ubot.ui.music.bean.MusicBean> list) {
                for (com.galdarix.ubot.ui.music.bean.MusicBean tag : list) tags.add(tag.getName());
                answered[0] = true;
            }
            public void onFailure(int code, IOException e) { answered[0] = true; }
        });
        host.waitFor("the hot tags answered", () -> answered[0]);
        assertEquals(java.util.Arrays.asList("流行", "摇滚"), tags);
    }

    @Test
    public void hotTagsFailWhenTheCategoriesHoldNoHotDirectory() {
        AppHost host = new AppHost();
        List<RoomDeviceInfo> bound = bindChannels(host, "13800000084", "YD0000000084", 1);
        InfraredTuyaApi.yodarHostHolds("YD0000000084", 1, "list.dirNodeList#0", listing("排行榜", 11, "分类", 12));
        InfraredTuyaApi.yodarHostHolds("YD0000000084", 1, "list.dirNodeList#12", listing("风格", 22));
        int[] answer = new int[1];
        channel(bound.get(0)).controlGetHotTagList(true, new BaseCallBack<Object>() {
            public void onSuccess(Object list) { answer[0] = 1; }
            public void onFailure(int code, IOException e) { answer[0] = code; }
        });
        host.waitFor("the hot tags answered", () -> answer[0] != 0);
        assertEquals(-1, answer[0]);
    }

    /** A directory's listing as the music host answers it: these (name, id) nodes, all of them. */
    private static JsonObject listing(Object... nodes) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (int i = 0; i < nodes.length; i += 2) {
            JsonObject node = new JsonObject();
            node.addProperty("name", (String) nodes[i]);
            node.addProperty("id", (Integer) nodes[i + 1]);
            list.add(node);
        }
        JsonObject arg = new JsonObject();
        arg.add("nodeList", list);
        arg.addProperty("total", list.size());
        return arg;
    }

    /** The drawable the channel list row at that position shows on its power button. */
    private static int powerShown(AppHost host, int position) {
        RecyclerView list = (RecyclerView) host.view("channel_list_rv");
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? 0 : shadowOf(((ImageView) row.itemView.findViewById(R.id.on_off_tb)).getDrawable()).getCreatedFromResId();
    }

    private static YodarDevice channel(RoomDeviceInfo info) {
        return (YodarDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(info.getDeviceMac());
    }

    /**
     * Signs in, creates a family and binds channels 1, 2... of a music host whose channels hold these states
     * (1 on, 0 off), as the channel select screen binds them; the app's device map then holds them.
     */
    private static List<RoomDeviceInfo> bindChannels(AppHost host, String phone, String hostId, int... states) {
        ArrayList<DeviceBindInfo> channels = new ArrayList<>();
        for (int i = 0; i < states.length; i++) {
            JsonObject info = new JsonObject();
            info.addProperty("name", "通道" + (i + 1));
            info.addProperty("state", states[i]);
            info.addProperty("source", 0);
            InfraredTuyaApi.yodarHostHolds(hostId, i + 1, "channel.info", info);
            DeviceBindInfo channel = new DeviceBindInfo();
            channel.setDeviceMac(hostId + "#0" + (i + 1));
            channel.setDeviceTypeid("06");
            channel.setDeviceName("背景音乐" + (i + 1));
            channels.add(channel);
        }
        LockScreens.signIn(host, phone);
        CreatFamilyActivityTest.createFamily(host, "Home " + phone.substring(7));
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        for (DeviceBindInfo c : channels) c.setRoomSerialNo(BaseApplication.getAppData().getRoomInfoList().get(0).getRoomSerialNo());
        boolean[] done = new boolean[1];
        ConnectService.getInstance().bindDevices(channels, new BaseCallBack<com.galdarix.ubot.bean.BaseDataResult<List<String>>>() {
            public void onSuccess(com.galdarix.ubot.bean.BaseDataResult<List<String>> r) { done[0] = true; }
            public void onFailure(int code, IOException e) { }
        });
        host.waitFor("the channels bound", () -> done[0]);
        FamilyService.getInstance().requestFamilyInfo(RuntimeEnvironment.getApplication(), null);
        List<RoomDeviceInfo> bound = new ArrayList<>();
        host.waitFor("the bound channels in the family's devices", () -> {
            bound.clear();
            for (RoomDeviceInfo d : BaseApplication.getAppData().getDefaultDeviceInfoList()) if (d.getDeviceMac().startsWith(hostId)) bound.add(d);
            return bound.size() == states.length;
        });
        bound.sort((a, b) -> a.getDeviceMac().compareTo(b.getDeviceMac()));
        BaseApplication.getAppData().setDefaultUpDeviceMap(UpDeviceManager.getInstance().loadDevices(bound));
        return bound;
    }
}
