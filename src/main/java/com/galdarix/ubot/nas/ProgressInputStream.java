/*
 * Wraps an input stream, counts the bytes read through it, and reports progress and completion to
 * an FtpStatusDelegate under the given task id and file path. Each read passes its result to
 * countBytes, which adds positive counts to bytesRead and calls reportProgress. Progress is
 * reported at most about once per second, but reaching fileSize triggers a single onCompleted. The
 * expected size comes from the wrapped stream's available() at construction.
 */
package com.galdarix.ubot.nas;

import com.galdarix.ubot.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream {
    private InputStream inputStream;
    private long bytesRead;
    private long lastReported;
    private FtpStatusDelegate delegate;
    private int taskId;
    private String filePath;
    private boolean closed;
    private boolean completed;
    /**
     * Start of the current reporting interval; it is reset to now at each report.
     */
    long startTime = System.currentTimeMillis();
    private long fileSize = 0;

    public ProgressInputStream(InputStream inputStream,FtpStatusDelegate delegate,int taskId,String filePath) {
        super();
        this.inputStream = inputStream;
        this.bytesRead = 0;
        this.lastReported = 0;
        this.delegate = delegate;
        this.taskId = taskId;
        this.filePath = filePath;
        this.closed = false;
        try {
            // available() gives only the bytes readable without blocking. If it throws, fileSize
            // stays 0, and progress is then reported with percent 0 and no completion call.
            fileSize = inputStream.available();
        } catch (IOException e) {
        }
    }

    private int countBytes(int bytes) {
        // A read that returns -1 at end of stream adds nothing to bytesRead but still lets
        // reportProgress report.
        if(bytes > 0) bytesRead += bytes;
        lastReported = reportProgress(bytesRead,lastReported);//回调进度
        return bytes;
    }

    @Override
    public void close() throws IOException {
        super.close();

        // super.close() runs first; a second close then throws IOException("already closed")
        // before the wrapped stream can be closed again.
        if(closed)throw new IOException("already closed");
        closed = true;
        inputStream.close();
    }

    public int read() throws IOException{
        int result = inputStream.read();
        return countBytes(result);
    }

    private long reportProgress(long progress, long lastProgress) {
        long now = System.currentTimeMillis();
        // Whole seconds since the last report. Progress is reported once a full second has passed;
        // completion is reported as soon as the bytes read reach fileSize.
        long deltaTime = (now - startTime) / 1000;
        // Counts the bytes read since the last report. For example, 3,000 bytes over 2 whole
        // seconds gives 1,500 bytes per second, and the rate is 0 when less than a second has
        // passed.
        long bytesTransferred = progress - lastProgress;
        long transferRate = deltaTime != 0 ? bytesTransferred / deltaTime : 0;
        if(deltaTime >= 1 || (!completed && fileSize > 0 && progress >= fileSize)) {
            startTime = now;
            lastProgress = progress;
            if(fileSize == 0) {
                delegate.onProgress(taskId, filePath, 0, progress, transferRate);
            } else {
                LogUtil.d("uhome_nas", "progress = " + progress + " fileSize = "+fileSize);
                // Completion is reported from here, once, when the bytes read reach fileSize.
                if (progress >= fileSize) {
                    if (!completed) {
                        completed = true;
                        delegate.onCompleted(taskId, filePath,"");
                        LogUtil.d("uhome_nas","上传完成");
                    }
                } else {
                    // Multiplying as a long before the int cast keeps large sizes from
                    // overflowing; for example, 512 of 2,048 bytes gives 25.
                    int p = (int) (progress * 100 / fileSize);
                    delegate.onProgress(taskId, filePath, p, progress, transferRate);
                }
            }
        }
        // Stays unchanged if nothing was reported, so the next interval keeps counting from the
        // previous report.
        return lastProgress;
    }

    public int read(byte b[], int off, int len) throws IOException {
        int read = inputStream.read(b, off, len);
        return countBytes(read);
    }
}
