/*
 * Defines air-conditioner attribute codes and value codes as interface constants that are compared
 * as opaque strings. sGrpCmdList gathers the writable codes in off-then-on pairs, followed by
 * mode, temperature, fan speed and the two swing codes.
 */
package com.galdarix.ubot.command;

@SuppressWarnings("SpellCheckingInspection")
public interface AirConditiongControlCommand {
    String NO_ALARM = "502000";
    String GRP_CMD_NAME = "004D5F";

    // 电源
    String ATTR_POWER_ON = "202002";
    String ATTR_POWER_OFF = "202001";
    /**
     * The value constants repeat the attribute-name strings, so ATTR_POWER_ON equals
     * ATTR_VALUE_POWER_ON and an equals check cannot tell a name from a value.
     */
    String ATTR_VALUE_POWER_ON = "202002";
    String ATTR_VALUE_POWER_OFF = "202001";

    /** 健康模式 */
    String ATTR_Health_ON = "202006";
    String ATTR_Health_OFF = "202005";

    //电辅热
    String ATTR_ELECTRIC_HEAT_ON = "202008";
    String ATTR_ELECTRIC_HEAT_OFF = "202007";
    String ATTR_VALUE_ELECTRIC_HEAT_ON = "202008";
    String ATTR_VALUE_ELECTRIC_HEAT_OFF = "202007";

    String ATTR_Humidification_ON = "20200a"; // 加湿开 ON

    String ATTR_Humidification_OFF = "202009"; // 加湿关 OFF

    String ATTR_TEMPERATURE_SETTING = "20200E"; // 温度设置

    String ATTR_MODE = "20200D"; // 模式

    /**
     * Several literals here equal constants declared further down: "20200F" is ATTR_WIND and
     * "20200I" is ATTR_UPDOWN_WIND. Changing one without the other makes them drift apart.
     */
    String sGrpCmdList[] = new String[]{
            ATTR_POWER_OFF, // 电源off
            ATTR_POWER_ON, // 电源on
            ATTR_Health_OFF,
            ATTR_Health_ON,
            ATTR_ELECTRIC_HEAT_OFF,
            ATTR_ELECTRIC_HEAT_ON,
            "20200j", // 电子锁off
            "20200k", // 电子锁on
            ATTR_Humidification_OFF,
            ATTR_Humidification_ON,
            ATTR_MODE,
            ATTR_TEMPERATURE_SETTING,
            "20200F", // 风速调
            "20200I", // 上下摆风
            "20200J", // 左右摆风
    };

    /** 查询全部属性 */
    String QUERY_ALL_ATTRIBUTE = "2000ZZ";
    String DISMISS_ALARM = "2000ZX";
    String ATTR_TEMPERATURE_INDOOR_GET = "602001"; // 室内温度传感器
    String ATTR_HUMIDITYTV_INDOOR_GET = "602002"; // 室内湿度传感器
    String ATTR_UPDOWN_WIND = "20200I"; //上下摆风开或关
    String ATTR_LEFTRIGHT_WIND = "20200J"; //左右摆风开或关
    String ATTR_PM25_INDOOR_GET = "602008"; // PM2.5传感器
    /**
     * Codes are case-sensitive strings, so "20200k" and "20200j" differ from the "20200J" used by
     * ATTR_LEFTRIGHT_WIND.
     */
    String ATTR_ELECTRIC_LOCK_OPEN = "20200k"; // 童锁
    String ATTR_ELECTRIC_LOCK_CLOSE = "20200j";
    // 模式取值
    String ATTR_VALUE_MODE_COMFORT = "302000";
    String ATTR_VALUE_MODE_REFRIGERATION = "302001"; // 制冷
    String ATTR_VALUE_MODE_DEHUMI = "302002"; // 除湿
    String ATTR_VALUE_MODE_HEAT = "302004"; // 制热
    String ATTR_VALUE_MODE_WIND = "302006"; // 送风
    String ATTR_WIND = "20200F"; // 风速
}
