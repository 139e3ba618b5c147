package com.galdarix.ubot.utils;

import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void aFrameGetsTheSumOfItsBytesAsLastByteAndRoundTripsAsHex() {
        byte[] frame = {0x0F, 0x07, 0x00, (byte) 0xF5};

        byte[] sent = Util.appendChecksum(frame);

        assertEquals("0F0700F50B", Util.bytesToHex(sent));
        assertArrayEquals(sent, Util.hexToBytes("0F0700F50B"));
    }

    @Test
    public void theDeviceRowReadsReadyOnlyOnceTheDeviceIsConnected() {
        uSDKDevice online = new uSDKDevice("A0", "201c120024000810140100000000000000000000000000000000000000000040", true);
        uSDKDevice away = new uSDKDevice("A1", "201c120024000810140100000000000000000000000000000000000000000040", false);
        assertEquals("未连接", Util.getuSDKDeviceStatus(RuntimeEnvironment.getApplication(), online));
        IuSDKCallback ignore = new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst result) {
            }
        };

        online.connect(ignore);
        away.connect(ignore);

        assertEquals("就绪", Util.getuSDKDeviceStatus(RuntimeEnvironment.getApplication(), online));
        assertEquals("离线", Util.getuSDKDeviceStatus(RuntimeEnvironment.getApplication(), away));
    }
}
