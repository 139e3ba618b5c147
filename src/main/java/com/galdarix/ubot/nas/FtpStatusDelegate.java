/*
 * Receives progress, completion, error and cancellation events for an FTP transfer identified by
 * action and file name.
 */
package com.galdarix.ubot.nas;

public interface FtpStatusDelegate {
    void onProgress(int action, String filename, long totalBytes, long doneBytes, long startTime);
    void onCompleted(int action, String filename, String file);
    void onError(int action, String filename, Exception ex);

    void onCancelled(int action, String filename);
}
