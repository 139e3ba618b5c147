package com.galdarix.uhome.mqttlib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.galdarix.uhome.mqttlib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean MQTT_USE_SSL = true;
  public static final String MQTT_HOST = "203.0.113.10";
  public static final int MQTT_PORT = 9883;
  public static final String LIBRARY_PACKAGE_NAME = "com.galdarix.uhome.mqttlib";
}
