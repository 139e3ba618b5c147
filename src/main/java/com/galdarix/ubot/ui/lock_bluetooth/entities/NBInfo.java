/*
 * Holds readings as strings with defaults: signalPower starts at "-1000" and every other field at
 * "0". No parsing happens here.
 */
package com.galdarix.ubot.ui.lock_bluetooth.entities;

import java.io.Serializable;

public class NBInfo implements Serializable {
	public String signalPower = "-1000";
	public String SNR = "0";
	public String TXPower = "0";
	public String PCI = "0";
	public String EARFCN = "0";
	public String NB_TX = "0";
	public String NB_RX = "0";
	public String BT_TX = "0";
	public String BT_RX = "0";
	public String cellID = "0";
}
