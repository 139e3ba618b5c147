package com.galdarix.ubot.command;

/**
 * Names of the alarm panel's zone attributes: a detector numbered N (1 to 36) reports on
 * "zoneAlarmN". Renaming a detector stores its name under that attribute.
 */
public interface LockRenameCommand {
    String[] riscoproperty = zones();

    static String[] zones() {
        String[] zones = new String[37];
        for (int i = 0; i < zones.length; i++) {
            zones[i] = "zoneAlarm" + i;
        }
        return zones;
    }
}
