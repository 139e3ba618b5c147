/*
 * Replacement for android-oauth-client's DialogFragmentController: shows the authorization page in a WebView (the
 * view with id android.R.id.primary of onCreateView) inside a DialogFragment; when the page redirects to the
 * redirect URI, the code or error of that URL is set and the dialog closes. Closing the dialog by hand cancels.
 */
package com.wuman.android.auth;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.wuman.android.auth.oauth2.implicit.ImplicitResponseUrl;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;

public abstract class DialogFragmentController implements AuthorizationDialogController {

    private static final String TAG = "oauth_dialog";

    private final FragmentManager fragmentManager;
    private final boolean fullScreen;
    private final Handler main = new Handler(Looper.getMainLooper());
    private CountDownLatch latch = new CountDownLatch(1);
    private String code;
    private String error;
    private boolean isError;

    /**
     * The horizontalProgress and hideFullScreenTitle arguments are ignored in this stub; the
     * library uses them to choose the progress bar's style and whether a full-screen dialog shows
     * its title.
     */
    public DialogFragmentController(FragmentManager fragmentManager, boolean fullScreen, boolean horizontalProgress,
                                    boolean hideFullScreenTitle) {
        this.fragmentManager = fragmentManager;
        this.fullScreen = fullScreen;
    }

    public abstract String getRedirectUri() throws IOException;

    public boolean removePreviousCookie() {
        return true;
    }

    public boolean isJavascriptEnabledForWebView() {
        return false;
    }

    public boolean disableWebViewCache() {
        return true;
    }

    /** Shows (or hides) the progress view while a page loads; true when it was handled. */
    public boolean setProgressShown(String url, View progressView, int visibility) {
        if (progressView != null) {
            progressView.setVisibility(visibility);
        }
        return true;
    }

    /** The dialog's content; it must hold a WebView with id android.R.id.primary. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        WebView webView = new WebView(inflater.getContext());
        webView.setId(android.R.id.primary);
        frame.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    /** Hands over the result of the page: a code, or an error. */
    public void set(String code, String error, ImplicitResponseUrl implicitResponseUrl, boolean isError) {
        synchronized (this) {
            this.code = code;
            this.error = error;
            this.isError = isError;
        }
        latch.countDown();
    }

    @Override
    public void requestAuthorization(final String authorizationRequestUrl) throws IOException {
        final String redirectUri = getRedirectUri();
        synchronized (this) {
            latch = new CountDownLatch(1);
            code = null;
            error = null;
            isError = false;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                OAuthDialogFragment fragment = new OAuthDialogFragment();
                fragment.controller = DialogFragmentController.this;
                fragment.url = authorizationRequestUrl;
                fragment.redirectUri = redirectUri;
                if (fullScreen) {
                    fragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                }
                fragment.show(fragmentManager, TAG);
            }
        });
    }

    @Override
    public String waitForExplicitCode() throws IOException {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new CancellationException();
        }
        synchronized (this) {
            if (isError) {
                if (error != null && !error.isEmpty()) {
                    throw new IOException(error);
                }
                throw new CancellationException();
            }
            return code;
        }
    }

    @Override
    public void stop() throws IOException {
        main.post(new Runnable() {
            @Override
            public void run() {
                DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag(TAG);
                if (fragment != null) {
                    fragment.dismissAllowingStateLoss();
                }
            }
        });
    }

    /** The dialog that shows the page. */
    public static class OAuthDialogFragment extends DialogFragment {
        DialogFragmentController controller;
        String url;
        String redirectUri;
        private boolean finished;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (controller == null) {
                dismissAllowingStateLoss();
                return null;
            }
            return controller.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            final WebView webView = view.findViewById(android.R.id.primary);
            final View progress = view.findViewById(android.R.id.widget_frame);
            if (webView == null) {
                return;
            }
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(controller.isJavascriptEnabledForWebView());
            if (controller.disableWebViewCache()) {
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
            if (controller.removePreviousCookie()) {
                CookieManager.getInstance().removeAllCookies(null);
            }
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView v, String loading) {
                    return handleRedirect(loading);
                }

                @Override
                public void onPageStarted(WebView v, String loading, android.graphics.Bitmap favicon) {
                    if (!handleRedirect(loading)) {
                        controller.setProgressShown(loading, progress, View.VISIBLE);
                    }
                }

                @Override
                public void onPageFinished(WebView v, String loaded) {
                    controller.setProgressShown(loaded, progress, View.GONE);
                }
            });
            webView.loadUrl(url);
        }

        /** If the URL is the redirect, sets its code or error and closes; true when it was. */
        private boolean handleRedirect(String loading) {
            if (finished || redirectUri == null || loading == null || !loading.startsWith(redirectUri)) {
                return false;
            }
            finished = true;
            Uri uri = Uri.parse(loading);
            String err = uri.getQueryParameter("error");
            controller.set(uri.getQueryParameter("code"), err, null, err != null);
            dismissAllowingStateLoss();
            return true;
        }

        @Override
        public void onDismiss(android.content.DialogInterface dialog) {
            super.onDismiss(dialog);
            if (!finished && controller != null) {
                finished = true;
                controller.set(null, null, null, true);
            }
        }
    }
}
