/*
 * Empty class that declares no fields or methods.
 */
package com.galdarix.ubot.ui.lock_bluetooth.protocol;

public class CMDTypeQueryConstants {
}
