/*
 * Dumps received bytes to a local .ts file through one shared instance, and open() must run first.
 * open() closes any stream left from an earlier call and deletes and recreates the target file, so
 * each session starts empty. It then keeps an appending stream that dumpBytes() writes to. When no
 * dump path is set, the file name carries the current time in milliseconds. open() also checks
 * that a source file exists and can be opened, and only logs a failure.
 */
package com.galdarix.ubot.camera.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存接收到的数据
 */
public class Files {
    private static Files instance;
    private File dumpFile;
    private FileOutputStream fos;
    private String dumpPath;
    private String sourcePath;
    private File testFile;


    private Files() {

    }

    /**
     * Creates the single instance lazily, so every caller shares the stream opened by open().
     */
    public static Files getInstance() {
        if (instance == null) {
            instance = new Files();
        }
        return instance;
    }


    public void open() {
        try {
            if (fos != null) {
                fos.close();
                fos = null;
            }
            dumpFile = new File(dumpPath == null
                    ? String.format(Environment.getExternalStorageDirectory() + "/sdcard/qn_%d.ts", System.currentTimeMillis())
                    : dumpPath);
            if (dumpFile.exists()) {
                dumpFile.delete();
            }
            Log.i("Files", "dump file " + dumpFile.getAbsolutePath());
            if (!dumpFile.getParentFile().exists()) {
                dumpFile.getParentFile().mkdirs();
            }

            if (!dumpFile.exists()) {
                dumpFile.createNewFile();
            }
            // The stream is in append mode, but the file was just recreated, so writing starts at
            // offset zero.
            fos = new FileOutputStream(dumpFile, true);
        } catch (IOException e) {
            Log.e("Files", "e " + e.toString());
        }

        String fileName = null;
        if (sourcePath == null) {
            fileName = "/sdcard/test.ts";
        } else {
            fileName = sourcePath;
        }

        testFile = new File(fileName);
        if (!testFile.exists()) {
            Log.e("Files", "File doesn't exist!");
            return;
        }

        // The stream is closed at once, so this only confirms that the source file can be opened.
        try {
            FileInputStream f = new FileInputStream(testFile);
            f.close();
        } catch (IOException e) {
            Log.e("Files", "e " + e.toString());
        }

    }

    /**
     * Writes nothing without a successful open() first, since fos is created only there. Flushing
     * after each write keeps everything written so far on disk without a close.
     */
    public void dumpBytes(byte[] data, int len) {
        if (fos == null) {
            return;
        }
        try {
            fos.write(data, 0, len);
            fos.flush();
        } catch (FileNotFoundException e) {
            Log.e("Files", "FileNotFoundException");
        } catch (IOException e) {
            Log.e("Files", "dumpByteData " + e.toString());
        }
    }

}
