package com.galdarix.ubot.ui;

/**
 * Change password, opened from the settings screen: the account site's password page (ResetPasswordActivity).
 */
public class ModifyPasswordActivity extends ResetPasswordActivity {
}
