/*
 * Stand-in server: the sign-in API (token, refresh, SMS code, captcha, register, user info) that lib.login's ServiceApi and
 * the user-center classes call, keeping accounts in memory.
 */
package com.galdarix.standin;

public class SignInApi {

    public static void register(StandInHttp http) {
    }
}
