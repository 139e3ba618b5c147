/*
 * Appends log text to CSV files under external storage, one message at a time on the Looper the
 * handler is bound to. Each handled message must carry a String in obj. createLogFile then picks
 * the file to append to, moving to a new numbered file once the latest one reaches maxFileSize
 * bytes.
 */
package com.galdarix.ubot.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class DiskLogWriteHandler extends Handler {
    private final int maxFileSize;
    @NonNull
    private final String logFilePath;

    public DiskLogWriteHandler(@NonNull Looper looper, @NonNull String folderPath, int maxFileSize) {
        super(requireNonNull(looper));
        requireNonNull(folderPath);
        // folderPath is relative to the external storage root; with "ubot/log" the files land in
        // that subfolder of the root.
        this.logFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + folderPath;
        this.maxFileSize = maxFileSize;
    }

    private void writeLog(@NonNull FileWriter fileWriter, @NonNull String jsonString) throws IOException {
        requireNonNull(fileWriter);
        requireNonNull(jsonString);
        fileWriter.append(jsonString);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // A non-String obj throws ClassCastException here, and a null one makes writeLog throw
        // NullPointerException out of this method.
        String message = (String) msg.obj;
        File logFile = createLogFile(logFilePath, "logs");
        FileWriter fileWriter = null;
        try {
            // Opened in append mode, so each message is added after the existing content.
            fileWriter = new FileWriter(logFile, true);
            writeLog(fileWriter, message);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            if (fileWriter != null) {
                try {
                    fileWriter.flush();
                    fileWriter.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    private File createLogFile(@NonNull String folderPath, @NonNull String fileName) {
        requireNonNull(folderPath);
        requireNonNull(fileName);
        File folderFile = new File(folderPath);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        // 找到最后一个已存在的文件和第一个不存在的文件
        File parent = null;
        // Scans logs_0.csv, logs_1.csv and so on until a name is missing. With logs_0 and logs_1
        // present, parent is logs_1 and childFile is logs_2, and logs_2 is returned only if logs_1
        // holds at least maxFileSize bytes. With no files, logs_0 is returned. The size is checked
        // before appending, so a file can grow past the limit by one message.
        File childFile = new File(folderFile, String.format("%s_%s.csv", fileName, 0));
        for (int i = 1; childFile.exists(); i++) {
            parent = childFile;
            childFile = new File(folderFile, String.format("%s_%s.csv", fileName, i));
        }
        if (parent != null) {
            if (parent.length() >= maxFileSize) {
                return childFile;
            } else {
                return parent;
            }
        } else {
            return childFile;
        }
    }

    @NonNull
    static <T> T requireNonNull(@Nullable T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }
}
