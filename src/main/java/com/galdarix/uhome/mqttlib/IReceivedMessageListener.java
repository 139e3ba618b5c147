package com.galdarix.uhome.mqttlib;

/** Hears the messages that arrive on a subscribed topic. */
public interface IReceivedMessageListener {
    void onMessageReceived(ReceivedMessage message);
}
