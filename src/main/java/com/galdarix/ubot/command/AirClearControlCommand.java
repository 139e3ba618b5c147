package com.galdarix.ubot.command;

/**
 * Attributes of the air purifiers: readings, and the settings the control screens write. Power,
 * mode and wind take their value codes below.
 */
public interface AirClearControlCommand {
    String ATTR_POWER = "onOffStatus";
    String ATTR_MODE = "operationMode";
    String ATTR_WIND = "windSpeed";
    String ATTR_PM25 = "pm25";
    String ATTR_VOC = "voc";
    String ATTR_HUMIDITY = "humidity";
    String ATTR_FORMALDEHYDE = "formaldehyde";
    String[] MODE_NAMES = {"自动", "睡眠", "手动"};
    String[] WIND_NAMES = {"低速", "中速", "高速", "自动"};
}
