/*
 * Streams logcat output into a timestamped .log file in the log directory, using one background
 * thread at a time. That thread polls continuously: when the directory exceeds 50 MB and older
 * logs remain, it deletes the oldest log and restarts; when the current file exceeds 10 MB, it
 * also restarts. A restart stops the dumper and starts a new one with a fresh file. Each time a
 * run ends, the completion listener receives the last file in the list. The singleton must exist,
 * and DataManager must be initialised, before startDump is called.
 */
package com.galdarix.dev.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.galdarix.dev.contract.IDev;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LogcatManager {
    private static LogcatManager instance;

    private int pid;

    private LogDumper dumper = null;

    private static String logDir;

    private ArrayList<File> logFiles=new ArrayList<>();
    private ArrayList<File> oldLogFiles=new ArrayList<>();
    public static String getTimestamp() {
        String formatPattern = "yyyyMMddHHmmss";
        String template = new SimpleDateFormat(formatPattern).format(new Date(System.currentTimeMillis()));
        return template;
    }

    private IDev.ILogComplete listener;

    /**
     * DataManager.getInstance needs DataManager.init to have run first; an empty DataManager log
     * directory falls back to the same cache directory rule DataManager uses.
     */
    public static void initLogDir(Context context){
        if (!TextUtils.isEmpty(DataManager.getInstance().getLogDir())) {
            logDir = DataManager.getInstance().getLogDir();
        } else {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                logDir = context.getExternalCacheDir().getPath();
            } else {
                logDir = context.getCacheDir().getPath();
            }
        }
        logDirFile=new File(logDir);
        if (!logDirFile.exists()) {
            logDirFile.mkdirs();
        }
    }

    public static LogcatManager getInstance(Context context) {
        if (null == instance) {
            instance = new LogcatManager(context);
        }
        return instance;
    }
    private static File logDirFile;
    private LogcatManager(Context context) {
        initLogDir(context);
        pid = android.os.Process.myPid();
    }

    public void setLogCompleteListener(IDev.ILogComplete listener) {
        this.listener = listener;
    }

    public void startDump() {
        // The class lock allows only one dumper at a time; a second call while one is running does
        // nothing.
        synchronized (LogcatManager.class) {
            if (null == dumper) {
                dumper =
                        new LogDumper(String.valueOf(pid), logDir);
                dumper.start();
            }
        }
    }

    public void stopDump() {
        synchronized (LogcatManager.class) {
            if (null != dumper) {
                // This only clears the flag; the thread leaves its loop on the next check and
                // destroys the logcat process itself.
                dumper.stopRunning();
                dumper = null;
            }
        }
    }

    private class LogDumper extends Thread {

        private volatile boolean running = true;

        String cmds = null;
        private File logFile;

        public LogDumper(String pid, String dir) {
            // The snapshot is taken before the new file is created, so the current log is never
            // counted as old; it is oldest first because it comes from listFilesSorted.
            oldLogFiles = DataManager.getInstance().getLogFiles();
            try {
                logFile = new File(dir, getTimestamp() + ".log");
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This list grows with every file created during the manager's lifetime, and its last
            // entry is the most recently created file.
            logFiles.add(logFile);
                cmds = "logcat -v time -f " + logFile.getAbsolutePath() + " &";
        }

        public void stopRunning() {
            running = false;
        }

        // 日志目录超过50MB时删除最旧的日志，当前日志超过10MB时结束本次记录；结束后重新开始记录并上报最新日志
        @Override
        public void run() {
            boolean restart = false;
            try {
                Process process = Runtime.getRuntime().exec(cmds);
                while (running) {
                    if (running) {
                        // With no older logs left, the 10 MB check still applies while the folder
                        // stays over 50 MB.
                        double folderSize = FileUtils.toMegabytes(FileUtils.getFolderSize(logDirFile));
                        if (folderSize > 50.0 && oldLogFiles.size() > 0) {
                            if (oldLogFiles.size() > 0) {
                                // One oldest file is deleted per restart; the next dumper takes a
                                // new snapshot and checks the size again.
                                File deleteFiles = oldLogFiles.get(0);
                                FileUtils.deleteFile(deleteFiles.getPath());
                                oldLogFiles.remove(0);
                                // stopDump must run before the startDump in finally, otherwise
                                // startDump still sees a dumper and does nothing.
                                instance.stopDump();
                                process.destroy();
                                restart = true;
                                break;
                            }
                        }else if(FileUtils.toMegabytes( logFile.length())>10.0){
                            instance.stopDump();
                            process.destroy();
                            restart = true;
                            break;
                        }
                    }
                    else {
                        break;
                    }
                }
                process.destroy();
            } catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                // Starts again only after a size limit ended this dump; after an outside stopDump
                // logging stays stopped.
                if (restart) {
                    instance.startDump();
                }
                if(logFiles.size()>0){
                    // The listener must already be set. After a restart, startDump above has
                    // already appended the new dumper's file, so that file is the one passed on.
                    listener.logcatUpload(logFiles.get(logFiles.size()-1));
                }
            }
        }
    }
}
