/*
 * Drives the app-update screen: the launch intent's action status chooses the checking,
 * new-version or downloading segment. Update or retry derives the APK file name from the URL,
 * shows a dialog when not on Wi-Fi, and requests storage permission on API 23+. It then either
 * installs an already-downloaded APK or starts DownloadService. While the activity exists,
 * progress, failure, completion, no-space and size broadcasts update the progress texts and the
 * visible segment. appSize, downloadPercent and the two size texts persist between broadcasts, so
 * the error segment can show the last known progress.
 */
package com.galdarix.ubot.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.bean.FileInfo;
import com.galdarix.ubot.nas.NasUtils;
import com.galdarix.ubot.services.DownloadService;
import com.galdarix.ubot.utils.DialogUtil;
import com.galdarix.ubot.utils.PreferencesUtils;
import com.galdarix.ubot.utils.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class UpdateVersionActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView, subtitleView, nospaceView;

    private LinearLayout contentLayout;

    private Button updateButton, retryButton, errorRetryButton, featureCancelButton, retryCancelButton, errorCancelButton;

    private View updateSegment, retrySegment, errorSegment;

    private TextView downloadingSizeText, downloadingTotalText, downloadingPercentText, errorSizeText, errorTotalText, errorPercentText, errorFileNameText;

    private ProgressBar downloadingProgressBar, errorProgressBar;

    private Button noUpdateOkButton;

    private String newVersionName, newVersionCode, apkUrl, apkFileName;

    private boolean forceUpdate;

    private FileInfo fileInfo;

    /**
     * Set from the appsize broadcast, then overwritten on each progress broadcast from the
     * apk_download_end preference.
     */
    private int appSize;//total size
    /**
     * Recomputed on every progress broadcast and reused by the failure branch to redraw the error
     * progress.
     */
    private int downloadPercent;//downloaded percent:0-100


    private Intent launchIntent;

    private String actionStatus;

    /**
     * Indexed by the state number given to showState, so this order fixes what each number means;
     * for example, 3 is the downloading segment that progress broadcasts show.
     */
    private int[] stateSegmentIds = {R.id.update_version_chacking, R.id.update_version_feature, R.id.update_version_retry,
                                     R.id.update_version_downloading, R.id.update_version_err};

    /**
     * Last value passed to showState; only handleBack reads it.
     */
    private int currentState;

    /**
     * Megabyte strings with two decimals; both start as "0", so the failure branch can tell that
     * no total has been formatted yet.
     */
    private String totalSizeText = "0";
    private String downloadedSizeText = "0";

    //downloading info broadcast
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        // Registered in onCreate and unregistered in onDestroy; each action has one branch below,
        // and any other action is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent || null == intent.getAction()) {
                return;
            }
            if ("uHomeHaierAnZhu.downloadApk.updating".equals(intent.getAction())) {
                // Bytes downloaded so far; 0 when the extra is missing.
                long downloadedSize = intent.getLongExtra("finished", 0);
                long downloadEnd = PreferencesUtils.getLong(UpdateVersionActivity.this, "apk_download_end", 0L);
                // The stored end value replaces any size from the appsize broadcast on every
                // update; the cast narrows the long to int.
                appSize = (int)downloadEnd;
                // Bytes to megabytes with two decimals, e.g. 5242880 bytes gives 5242880 / 1024 /
                // 1024 = "5.00".
                totalSizeText = new DecimalFormat("0.00").format(appSize / 1024f / 1024f);
                downloadedSizeText = new DecimalFormat("0.00").format(downloadedSize / 1024f / 1024f);
                // A zero download shows as "0" rather than "0.00".
                if (downloadedSizeText.equals("0.00")) {
                    downloadedSizeText = "0";
                }
                // Multiplying before dividing keeps the long arithmetic exact, e.g. 2621440 of
                // 5242880 bytes gives 262144000 / 5242880 = 50.
                downloadPercent = (int)(downloadedSize * 100 / appSize);
                downloadingSizeText.setText(downloadedSizeText + "M");
                downloadingTotalText.setText("/" + totalSizeText + "M");
                downloadingPercentText.setText(downloadPercent + "%");
                downloadingProgressBar.setProgress(downloadPercent);
                // Progress makes the downloading segment visible even if another segment was
                // showing.
                showState(3);
                // Reaching 100% closes the screen, the same as the complete action.
                if (downloadPercent == 100) {
                    finish();
                }
            } else if ("uHomeHaierAnZhu.downloadApk.failed".equals(intent.getAction())) {//download failed
                // A missing code selects the generic failure text and io_exception selects the
                // IO-failure text; any other code leaves the label as it was.
                String errInfo = null;
                if (intent.hasExtra("err_info")) {
                    errInfo = intent.getStringExtra("err_info");
                }

                if (null == errInfo) {
                    errorFileNameText.setText(R.string.string_download_fail);
                } else if (errInfo.equals("io_exception")) {
                    errorFileNameText.setText(R.string.string_io_fali);
                }

                // Last known progress is copied to the error views only when a real total has been
                // formatted; otherwise only the bar is reset to 0.
                if (null != totalSizeText && !totalSizeText.equals("0") && !totalSizeText.equals("-1")) {
                    errorSizeText.setText(downloadedSizeText + "M");
                    errorTotalText.setText("/" + totalSizeText + "M");
                    errorPercentText.setText(downloadPercent + "%");
                    errorProgressBar.setProgress(downloadPercent);
                } else {
                    errorProgressBar.setProgress(0);
                }
                showState(4);
            } else if ("uHomeHaierAnZhu.downloadApk.complete".equals(intent.getAction())) {
                finish();
            } else if ("uHomeHaierAnZhu.downloadApk.nospace".equals(intent.getAction())) {
                // Switches to segment 2 of stateSegmentIds.
                showState(2);
            } else if ("uHomeHaierAnZhu.downloadApk.appsize".equals(intent.getAction())) {
                // Stores the announced size and fills the no-space text's format with the total in
                // MB and "0".
                appSize = intent.getIntExtra("app_size", 0);
                totalSizeText = new DecimalFormat("0.00").format(appSize / 1024f / 1024f);
                nospaceView.setText(String.format(getString(R.string.string_downloaded_file_size), totalSizeText, "0"));
            }
        }
    };

    /**
     * handleBack never calls the superclass, so a back press does not close this screen.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View view) {
        // Update and both retry buttons rerun startUpdate. The three cancel buttons go straight to
        // the superclass back handling, bypassing the override above. The no-update OK button just
        // finishes.
        switch (view.getId()) {
            case R.id.feature_update:
            case R.id.retry_btn:
            case R.id.err_retry_btn:
                startUpdate();
                break;
            case R.id.feature_cancel:
            case R.id.retry_cancel:
            case R.id.err_cancel:
                super.onBackPressed();
                break;
            case R.id.noupdate_ok:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before handleLaunchAction, which can call showNewVersion or startUpdate
        // and so touch them. The receiver is registered before any download is started from the
        // launch action.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_version);
        launchIntent = getIntent();
        bindViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction("uHomeHaierAnZhu.downloadApk.updating");
        filter.addAction("uHomeHaierAnZhu.downloadApk.failed");
        filter.addAction("uHomeHaierAnZhu.downloadApk.complete");
        filter.addAction("uHomeHaierAnZhu.downloadApk.nospace");
        filter.addAction("uHomeHaierAnZhu.downloadApk.appsize");
        registerReceiver(downloadReceiver, filter);
        handleLaunchAction();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after unregistering makes a repeated call skip unregisterReceiver.
        if (null != downloadReceiver) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionGen dispatches request code 100 to the annotated success or failure method
        // below.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionFail(requestCode = 100)
    public void onSdcardPermissionFail() {
        // Only a toast is shown; the user has to tap update or retry again to ask once more.
        ToastUtil.show(UpdateVersionActivity.this, "请赋予读写sdcard的权限");
    }

    @PermissionSuccess(requestCode = 100)
    public void onSdcardPermissionSucess() {
        // A granted permission continues with checkAndInstall, the same step used below API 23.
        checkAndInstall();
    }

    /**
     * Reads the aciton_status extra, which must be present because equals is called on it.
     * Checking shows segment 0. Newversion reads the URL, version name, code and force flag, then
     * shows the description and segment 1. Updating reads only the URL and starts at once. Any
     * other status changes nothing.
     */
    private void handleLaunchAction() {
        actionStatus = launchIntent.getStringExtra("aciton_status");
        if (actionStatus.equals("uHomeHaierAnZhu.downloadApk.checking")) {
            showState(0);
        } else if (actionStatus.equals("uHomeHaierAnZhu.downloadApk.newversion")) {
            apkUrl = launchIntent.getStringExtra("url");
            newVersionName = launchIntent.getStringExtra("new_version_name");
            newVersionCode = launchIntent.getStringExtra("new_version_code");
            forceUpdate = launchIntent.getBooleanExtra("force", false);
            launchIntent.getStringExtra("androidSdkMd5");
            showNewVersion(launchIntent.getStringExtra("appDesc"));
            showState(1);
        } else if (actionStatus.equals("uHomeHaierAnZhu.downloadApk.updating")) {
            apkUrl = launchIntent.getStringExtra("url");
            startUpdate();
        }
    }

    /**
     * The cancel buttons and segments are kept in fields so showNewVersion can hide them for
     * forced updates; every button routes to onClick.
     */
    private void bindViews() {
        titleView = (TextView)findViewById(R.id.feature_title);
        subtitleView = (TextView)findViewById(R.id.feature_subtitle);
        contentLayout = (LinearLayout)findViewById(R.id.feature_content_linear);
        nospaceView = (TextView)findViewById(R.id.feature_nospace);
        updateButton = (Button)findViewById(R.id.feature_update);
        updateButton.setOnClickListener(this);
        featureCancelButton = (Button)findViewById(R.id.feature_cancel);
        retryCancelButton = (Button)findViewById(R.id.retry_cancel);
        errorCancelButton = (Button)findViewById(R.id.err_cancel);
        featureCancelButton.setOnClickListener(this);
        retryCancelButton.setOnClickListener(this);
        errorCancelButton.setOnClickListener(this);

        updateSegment = findViewById(R.id.update_version_segment);
        retrySegment = findViewById(R.id.retry_segment);
        errorSegment = findViewById(R.id.err_segment);

        retryButton = (Button)findViewById(R.id.retry_btn);
        retryButton.setOnClickListener(this);
        errorRetryButton = (Button)findViewById(R.id.err_retry_btn);
        errorRetryButton.setOnClickListener(this);

        downloadingSizeText = (TextView)findViewById(R.id.downloading_progresstv);
        downloadingTotalText = (TextView)findViewById(R.id.downloading_progresstv2);
        downloadingPercentText = (TextView)findViewById(R.id.downloading_progresstv3);
        errorSizeText = (TextView)findViewById(R.id.err_progresstv);
        errorTotalText = (TextView)findViewById(R.id.err_progresstv2);
        errorPercentText = (TextView)findViewById(R.id.err_progresstv3);
        errorFileNameText = (TextView)findViewById(R.id.err_download_name);
        downloadingProgressBar = (ProgressBar)findViewById(R.id.downloading_progressbar);
        errorProgressBar = (ProgressBar)findViewById(R.id.err_progressbar);

        TextView noUpdateTitleView = (TextView)findViewById(R.id.noupdate_title);
        noUpdateOkButton = (Button)findViewById(R.id.noupdate_ok);
        noUpdateOkButton.setOnClickListener(this);
    }

    /**
     * Only the second listener continues the update; it takes the same permission-or-install step
     * as the Wi-Fi path in startUpdate.
     */
    private void showMobileDataWarning() {
        DialogUtil.showTitleContentDialog(UpdateVersionActivity.this, "消耗流量提醒",
                "在移动网络下升级将会消耗部分流量，是否继续？",
                v -> {

                },
                v -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionGen.with(UpdateVersionActivity.this).addRequestCode(100)
                            .permissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                    } else {
                        checkAndInstall();
                    }
                });
    }

    private void handleBack() {
        // Every case is empty, so a back press is consumed in any state without leaving the
        // screen.
        switch (currentState) {
            case 0:

                break;
            case 1:

                break;
            case 2:

                break;
            case 3:

                break;
            case 4:

                break;
            default:

                break;
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void showNewVersion(String apkDesc) {
        // A forced update hides all three cancel buttons and the update, retry and err segments,
        // so the user cannot dismiss it; the title is the same either way.
        if (forceUpdate) {
            featureCancelButton.setVisibility(View.GONE);
            retryCancelButton.setVisibility(View.GONE);
            errorCancelButton.setVisibility(View.GONE);
            updateSegment.setVisibility(View.GONE);
            retrySegment.setVisibility(View.GONE);
            errorSegment.setVisibility(View.GONE);
            titleView.setText(R.string.string_find_new_version);
        } else {
            titleView.setText(R.string.string_find_new_version);
        }

        subtitleView.setText(String.format(getString(R.string.string_upgarade_to), newVersionName));
        // Clears rows from any earlier call so descriptions do not pile up.
        contentLayout.removeAllViews();

        if (apkDesc != null) {
            // Splits on a literal '$', one inflated row per part; e.g. "Fix A$Add B" gives two
            // rows, an empty string gives one empty row, and trailing empty parts are dropped.
            String[] descStrings = apkDesc.split("\\$");
            int count = descStrings.length;
            if (descStrings != null && count > 0) {
                for (int i = 0; i < count; i++) {
                    View itemView = View.inflate(UpdateVersionActivity.this, R.layout.item_update_version_content, null);
                    TextView textView = (TextView)itemView.findViewById(R.id.update_version_content);
                    textView.setText(descStrings[i]);
                    contentLayout.addView(itemView);
                }
            }
        }
    }

    private void startUpdate() {
        // Without a URL the screen simply closes.
        if (apkUrl == null) {
            finish();
            return;
        }
        // The buttons stay disabled only while the file name and FileInfo are built, and are
        // re-enabled before the network check.
        updateButton.setEnabled(false);
        retryButton.setEnabled(false);
        errorRetryButton.setEnabled(false);

        int apkExtIndex = apkUrl.lastIndexOf(".apk");
        apkFileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1, apkExtIndex >= 0 ? apkExtIndex + 4 : apkUrl.length());
        fileInfo = new FileInfo(0, apkUrl, apkFileName, 0, 0);

        updateButton.setEnabled(true);
        retryButton.setEnabled(true);
        errorRetryButton.setEnabled(true);

        // Off Wi-Fi, the user confirms in a dialog first. On Wi-Fi with API 23+, storage
        // permission is requested under code 100. On older versions, installation is checked at
        // once.
        if (!NasUtils.isWifiConnected(this)) {
            showMobileDataWarning();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionGen.with(UpdateVersionActivity.this).addRequestCode(100)
                    .permissions(
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request();
            } else {
                checkAndInstall();
            }
        }
    }

    /**
     * Hides every segment except the one at index state; a value outside 0 to 4 hides them all but
     * is still stored.
     */
    private void showState(int state) {
        for (int i = 0; i < stateSegmentIds.length; i++) {
            currentState = state;
            if (i == state) {
                findViewById(stateSegmentIds[i]).setVisibility(View.VISIBLE);
            } else {
                findViewById(stateSegmentIds[i]).setVisibility(View.GONE);
            }
        }
    }

    private void openApk(String fileName) {
        // The name is appended directly, so downloadDir must end with a path separator; a missing
        // file returns without any feedback.
        final String filePath = DownloadService.downloadDir + fileName;
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this, "com.galdarix.ubot.fileprovider", file);
            intent.setDataAndType(uri, getContentResolver().getType(uri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // A forced update exits the whole app after launching the installer; otherwise the screen
        // closes through the superclass back handling.
        if (forceUpdate) {
            ((BaseApplication)this.getApplication()).exitApp();
        } else {
            super.onBackPressed();
        }
    }

    private void checkAndInstall() {
        // A running download only brings up the progress segment, so a second download is never
        // started here.
        if (DownloadService.downloading) {
            showState(3);
        } else {
            if (DownloadService.fileExists(apkFileName)) {
                // The existing file is installed only when DownloadService.isArchiveOwnPackage
                // accepts it for newVersionCode.
                if (DownloadService.isArchiveOwnPackage(apkFileName, newVersionCode)) {
                    openApk(apkFileName);
                } else {
                    long downloadStart = PreferencesUtils.getLong(this, "apk_download_start", 0L);
                    long downloadEnd = PreferencesUtils.getLong(this, "apk_download_end", 0L);
                    // The stale file is deleted only when the stored start is non-zero and not
                    // below the end, e.g. start 5000 and end 5000 delete it, while start 0 keeps
                    // it.
                    if (downloadStart != 0 && downloadStart >= downloadEnd) {
                        DownloadService.deleteApkFile(apkFileName);
                    }
                    showState(3);
                    startDownload(fileInfo);
                }
            } else {
                showState(3);
                startDownload(fileInfo);
            }
        }
    }

    private void startDownload(FileInfo fileInfo) {
        // Progress of this service request comes back through the broadcasts handled by
        // downloadReceiver.
        Intent intent = new Intent(this, DownloadService.class);
        intent.setAction("ACTION_START");
        intent.putExtra("fileInfo", fileInfo);
        intent.putExtra("force", forceUpdate);
        startService(intent);
    }

}
