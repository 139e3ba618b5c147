package com.galdarix.uhome.account.model.geamodel;

/** A device record of the account service (read from its JSON). */
public class GEADeviceInfo {
}
