/*
 * Empty class that declares no members and has no behaviour.
 */
package com.galdarix.ubot.nas;

public class Const {
}
