/*
 * Maps names to files under the app's files folder and reads or writes them whole as UTF-8 text.
 * createFile makes the parent folders first, so a following writeTextFile can open the file.
 * formatFileSize picks its unit by comparing the size against powers of 1024.
 */
package com.galdarix.ubot.utils;

import com.galdarix.ubot.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

/**
 * Files of the app's storage (its files folder) and file sizes as text.
 */
public class FileUtils {

    /** The file of that name in the app's files folder (not created; see exists()). */
    public static File getFile(String fileName) {
        return new File(BaseApplication.getContext().getFilesDir(), fileName);
    }

    public static File createFile(String fileName) {
        File file = getFile(fileName);
        createDir(file.getParentFile());
        return file;
    }

    public static boolean createDir(File dir) {
        // True when the folder already exists or was made together with any missing parents; false
        // if mkdirs fails.
        return dir.exists() || dir.mkdirs();
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    public static String readTextFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from file.length() when reading starts. The loop stops when the
            // buffer is full or read reports end of stream, and only the bytes actually read are
            // decoded. A file that shrank gives shorter text, and bytes added past the first
            // length are not read.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        }
    }

    public static void writeTextFile(File file, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Bytes as B, KB, MB or GB with up to two decimals (1536 gives "1.5KB"). */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            // The pattern drops trailing zeros and rounds, so 1048575 bytes, still below the MB
            // bound, comes out as "1024KB".
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static String formatSize(long size) {
        return formatFileSize(size);
    }
}
