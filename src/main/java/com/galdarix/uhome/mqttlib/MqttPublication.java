/*
 * Read-only description of one MQTT publish. The constructor stores topic, payload, qos and
 * retained exactly as given, with no range check on qos.
 */
package com.galdarix.uhome.mqttlib;

/** One message to publish: topic, payload, QoS and retained flag. */
public class MqttPublication {
    private final String topic;
    /**
     * The array reference is kept as passed, not copied, so later changes to the caller's array
     * show through getPayload.
     */
    private final byte[] payload;
    private final int qos;
    private final boolean retained;

    public MqttPublication(String topic, byte[] payload, int qos, boolean retained) {
        this.topic = topic;
        this.payload = payload;
        this.qos = qos;
        this.retained = retained;
    }

    public String getTopic() {
        return topic;
    }

    public byte[] getPayload() {
        return payload;
    }

    public int getQos() {
        return qos;
    }

    public boolean isRetained() {
        return retained;
    }

    @Override
    public String toString() {
        // The payload bytes are left out of the text.
        return "MqttPublication{topic='" + topic + "', qos=" + qos + ", retained=" + retained + '}';
    }
}
