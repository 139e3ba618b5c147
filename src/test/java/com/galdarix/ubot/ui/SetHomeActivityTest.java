/*
 * Builds the state the home-page settings need through the app's own services: a light saved into
 * the first room, and a gateway with nine manual scenes. A second family is then added so the
 * families are reloaded, and the default gateway's scenes are loaded as the home page would load
 * them. With that in place the test drives SetHomeActivity's scene and device tabs and checks that
 * both flags reach the cloud data CloudApi reports. Finally it sends one environment-data entry
 * through the weather-config calls and reads it back. Each asynchronous call reports into a small
 * array that the next waitFor polls.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galdarix.standin.CloudApi;
import com.galdarix.standin.SignInApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.DeviceBindInfo;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.IftttBean;
import com.galdarix.ubot.bean.WeatherConfigInfo;
import com.galdarix.ubot.fragment.CommonDeviceFragment;
import com.galdarix.ubot.fragment.CommonSceneFragment;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home page's settings (opened by intent: only the unhosted NewHomeFragment opens it): the user makes the last of nine scenes common,
 * scrolling down to it, and puts a device on the home page; their places reach the cloud; the page's environment data,
 * uploaded, come back as the home page reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class SetHomeActivityTest {

    @Test
    public void deviceAddedToTheHomePageIsSaved() {
        String user = SignInApi.addAccount("13800000016", "secret12");
        AppHost host = LockScreens.signedIn("13800000016");
        CreatFamilyActivityTest.createFamily(host, "Set home");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        // a light bound into the family, as the device settings bind it
        String typeId = "201c80c70c50031c11019c51152a01000000c23bf02f12a38abc882231849a40";
        // Registers the light with the device-manager singleton under the same mac that the
        // settings screen is given below.
        uSDKDeviceManager.getSingleInstance().addDevice(new uSDKDevice("AABBCC000016", typeId, true));
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac("AABBCC000016");
        info.setDeviceTypeid(typeId);
        info.setDeviceName("灯");
        // Takes the first room of the family just created, so the room list must already be
        // loaded; an empty list would throw here.
        info.setRoomSerialNo(BaseApplication.getAppData().getRoomInfoList().get(0).getRoomSerialNo());
        host.start(new Intent(RuntimeEnvironment.getApplication(), DevicesManagerActivity.class)
                .putExtra("mac", "AABBCC000016").putExtra("typeId", typeId).putExtra("name", "灯")
                .putExtra("from", 0).putExtra("sort", 0).putExtra("room_device_info", info));
        host.click("device_save_btn");
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
        // the family's gateway, bound as the bind screens do, holds nine manual scenes, saved as the scene editor does
        DeviceBindInfo gateway = new DeviceBindInfo();
        gateway.setDeviceMac("AABBCC00GW16");
        gateway.setDeviceName("网关");
        gateway.setDeviceTypeid(UsdkUtil.GATEWAY_TYPE_ID);
        gateway.setRoomSerialNo(info.getRoomSerialNo());
        // One flag per call: index 0 for the bind and index 1 for the scenes upload. Both are
        // checked together by the wait below.
        boolean[] stored = new boolean[2];
        ConnectService.getInstance().bindDevices(Collections.singletonList(gateway), new BaseCallBack<BaseDataResult<List<String>>>() {
            public void onSuccess(BaseDataResult<List<String>> r) { stored[0] = true; }
            // Any failure throws an AssertionError carrying the response code.
            public void onFailure(int code, IOException e) { throw new AssertionError("code " + code, e); }
        });
        List<Ifttt> nine = new ArrayList<>();
        // The scenes get ids s1 to s9 and names 场景1 to 场景9; the ninth, at list index 8, is the one
        // made common later.
        for (int i = 1; i <= 9; i++) {
            Ifttt scene = new Ifttt();
            scene.setId("s" + i);
            scene.setName("场景" + i);
            scene.setIftttType(1);
            nine.add(scene);
        }
        IftttBean scenes = new IftttBean();
        scenes.setIfttts(nine);
        // The gateway mac must match the one just bound; this upload and the bind run without
        // waiting for each other.
        ConnectService.getInstance().uploadManualIfttt("AABBCC00GW16", scenes, new BaseCallBack<BaseResult>() {
            public void onSuccess(BaseResult r) { stored[1] = r.isSuccess(); }
            public void onFailure(int code, IOException e) { throw new AssertionError("code " + code, e); }
        });
        host.waitFor("the gateway bound and its scenes saved", () -> stored[0] && stored[1]);
        // the app reloads its families when one is added: the user adds a second one
        host.start(new Intent(RuntimeEnvironment.getApplication(), FamilyManagerActivity.class));
        ((View) ((TitleBarActivity) host.current()).getRightTextView().getParent()).performClick();
        host.runUntil("com.galdarix.ubot.ui.family_manage.CreatFamilyActivity", AppHost.WAIT);
        CreatFamilyActivityTest.createFamily(host, "Home two");
        host.runUntil(FamilyManagerActivity.class.getName(), AppHost.WAIT);
        // the home page loads the default gateway's manual scenes (as NewHomeFragment does)
        host.waitFor("the family's gateway", () -> BaseApplication.getAppData().hasDefaultGateway());
        ConnectService.getInstance().getManualIfttts(BaseApplication.getAppData().getDefaultGatewayMac(), new BaseCallBack<IftttBean>() {
            // Stores the loaded scenes in the app data before SetHomeActivity opens, the way the
            // home page does.
            public void onSuccess(IftttBean r) { BaseApplication.getAppData().setDefaultManualIftttBean(r); }
            public void onFailure(int code, IOException e) { throw new AssertionError("code " + code, e); }
        });
        // All nine scenes must be present before the settings screen opens.
        host.waitFor("the nine scenes loaded", () -> BaseApplication.getAppData().getDefaultManualIftttBean().getIfttts().size() == 9);

        host.start(new Intent(RuntimeEnvironment.getApplication(), SetHomeActivity.class));
        // Tab 2 existing means all three tabs, 0 to 2, have been built.
        host.waitFor("the home page's tabs", () -> ((SmartTabLayout) host.view("tab_layout")).getTabAt(2) != null);
        long t = SystemClock.uptimeMillis();
        ((SmartTabLayout) host.view("tab_layout")).getTabAt(1).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        host.waitFor("the scenes page", () -> ((ViewPager) host.view("content_vp")).getCurrentItem() == 1);
        View sceneView = null;
        // Keeps the last CommonSceneFragment in the fragment list; sceneView stays null if there
        // is none.
        for (Fragment f : ((SetHomeActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonSceneFragment) sceneView = f.getView();
        }
        ScrollView content = (ScrollView) sceneView.findViewById(R.id.content_sv);
        RecyclerView more = (RecyclerView) sceneView.findViewById(R.id.more_rv);
        // the user scrolls the page down to the ninth scene, which then lies wholly on screen
        host.waitFor("the ninth scene scrolled onto the screen", () -> {
            content.fullScroll(View.FOCUS_DOWN);
            host.step();
            View last = more.findViewHolderForAdapterPosition(8).itemView;
            Rect seen = new Rect();
            // getDrawingRect gives the row's bounds in its own coordinates, and the next line
            // converts them into the ScrollView's content coordinates. Those are compared with the
            // visible window from scrollY to scrollY + height. Example: with scrollY 600 and
            // height 800, content 600 to 1400 is visible, so the row fits if its top is at least
            // 600 and its bottom at most 1400.
            last.getDrawingRect(seen);
            content.offsetDescendantRectToMyCoords(last, seen);
            return "场景9".equals(((TextView) last.findViewById(R.id.name_tv)).getText().toString()) && content.isShown()
                    && seen.top >= content.getScrollY() && seen.bottom <= content.getScrollY() + content.getHeight();
        });
        more.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.add_delete_iv).performClick();
        RecyclerView common = (RecyclerView) sceneView.findViewById(R.id.common_rv);
        // The common list must then hold exactly one row, and that row must show 场景9.
        host.waitFor("the ninth scene made common", () -> common.getAdapter().getItemCount() == 1 && "场景9".equals(
                ((TextView) common.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_tv)).getText().toString()));
        t = SystemClock.uptimeMillis();
        ((SmartTabLayout) host.view("tab_layout")).getTabAt(2).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        host.waitFor("the devices page, once the scenes are saved", () -> ((ViewPager) host.view("content_vp")).getCurrentItem() == 2);
        IftttBean[] kept = new IftttBean[1];
        // Reads the scenes straight from the cloud rather than from the screen, so the check sees
        // what was stored.
        ConnectService.getInstance().getManualIfttts("AABBCC00GW16", new BaseCallBack<IftttBean>() {
            public void onSuccess(IftttBean r) { kept[0] = r; }
            public void onFailure(int code, IOException e) { throw new AssertionError("code " + code, e); }
        });
        host.waitFor("the scenes read back from the cloud", () -> kept[0] != null);
        // Index 8 holds 场景9, whose frequently flag must now be 1.
        assertEquals(1, kept[0].getIfttts().get(8).getIsfrequently());
        View devices = null;
        for (Fragment f : ((SetHomeActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDeviceFragment) devices = f.getView();
        }
        // devices is assigned inside a loop and so cannot be captured by a lambda; this
        // effectively final copy can.
        View page = devices;
        host.waitFor("the family's devices", () -> ((RecyclerView) page.findViewById(R.id.more_rv)).getAdapter().getItemCount() > 0);
        // Clicks the add/remove icon of the first device row.
        OneFamilyActivityTest.row((RecyclerView) devices.findViewById(R.id.more_rv), 0).findViewById(R.id.add_delete_iv).performClick();
        host.step();
        host.current().onBackPressed(); // leaving saves the page
        host.runUntil(FamilyManagerActivity.class.getName(), AppHost.WAIT);
        // Matches the family's serialized JSON, so the value must be the string "1", written with
        // quotes and no spaces.
        host.waitFor("the page kept by the cloud", () -> CloudApi.families(user).get(0).toString().contains("\"deviceIsfrequently\":\"1\""));
        String family = CloudApi.families(user).get(0).toString();
        assertEquals(family, true, family.contains("\"deviceIsfrequently\":\"1\""));

        // Only the mac and the property name are set on the entry sent.
        WeatherConfigInfo.DataBean.WeatherConfigInfoBean temperature = new WeatherConfigInfo.DataBean.WeatherConfigInfoBean();
        temperature.setDeviceMac("AABBCC000016");
        temperature.setDevicePropertyName("温度");
        // The first family the cloud lists for this user gives the serial number that both the
        // update and the read below use.
        String no = CloudApi.families(user).get(0).get("familySerialNo").getAsString();
        BaseResult[] saved = new BaseResult[1];
        ConnectService.getInstance().updateWeatherConfig(no, Collections.singletonList(temperature), new BaseCallBack<BaseResult>() {
            public void onSuccess(BaseResult r) { saved[0] = r; }
            public void onFailure(int code, IOException e) { throw new AssertionError("code " + code, e); }
        });
        host.waitFor("the environment data saved", () -> saved[0] != null);
        assertTrue(saved[0].toString(), saved[0].isSuccess());
        WeatherConfigInfo[] read = new WeatherConfigInfo[1];
        ConnectService.getInstance().getWeatherConfig(no, new BaseCallBack<WeatherConfigInfo>() {
            public void onSuccess(WeatherConfigInfo r) { read[0] = r; }
            public void onFailure(int code, IOException e) { throw new AssertionError("code " + code, e); }
        });
        host.waitFor("the environment data read back", () -> read[0] != null);
        // The first entry read back must carry the property name that was sent.
        assertEquals("温度", read[0].getData().getWeatherConfigInfoList().get(0).getDevicePropertyName());
    }
}
