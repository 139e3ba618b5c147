/*
 * Shows the account service's forget-password page in a WebView with JavaScript enabled and
 * fetches its resources over its own connections instead of the WebView's loader.
 * BaseWebViewClient builds an SSL socket factory once. fetchResource then opens each URL, applies
 * that factory and the platform's default hostname check, and wraps the stream, MIME type and
 * charset in a WebResourceResponse. Redirects and non-200 answers are handed back to the WebView,
 * and SSL errors cancel the load. The back arrow finishes the activity.
 */
package com.galdarix.ubot.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.utils.EnvServiceUtil;

import community.haier.com.base.basenet.SSLSocketFactoryImp;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private String forgetPasswordUrl = "";
    private WebView webView;
    private ImageView backButton;

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // The address is taken from the current environment's account host each time the screen is
        // set up.
        forgetPasswordUrl = EnvServiceUtil.getInstance().getAccountHost()+"/forget-password";
        webView = findViewById(R.id.webView);
        webView.loadUrl(forgetPasswordUrl);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new BaseWebViewClient());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }


    private class BaseWebViewClient extends WebViewClient {
        /**
         * Created once per client; every HTTPS fetch in fetchResource takes its socket factory
         * from it.
         */
        private SSLSocketFactoryImp sslSocketFactory;

        /**
         * Any exception here is swallowed, leaving sslSocketFactory null, so each HTTPS fetch then
         * throws inside fetchResource's try and gets the empty response.
         */
        public BaseWebViewClient() {
            try {
                KeyStore trustKey = KeyStore.getInstance(KeyStore.getDefaultType());
                trustKey.load(null, null);
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                sslSocketFactory = new SSLSocketFactoryImp(keyStore);
            } catch (Exception e) {

            }
        }

        /**
         * Both overloads funnel into fetchResource, so older and newer WebView versions take the
         * same path.
         */
        @SuppressLint("NewApi")
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Uri mUri = request.getUrl();
            return fetchResource(view, mUri);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
            return fetchResource(view, Uri.parse(url));
        }

        /**
         * 拦截所有的资源类。
         */
        private WebResourceResponse fetchResource(WebView view, Uri uri) {
            String mUrlString = uri.toString();
            URLConnection mConnection = null;
            try {
                URL mUrl = new URL(mUrlString);
                mConnection = mUrl.openConnection();
                if (mConnection instanceof HttpsURLConnection) {
                    HttpsURLConnection mHttpsConnection = (HttpsURLConnection) mConnection;
                    // Redirects are not followed here, so a 301 or 302 shows up as its status code
                    // and is handed back below.
                    mHttpsConnection.setInstanceFollowRedirects(false);
                    mHttpsConnection.setSSLSocketFactory(sslSocketFactory.getSslContext().getSocketFactory());
                    // Delegates to the platform default verifier, so host checks match those of a
                    // plain HttpsURLConnection.
                    mHttpsConnection.setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                            return hv.verify(hostname, session);
                        }
                    });
                    int code = mHttpsConnection.getResponseCode();
                    // The base class returns null, which lets the WebView load the URL itself, so
                    // a 302 answer is fetched and followed by the WebView's own loader.
                    if (code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP) {
                        mHttpsConnection.disconnect();
                        return super.shouldInterceptRequest(view, mUrlString);
                    }

                    // Any status other than 200, such as 404 or 500, is likewise left to the
                    // WebView.
                    if (code != HttpURLConnection.HTTP_OK) {
                        mHttpsConnection.disconnect();
                        return super.shouldInterceptRequest(view, mUrlString);
                    }
                }

                // Plain HTTP connections skip the status checks above and reach here directly; an
                // error status there makes getInputStream throw, which ends in the empty response.
                InputStream mStream = mConnection.getInputStream();
                String mMimeType = mConnection.getContentType();
                String mEncoding = null;
                // "text/html; charset=utf-8" becomes "text/html", and the charset is passed on as
                // the encoding. A null content type falls
                // through to the empty response.
                if (mMimeType != null) {
                    if (mMimeType.contains(";")) {
                        String[] mMimeAndCharset = mMimeType.split(";");
                        mMimeType = mMimeAndCharset[0].trim();
                        // Only parts after the first ';' are scanned and the last "charset=" one
                        // wins; a type without ';', such as "text/css", keeps its whole value with
                        // a null encoding.
                        for (int i = 1; i < mMimeAndCharset.length; i++) {
                            String mPart = mMimeAndCharset[i].trim();
                            if (mPart.toLowerCase().startsWith("charset=")) {
                                mEncoding = mPart.substring("charset=".length()).trim();
                            }
                        }
                    }
                    return new WebResourceResponse(mMimeType, mEncoding, mStream);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached after an exception or a null content type; the connection is closed before
            // the fallback response is built.
            if (mConnection != null) {
                if (mConnection instanceof HttpsURLConnection) {
                    ((HttpsURLConnection) mConnection).disconnect();
                } else if (mConnection instanceof HttpURLConnection) {
                    ((HttpURLConnection) mConnection).disconnect();
                }
            }
            // Because this response is non-null, the WebView uses it as is and does not fetch the
            // URL on its own.
            return new WebResourceResponse(null, null, null);
        }

        /**
         * Every link is loaded in this same WebView; returning true tells it the navigation was
         * handled here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * The base implementation cancels, and the explicit cancel repeats that, so any
         * certificate error stops the load; the primary error code is logged.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            Log.e("isVerify", error.getPrimaryError() + "   error" + error.getPrimaryError());
            handler.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_activity);
        setupWebView();
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
