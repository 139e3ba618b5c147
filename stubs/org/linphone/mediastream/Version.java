/*
 * Stand-in for the linphone SDK's mediastream Version: the CPU ABIs of this (emulated) device.
 */
package org.linphone.mediastream;

import android.os.Build;

public class Version {

    public static String[] getCpuAbis() {
        return Build.SUPPORTED_ABIS;
    }
}
