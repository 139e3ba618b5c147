package com.galdarix.ubot.login;

/**
 * The sign-in screen under the package name the settings screen opens after a logout.
 */
public class LoginActivity extends com.galdarix.ubot.ui.LoginActivity {
}
