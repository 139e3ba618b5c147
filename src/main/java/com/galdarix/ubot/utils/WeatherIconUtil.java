package com.galdarix.ubot.utils;

import com.galdarix.ubot.R;

/**
 * The icon of an environment reading on the home screen, by its property name (温度, 湿度, PM2.5, TVOC, 甲醛); any
 * other name gets the plain reading icon.
 */
public class WeatherIconUtil {

    private static WeatherIconUtil instance;

    public static synchronized WeatherIconUtil getInstance() {
        if (instance == null) {
            instance = new WeatherIconUtil();
        }
        return instance;
    }

    public int getIconResId(String propertyName) {
        if (propertyName == null) {
            return R.drawable.icon_weather_default;
        }
        if (propertyName.contains("温度")) {
            return R.drawable.icon_weather_temperature;
        }
        if (propertyName.contains("湿度")) {
            return R.drawable.icon_weather_humidity;
        }
        if (propertyName.toUpperCase().contains("PM2")) {
            return R.drawable.icon_weather_pm25;
        }
        if (propertyName.toUpperCase().contains("VOC")) {
            return R.drawable.icon_weather_tvoc;
        }
        if (propertyName.contains("甲醛")) {
            return R.drawable.icon_weather_formaldehyde;
        }
        return R.drawable.icon_weather_default;
    }
}
