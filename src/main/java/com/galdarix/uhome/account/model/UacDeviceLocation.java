package com.galdarix.uhome.account.model;

/** Part of a device record of the account service (read from its JSON). */
public class UacDeviceLocation {
}
