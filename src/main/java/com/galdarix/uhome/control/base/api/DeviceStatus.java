package com.galdarix.uhome.control.base.api;

/**
 * 设备状态.
 * Device status.
 */
public enum DeviceStatus {
    /**
     * 未连接.
     * unconnected.
     */
    STATUS_UNCONNECT("未连接"),

    /**
     * 设备状态离线.
     * off-line.
     */
    STATUS_OFFLINE("离线"),

    /**
     * 连接中
     * connecting.
     */
    STATUS_CONNECTING("连接中"),

    /**
     * 连接成功
     * connect success.
     */
    STATUS_CONNECTED("连接成功"),

    /**
     * 就绪
     * ready.
     */
    STATUS_READY("就绪");

    private final String info;

    /**
     * Constructor.
     *
     * @param info string
     */
    DeviceStatus(String info) {
        this.info = info;
    }

    /**
     * getInstance.
     *
     * @param name value name
     * @return DeviceStatus
     */
    public static DeviceStatus getInstance(String name) {
        // Unknown names fall back to STATUS_UNCONNECT instead of failing, and so does null, whose
        // NullPointerException from valueOf is caught too.
        DeviceStatus ds;
        try {
            ds = DeviceStatus.valueOf(name);
        } catch (Exception e) {
            ds = STATUS_UNCONNECT;
        }
        return ds;
    }

    /**
     * isOnline.
     *
     * @param deviceStatus DeviceStatus
     * @return boolean
     */
    protected static boolean isOnline(DeviceStatus deviceStatus) {
        // Returns true only for STATUS_UNCONNECT, matching getInstance(boolean), which maps online
        // to STATUS_UNCONNECT. A null argument throws from the switch.
        switch (deviceStatus) {
            case STATUS_UNCONNECT:
                return true;
            case STATUS_OFFLINE:
            case STATUS_CONNECTING:
            case STATUS_READY:
            default:
                return false;
        }
    }

    /**
     * getValue.
     *
     * @return string
     */
    public String getValue() {
        return info;
    }

    /**
     * getInstance.
     *
     * @param ord int
     * @return DeviceStatus
     */
    public static DeviceStatus getInstance(int ord) {
        // The result depends on declaration order, so reordering the constants changes this
        // mapping. Negative or too-large ordinals fall back to STATUS_UNCONNECT.
        DeviceStatus ds;
        try {
            DeviceStatus[] dsAry = DeviceStatus.values();
            ds = dsAry[ord];
        } catch (Exception e) {
            ds = STATUS_UNCONNECT;
        }
        return ds;
    }

    /**
     * getInstance.
     *
     * @param isOnline boolean
     * @return DeviceStatus
     */
    public static DeviceStatus getInstance(boolean isOnline) {
        DeviceStatus device = STATUS_UNCONNECT;
        if (!isOnline) {
            device = STATUS_OFFLINE;
        }
        return device;
    }
}
