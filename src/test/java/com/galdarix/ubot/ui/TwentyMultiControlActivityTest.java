/*
 * Creates a family holding the given devices through ConnectService and launches the app again to
 * its main screen. It then opens TwentyMultiControlActivity for light 0007A8L00001 with a bean of
 * two links and waits for its list to hold one row. The helpers familyAtMain and light are
 * package-visible and are also used by TwentyMultiControlCreateActivityTest.
 */
package com.galdarix.ubot.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.galdarix.ubot.AppHost;
import com.galdarix.ubot.LockScreens;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.TwentyMultiControlBean;
import com.galdarix.ubot.bean.family.FamilyInfo;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The double-control screen of a light (opened from its device settings) shows the links of two lights that
 * are in the account's family (loaded by the app's start); a link left with one device (the other one is gone) is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class TwentyMultiControlActivityTest {

    /**
     * Type id given both to each light in the family and to the screen's "typeId" extra.
     */
    private static final String LIGHT = "201c80c70c50031c10112acaedd2bf0000007f5dd3d924dedfa14c7595380f40";

    @Test
    public void linksOfTwoPresentLightsAreShown() {
        AppHost host = LockScreens.signedIn("13900000104");
        familyAtMain(host, light("0007A8L00001") + "," + light("0007A8L00002"));
        TwentyMultiControlBean bean = new TwentyMultiControlBean();
        // Link 1 joins two lights of the family; link 2 pairs 0007A8L00001 with 0007A8GONE01,
        // which the family lacks, so one row is expected.
        bean.setLinks(new ArrayList<>(Arrays.asList(link("1", "0007A8L00001", "0007A8L00002"), link("2", "0007A8L00001", "0007A8GONE01"))));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwentyMultiControlActivity.class);
        intent.putExtra("typeId", LIGHT);
        intent.putExtra("mac", "0007A8L00001");
        intent.putExtra("data", bean);
        host.start(intent);
        host.waitFor("the link listed", () -> ((ListView) host.view("content_smlv")).getAdapter().getCount() == 1);
        assertEquals(1, ((ListView) host.view("content_smlv")).getAdapter().getCount());
    }

    /** The account's family 'Home' (one hall) holds these devices; the app is started again and reaches its main screen. */
    static void familyAtMain(AppHost host, String devicesInfo) {
        final boolean[] created = {false};
        // devicesInfo is spliced raw into the array, so callers pass comma-separated object
        // literals like those light builds; Gson reads the unquoted keys and single quotes.
        ConnectService.getInstance().createFamily(new Gson().fromJson("{familyName:'Home',floorsInfo:[{floorName:'1F',roomsInfo:[{roomName:'Hall',"
                + "devicesInfo:[" + devicesInfo + "]}]}]}", FamilyInfo.class), new BaseCallBack<BaseResult>() {
            public void onSuccess(BaseResult result) {
                created[0] = true;
            }

            // A failure is ignored, so created stays false and the wait below is not met.
            public void onFailure(int code, IOException e) {
            }
        });
        host.waitFor("the family created", () -> created[0]);
        host.launch();
        host.runUntil("com.galdarix.ubot.ui.MainActivity", AppHost.WAIT);
    }

    static String light(String mac) {
        // For example, light("0007A8L00001") yields an object with deviceMac '0007A8L00001',
        // deviceTypeid LIGHT and deviceName 'light 0007A8L00001'.
        return "{deviceMac:'" + mac + "',deviceTypeid:'" + LIGHT + "',deviceName:'light " + mac + "'}";
    }

    /**
     * Builds one device entry per MAC, named by the MAC itself; link("2", a, b) gives actionId
     * "2", actionName "link 2" and two devices in that order.
     */
    private static TwentyMultiControlBean.LinksBean link(String actionId, String... macs) {
        TwentyMultiControlBean.LinksBean link = new TwentyMultiControlBean.LinksBean();
        link.setActionId(actionId);
        link.setActionName("link " + actionId);
        List<TwentyMultiControlBean.LinksBean.DevListBean> devices = new ArrayList<>();
        for (String mac : macs) {
            TwentyMultiControlBean.LinksBean.DevListBean d = new TwentyMultiControlBean.LinksBean.DevListBean();
            d.setDevMac(mac);
            d.setDevName(mac);
            devices.add(d);
        }
        link.setDevList(devices);
        return link;
    }
}
