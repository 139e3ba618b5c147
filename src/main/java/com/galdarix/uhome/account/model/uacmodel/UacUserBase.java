package com.galdarix.uhome.account.model.uacmodel;

/** The user record of the account service (read from its JSON). */
public class UacUserBase {
}
