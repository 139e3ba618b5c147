/*
 * Holds one refused subscribe request: the subscription, its message listener and its action
 * listener, so MqttManager can replay the call later with the same arguments. It is filled through
 * setters rather than a constructor, and either listener may be null.
 */
package com.galdarix.uhome.mqttlib;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;

public class SubscripFailedBean {

    private MqttSubscription subscription;      //订阅失败时的相关信息
    private IReceivedMessageListener receivedMessageListener;   //订阅失败时的相关信息
    private IMqttActionListener mqttActionListener;     //订阅失败时的相关信息

    public IMqttActionListener getMqttActionListener() {
        return mqttActionListener;
    }

    public IReceivedMessageListener getReceivedMessageListener() {
        return receivedMessageListener;
    }

    public MqttSubscription getSubscription() {
        return subscription;
    }

    public void setMqttActionListener(IMqttActionListener mqttActionListener) {
        this.mqttActionListener = mqttActionListener;
    }

    public void setReceivedMessageListener(IReceivedMessageListener receivedMessageListener) {
        this.receivedMessageListener = receivedMessageListener;
    }

    public void setSubscription(MqttSubscription subscription) {
        this.subscription = subscription;
    }


}
