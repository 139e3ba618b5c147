/*
 * Downloads an APK into a fixed folder on external storage and then launches the system installer,
 * resuming from byte offsets saved in preferences. An ACTION_START intent carries the FileInfo,
 * and startDownload compares its URL with the last saved one to decide whether to keep or reset
 * the saved start and end offsets. With no saved end, InitThread probes the server for the length
 * and preallocates the file; with a saved end, that probe is skipped. Both paths post a message to
 * the handler, which builds a DownloadTask whose callback, downloadSuccess, installs the file and
 * stops the service. Progress and errors go out as broadcasts, and the static downloading flag
 * refuses a second start while one is running.
 */
package com.galdarix.ubot.services;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.bean.FileInfo;
import com.galdarix.ubot.utils.FileUtils;
import com.galdarix.ubot.utils.PreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

public class DownloadService extends Service implements DownloadTask.DownloadInterface {

	private DownloadTask downloadTask = null;
	/**
	 * Shared with DownloadTask, which opens files in the same folder; file names are appended
	 * directly, so the trailing slash is required.
	 */
	public static final String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/anzhu/";
	private long downloadStart, downloadEnd;
	/**
	 * Static so DownloadTask can set and clear it; InitThread sets it in its constructor and
	 * clears it on its failure paths, and DownloadTask clears it in its finally block.
	 */
	public static boolean downloading = false;
	private FileInfo fileInfo;
	/**
	 * One intent is reused for every broadcast from this service, so extras such as app_size and
	 * err_info stay on it for later broadcasts.
	 */
	private Intent broadcastIntent;
	private String tag = "DownloadService";
	/**
	 * When true, installApk exits the app after starting the installer; a later intent without the
	 * force extra keeps the previous value.
	 */
	private boolean forceInstall;
	/**
	 * Runs on DownloadTask's worker thread; the flag is cleared first so a later start is not
	 * refused.
	 */
	@Override
	public void downloadSuccess(FileInfo fileInfo) {
		Log.i("service_success", "Service中下载回调成功");
		downloading = false;
		installApk(fileInfo);
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		broadcastIntent = new Intent();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restarted service may get a null intent; that and intents without an action fall
		// through to the default return value.
		if (intent == null || intent.getAction() == null) { return super.onStartCommand(intent, flags, startId); }
		if ("ACTION_START".equals(intent.getAction())) {
			// The fileInfo extra is required, since it is dereferenced for logging before
			// startDownload checks it for null.
			fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
			if(intent.hasExtra("force")){
				forceInstall = intent.getBooleanExtra("force",false);
			}
			Log.i(tag, "Start:" + fileInfo.toString());
			// Ensures the folder exists before either thread opens a file in it.
			FileUtils.createDir(new File(downloadDir));
			startDownload(fileInfo);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	// 检查下载的文件是否存在
	public static boolean fileExists(String fName) {
		// Any exception while checking is treated as the file being absent.
		boolean isExistZip = false;
		try {
			isExistZip = new File(downloadDir + fName).exists();
			if (!isExistZip) { return false; }
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	// 删除文件，无论文件是否完整，存在就删除
	public static boolean deleteApkFile(String fName) {
		try {
			File f = new File(downloadDir + fName);
			if (f.exists()) {
				// Clears the saved resume state along with the file, so the next start does not
				// resume into a missing file; returns true when there was nothing to delete.
				PreferencesUtils.putLong(BaseApplication.getContext(), "apk_download_start", 0L);
				PreferencesUtils.putLong(BaseApplication.getContext(), "apk_download_end", 0L);
				PreferencesUtils.putString(BaseApplication.getContext(), "apk_download_url", "");
				return f.delete();
			} else {
				return true;
			}
		} catch (Exception ex) {
			return false;
		}
	}

	private void startDownload(FileInfo fInfo) {
		// Ignores the request while a probe or transfer is running.
		if (downloading) { return; }
		if (fInfo == null || fInfo.getUrl() == null) { return; }
		// 读取上次下载的起始位置
		downloadStart = PreferencesUtils.getLong(getBaseContext(), "apk_download_start", 0l);
		downloadEnd = PreferencesUtils.getLong(getBaseContext(), "apk_download_end", 0l);
		String lastUrl = PreferencesUtils.getString(getBaseContext(), "apk_download_url");
		// The new URL is saved before the comparison because DownloadTask reads its URL from
		// preferences, not from fileInfo.
		PreferencesUtils.putString(getBaseContext(), "apk_download_url", fInfo.getUrl());
		// 判断最后一次下载文件与这次要下载的文件是否一致
		if (fInfo.getUrl().equals(lastUrl)) {// 判断是否同一个文件，如果下载缓存的文件与这次要下载的文件相同时，判断文件是否存在，
													// 如果文件不存在,从0开始下载
			if (downloadStart > 0 && !fileExists(fInfo.getFileName())) {
				downloadStart = 0;
				PreferencesUtils.putLong(getBaseContext(), "apk_download_start", downloadStart);// 重置下载起始参数
			}
		} else {// 如果下载缓存的文件与这次要下载的文件不相同时，重置下载起始参数
			// For a different URL, both offsets belong to the old file and are cleared, which
			// forces the InitThread probe below.
			if (downloadStart > 0) {
				downloadStart = 0l;
				PreferencesUtils.putLong(getBaseContext(), "apk_download_start", downloadStart);
			}
			if (downloadEnd > 0) {
				downloadEnd = 0l;
				PreferencesUtils.putLong(getBaseContext(), "apk_download_end", downloadEnd);
			}
		}
		// Example: a saved start of 4096 and end of 100000 resume at byte 4096 with a length of
		// 100000, without probing the server first.
		if (downloadEnd > 0) {
			// 再次下载时直接交给handler开始下载
			fInfo.setFinished((int) downloadStart);
			fInfo.setLength((int) downloadEnd);
			handler.obtainMessage(0, fInfo).sendToTarget();
		} else {
			// 首次下载初化下载参数
			new InitThread(fInfo).start();
		}
	}

	/**
	 * Broadcasts the shared intent with the given action; error paths pass true to end the
	 * service.
	 */
	private void sendBroadcastAction(String action, boolean stopSelf) {
		broadcastIntent.setAction(action);
		sendBroadcast(broadcastIntent);
		if (stopSelf) {// 发生错误断开下载service
			stopSelf();
		}
	}

	private void sendActionAndStop(String action) {
		sendBroadcastAction(action, true);
	}

	/**
	 * From Android N on, file URIs cannot be handed to other apps, so the APK is shared through a
	 * FileProvider content URI with grant flags; older versions use a plain file URI with the APK
	 * MIME type.
	 */
	private void installApk(FileInfo mFileInfo) {
		String s = downloadDir + mFileInfo.getFileName();
		File f = new File(s);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// getUriForFile throws if no FileProvider with this authority is declared.
			String authority = "com.galdarix.ubot" + ".fileprovider";
			Uri contentUri = FileProvider.getUriForFile(DownloadService.this, authority, f);
			intent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
		}
		startActivity(intent);

		// For a forced update, the app is closed once the installer has been launched.
		if(this.forceInstall){
			BaseApplication baseApplication = (BaseApplication)this.getApplication();
			baseApplication.exitApp();
		}
	}
	/**
	 * Reads the package name from the downloaded archive; returns false if the archive cannot be
	 * parsed or names a different package than the running app.
	 */
	public static boolean isArchiveOwnPackage(String fName, String pkgName) {
		PackageManager pm = BaseApplication.getContext().getPackageManager();
		PackageInfo pkgInfo = pm.getPackageArchiveInfo(downloadDir + fName, PackageManager.GET_ACTIVITIES);
		String nowPackageName = BaseApplication.getContext().getPackageName();
		if (pkgInfo != null) {
			String archivePackageName = pkgInfo.applicationInfo.packageName;
			if (!TextUtils.isEmpty(archivePackageName)) {
				if (nowPackageName.equals(archivePackageName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Free bytes are available blocks times block size, compared with the size plus a 2044-byte
	 * margin. Example: 1000 free blocks of 4096 bytes give 4096000, enough for an appSize of up to
	 * 4093956.
	 */
	public static boolean hasEnoughSpace(long appSize) {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
		final long blockCount = stat.getBlockCount();
		final long af = stat.getAvailableBlocks();
		final long avb = af * stat.getBlockSize();
		return avb >= appSize + 2044l;
	}

	/**
	 * Bound to the looper of the thread that creates the service, so DownloadTask objects are
	 * built there even when InitThread posts from its worker thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				FileInfo fileInfo = (FileInfo) msg.obj;
				downloadTask = new DownloadTask(DownloadService.this, fileInfo);
				downloadTask.start2();
			}
		}
	};

	/**
	 * Handles a fresh download: reads Content-Length, broadcasts it, checks space, then
	 * preallocates the local file before handing off to the handler.
	 */
	private class InitThread extends Thread {
		private FileInfo info = null;

		public InitThread(FileInfo info) {
			this.info = info;
			// Set on the calling thread, so the flag is already up before run begins.
			downloading = true;
		}

		@Override
		public void run() {
			HttpURLConnection conn = null;
			RandomAccessFile raf = null;
			try {
				URL url = new URL(info.getUrl());
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(30000);
				conn.setRequestMethod("GET");
				// Requests an uncompressed body so getContentLength reports the stored file size.
				conn.setRequestProperty("Accept-Encoding", "identity");
				int code = conn.getResponseCode();
				if (code == 200) {
					int length = conn.getContentLength();
					// Broadcast before validation, so listeners can receive -1 when the server
					// sends no length.
					broadcastIntent.putExtra("app_size", length);
					sendBroadcastAction("uHomeHaierAnZhu.downloadApk.appsize", false);
					// A length of -1 passes this check unless free space is under 2043 bytes, and
					// is then rejected by the length check below.
					if (!hasEnoughSpace(length)) {// 判断存储空间是否足够
						downloading = false;
						sendActionAndStop("uHomeHaierAnZhu.downloadApk.nospace");
						return;
					}
					if (length <= 0) {// 文件长度有误
						downloading = false;
						sendActionAndStop("uHomeHaierAnZhu.downloadApk.failed");
						return;
					}
					File dir = new File(downloadDir);
					if (!dir.exists()) {
						dir.mkdir();
					}
					File file = new File(dir, info.getFileName());
					// In rwd mode, content writes are synchronous; setLength reserves the full
					// size so DownloadTask can seek to any offset.
					raf = new RandomAccessFile(file, "rwd");
					raf.setLength(length);
					info.setLength(length);
					// Saving the end lets a later start skip this probe.
					PreferencesUtils.putLong(getBaseContext(), "apk_download_end", (long) length);
					// downloading stays true on this path, so the finally block does not stop the
					// service while the transfer runs.
					handler.obtainMessage(0, info).sendToTarget();
				} else {
					broadcastIntent.putExtra("err_info", "io_exception");
					downloading = false;
					sendActionAndStop("uHomeHaierAnZhu.downloadApk.failed");
				}
			} catch (UnknownHostException uhe) {
				broadcastIntent.putExtra("err_info", "io_exception");
				sendBroadcastAction("uHomeHaierAnZhu.downloadApk.failed", false);
				downloading = false;
				uhe.printStackTrace();
			} catch (Exception e) {
				sendBroadcastAction("uHomeHaierAnZhu.downloadApk.failed", false);
				downloading = false;
				e.printStackTrace();
			} finally {
				try {
					if (conn != null) {
						conn.disconnect();
					}
					if (raf != null) {
						raf.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (!downloading) {
					stopSelf();
				}
			}
		}
	}
}
