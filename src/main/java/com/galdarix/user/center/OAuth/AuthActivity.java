/*
 * Runs an OAuth authorization-code login in a web dialog and sends the outcome back as a view
 * intent. The client id, secret and redirect URI come from the query of the launching intent's
 * data URI. Web cookies for the core domain are restored from private preferences before the
 * dialog opens, and saved again before each redirect, so a web session carries over between
 * launches. The SSO handler hands codes and errors to the redirect methods, which append them to
 * the configured redirect URI, start it and finish.
 */
package com.galdarix.user.center.OAuth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.webkit.CookieManager;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.repackaged.com.google.common.base.Strings;
import com.galdarix.user.center.UserCenterConfig;
import com.galdarix.user.center.openapi.UserCenterApi;
import com.wuman.android.auth.OAuthManager;

public class AuthActivity extends FragmentActivity {
    /**
     * Both callbacks post to the UI thread, so the redirect's startActivity and finish run there
     * whatever thread the OAuth controller calls from.
     */
    private OAuth.SSOHandler ssoHandler = new OAuth.SSOHandler() {
        @Override
        public void onError(final String error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    redirectWithError(error);
                }
            });
        }

        @Override
        public void onResult(final String code) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    redirectWithCode(code);
                }
            });
        }
    };

    /**
     * Copies the CookieManager cookie string for the core domain into preferences under "cookie".
     * getCookie may return null, and storing null removes the key. Any failure is only logged.
     */
    private void saveCookie() {
        try {
            String domain = UserCenterConfig.getInstance().getDomainCore();
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieStr = cookieManager.getCookie(domain);
            getSharedPreferences("haiersdk", MODE_PRIVATE).edit().putString("cookie", cookieStr).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes an empty string rather than removing the key; restoreCookie treats empty as absent,
     * so nothing is put back on the next launch.
     */
    public static void clearSavedCookie(Context context) {
        context.getSharedPreferences("haiersdk", MODE_PRIVATE).edit().putString("cookie","").commit();
    }

    private void redirectWithCode(String code) {
        saveCookie();
        String redirectUri = UserCenterConfig.getInstance().getRediredct_url();
        if (!Strings.isNullOrEmpty(code)) {
            redirectUri = redirectUri + "?code=" + code;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUri)));
        finish();
    }

    private void restoreCookie() {
        try {
            String cookie = getSharedPreferences("haiersdk", MODE_PRIVATE).getString("cookie", null);
            if (!Strings.isNullOrEmpty(cookie)) {
                CookieManager.getInstance().setCookie(UserCenterConfig.getInstance().getDomainCore(), cookie);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The error is percent-encoded, so "access denied" becomes "?error=access%20denied";
     * handleResponse gets it back decoded through getQueryParameter.
     */
    private void redirectWithError(String error) {
        saveCookie();
        String redirectUri = UserCenterConfig.getInstance().getRediredct_url();
        if (!Strings.isNullOrEmpty(error)) {
            redirectUri = redirectUri + "?error=" + Uri.encode(error);
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUri)));
        finish();
    }

    /**
     * The cookie is restored before super.onCreate, so it is in place before any fragment restored
     * there builds its WebView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        restoreCookie();

        super.onCreate(savedInstanceState);

        // The intent must carry a data URI, as AuthHelper.startAuth sets it; a missing one fails
        // here with a NullPointerException.
        Uri data = getIntent().getData();
        String clientId = data.getQueryParameter("client_id");
        String clientSecret = data.getQueryParameter("client_secret");
        String redirectUri = data.getQueryParameter("redirect_uri");
        UserCenterApi.initUserCenter(getApplicationContext(), clientId, clientSecret);
        // The redirect URI must be in the config singleton before OAuth.create, because the dialog
        // controller and both redirect methods read it from there.
        UserCenterConfig.getInstance().setRediredct_url(redirectUri);
        // The client id is also passed as the user id, which keys the stored credential.
        OAuth.create(
                clientId, clientSecret,
                AuthActivity.this,
                getSupportFragmentManager(), ssoHandler)
                .authorize(clientId,
                        new OAuthManager.OAuthCallback<Credential>() {
                            @Override
                            public void run(OAuthManager.OAuthFuture<Credential> future) {
                                // Only exceptions with a non-empty message are reported. A code
                                // arrives through onResult from the controller, not through this
                                // future. The activity finishes either way.
                                if (future.isDone()) {
                                    try {
                                        future.getResult();
                                    } catch (Exception e) {
                                        if (!Strings.isNullOrEmpty(e.getMessage())) {
                                            ssoHandler.onError(e.getMessage());
                                        }
                                    }
                                }
                                finish();
                            }
                        });
    }
}
