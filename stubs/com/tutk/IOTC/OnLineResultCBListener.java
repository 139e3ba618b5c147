/*
 * Stand-in for the TUTK P2P SDK's OnLineResultCBListener: the answer to IOTC_Check_Device_On_Line.
 */
package com.tutk.IOTC;

public interface OnLineResultCBListener {
    void onLineResultCB(int result, byte[] userData);
}
