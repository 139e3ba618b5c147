/*
 * Empty class with no fields or methods, so it holds no data.
 */
package com.galdarix.ubot.ui.lock60s.bean;

public class FamilyAffectionBean {
}
