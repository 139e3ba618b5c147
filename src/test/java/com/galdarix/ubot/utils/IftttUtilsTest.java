package com.galdarix.ubot.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galdarix.standin.SceneApi;
import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.bean.Ifttt;
import com.galdarix.ubot.bean.IftttBean;
import com.galdarix.ubot.bean.ifttt.RecommendIftttRspResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.LoginActivity;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivity;
import com.galdarix.ubot.ui.ifttt.TuyaAirTempActionActivity;
import com.galdarix.ubot.ui.tuya.remoteControl.activity.TuYaRemoteControlActivity;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import java.io.IOException;
import java.util.Collections;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Scenes through IftttUtils, as the scene screens call it: a manual scene runs on the gateway (none:
 * offline), recommended scenes come from the cloud, and each device type gets its own property screen. (Scenes
 * built through the scene tab are IFTTTFragmentTest's.)
 */
@RunWith(RobolectricTestRunner.class)
public class IftttUtilsTest {

    private static final String PHONE = "13800000098";

    /**
     * Starts the app and signs in when it asks (it remembers a user signed in earlier in this process and skips the
     * login); a new account reaches family creation.
     */
    private static void signedIn() {
        StandInServers.start();
        SignInApi.addAccount(PHONE, "secret12");
        AppHost host = new AppHost();
        host.launch();
        host.waitFor("the sign-in or family creation", () -> host.current() instanceof LoginActivity || host.current() instanceof CreatFamilyActivity);
        if (host.current() instanceof LoginActivity) {
            host.type("login_phone", PHONE);
            host.type("password", "secret12");
            host.click("login_btn");
            host.runUntil(CreatFamilyActivity.class.getName(), AppHost.WAIT);
        }
        assertEquals(CreatFamilyActivity.class, host.current().getClass());
    }

    /**
     * The app signed in; the family's gateway is on the device host and loaded as AppData loads it (the app connects it).
     * Each test has its own gateway: the app keeps the devices it loaded for the whole process.
     */
    private static void signedInWithGateway(String gateway) {
        signedIn();
        uSDKDeviceManager.getSingleInstance().reset();
        uSDKDeviceManager.getSingleInstance().addDevice(new uSDKDevice(gateway, UsdkUtil.GATEWAY_TYPE_ID, true));
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac(gateway);
        info.setDeviceTypeid(UsdkUtil.GATEWAY_TYPE_ID);
        info.setDeviceName("gateway");
        BaseApplication.getAppData().setDefaultUpDeviceMap(UpDeviceManager.getInstance().loadDevices(Collections.singletonList(info)));
        BaseApplication.getAppData().setDefaultGatewayMac(gateway);
    }

    /** A manual scene runs on the gateway; with none on line it fails. */
    @Test
    public void manualSceneRunsOnTheGatewayAndFailsWithoutOne() {
        String gateway = "0007A8GW0098";
        signedInWithGateway(gateway);
        assertEquals("ok", run(cb -> IftttUtils.executeManualIfttt(BaseApplication.getContext(), scene("s42", Ifttt.IFTTT_TYPE_MANUAL), cb)));
        assertEquals("s42", uSDKDeviceManager.getSingleInstance().getDevice(gateway).received("exeCuteScene").get("s42"));
        uSDKDeviceManager.getSingleInstance().reset();
        assertEquals("GATEWAY_OFFLINE", run(cb -> IftttUtils.executeManualIfttt(BaseApplication.getContext(), scene("s42", Ifttt.IFTTT_TYPE_MANUAL), cb)));
    }

    /** The recommended scene sets the vendor published, for a signed-in user. */
    @Test
    public void recommendedScenesComeFromTheCloud() {
        signedIn();
        SceneApi.publishRecommend("Leave home", "", "{\"ifttts\":[{\"id\":\"r1\",\"name\":\"Leave home\",\"iftttType\":1}]}");
        RecommendIftttRspResult[] result = new RecommendIftttRspResult[1];
        ConnectService.getInstance().getRecommendIfttt(new BaseCallBack<RecommendIftttRspResult>() {
            public void onSuccess(RecommendIftttRspResult response) { result[0] = response; }
            public void onFailure(int code, IOException e) { }
        });
        waitFor(result);
        assertEquals(1, result[0].getData().get(0).getSceneTypeId());
        assertEquals("Leave home", new com.google.gson.Gson().fromJson(result[0].getData().get(0).getSceneInfo(), IftttBean.class).getIfttts().get(0).getName());
    }

    /** A Tuya thermostat (type code 1114) picked as an action opens its own action screen; a type code without one, its device screen. */
    @Test
    public void eachDeviceTypeGetsItsPropertyScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac("TUYA0001");
        info.setDeviceTypeid("1114");
        info.setDeviceName("thermostat");
        IftttUtils.openActionEditor(info, 0, scene("e1", Ifttt.IFTTT_TYPE_MANUAL), BaseApplication.getUsdkUtil(), 2, activity, 5);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TuyaAirTempActionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("ifttt_device_property_type", 0));
        // the IR remote hub (1110) has no action screen of its own: its device screen opens
        info.setDeviceTypeid("1110");
        IftttUtils.openActionEditor(info, 0, scene("e1", Ifttt.IFTTT_TYPE_MANUAL), BaseApplication.getUsdkUtil(), 2, activity, 5);
        assertEquals(TuYaRemoteControlActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static Ifttt scene(String id, int type) {
        Ifttt ifttt = new Ifttt();
        ifttt.setId(id);
        ifttt.setName(id);
        ifttt.setIftttType(type);
        return ifttt;
    }

    private static String run(Consumer<IftttUtils.Callback> call) {
        String[] holder = new String[1];
        call.accept(new IftttUtils.Callback() {
            public void onSuccess() { holder[0] = "ok"; }
            public void onFailure(IftttUtils.CallbackErrorCode errorCode) { holder[0] = errorCode.name(); }
        });
        waitFor(holder);
        return holder[0];
    }

    /** Runs the main looper (where the answers are posted) until holder[0] is set. */
    private static void waitFor(Object[] holder) {
        for (long end = System.currentTimeMillis() + AppHost.WAIT; holder[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (holder[0] == null) throw new AssertionError("no answer");
    }
}
