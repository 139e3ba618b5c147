package com.galdarix.ubot.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdarix.standin.CloudApi;
import com.galdarix.standin.SignInApi;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.DeviceBindInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** The voice box's settings opened from its control screen: unbinding the box. */
@RunWith(RobolectricTestRunner.class)
public class UVoiceBoxSettingActivityTest {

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
        info.setRoomSerialNo(BaseApplication.getAppData().getRoomInfoList().get(0).getRoomSerialNo());
        boolean[] bound = {false};
        ConnectService.getInstance().bindDevices(Collections.singletonList(info), new BaseCallBack<BaseDataResult<List<String>>>() {
            public void onSuccess(BaseDataResult<List<String>> r) { bound[0] = true; }
            public void onFailure(int code, IOException e) { throw new AssertionError(code); }
        });
        host.waitFor("the box bound", () -> bound[0]);
        ControlScreens.open(host, "AABBCC000187", UVoiceBoxActivityTest.BOX);

        host.click("title_bar_right_icon2");
        host.runUntil(UVoiceBoxSettingActivity.class.getName(), AppHost.WAIT);
        long reloads = DevicesManagerActivityTest.unbind(host);
        String user = SignInApi.addAccount("13800000187", "secret12");
        assertFalse(CloudApi.families(user).toString().contains("AABBCC000187"));
        host.waitFor("the family reloaded", () -> DevicesManagerActivityTest.reloads() > reloads);
        assertTrue(BaseApplication.getAppData().getDefaultDeviceInfoList().isEmpty());
        assertFalse(BaseApplication.getAppData().getDefaultUpDeviceMap().containsKey("AABBCC000187"));
    }

    /** How many times the app told its screens that the family's data was reloaded. */}
