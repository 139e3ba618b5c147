/*
 * Password rules as read-only values: a length range from lengthMin to lengthMax, and one flag per
 * character kind (upper case, lower case, digit, special).
 */
package com.galdarix.user.center.model;

/**
 * The account site's password rules.
 */
public class PwdLimitDo {
    private int lengthMin;
    private int lengthMax;
    private boolean hasUpperCase;
    private boolean hasLowerCase;
    private boolean hasNumber;
    private boolean hasSpecialChar;

    public int getLengthMin() { return lengthMin; }
    public int getLengthMax() { return lengthMax; }
    public boolean isHasUpperCase() { return hasUpperCase; }
    public boolean isHasLowerCase() { return hasLowerCase; }
    public boolean isHasNumber() { return hasNumber; }
    public boolean isHasSpecialChar() { return hasSpecialChar; }
}
