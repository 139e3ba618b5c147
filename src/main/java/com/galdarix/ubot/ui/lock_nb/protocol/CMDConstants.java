/*
 * Declares an empty public class with no constants, fields or methods.
 */
package com.galdarix.ubot.ui.lock_nb.protocol;

public class CMDConstants {
}
