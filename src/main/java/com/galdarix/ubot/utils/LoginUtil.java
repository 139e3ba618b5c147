package com.galdarix.ubot.utils;

/**
 * Checks of the sign-in form.
 */
public class LoginUtil {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }

    public static boolean isPhoneValid(String phone) {
        return isPhoneNumber(phone);
    }
}
