/*
 * Turns nine read, write and execute flags for owner, group and others into a three-digit octal
 * permission string. Each digit is the sum of 4 for read, 2 for write and 1 for execute.
 */
package com.galdarix.ubot.nas;

import java.util.Locale;

public class UnixPermissions {
    private boolean ownerRead = true;
    private boolean ownerWrite = true;
    private boolean ownerExecute;
    private boolean groupRead = true;
    private boolean groupWrite;
    private boolean groupExecute;
    private boolean otherRead = true;
    private boolean otherWrite;
    private boolean otherExecute;

    @Override
    public String toString() {
        int octOptionsOwner = (ownerRead ? 4 : 0) + (ownerWrite ? 2 : 0) + (ownerExecute ? 1 : 0);
        int octOptionsGroup = (groupRead ? 4 : 0) + (groupWrite ? 2 : 0) + (groupExecute ? 1 : 0);
        int octOptionsOther = (otherRead ? 4 : 0) + (otherWrite ? 2 : 0) + (otherExecute ? 1 : 0);
        // With the default flags, owner 4+2, group 4 and other 4 give "644"; Locale.US keeps the
        // digits ASCII.
        return String.format(Locale.US, "%1$d%2$d%3$d", octOptionsOwner, octOptionsGroup, octOptionsOther);
    }
}
