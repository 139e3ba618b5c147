package com.galdarix.ubot.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galdarix.standin.SignInApi;
import com.galdarix.standin.StandInServers;
import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.RiscoManagerResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;

import java.io.IOException;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 34: an alarm panel's 32 defence areas show the names kept on the server for that panel. */
@RunWith(RobolectricTestRunner.class)
public class RiscoProtectManagerActivityTest {

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    @Test
    public void areaNamesKeptForThePanelReplaceTheDefaults() {
        SignInApi.addAccount("13800000034", "secret34");
        AppHost host = LoginActivityTest.signIn("13800000034", "secret34");
        host.runUntil(LoginActivityTest.CREATE_FAMILY, AppHost.WAIT);
        RiscoManagerResult.Data area = new RiscoManagerResult().new Data();
        area.setDeviceMac("RISCO01");
        area.setAreaSerialnum("3");
        area.setAreaname("前门");
        area.setId("");
        boolean[] kept = {false};
        ConnectService.getInstance().uploadDefenceAreas(Collections.singletonList(area), new BaseCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                kept[0] = true;
            }

            @Override
            public void onFailure(int code, IOException e) {
            }
        });
        host.waitFor("the area name kept", () -> kept[0]);
        host.start(new Intent(RuntimeEnvironment.getApplication(), RiscoProtectManagerActivity.class).putExtra("mac", "RISCO01"));
        host.waitFor("the kept name shown", () -> host.texts().toString().contains("前门"));
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("前门") && shown.contains("防区2") && !shown.contains("防区3,"));
    }
}
