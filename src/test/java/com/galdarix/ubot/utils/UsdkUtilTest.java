package com.galdarix.ubot.utils;

import android.content.Context;

import com.galdarix.ubot.bean.Devicestutas;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UsdkUtilTest {

    @After
    public void tearDown() {
        uSDKDeviceManager.getSingleInstance().reset();
    }

    @Test
    public void aReadyDeviceIsConnectedWithItsAttributesAndAnUnknownOneIsNot() {
        Context context = RuntimeEnvironment.getApplication();
        UsdkUtil util = new UsdkUtil(context);
        uSDKDevice light = new uSDKDevice("0007A8B1C2D3", "201c120024000810140100000000000000000000000000000000000000000040", true);
        uSDKDeviceManager.getSingleInstance().addDevice(light);
        light.reportAttribute("onOffStatus", "1");
        light.connect(new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst result) {
            }
        });

        Devicestutas status = util.connect_status(context, "0007A8B1C2D3");
        assertTrue(status.connect);
        assertEquals("1", util.getAttributeValue("onOffStatus", status.currentproperties));
        assertEquals("", util.getCurrent_devicevalue("brightness", status.currentproperties));

        Devicestutas unknown = util.getDeviceStatus(context, "FFFFFFFFFFFF");
        assertFalse(unknown.connect);
        assertNull(unknown.currentproperties);
    }

    @Test
    public void theGatewayIsTheDeviceOfTheGatewayTypeWhenTheListNamedNone() {
        UsdkUtil util = new UsdkUtil(RuntimeEnvironment.getApplication());
        assertNull(util.getGatewayDevice(RuntimeEnvironment.getApplication()));
        uSDKDeviceManager.getSingleInstance().addDevice(new uSDKDevice("GW01", UsdkUtil.GATEWAY_TYPE_ID, true));

        assertEquals("GW01", util.getGatewayDevice(RuntimeEnvironment.getApplication()).getDeviceId());
    }

    @Test
    public void aMissingCacheFileReadsEmptyAndAWrittenOneReadsBack() {
        Context context = RuntimeEnvironment.getApplication();
        UsdkUtil util = new UsdkUtil(context);
        assertEquals("", util.readFileData("13800000000.txt", context));

        util.writeFileData("13800000000.txt", "11{\"id\":\"A\"}&&{\"id\":\"B\"}&&", context);

        String text = util.readFileData("13800000000.txt", context);
        assertEquals(2, util.stringNumbers(text.substring(2)).size());
        assertEquals("B", util.JsonTodevice(util.stringNumbers(text.substring(2)).get(1)).id);
    }
}
