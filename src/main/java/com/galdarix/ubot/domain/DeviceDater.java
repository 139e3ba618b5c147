/*
 * Nests six empty inner classes in one outer class; none declares any field, constructor or
 * method.
 */
package com.galdarix.ubot.domain;

public class DeviceDater {
    public class DeviceAbout {
    }
    public class DeviceAttrs {
    }

    public class DeviceLocation {
    }

    public class DeviceType {
    }

    public class DeviceVersion {
    }

    public class DeviceSmartlink {
    }
}
