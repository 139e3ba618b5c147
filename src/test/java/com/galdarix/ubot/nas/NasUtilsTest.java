/*
 * Two Robolectric tests check NasUtils.isUploadAllowed by writing the upload_on_wifi preference
 * through SharedPreferenceUtil and then changing which network the shadowed ConnectivityManager
 * reports as active. Each test writes the preference before it sets the network, and the network
 * helper and the tests use the same application context, so NasUtils reads the value the test
 * wrote.
 */
package com.galdarix.ubot.nas;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import com.galdarix.ubot.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** "Upload on Wi-Fi only" (NAS photo backup): mobile data is refused, Wi-Fi accepted. */
@RunWith(RobolectricTestRunner.class)
public class NasUtilsTest {

    /**
     * Replaces the active network with a connected, available NetworkInfo of the given type
     * (subtype 0), so later calls see only that type.
     */
    private void network(int type) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void wifiOnlyUploadRefusesMobileData() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.putBoolean(context, "upload_on_wifi", true);
        // One test switches from mobile to Wi-Fi, so the same context and preference give
        // different answers; the check has to follow the network as it is at each call.
        network(ConnectivityManager.TYPE_MOBILE);
        assertFalse(NasUtils.isUploadAllowed(context));
        network(ConnectivityManager.TYPE_WIFI);
        assertTrue(NasUtils.isUploadAllowed(context));
        assertTrue(NasUtils.isWifiConnected(context));
    }

    @Test
    public void withoutTheSettingMobileDataUploads() {
        Context context = RuntimeEnvironment.getApplication();
        // Written as false rather than left unset, so this case does not depend on whatever
        // default the preference has.
        SharedPreferenceUtil.putBoolean(context, "upload_on_wifi", false);
        network(ConnectivityManager.TYPE_MOBILE);
        assertTrue(NasUtils.isUploadAllowed(context));
    }
}
