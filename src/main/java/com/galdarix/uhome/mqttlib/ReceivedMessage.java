package com.galdarix.uhome.mqttlib;

import java.util.Date;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * The type Received message.
 */
public class ReceivedMessage {
    private final String topic;
    private final MqttMessage message;
    private final Date timestamp;

    /**
     * instantiates a new MQTT message.
     *
     * @param topic   the topic the message was received on
     * @param message the message
     */
    public ReceivedMessage(String topic, MqttMessage message) {
        this.topic = topic;
        this.message = message;
        // This is the time of construction on this device.
        this.timestamp = new Date();
    }

    /**
     * Gets message.
     *
     * @return the message
     */
    public MqttMessage getMessage() {
        return message;
    }

    /**
     * Gets timestamp.
     *
     * @return the timestamp
     */
    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * Gets topic.
     *
     * @return the topic
     */
    public String getTopic() {
        return topic;
    }

    @Override
    public String toString() {
        return "ReceivedMessage{" +
                "topic='" + topic + '\'' +
                ", message=" + message +
                ", timestamp=" + timestamp +
                '}';
    }
}
