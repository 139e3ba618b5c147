/*
 * Performs the ranged HTTP transfer of one file on a worker thread, resuming from the offset saved
 * in preferences. Each chunk is written at its place in the preallocated file, progress is
 * broadcast, and the running offset is saved after every chunk so an interrupted run can resume. A
 * 206 response read to end of stream broadcasts completion and calls downloadSuccess on the
 * creating Context. The finally block clears the shared downloading flag and broadcasts failure
 * when the offset reached is below the saved end.
 */
package com.galdarix.ubot.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galdarix.ubot.bean.FileInfo;
import com.galdarix.ubot.utils.PreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask {

	private Context context = null;
	private FileInfo fileInfo = null;
	private DownloadInterface callback;
	/**
	 * Raised by the saved start before reading, so it holds an absolute file offset rather than
	 * the bytes read in this run.
	 */
	private long downloadedBytes = 0;

	public DownloadTask(Context context, FileInfo fileInfo) {
		this.context = context;
		this.fileInfo = fileInfo;
		// The context must implement DownloadInterface, or this cast throws ClassCastException.
		callback = (DownloadInterface) context;
		DownloadService.downloading = true;
	}

	public void start2() {
		new DownloadThread().start();
	}

	private class DownloadThread extends Thread {
		@Override
		public void run() {
			Intent sendIntent = new Intent();
			HttpURLConnection conn = null;
			RandomAccessFile raf = null;
			InputStream is = null;
			long downloadStart = PreferencesUtils.getLong(context, "apk_download_start", 0l);
			long downloadEnd = PreferencesUtils.getLong(context, "apk_download_end", 0l);
			downloadStart = downloadStart < 0 ? 0 : downloadStart;
			try {
				URL url = new URL(PreferencesUtils.getString(context, "apk_download_url"));
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(30000);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Accept-Encoding", "identity");
				conn.setRequestProperty("Connection", "Keep-Alive");
				// HTTP range bounds are inclusive: a start of 4096 and end of 100000 ask for bytes
				// 4096 through 100000.
				conn.setRequestProperty("Range", "bytes=" + downloadStart + "-" + downloadEnd);
				File dir = new File(DownloadService.downloadDir);
				File f = new File(dir, fileInfo.getFileName());
				raf = new RandomAccessFile(f, "rwd");
				// Writes begin at the resume offset inside the preallocated file.
				raf.seek(downloadStart);
				sendIntent.setAction("uHomeHaierAnZhu.downloadApk.updating");
				downloadedBytes += PreferencesUtils.getLong(context, "apk_download_start", 0l);
				// Only a 206 Partial Content reply is read; any other code skips the loop and ends
				// in the failure broadcast below.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
					is = conn.getInputStream();
					int len = 0;
					byte[] b = new byte[8 * 1024];
					while ((len = is.read(b)) != -1) {
						raf.write(b, 0, len);
						downloadedBytes += len;
						sendIntent.putExtra("finished", downloadedBytes);
						context.sendBroadcast(sendIntent);
						// Saving after each 8 KB chunk lets a restart resume near where this run
						// stopped.
						PreferencesUtils.putLong(context, "apk_download_start", downloadedBytes);
					}
					// 下载完毕后，将起始位置设为文件末尾
					PreferencesUtils.putLong(context, "apk_download_start", downloadEnd);
					Log.i("DownloadTask", "下载完毕");
					sendIntent.setAction("uHomeHaierAnZhu.downloadApk.complete");
					context.sendBroadcast(sendIntent);
					callback.downloadSuccess(fileInfo);
				}
			} catch (IOException ie) {
				sendIntent.putExtra("err_info", "io_exception");
				ie.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (conn != null) {
						conn.disconnect();
					}
					if (raf != null) {
						raf.close();
					}
					if (is != null) {
						is.close();
					}
					DownloadService.downloading = false;
					// Any run ending short of the saved end, whether from an exception, a non-206
					// reply or an early end of stream, is broadcast as failed, with any err_info
					// set in the catch included.
					if (downloadedBytes < downloadEnd) {
						sendIntent.setAction("uHomeHaierAnZhu.downloadApk.failed");
						context.sendBroadcast(sendIntent);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	public interface DownloadInterface {
		public void downloadSuccess(FileInfo fileInfo);
	}

}
