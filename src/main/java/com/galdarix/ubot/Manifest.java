/*
 * Holds one custom permission name as a string constant.
 */
package com.galdarix.ubot;

public final class Manifest {
    public static final class permission {
        public static final String ubot="getui.permission.GetuiService.com.haier.ubot";
    }
}
