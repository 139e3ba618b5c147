package com.galdarix.ubot.utils;

import com.galdarix.ubot.bean.family.RoomInfo;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Orders the lists the screens show: values found in a preset order come first, in that order; the others follow by
 * name (Chinese collation).
 */
public class SortUtil {
    /** Product codes in the order the add-device screen lists them. */
    private static final List<String> productCodes = Arrays.asList("1007", "1207", "0009", "0004");

    /** Order of the device categories on the home screen. */
    public static final List<String> deviceTypeOrder = Arrays.asList("网关", "灯光", "智能开关", "智能面板", "场景开关",
            "窗帘", "遮阳篷", "智能插座", "通用开关", "智能门锁", "传感器", "摄像机", "空调", "温控器", "空气净化器", "热水器",
            "洗衣机", "冰箱", "酒柜", "背景音乐", "音箱", "电视", "网络盒子", "网络投影仪", "网络功放", "红外转发器",
            "红外音响功放", "红外投影仪", "醛知道", "自定义");

    public interface SortedFieldProvider<T> {
        String getField(T object);
    }

    /** Gives the name a value is ordered by. */
    public interface FieldNameConverter<T> {
        T convert(T fieldName);
    }

    public static List<String> getProductCodes() {
        return productCodes;
    }

    public static List<String> getFamilyOrder() {
        return deviceTypeOrder;
    }

    /** Listed values first in list order, then the rest by name; null sorts as "". */
    public static int compareWithOrder(String a, String b, List<String> order) {
        int i = order == null ? -1 : order.indexOf(a);
        int j = order == null ? -1 : order.indexOf(b);
        if (i >= 0 && j >= 0) {
            return i - j;
        }
        if (i >= 0) {
            return -1;
        }
        if (j >= 0) {
            return 1;
        }
        return Collator.getInstance(Locale.CHINA).compare(a == null ? "" : a, b == null ? "" : b);
    }

    public static <T> void sortByFields(List<T> list, final List<String> order, final SortedFieldProvider<T> provider) {
        if (list == null) {
            return;
        }
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                return compareWithOrder(provider.getField(o1), provider.getField(o2), order);
            }
        });
    }

    /** Sorts the values by what the converter makes of them (the order lists converted values). */
    public static void sortByFields(List<String> list, final List<String> order, final FieldNameConverter<String> converter) {
        if (list == null) {
            return;
        }
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return compareWithOrder(converter.convert(o1), converter.convert(o2), order);
            }
        });
    }

    /** Devices by category (deviceTypeOrder), then by name. */
    public static void sortDevices(List<RoomDeviceInfo> devices) {
        if (devices == null) {
            return;
        }
        Collections.sort(devices, new Comparator<RoomDeviceInfo>() {
            @Override
            public int compare(RoomDeviceInfo o1, RoomDeviceInfo o2) {
                int c = compareWithOrder(o1.getDeviceType(), o2.getDeviceType(), deviceTypeOrder);
                return c != 0 ? c : compareWithOrder(o1.getDeviceName(), o2.getDeviceName(), null);
            }
        });
    }

    /** Rooms by floor and room name. */
    public static void sortRoomInfos(List<RoomInfo> rooms) {
        sortByFields(rooms, null, new SortedFieldProvider<RoomInfo>() {
            @Override
            public String getField(RoomInfo room) {
                return room.getRoomNameWithFloorName();
            }
        });
    }
}
