/*
 * Declares an empty class with no fields or methods.
 */
package com.galdarix.ubot.camera.util;

public class ConstantUtil {

}
