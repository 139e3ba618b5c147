/*
 * Carries a reply for a gateway MAC as a result string and an error message, tagged by msgType.
 */
package com.galdarix.ubot.bean;

public class RiscoUdpCallbackBean {

    /**
     * Starts as riscoConfig, matching RiscoSystemInfoBean, and keeps that value unless setMsgType
     * changes it.
     */
    private String msgType = "riscoConfig";
    private String gatewayMAC;
    /**
     * Free text; nothing here checks its value or ties it to errorMsg.
     */
    private String result;
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getGatewayMAC() {
        return gatewayMAC;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getResult() {
        return result;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setGatewayMAC(String gatewayMAC) {
        this.gatewayMAC = gatewayMAC;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
