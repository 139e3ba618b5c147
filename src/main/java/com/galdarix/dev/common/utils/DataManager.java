/*
 * Central store for configuration and log files. init keeps a static context, opens the
 * request-log DAOs and purges old log rows, and then builds the singleton. The constructor chooses
 * the cache directory and creates the config files. On first entry the default JSON from assets is
 * written into those files. Both files are then read into UDev's static strings, which every parse
 * method reads. The same cache directory is scanned by modification time to list log and zip
 * files. init must therefore run before getInstance or any instance method.
 */
package com.galdarix.dev.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galdarix.dev.UDev;
import com.galdarix.dev.dao.NetworkRequestLog;
import com.galdarix.dev.dao.NetworkRequestLogDao;
import com.galdarix.dev.dao.NetworkRequestLogs;
import com.galdarix.dev.dao.NetworkRequestLogsDao;
import com.galdarix.dev.db.DbManager;
import com.galdarix.dev.model.ConfigDevicesModel;
import com.galdarix.dev.model.ConfigItemModel;
import com.galdarix.dev.model.VersionInforModel;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DataManager {
    public static ArrayList<String> stringCache = new ArrayList<>();
    /**
     * Cache directory that holds the config files; getZipFiles and getLogFiles scan it.
     */
    public String cacheDirPath;
    private static DataManager instance;
    /**
     * Static and set by init; the constructor, readAsset, saveConfigFile and loadVersionInfo all
     * read it.
     */
    private static Context context;
    private VersionInforModel versionInfo;
    private String logDir = "";
    public static NetworkRequestLogDao logDao;
    public static NetworkRequestLogsDao logsDao;
    private File configItemFile;
    private File configDevicesFile;

    public DataManager() {
        cacheDirPath = "";
        // The internal cache is used only when external storage is not mounted and is removable;
        // otherwise the external cache is used. FileUtils.packLogFiles applies the inverse test,
        // so zips end up in this same directory.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            this.cacheDirPath = context.getCacheDir().getPath();
            this.configItemFile = new File(context.getCacheDir().getPath(), "config_item.txt");
            this.configDevicesFile = new File(context.getCacheDir().getPath(), "config_devices.txt");
        } else {
            this.cacheDirPath = context.getExternalCacheDir().getPath();
            this.configItemFile = new File(context.getExternalCacheDir().getPath(), "config_item.txt");
            this.configDevicesFile = new File(context.getExternalCacheDir().getPath(), "config_devices.txt");
        }

        // An empty file is created so that readConfigFile has a file to open; a creation failure
        // is only printed.
        if (!configItemFile.exists()) {
            try {
                configItemFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!configDevicesFile.exists()) {
            try {
                configDevicesFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void clearCache(Context c) {
        // Only the top-level files of the internal cache are cleared, not the external one, and
        // the log DAOs must already be set by init.
        DataManager.clearDirectory(c.getCacheDir());
        clearLogRecords();
    }

    public static void init(Context c) {
        context = c;
        if (context == null) {
            return;
        }
        initDaosAndPurge();
        loadConfig();
    }

    // 首次使用时保存 assets 中的默认配置，再读入 UDev，并读取版本信息
    private static void loadConfig() {
        DataManager manager = getInstance();
        // saveConfigFile sets this flag to false after a successful write, so assets are copied
        // until a save succeeds. The flag is read once here, so both files are written in the same
        // pass.
        if (SP.getInstance("dev", context).getBoolean("isFirstEnter")) {
            manager.saveConfigFile(manager.readAsset("config_item.json"), "configItem");
            manager.saveConfigFile(manager.readAsset("config_devices.json"), "configDevice");
        }
        UDev.configItemJson = manager.readConfigFile("configItem");
        UDev.configDevicesJson = manager.readConfigFile("configDevice");
        manager.loadVersionInfo();
    }


    /**
     * description : 获取过滤之后的配置文件
     * param : String type 文件类型
     */
    public static <T> T getFilteredConfig(String type) {
        // Each call parses a new model from the UDev JSON, so removals never change the stored
        // strings. An unknown type gives null, and the unchecked cast means T must match the model
        // for the type.
        if (type.equals("configItem")) {
            ConfigItemModel configItem = parseConfigItem();
            List<ConfigItemModel.ConfigItemBean> configItemBeans = configItem.getConfigItem();
            for (int i = 0; i < configItemBeans.size(); i++) {
                if (!configItemBeans.get(i).isIsbind()) {
                    // i-- rechecks the element that shifted into slot i. Example [bound, unbound,
                    // unbound, bound]: i=1 is removed, i drops to 0 and rises to 1 again, that
                    // element is also removed, and two bound entries remain.
                    configItemBeans.remove(i);
                    i--;
                }
            }
            return (T) configItem;
        } else if (type.equals("configDevice")) {
            ConfigDevicesModel configDevice = parseConfigDevices();
            List<ConfigDevicesModel.ConfigDeviceBean> configDeviceBeans = configDevice.getConfigDevice();
            for (int i = 0; i < configDeviceBeans.size(); i++) {
                if (!configDeviceBeans.get(i).isIsbind()) {
                    configDeviceBeans.remove(i);
                    i--;
                }
            }
            return (T) configDevice;
        } else {
            return null;
        }
    }

    private static void clearLogRecords() {
        logsDao.deleteAll();
        logDao.deleteAll();
    }

    public static ConfigDevicesModel parseConfigDevices() {
        String configJson = getConfigDevicesJson();
        Gson gson = new Gson();
        // Gson returns null for an empty JSON string, so an empty config file gives a null model.
        ConfigDevicesModel model = gson.fromJson(configJson, ConfigDevicesModel.class);
        return model;
    }

    public static String getConfigDevicesJson() {
        return UDev.configDevicesJson;
    }

    public static ConfigItemModel parseConfigItem() {
        String configJson = getConfigItemJson();
        Gson gson = new Gson();
        ConfigItemModel model = gson.fromJson(configJson, ConfigItemModel.class);
        return model;
    }

    public static String getConfigItemJson() {
        return UDev.configItemJson;
    }

    public static DataManager getInstance() {
        // Lazy creation under the class lock, so concurrent first calls build a single instance.
        synchronized (DataManager.class) {
            if (instance == null) {
                instance = new DataManager();
            }
        }
        return instance;
    }

    // 删除超过5天的请求日志，并同步更新按URL统计的成功/失败次数
    private static void initDaosAndPurge() {
        logDao = DbManager.getInstance(context).getDaoSession().getNetworkRequestLogDao();
        logsDao = DbManager.getInstance(context).getDaoSession().getNetworkRequestLogsDao();
        // The DAOs are assigned before this early return, so clearCache and the other log users
        // work even when there are no rows.
        List<NetworkRequestLog> list = logDao.queryBuilder().build().list();
        if (null == list || list.size() == 0) return;

        for (NetworkRequestLog item : list) {
            // createTime holds epoch milliseconds as a decimal string; a non-numeric value throws
            // NumberFormatException out of init.
            long daysBetween = TimeUtils.daysBetween(Long.parseLong(item.getCreateTime()), System.currentTimeMillis());
            if (daysBetween > 5) {
                logDao.delete(item);

                List<NetworkRequestLogs> logsList = logsDao.queryBuilder().where(NetworkRequestLogsDao.Properties.Url.eq(item.getUrl())).build().list();
                // The per-URL summary is adjusted only when exactly one summary row matches the
                // URL; otherwise only the detail row is deleted.
                if (null == logsList || logsList.size() != 1) continue;
                NetworkRequestLogs logs = logsList.get(0);
                int successCount = logs.getSuccessCount();
                int failedCount = logs.getFailedCount();
                if (item.getIsSuccess()) {
                    // Counters never go below zero. With success 3 and failed 2, an old failed row
                    // saves 3 and 1. With success 1 and failed 0, an old success row brings the
                    // total to 0, so the summary row is deleted.
                    if (successCount > 0) successCount--;
                } else {
                    if (failedCount > 0) failedCount--;
                }
                int totalCount = successCount + failedCount;
                if (totalCount == 0) {
                    logsDao.delete(logs);
                } else {
                    logs.setSuccessCount(successCount);
                    logs.setFailedCount(failedCount);
                    logsDao.update(logs);
                }
            }
        }
    }


    public String readAsset(String fileName) {
        StringBuilder buf = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String str;
            while ((str = bf.readLine()) != null) {
                // Lines are joined without separators, which JSON tolerates; on IOException the
                // text read so far is returned, which may be empty.
                buf.append(str);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buf.toString();
    }

    public String readConfigFile(String type) {
        try {
            FileInputStream fin;
            // Any type other than "configItem" reads the devices file; any error yields an empty
            // string.
            if (type.equals("configItem")) {
                fin = new FileInputStream(configItemFile);
            } else {
                fin = new FileInputStream(configDevicesFile);
            }
            // The file is read in 1 KB chunks, and toString decodes with the platform default
            // charset, the same charset getBytes uses when saving.
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream configData = new ByteArrayOutputStream();
            int readLength;
            while ((readLength = fin.read(buffer)) != -1) {
                configData.write(buffer, 0, readLength);
            }
            fin.close();
            return configData.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void saveConfigFile(String data, String type) {
        FileOutputStream fout;
        try {
            if (type.equals("configItem")) {
                fout = new FileOutputStream(configItemFile);
            } else {
                fout = new FileOutputStream(configDevicesFile);
            }
            // FileOutputStream without append truncates, so the file is fully replaced. The
            // first-entry flag is cleared only after the write and close succeed.
            fout.write(data.getBytes());
            fout.close();
            SP.getInstance("dev", context).putBoolean("isFirstEnter", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateConfig(String data, String type) {
        FileOutputStream fout;
        try {
            if (type.equals("configItem")) {
                fout = new FileOutputStream(configItemFile);
                fout.write(data.getBytes());
                // The file is read back before close, which works because FileOutputStream has no
                // buffer and the write has already reached the file. The flags set here use their
                // own keys, not isFirstEnter.
                UDev.configItemJson = readConfigFile("configItem");
                SP.getInstance("dev", context).putBoolean("isFirstConfigItem", false);
            } else {
                fout = new FileOutputStream(configDevicesFile);
                fout.write(data.getBytes());
                UDev.configDevicesJson = readConfigFile("configDevice");
                SP.getInstance("dev", context).putBoolean("isFirstConfigDevice", false);
            }
            fout.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void clearDirectory(File cacheDir) {
        if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
            // Only direct children are deleted; File.delete fails on non-empty subdirectories, so
            // those remain.
            for (File item : cacheDir.listFiles()) {
                item.delete();
            }
        }
    }

    public VersionInforModel getVersionInfo() {
        return versionInfo;
    }


    public ArrayList<File> getZipFiles() {
        ArrayList<File> zipFiles = new ArrayList<>();
        File[] files = listFilesSorted(cacheDirPath);
        for (int i = 0; i < files.length; i++) {
            // Matching is a substring test anywhere in the name, and the result keeps
            // listFilesSorted's oldest-first order.
            if (files[i].getName().contains("zip")) {
                zipFiles.add(files[i]);
            }
        }
        return zipFiles;
    }

    public File zipLogs(String filename) {
        // FileToZip deletes the packed log files once their entries are written.
        return FileUtils.packLogFiles(context, getLogFiles(), filename);
    }

    public ArrayList<File> getLogFiles() {
        ArrayList<File> log_files = new ArrayList<>();
        File[] files = listFilesSorted(cacheDirPath);
        for (int i = 0; i < files.length; i++) {
            // The result is oldest first; LogcatManager takes index 0 as the oldest log when it
            // trims the log directory.
            if (files[i].getName().contains("log")) {
                log_files.add(files[i]);
            }
        }
        return log_files;
    }

    public String getLogDir() {
        return logDir;
    }

    public void loadVersionInfo() {
        PackageManager pkm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pkm.getPackageInfo(context.getPackageName(), 0);
            // If the package lookup throws, versionInfo stays null.
            versionInfo = new VersionInforModel(info.versionName, info.versionCode, getBuildHash(), getBuildTime());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static byte[] readFileBytes(File file) {
        try {
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            return buffer;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    // 按最后修改时间升序排列目录下的文件
    public File[] listFilesSorted(String dirPath) {
        File dir = new File(dirPath);
        // The directory must exist and be readable, because the result of listFiles goes straight
        // into the sort.
        File[] files = dir.listFiles();

        Arrays.sort(files, new Comparator<File>() {
            @Override
            public boolean equals(Object obj) {
                return true;
            }

            @Override
            public int compare(File o1, File o2) {
                // The sign is returned instead of casting the long difference to int, because that
                // cast could overflow for times far apart.
                long diff = o1.lastModified() - o2.lastModified();
                if (diff > 0) {
                    return 1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        for (int i = 0; i < files.length; i++) {
            // Every call prints each file's name and modification date to standard output.
            System.out.println(files[i].getName());
            System.out.println(new Date(files[i].lastModified()));
        }
        return files;
    }

    private String getBuildHash() {
        return "9d7ecda1af8a9b8f019ebdfd97249a43c495c6d0";
    }

    private String getBuildTime() {
        return "20210415175136";
    }

    private static class DeviceNameFieldProvider implements SortUtil.SortedFieldProvider<String> {
        ConfigDevicesModel configDevicesModel;

        // 将设备typeId映射为设备名称，找不到时返回原值
        @Override
        public String getField(String keyField) {
            // Empty keys and keys found in SortUtil.getCodes() are returned unchanged.
            if (TextUtils.isEmpty(keyField) || SortUtil.getCodes().contains(keyField)) {
                return keyField;
            }
            String addName = keyField;
            // The loop does not break, so the last matching typeId wins; an unmatched key is
            // returned as is. configDevicesModel must be assigned before getField is called.
            for (ConfigDevicesModel.ConfigDeviceBean item : configDevicesModel.getConfigDevice()) {
                if (item.getTypeId().equals(keyField)) {
                    addName = item.getDeviceProperties().getAddName();
                }
            }
            return addName;
        }
    }
}
