/*
 * Wires the explicit authorization-code flow of the android OAuth client library around the
 * user-center endpoints. create builds a flow with a shared-preferences credential store named
 * "oauth", client-parameter authentication and token and authorization URLs from UserCenterConfig.
 * It pairs the flow with a dialog controller that hosts a WebView built in code. That controller
 * passes the received code to an SSOHandler and does not return it to the flow. handleResponse
 * turns a redirect intent with a code or error query into a SendAuth.Resp for an event handler.
 */
package com.galdarix.user.center.OAuth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.api.client.auth.oauth2.BearerToken;
import com.google.api.client.auth.oauth2.ClientParametersAuthentication;
import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson.JacksonFactory;
import com.google.api.client.repackaged.com.google.common.base.Strings;
import com.google.api.client.util.Preconditions;
import com.galdarix.user.center.UserCenterConfig;
import com.galdarix.user.center.model.modelbase.SendAuth;
import com.wuman.android.auth.AuthorizationDialogController;
import com.wuman.android.auth.AuthorizationFlow;
import com.wuman.android.auth.DialogFragmentController;
import com.wuman.android.auth.OAuthManager;
import com.wuman.android.auth.oauth2.implicit.ImplicitResponseUrl;
import com.wuman.android.auth.oauth2.store.SharedPreferencesCredentialStore;

import java.io.IOException;
import java.net.URI;

public class OAuth {
    private OAuthManager oauthManager;
    /**
     * Shared by every flow this class builds and created once when the class loads.
     */
    public static final JsonFactory jsonFactory = new JacksonFactory();
    public static final HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();

    /**
     * Receives the outcome of the web dialog: onResult gets the raw authorization code and onError
     * gets an error text.
     */
    public interface SSOHandler {
        public void onError(String error);

        public void onResult(String code);
    }

    /**
     * Reachable only through create, which always supplies both arguments.
     */
    private OAuth(AuthorizationFlow flow, AuthorizationDialogController dialogController) {
        Preconditions.checkNotNull(flow);
        Preconditions.checkNotNull(dialogController);
        this.oauthManager =
                new OAuthManager(flow, dialogController);
    }

