/*
 * Holds one device alarm as a message and a timestamp string, built directly or from a
 * uSDKDeviceAlarm. The timestamp is parsed to epoch milliseconds only when asked, using the shared
 * format constant.
 */
package com.galdarix.uhome.updevice.protocol.model;

import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class UpSdkDeviceAlarm {
    /**
     * SimpleDateFormat is not thread-safe, so every parse through this shared instance must
     * synchronize on it, as getTimeInMillis does. The JVM's default time zone applies.
     */
    public static final SimpleDateFormat ALARM_TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private final String message;
    private final String timestamp;

    public UpSdkDeviceAlarm(String mesg, String timestamp) {
        this.message = mesg;
        this.timestamp = timestamp;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Throws ParseException when the start of the timestamp does not match the yyyy-MM-dd
     * HH:mm:ss.SSS pattern.
     */
    public long getTimeInMillis() throws ParseException {
        synchronized (ALARM_TIMESTAMP_FORMAT) {
            return ALARM_TIMESTAMP_FORMAT.parse(timestamp).getTime();
        }
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "UpDeviceAlarm [ message = " + message + ", timestamp = " + timestamp + " ]";
    }

    public UpSdkDeviceAlarm(uSDKDeviceAlarm uSDKDeviceAlarm) {
        // The SDK alarm's name becomes the message and its timestamp is kept as given.
        this(uSDKDeviceAlarm.getName(), uSDKDeviceAlarm.getTimestamp());
    }
}
