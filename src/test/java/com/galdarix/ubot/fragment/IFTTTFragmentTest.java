package com.galdarix.ubot.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galdarix.standin.SceneApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.R;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.DeviceBindInfo;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.IftttBean;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.services.netservice.FamilyService;
import com.galdarix.ubot.ui.MainActivity;
import com.galdarix.ubot.ui.SelfInfoActivityTest;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Scenes from the scene tab (no activity hosts it; added to the running main screen): a manual and an automatic
 * scene are built through the create route (trigger, actions, name, save), are kept by the cloud, show in the scene
 * tab after a new start, a timed recommended scene is started at the time picked for it, and the manual one is
 * edited and run on the gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class IFTTTFragmentTest {

    private static final String IFTTT = "com.galdarix.ubot.ui.ifttt.";
    private static final String GATEWAY = "AABBCC00GW99";

    /** Signs in, creates a family and binds a gateway and two lights into its first room (as the bind screens do). */
    private static AppHost familyWithGatewayAndLights(String phone) {
        AppHost host = LockScreens.signedIn(phone);
        CreatFamilyActivityTest.createFamily(host, "My home");
        host.runUntil(MainActivity.class.getName(), AppHost.WAIT);
        String room = BaseApplication.getAppData().getRoomInfoList().get(0).getRoomSerialNo();
        List<DeviceBindInfo> infos = new ArrayList<>();
        infos.add(DeviceFragmentTest.bind(GATEWAY, "网关", UsdkUtil.GATEWAY_TYPE_ID, room));
        for (String mac : new String[]{"AABBCC00L199", "AABBCC00L299"}) {
            uSDKDevice light = new uSDKDevice(mac, DeviceFragmentTest.LIGHT, true);
            light.reportAttribute("onOffStatus", "0");
            uSDKDeviceManager.getSingleInstance().addDevice(light);
            infos.add(DeviceFragmentTest.bind(mac, "台灯" + mac.charAt(9), DeviceFragmentTest.LIGHT, room));
        }
        uSDKDeviceManager.getSingleInstance().addDevice(new uSDKDevice(GATEWAY, UsdkUtil.GATEWAY_TYPE_ID, true));
        ConnectService.getInstance().bindDevices(infos, new BaseCallBack<BaseDataResult<List<String>>>() {
            public void onSuccess(BaseDataResult<List<String>> r) {
                FamilyService.getInstance().requestFamilyInfo(RuntimeEnvironment.getApplication(), null);
            }
            public void onFailure(int code, IOException e) { throw new AssertionError(code); }
        });
        host.waitFor("the family's gateway loaded", () -> BaseApplication.getAppData().hasDefaultGateway());
        return host;
    }

    /** Opens the scene tab on the main screen and waits for its lists. */
    private static IFTTTFragment sceneTab(AppHost host) {
        IFTTTFragment tab = new IFTTTFragment();
        ((MainActivity) host.current()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab).commitNow();
        host.runUntil(null, 1500);
        return tab;
    }

    /** Taps the shown row or button with that text (the nearest clickable view holding it), as a user would. */
    private static void tap(AppHost host, String text) {
        host.waitFor("\"" + text + "\" on screen", () -> find(host.current().getWindow().getDecorView(), text) != null);
        View v = find(host.current().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" on " + host.current() + ": " + host.texts());
        tapView(host, v);
    }

    private static void tapView(AppHost host, View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        assertTrue(v + " enabled", v.isEnabled());
        v.performClick();
        host.runUntil(null, 300);
    }

    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Confirms the picker dialog on screen. */
    private static void confirmPicker(AppHost host) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.btnSubmit).performClick();
        host.runUntil(null, 300);
    }

    private static void at(AppHost host, String activity) {
        host.runUntil(IFTTT + activity, AppHost.WAIT);
        assertEquals(host.texts().toString(), IFTTT + activity, host.current().getClass().getName());
    }

    /** Picks a light and its "打开" value in the property picker, which goes on with the action. */
    private static void lightOn(AppHost host, String light) {
        tap(host, light);
        at(host, "DevicePropertyChooseActivity");
        tap(host, "开关");
        confirmPicker(host);
        tapView(host, host.view("adpc_next_btn").findViewById(R.id.tv_ifttt_common));
    }

    /** Names the scene on its second step and saves it; the app goes back to the main screen. */
    private static void nameAndSave(AppHost host, String step, String name) {
        at(host, step);
        View save = host.view("tv_ifttt_common");
        assertFalse("nothing to save before the scene has a name", save.isEnabled());
        host.click("ll_ifttt_name");
        at(host, "IftttNameSettingActivity");
        host.type("edt_ifttt_name", name);
        tapView(host, ((com.galdarix.ubot.base.TitleBarActivity) host.current()).getRightTextView());
        at(host, step);
        tapView(host, save);
        host.runUntil(MainActivity.class.getName(), AppHost.WAIT);
    }

    @Test
    public void scenesAreBuiltFromTheSceneTabListedAfterANewStartEditedAndRun() {
        AppHost host = familyWithGatewayAndLights("13800000099");
        sceneTab(host);
        // a manual scene, a delay and two lights
        host.click("fi_tab_add");
        at(host, "TriggerChooseActivity");
        tap(host, "手动执行");
        at(host, "ActionChooseActivity");
        host.click("atc_action_schedule");
        confirmPicker(host);
        lightOn(host, "客厅台灯1");
        at(host, "IftttSettingActivity");
        host.click("ll_add_setting");
        at(host, "ActionChooseActivity");
        lightOn(host, "客厅台灯2");
        at(host, "IftttSettingActivity");
        tap(host, "下一步");
        nameAndSave(host, "ManualIftttSettingTwoStepActivity", "回家");
        // an automatic scene at a time of day
        host.click("fi_tab_add");
        at(host, "TriggerChooseActivity");
        tap(host, "定时执行");
        at(host, "ScheduledTriggerActivity");
        host.click("ast_time_setting");
        confirmPicker(host);
        tap(host, "周三");
        tapView(host, host.view("ast_next_step").findViewById(R.id.tv_ifttt_common));
        at(host, "ActionChooseActivity");
        lightOn(host, "客厅台灯1");
        at(host, "IftttSettingActivity");
        // its time moved to 7 o'clock on the setting screen
        host.click("ll_ifttt_setting_schedule");
        List<NumberPicker> wheels = new ArrayList<>();
        SelfInfoActivityTest.wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(7);
        confirmPicker(host);
        tap(host, "下一步");
        // the day picked with its time shows as its range; the range (Mondays) is set before its name
        at(host, "AutoIftttSettingTwoStepActivity");
        assertTrue(host.texts().toString(), host.texts().contains("00:00-23:59\n周三"));
        host.click("ll_ifttt_startTime");
        at(host, "IftttTimeChooseActivity");
        tap(host, "周一");
        tapView(host, host.view("tv_ifttt_time_choose_confirm").findViewById(R.id.tv_ifttt_common));
        nameAndSave(host, "AutoIftttSettingTwoStepActivity", "起床");

        // the vendor publishes recommended scenes, a manual one and a timed one
        SceneApi.publishRecommend("推荐", "", "{\"ifttts\":[{\"id\":\"r1\",\"name\":\"晚安\",\"iftttType\":1,\"icon\":\"icon_scene_manual_scenario\",\"actions\":[]},"
                + "{\"id\":\"r3\",\"name\":\"早起\",\"iftttType\":3,\"icon\":\"icon_scene_manual_scenario\",\"timeTrigger\":{\"hour\":\"8\",\"min\":\"0\"},\"triggers\":[],\"actions\":[]}]}");

        // a new start: the scene tab lists what the cloud keeps
        StandInServers.start();
        AppHost again = new AppHost();
        again.launch();
        again.runUntil(MainActivity.class.getName(), AppHost.WAIT);
        IFTTTFragment tab = sceneTab(again);
        tapView(again, shown(again, tab, "我的场景"));
        shown(again, tab, "起床");
        Ifttt wakeUp = BaseApplication.getAppData().getDefaultAutoIftttBean().getIfttts().get(0);
        assertEquals("起床", wakeUp.getName());
        assertEquals("the time range kept after naming", "[1]", String.valueOf(wakeUp.getDateTrigger().getDay()));
        assertEquals("the time picked on the setting screen", "7:0", wakeUp.getTimeTrigger().getHour() + ":" + wakeUp.getTimeTrigger().getMin());
        // a recommended scene opens
        tapView(again, shown(again, tab, "推荐场景"));
        tapView(again, shown(again, tab, "晚安"));
        at(again, "ManualIftttActivity");
        again.current().onBackPressed();
        again.runUntil(MainActivity.class.getName(), AppHost.WAIT);
        // a timed recommended scene opens, its time moved to 7:30, and is started: the cloud keeps that time
        tapView(again, shown(again, tab, "推荐场景"));
        tapView(again, shown(again, tab, "早起"));
        at(again, "AutoIFtttActivity");
        again.click("ll_ifttt_type_timing");
        wheels.clear();
        SelfInfoActivityTest.wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(7);
        wheels.get(1).setValue(30);
        confirmPicker(again);
        tapView(again, again.view("tv_ifttt_auto_startDevice").findViewById(R.id.tv_ifttt_common));
        again.runUntil(MainActivity.class.getName(), AppHost.WAIT);
        Ifttt started = keptByTheCloud(again, true, "早起");
        assertEquals("the time picked before the start", "7:30", started.getTimeTrigger().getHour() + ":" + started.getTimeTrigger().getMin());

        // the manual scene is edited (renamed) and kept by the cloud
        tapView(again, shown(again, tab, "我的场景"));
        tapView(again, shown(again, tab, "回家"));
        at(again, "ManualIftttEditActivity");
        tapView(again, ((com.galdarix.ubot.base.TitleBarActivity) again.current()).getRightTextView());
        again.click("ll_ifttt_name");
        at(again, "IftttNameSettingActivity");
        again.type("edt_ifttt_name", "回家了");
        tapView(again, ((com.galdarix.ubot.base.TitleBarActivity) again.current()).getRightTextView());
        at(again, "ManualIftttEditActivity");
        tapView(again, ((com.galdarix.ubot.base.TitleBarActivity) again.current()).getRightTextView());
        Ifttt stored = keptByTheCloud(again, false, "回家了");
        assertEquals("回家了", stored.getName());
        assertEquals(3, stored.getActions().size());

        // run from the list, on the gateway
        again.current().onBackPressed();
        again.runUntil(MainActivity.class.getName(), AppHost.WAIT);
        View row = shown(again, tab, "回家了");
        while (row.getId() != R.id.ific_constraint) row = (View) row.getParent();
        tapView(again, row.findViewById(R.id.ific_operate));
        again.waitFor("the scene run on the gateway", () -> uSDKDeviceManager.getSingleInstance().getDevice(GATEWAY).received("exeCuteScene") != null);
        assertEquals(stored.getId(), uSDKDeviceManager.getSingleInstance().getDevice(GATEWAY).received("exeCuteScene").get(stored.getId()));

        // a delete that fails (the gateway offline) keeps the scene
        while (row.getId() != R.id.ific_swipe) row = (View) row.getParent();
        uSDKDeviceManager.getSingleInstance().removeDevice(GATEWAY);
        row.findViewById(R.id.ific_delete).performClick();
        again.runUntil(null, 300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_confirm).performClick();
        again.waitFor("the failed delete told", () -> again.texts().contains("[toast] 网关离线，删除失败"));
        List<Ifttt> kept = BaseApplication.getAppData().getDefaultManualIftttBean().getIfttts();
        assertEquals("the scenes kept after the failed delete", 1, kept.size());
        assertEquals("回家了", kept.get(0).getIftttName());
    }

    /** The gateway's automatic or manual scene of that name that the cloud keeps, once a save has reached it. */
    private static Ifttt keptByTheCloud(AppHost host, boolean auto, String name) {
        Ifttt[] kept = new Ifttt[1];
        boolean[] asking = {false};
        host.waitFor("\"" + name + "\" kept by the cloud", () -> {
            if (kept[0] != null) return true;
            if (!asking[0]) { // asks the cloud again until the save has reached it
                asking[0] = true;
                BaseCallBack<IftttBean> answer = new BaseCallBack<IftttBean>() {
                    public void onSuccess(IftttBean bean) {
                        for (Ifttt i : bean.getIfttts()) if (name.equals(i.getName())) kept[0] = i;
                        asking[0] = false;
                    }
                    public void onFailure(int code, IOException e) { throw new AssertionError(code); }
                };
                if (auto) ConnectService.getInstance().getAutoIfttts(GATEWAY, answer);
                else ConnectService.getInstance().getManualIfttts(GATEWAY, answer);
            }
            return false;
        });
        return kept[0];
    }

    /** The shown view of the scene tab with that text (once the tab shows it). */
    private static View shown(AppHost host, IFTTTFragment tab, String text) {
        host.waitFor("\"" + text + "\" in the scene tab", () -> find(tab.getView(), text) != null);
        View v = find(tab.getView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in the scene tab");
        return v;
    }

}