    /**
     * The token server URL comes from getGenericUrl and the authorization page from
     * getOauthorizeUrl. Both go through URI.create, so a malformed config value throws
     * IllegalArgumentException here.
     */
    public static OAuth create(String clientId, String clientSecret, Context ctx, FragmentManager fragmentManager, final SSOHandler ssoHandler) {
        SharedPreferencesCredentialStore credentialStore =
                new SharedPreferencesCredentialStore(ctx, "oauth",
                        jsonFactory);
        final ClientParametersAuthentication clientAuth = new ClientParametersAuthentication(clientId, clientSecret);
        AuthorizationFlow flow = new AuthorizationFlow.Builder(
                BearerToken.authorizationHeaderAccessMethod(),
                httpTransport,
                jsonFactory,
                new GenericUrl(URI.create(UserCenterConfig.getInstance().getGenericUrl())),
                clientAuth, clientAuth.getClientId(),
                new GenericUrl(URI.create(UserCenterConfig.getInstance().getOauthorizeUrl())).toString())
                .setCredentialStore(credentialStore)
                .setRequestInitializer(new HttpRequestInitializer() {
                    @Override
                    public void initialize(HttpRequest httpRequest) throws IOException {
                    }
                }).build();

        AuthorizationDialogController controller = new DialogFragmentController(fragmentManager, true, false, true) {
            @Override
            public String getRedirectUri() throws IOException {
                // Read on each call rather than captured, so it picks up the value
                // AuthActivity.onCreate stored just before.
                String redirectUri = UserCenterConfig.getInstance().getRediredct_url();
                return redirectUri;
            }

            @Override
            public boolean removePreviousCookie() {
                return false;
            }

            @Override
            public boolean isJavascriptEnabledForWebView() {
                return true;
            }

            @Override
            public boolean disableWebViewCache() {
                return false;
            }

            @Override
            public boolean setProgressShown(String s, View view, int i) {
                return true;
            }

            // Builds the dialog content in code: a full-screen frame holding the WebView and,
            // above it, a hidden centred loading panel with a spinner and a text view. The fixed
            // framework ids are the only handle other code has on these views.
            @Override
            public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceTate) {
                Context ctx = inflater.getContext();
                int height =
                        (int) Math.min(ctx.getResources().getDisplayMetrics().heightPixels * .8f,
                                1024);
                FrameLayout backgroundFrame = new FrameLayout(ctx);
                backgroundFrame.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The frame's own background is fully transparent.
                backgroundFrame.setBackgroundColor(Color.parseColor("#00000000"));
                final WebView webView = new WebView(ctx);
                webView.setId(android.R.id.primary);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                // Appends a fixed SDK tag to the default user agent while keeping the default
                // string.
                String ua = webView.getSettings().getUserAgentString();
                ua = ua + " terminus:HaierSDK 1.0.3";
                webView.getSettings().setUserAgentString(ua);
                backgroundFrame.addView(webView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                LinearLayout loadingLayout = new LinearLayout(ctx);
                loadingLayout.setId(android.R.id.widget_frame);
                loadingLayout.setOrientation(LinearLayout.VERTICAL);
                // The panel starts hidden and is only shown when something sets it visible.
                loadingLayout.setVisibility(View.GONE);
                loadingLayout.setGravity(Gravity.CENTER);
                loadingLayout.addView(new ProgressBar(ctx, null, android.R.attr.progressBarStyleLarge),
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView textView = new TextView(ctx, null, android.R.attr.textViewStyle);
                textView.setId(android.R.id.text1);
                loadingLayout.addView(textView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                backgroundFrame.addView(loadingLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Report a timeout error if the page has not loaded far enough in time
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (webView != null && webView.getProgress() < UserCenterConfig.getInstance().getLimitProgress()) {
                                set(null, "timeout", null, true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, UserCenterConfig.getInstance().getTimeout() * 1000);
                return backgroundFrame;
            }

            @Override
            public void set(String code, String error, ImplicitResponseUrl implicit, boolean isError) {
                super.set(code, error, implicit, isError);
            }

            @Override
            public void stop() throws IOException {
                super.stop();
            }

            @Override
            public String waitForExplicitCode() throws IOException {
                String code = super.waitForExplicitCode();
                // The code is handed to the SSO handler instead of being exchanged here
                ssoHandler.onResult(code);
                return null;
            }
        };

        return new OAuth(flow, controller);
    }

    /**
     * The intent must carry a data URI. A non-empty code gives error code 0 with that code.
     * Otherwise the code is -1 and the message is the decoded error parameter, or a fixed fallback
     * text when there is none. For example, "cb?error=access%20denied" gives -1 with "access
     * denied".
     */
    public static void handleResponse(Intent intent, IHAPIEventHanlder iwxapiEventHandler) {
        SendAuth.Resp resp = new SendAuth.Resp();
        Uri uri = intent.getData();
        if (!Strings.isNullOrEmpty(uri.getQueryParameter("code"))) {
            resp.setCode(uri.getQueryParameter("code"));
            resp.setErrorCode(0);
        } else {
            resp.setErrorCode(-1);
            if (!Strings.isNullOrEmpty(uri.getQueryParameter("error"))) {
                resp.setErrorMsg(uri.getQueryParameter("error"));
            } else {
                resp.setErrorMsg("请检查网络");
            }
        }
        iwxapiEventHandler.onResp(resp);
    }

    /**
     * Passing a null handler leaves the choice of callback thread to OAuthManager.
     */
    public OAuthManager.OAuthFuture<Credential> authorize(String userId,
                                                           OAuthManager.OAuthCallback<Credential> callback) {
        return authorizeWithHandler(userId, callback, null);
    }

    public OAuthManager.OAuthFuture<Credential> authorizeWithHandler(String userId,
                                                                     OAuthManager.OAuthCallback<Credential> callback, Handler handler) {
        return oauthManager.authorizeExplicitly(userId, callback, handler);
    }
}
