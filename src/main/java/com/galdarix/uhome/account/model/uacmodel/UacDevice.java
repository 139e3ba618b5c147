package com.galdarix.uhome.account.model.uacmodel;

/** A device record of the account service (read from its JSON). */
public class UacDevice {
}
