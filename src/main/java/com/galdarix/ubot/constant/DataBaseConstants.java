/*
 * Declares an empty public class with no fields or methods.
 */
package com.galdarix.ubot.constant;

public class DataBaseConstants {
}
