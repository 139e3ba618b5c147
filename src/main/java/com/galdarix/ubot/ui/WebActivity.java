/*
 * Shows the page given by the "url" extra in a WebView, with a progress bar, a 60 second load
 * timeout and a tap-to-retry error view. Page file inputs open a chooser offering the gallery and,
 * when available, the camera; the result comes back through onActivityResult into the pending
 * filePathCallback. Back moves through the WebView history before leaving the activity. onDestroy
 * cancels the pending timeout and then clears cookies and destroys the WebView.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.utils.BasicWebViewClientEx;
import com.galdarix.ubot.utils.NetWorkUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WebActivity extends TitleBarActivity {
  private WebView webView;
  private TextView errorView;
  private ProgressBar progressBar;
  private ViewGroup rootView;

  /**
   * Replaced on every page start. onPageFinished removes only the latest one, and onDestroy
   * removes all of them.
   */
  private Runnable timeoutRunnable;
  private Handler handler;
  /**
   * The file input callback that is still waiting for an answer. It receives exactly one value,
   * possibly null, and is then cleared.
   */
  private ValueCallback<Uri[]> filePathCallback;
  /**
   * A "file:" path to the camera output. It is used when the chooser returns RESULT_OK with no
   * data uri.
   */
  private String cameraPhotoPath;

  /**
   * 1 means back finishes the activity once the WebView history is empty; any other value asks the
   * page to run its goBack script instead.
   */
  private int navigationMode = 1;
  private String url;
  private String title;

  @Override
  public void onBackPressed() {
    navigateBack();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    url = intent.getStringExtra("url");
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
      url = "http://" + url;
    }

    title = intent.getStringExtra("title");

    setContentView(R.layout.activity_web_layout);

    // Bound to the main looper, so the timeout runnable touches the WebView on the UI thread.
    handler = new Handler(Looper.getMainLooper());

    initWebView();

    setTitleBarCenter(title);
    // The title text is set, but the title layout is then hidden.
    getTitleLayout().setVisibility(View.GONE);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pending timeouts are removed before the WebView is destroyed, so none can call stopLoading
    // on a destroyed view.
    handler.removeCallbacksAndMessages(null);
    releaseWebView();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 matches the startActivityForResult call in onShowFileChooser.
    if (requestCode != 1 || filePathCallback == null) {
      return;
    }
    // Stays null when the user cancels or nothing is returned. Null is still delivered, so the
    // page's file input is released.
    Uri[] results = null;
    if (resultCode == RESULT_OK) {
      if (data != null && data.getData() != null) {
        results = new Uri[]{data.getData()};
      } else if (cameraPhotoPath != null) {
        results = new Uri[]{Uri.parse(cameraPhotoPath)};
      }
    }
    filePathCallback.onReceiveValue(results);
    // Cleared so that a later result cannot be delivered to a callback that has already had its
    // answer.
    filePathCallback = null;
  }

  private void releaseWebView() {
    try {
      // CookieManager is shared by every WebView in the app, so this removes cookies for all of
      // them, not only for this page.
      CookieSyncManager.createInstance(this);
      CookieManager.getInstance().removeAllCookie();
      CookieSyncManager.getInstance().sync();
      if (webView != null) {
        // The clients are detached first so that no callback reaches the activity while the view
        // is being torn down.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
          webSettings.setJavaScriptEnabled(false);
        }
        webView.clearCache(true);
        // The view is taken out of its parent before destroy is called.
        rootView.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private File createImageFile() throws IOException {
    // The name looks like "photo_<yyyyMMdd_HHmmss>_". Only a File object in the external cache dir
    // is built here; the camera writes to it through the FileProvider uri.
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    String imageFileName = "photo_" + timeStamp + "_";
    return new File(this.getBaseContext().getExternalCacheDir(), imageFileName);
  }

  private void initWebView() {
    rootView = ((ViewGroup) findViewById(R.id.root_view));
    errorView = ((TextView) findViewById(R.id.tv_error_view));

    progressBar = ((ProgressBar) findViewById(R.id.progressBar));
    webView = ((WebView) findViewById(R.id.webView));

    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setAllowFileAccess(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setAppCacheEnabled(false);
    // Caching is turned off, so every load goes to the network.
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webSettings.setGeolocationEnabled(true);
    webSettings.setDomStorageEnabled(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Compatibility mode lets an https page load some http subresources; this setting exists
      // only from API 21.
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    webView.setWebViewClient(new BasicWebViewClientEx() {

      @Override
      public void onPageStarted(WebView view, String u, Bitmap favicon) {
        errorView.setVisibility(View.GONE);
        // Give up and show the error view if the page has not finished loading within 60 seconds
        timeoutRunnable = new Runnable() {
          @Override
          public void run() {
            // A page still below 100 percent when the timer fires is stopped and the error view is
            // shown.
            if (webView.getProgress() < 100) {
              webView.stopLoading();
              showErrorView();
            }
          }
        };
        handler.postDelayed(timeoutRunnable, 60000);
      }

      @Override
      public void onPageFinished(WebView webView, String title) {
        // Cancels the timeout posted by the matching onPageStarted.
        handler.removeCallbacks(timeoutRunnable);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView itself load every link, so navigation stays inside this
        // activity.
        return false;
      }

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Reject pages whose certificate cannot be verified
        handler.cancel();
      }
    });

    webView.setWebChromeClient(new WebChromeClient() {

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden; the next lower value shows it again, so each new load shows
        // its progress.
        if (newProgress == 100) {
          progressBar.setVisibility(View.INVISIBLE);
        } else {
          if (View.INVISIBLE == progressBar.getVisibility()) {
            progressBar.setVisibility(View.VISIBLE);
          }
          progressBar.setProgress(newProgress);
        }
      }

      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // An older pending callback gets null first, so it is released before the new one replaces
        // it.
        if (WebActivity.this.filePathCallback != null) {
          WebActivity.this.filePathCallback.onReceiveValue(null);
        }
        WebActivity.this.filePathCallback = filePathCallback;

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is offered only if some activity can handle the capture intent.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
          // 创建存储图片的文件
          File photoFile = null;
          try {
            photoFile = createImageFile();
            takePictureIntent.putExtra("PhotoPath", "file:" + photoFile.getAbsolutePath());
          } catch (IOException ex) {
            // Error occurred while creating the File
          }
          if (photoFile != null) {
            cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(WebActivity.this, "com.galdarix.ubot.fileprovider", photoFile));
          } else {
            // Without a file, the camera option is dropped and only the gallery picker stays.
            takePictureIntent = null;
          }
        }

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        // Holds the camera intent as the one extra choice, or nothing, next to the image picker.
        Intent[] intentArray = takePictureIntent != null?new Intent[]{takePictureIntent}:new Intent[0];

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.string_choose_pic));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        startActivityForResult(chooserIntent, 1);
        // True tells the WebView that this activity will answer through the callback.
        return true;
      }

      @Override
      public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Every origin is granted geolocation, and retain false means the grant is not remembered.
        callback.invoke(origin, true, false);
      }
    });

    errorView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Retrying needs a non-empty url and a connection; otherwise the tap does nothing and the
        // error view stays.
        if (!TextUtils.isEmpty(url) && NetWorkUtils.isNetworkConnected(WebActivity.this)) {
          webView.loadUrl(url);
        }
      }
    });

    // With no connection at start, the error view is shown at once and nothing is loaded until it
    // is tapped.
    if (!TextUtils.isEmpty(url) && NetWorkUtils.isNetworkConnected(this)) {
      webView.loadUrl(url);
    } else {
      showErrorView();
    }
  }

  private void showErrorView() {
    errorView.setVisibility(View.VISIBLE);
  }

  protected void navigateBack() {
    // WebView history is used first, so back steps through the visited pages before leaving the
    // activity.
    if (webView.canGoBack()) {
      webView.goBack();
    } else if (navigationMode == 1) {
      finish();
    } else {
      webView.loadUrl("javascript:goBack()");
    }
  }
}
