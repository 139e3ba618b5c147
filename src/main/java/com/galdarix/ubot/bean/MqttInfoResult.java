/*
 * Serializable holder for one broker password string. The field has package access, so code in the
 * same package can read it without the getter.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;

public class MqttInfoResult implements Serializable {
    String brokerPass;

    public String getBrokerPass() {
        return brokerPass;
    }

    public void setBrokerPass(String brokerPass) {
        this.brokerPass = brokerPass;
    }
}
