package com.galdarix.uhome.mqttlib;

/** One topic subscribed on the broker, with its QoS and the last message that arrived on it. */
public class MqttSubscription {
    private final String topic;
    private final int qos;
    private String lastMessage;

    public MqttSubscription(String topic, int qos) {
        this.topic = topic;
        this.qos = qos;
    }

    public String getTopic() {
        return topic;
    }

    public int getQos() {
        return qos;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public String toString() {
        return "MqttSubscription{topic='" + topic + "', qos=" + qos + '}';
    }
}
