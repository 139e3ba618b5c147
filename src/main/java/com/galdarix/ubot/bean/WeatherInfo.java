/*
 * Weather response for a city; the readings sit two levels deep, under data and then weatherInfo.
 */
package com.galdarix.ubot.bean;

/**
 * 城市天气：温度、天气、PM2.5、湿度。
 */
public class WeatherInfo extends BaseDataResult<WeatherInfo.DataBean> {

    public static class DataBean {
        private WeatherInfoBean weatherInfo;

        public WeatherInfoBean getWeatherInfo() {
            return weatherInfo;
        }

        public static class WeatherInfoBean {
            /**
             * All four readings are plain strings; nothing here parses them or checks their
             * format.
             */
            private String temperature;
            private String weather;
            private String pm25;
            private String humidy;

            public String getTemperature() {
                return temperature;
            }

            public String getWeather() {
                return weather;
            }

            public String getPm25() {
                return pm25;
            }

            public String getHumidy() {
                return humidy;
            }
        }
    }
}
