package com.galdarix.ubot.twentyseries;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 45: the 20-series plug's screen, opened as the home list opens it (curuSDKDeviceId and curuSDKDeviceName),
 * switches the plug on through the device SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class JackActivityTest {

    @Test
    public void powerKeySwitchesThePlugOn() {
        uSDKDevice plug = new uSDKDevice("PLUG0045", "201c80c70c50031c1406b84fa0067ac5ff987b14c0847c38debb6083950a6140", true);
        uSDKDeviceManager.getSingleInstance().addDevice(plug);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JackActivity.class)
                .putExtra("curuSDKDeviceId", "PLUG0045").putExtra("curuSDKDeviceName", "Plug");
        JackActivity screen = Robolectric.buildActivity(JackActivity.class, intent).setup().get();

        screen.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1", plug.getAttributeMap().get("onOffStatus").getValue());
        assertEquals("已开启", ((TextView) screen.findViewById(R.id.tv_status)).getText().toString());
    }
}
