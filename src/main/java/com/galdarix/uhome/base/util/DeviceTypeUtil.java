package com.galdarix.uhome.base.util;

import com.galdarix.uhome.base.device.DeviceType;

/** The type of a device from its uplus id. The type tables come with the native core, so every id is of an unknown type here. */
public final class DeviceTypeUtil {
    public static class TypeInfo {
        public final DeviceType type;
        public final int typeId;
        public final String typeName;

        TypeInfo(DeviceType type, int typeId, String typeName) {
            this.type = type;
            this.typeId = typeId;
            this.typeName = typeName;
        }

        @Override
        public String toString() {
            return "TypeInfo{" + type + ", " + typeId + ", " + typeName + '}';
        }
    }

    public static TypeInfo getTypeInfo(String uplusId) {
        return new TypeInfo(DeviceType.UNKNOWN, 0, DeviceType.UNKNOWN.name());
    }
}
