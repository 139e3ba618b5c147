/*
 * Holds a gateway MAC together with riscoIP, riscoPort and riscoRMTCode strings, tagged by a
 * msgType field.
 */
package com.galdarix.ubot.bean;

public class RiscoSystemInfoBean {

    /**
     * Defaults to riscoConfig, the same tag RiscoUdpCallbackBean uses, so a new instance is
     * already labelled. setMsgType can overwrite it.
     */
    private String msgType = "riscoConfig";
    private String gatewayMAC;
    private String riscoIP;
    /**
     * The port is kept as a string, so no numeric parsing or range check happens here.
     */
    private String riscoPort;
    private String riscoRMTCode;

    public String getGatewayMAC() {
        return gatewayMAC;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getRiscoIP() {
        return riscoIP;
    }

    public String getRiscoPort() {
        return riscoPort;
    }

    public String getRiscoRMTCode() {
        return riscoRMTCode;
    }

    public void setGatewayMAC(String gatewayMAC) {
        this.gatewayMAC = gatewayMAC;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setRiscoIP(String riscoIP) {
        this.riscoIP = riscoIP;
    }

    public void setRiscoPort(String riscoPort) {
        this.riscoPort = riscoPort;
    }

    public void setRiscoRMTCode(String riscoRMTCode) {
        this.riscoRMTCode = riscoRMTCode;
    }
}
