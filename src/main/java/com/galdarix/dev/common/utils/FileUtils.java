/*
 * File helpers for the log workflow. They measure folder size recursively, convert bytes to
 * megabytes, build timestamp strings and delete files by path. packLogFiles names an archive from
 * the version, a caller label and the time, and hands the file list to FileToZip, which writes it
 * into the cache directory.
 */
package com.galdarix.dev.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FileUtils {

    // 获取文件夹大小
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            // listFiles returns null for a non-directory or unreadable path; the resulting
            // NullPointerException is caught, so such a path adds 0.
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static File packLogFiles(Context context, ArrayList<File> filesToPack, String filename) {
        ArrayList<File> logFilesWaitPack = filesToPack;
        String outputFileDir ="";
        //判断是否存在SD卡
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            outputFileDir = context.getExternalCacheDir().getPath();
        } else {
            outputFileDir = context.getCacheDir().getPath();

        }

        // The name is a fixed prefix, the version name, the caller's label and a yyyyMMddHHmmss
        // timestamp, with no separators. Two packs with the same label in the same second
        // therefore resolve to the same existing archive.
        String name = "AndroidMB-UBOT-0009" + DataManager.getInstance().getVersionInfo().getVersionName() + filename + getTimestamp();
        File zipPackageFiles = FileToZip.zipFiles(logFilesWaitPack, outputFileDir, name);
        return zipPackageFiles;
    }

    public static double toMegabytes(double value) {
        // For example, 10,485,760 bytes gives 10.0.
        return value / 1024.0 / 1024.0;
    }

    /**
     * 生成时间字符串，精确到秒
     */
    public static String getTimestamp() {
        String formatPattern = "yyyyMMddHHmmss";
        // The result is 14 digits in the device's local time zone, accurate to the second.
        String template = new SimpleDateFormat(formatPattern).format(new Date(System.currentTimeMillis()));
        return template;
    }


    public static void deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
