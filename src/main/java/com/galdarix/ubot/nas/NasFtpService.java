/*
 * Runs NAS work requests as a started Android service. Each start intent is parsed into an
 * FtpWorksTask and routed by its operation code to one of three thread pools (common, transfer,
 * telnet), and recorded in a static map keyed by task id. The service is the callback and status
 * delegate for every task it starts, so results come back through requestSuccess/requestFailed and
 * the transfer callbacks, which drop the task from its map and re-post the outcome on the default
 * EventBus. Two timers add periodic work: a one-second poll that moves pendingTasks into the
 * transfer pool, and a two-hour photo auto-copy that lists the phone folder on the NAS, creates it
 * if listing fails, and uploads camera photos not already there. A partial wake lock is held from
 * onCreate until onDestroy.
 */
package com.galdarix.ubot.nas;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.galdarix.ubot.dao.FtpUpOrDownloadBean;
import com.galdarix.ubot.dao.FtpUpOrDownloadBeanDao;
import com.galdarix.ubot.db.DbManager;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.SharedPreferenceUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.net.ftp.FTPFile;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements both task callback interfaces so that every task started here reports back to this
 * same instance, which then forwards each outcome as a NasCommentEvent.
 */
public class NasFtpService extends Service implements FtpRequestCallBack,FtpStatusDelegate {
    private static final String TAG = "uhome_nas";

    /**
     * Every task map is keyed by task.parameters.taskId. Being static, the maps outlive a single
     * service instance and can be reached by the static cancel methods.
     */
    static public final Map<String, FtpWorksTask> ftpTransferTasks = new ConcurrentHashMap<>();
    static public final Map<String, FtpWorksTask> telnetStoreTasks = new ConcurrentHashMap<>();
    static public final Map<String, FtpWorksTask> pendingTasks = new ConcurrentHashMap<>();
    private static final Map<String, FtpWorksTask> commonTasks = new ConcurrentHashMap<>();
    private static final Map<String, WeakReference<FtpStatusDelegate>> statusDelegates = new ConcurrentHashMap<>();

    // thread pool executor parameters
    static public int corePoolSize = 3;
    /**
     * Evaluated once at class load, for example 3 on a two-core device and 8 on an eight-core one,
     * so it is never below corePoolSize.
     */
    static public int maxPoolSize = Math.max(corePoolSize, Runtime.getRuntime().availableProcessors());
    static public int keepAliveSeconds = 5;
    static public int intervalMs = 1000;
    static public int retryCount = 2;
    static public int largeFileLimit = 100000;
    static public int idleTimeoutMs = 10000;
    static public int bufferSize = 4096;

    /**
     * Created non-reference-counted in onCreate, so a single release in onDestroy frees it however
     * many times acquire ran.
     */
    private PowerManager.WakeLock           wakeLock;
    private ThreadPoolExecutor              commonExecutor;
    private ThreadPoolExecutor              transferExecutor;
    private ThreadPoolExecutor              telnetExecutor;
    private FtpUpOrDownloadBeanDao beanDao;

    /**
     * These queues are unbounded, so by ThreadPoolExecutor's rules each pool never starts more
     * than corePoolSize threads; extra work waits in the queue instead of growing toward
     * maxPoolSize.
     */
    private final BlockingQueue<Runnable> commonQueue = new LinkedBlockingQueue<>();
    private final BlockingQueue<Runnable> transferQueue = new LinkedBlockingQueue<>();
    private final BlockingQueue<Runnable> telnetQueue = new LinkedBlockingQueue<>();

    private Timer idleTimer = null;
    private Timer pollTimer = null;
    private TimerTask pollTask = null;

    /**
     * Auto-copy state shared between the auto-copy timer thread and the request callbacks; a reply
     * is treated as part of auto-copy only when its requestId equals listRequestId or
     * addRequestId.
     */
    private String listRequestId = "";
    private String phoneFolderPath = "";
    private String addRequestId = "";

    private Timer autoCopyTimer = null;
    private TimerTask autoCopyTask = null;

    /**
     * Returns START_STICKY while any of the common, transfer or telnet maps still holds a task;
     * pendingTasks is not checked. Otherwise it arms a timer that calls stopSelf after
     * idleTimeoutMs (10000 ms by default) and returns START_NOT_STICKY. handleIntent calls it when
     * it drops a duplicate task id.
     */
    private int scheduleIdleShutdown() {
        if (!commonTasks.isEmpty()) {
            return START_STICKY;
        }

        if (!ftpTransferTasks.isEmpty()) {
            return START_STICKY;
        }

        if (!telnetStoreTasks.isEmpty()) {
            return START_STICKY;
        }

        // Cancelling any earlier idle timer first keeps at most one shutdown countdown armed.
        clearIdleTimer();
        LogUtil.d(TAG, "Service will be shut down in " + idleTimeoutMs + "ms if no new tasks are received");
        idleTimer = new Timer(TAG+"IdleTimer");
        idleTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.d(TAG, "Service is about to be stopped because idle timeout of " + idleTimeoutMs + "ms has been reached");
                // Runs on the idle timer's own thread; handleIntent cancels this timer when a new
                // task arrives before it fires.
                NasFtpService.this.stopSelf();
            }
        }, idleTimeoutMs);
        return START_NOT_STICKY;
    }

    /**
     * Safe to call again: the timer and task are created only when null, so a second call neither
     * adds a timer nor schedules the poll twice.
     */
    private void startPolling() {
        if(pollTimer == null) {
            pollTimer = new Timer();
        }

        if(pollTask == null) {
            pollTask = new TimerTask() {
                @Override
                public void run() {
                    runPendingTasks();
                }
            };

            // First run is immediate, then every 1000 ms, on the poll timer's thread.
            pollTimer.schedule(pollTask, 0, 1000);
        }
    }

    private void cancelTelnetStoreTasks(){
        if(!telnetStoreTasks.isEmpty()) {
            for (String taskKey : telnetStoreTasks.keySet()) {
                FtpWorksTask ftpWorksTask = telnetStoreTasks.get(taskKey);
                // Clearing active before cancel() marks the task as stopped even if it is mid-run.
                ftpWorksTask.active = false;
                ftpWorksTask.cancel();
            }

            telnetStoreTasks.clear();
        }
    }

    /**
     * Runs on the poll timer thread. When uploads are not allowed under the current network and
     * preference, nothing is moved and the tasks stay pending until a later tick.
     */
    private void runPendingTasks(){
        if (!NasUtils.isUploadAllowed(this)) {
            return;
        }

        if(pendingTasks.size() == 0){
            return ;
        }

        for(Map.Entry<String, FtpWorksTask> entry: pendingTasks.entrySet()){
            String key = entry.getKey();
            FtpWorksTask task = entry.getValue();
            // Pending tasks are handed to the transfer pool but are not put into ftpTransferTasks,
            // so cancelTask and cancelAllTasks cannot reach them.
            transferExecutor.execute(task);
            System.out.println(key + "---" + task);
            // Removing during iteration is allowed because the map is a ConcurrentHashMap, whose
            // iterators tolerate concurrent changes.
            pendingTasks.remove(key);
        }
    }

    /**
     * Static synchronized, so it shares the class monitor with cancelTask and the two never
     * interleave; pendingTasks is left untouched.
     */
    public static synchronized void cancelAllTasks() {
        //取消并清空所有的任务,包括通过telnet命令存储的任务
        if(commonTasks.isEmpty() && ftpTransferTasks.isEmpty() && telnetStoreTasks.isEmpty()){
            return;
        }

        if(!commonTasks.isEmpty()) {
            for (String taskKey : commonTasks.keySet()) {
                FtpWorksTask ftpWorksTask = commonTasks.get(taskKey);
                ftpWorksTask.active = false;
                ftpWorksTask.cancel();
            }

            commonTasks.clear();
        }

        if(!ftpTransferTasks.isEmpty()) {
            for (String taskKey : ftpTransferTasks.keySet()) {
                FtpWorksTask ftpWorksTask = ftpTransferTasks.get(taskKey);
                ftpWorksTask.active = false;
                ftpWorksTask.cancel();
            }

            ftpTransferTasks.clear();
        }

        if(!telnetStoreTasks.isEmpty()) {
            for (String taskKey : telnetStoreTasks.keySet()) {
                FtpWorksTask ftpWorksTask = telnetStoreTasks.get(taskKey);
                ftpWorksTask.active = false;
                ftpWorksTask.cancel();
            }

            telnetStoreTasks.clear();
        }
    }

    private void stopAutoCopyTimer(){
        if(autoCopyTimer != null){
            autoCopyTimer.cancel();
            autoCopyTimer = null;
        }

        if(autoCopyTask != null) {
            autoCopyTask.cancel();
            autoCopyTask = null;
        }
    }

    private void stopPolling(){
        if(pollTimer != null){
            pollTimer.cancel();
            pollTimer = null;
        }

        if(pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

    /**
     * The id is looked up in all three maps because handleIntent may have stored it in any of
     * them; an unknown id does nothing.
     */
    public static synchronized void cancelTask(String taskKey) {
        FtpWorksTask task = commonTasks.get(taskKey);
        if (task != null) {
            task.active = false;
            task.cancel();
            commonTasks.remove(taskKey);
        }

        FtpWorksTask transferTask = ftpTransferTasks.get(taskKey);
        if (transferTask != null) {
            transferTask.active = false;
            transferTask.cancel();
            ftpTransferTasks.remove(taskKey);
        }

        FtpWorksTask telnetTask = telnetStoreTasks.get(taskKey);
        if (telnetTask != null) {
            telnetTask.active = false;
            telnetTask.cancel();
            telnetStoreTasks.remove(taskKey);
        }
    }

    /**
     * Codes 9 and 10 are the upload and download operations; for other codes the task is only
     * removed and no event is posted.
     */
    @Override
    public void onCancelled(int requestCode, String requestId) {
        ftpTransferTasks.remove(requestId);
        switch (requestCode){
            case 9:
                EventBus.getDefault().post(new NasCommentEvent("ftp_file_upload_failed", requestId, "下载取消"));
                break;

            case 10:
                EventBus.getDefault().post(new NasCommentEvent("ftp_file_download_failed", requestId, "下载取消"));
                break;
        }
    }

    @Override
    public void onCompleted(int requestCode, String requestId, String serverPath) {
        // Removal comes first so the id is free for a new intent even before listeners react to
        // the event.
        ftpTransferTasks.remove(requestId);
        switch (requestCode){
            case 9:
                EventBus.getDefault().post(new NasCommentEvent("ftp_file_upload_success", requestId, serverPath));
                break;

            case 10:
                EventBus.getDefault().post(new NasCommentEvent("ftp_file_download_success", requestId, serverPath));
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The wake lock keeps the CPU running while tasks execute with the screen off.
        final PowerManager pMgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        wakeLock.setReferenceCounted(false);

        beanDao = DbManager.getInstance(this).getSession().getFtpUpOrDownloadBeanDao();

        // Polling starts here, before the executors below are built.
        startPolling();

        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }

        // This resets a maxPoolSize that was set to zero or below back to the processor count (at
        // least corePoolSize, which a pool requires) before the executors are built.
        if (maxPoolSize <= 0) {
            maxPoolSize = Math.max(corePoolSize, Runtime.getRuntime().availableProcessors());
        }

        // All three pools use the same sizing and keep-alive, and differ only in their queues.
        commonExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, commonQueue);
        transferExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, transferQueue);
        telnetExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, telnetQueue);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tasks are cancelled before the pools are shut down; shutdown() still lets already queued
        // runnables start but accepts no new ones.
        cancelAllTasks();
        commonExecutor.shutdown();
        transferExecutor.shutdown();
        telnetExecutor.shutdown();
        stopPolling();
        stopAutoCopyTimer();

        // Make sure we don't stay in foreground after service destruction
        stopForeground(true);

        if (wakeLock.isHeld()) {
            wakeLock.release();
        }

        // Clearing the static maps again also empties statusDelegates, so a later service instance
        // starts with no leftover entries.
        commonTasks.clear();
        ftpTransferTasks.clear();
        telnetStoreTasks.clear();
        statusDelegates.clear();

        LogUtil.d(TAG, "NasFtpService destroyed");
    }

    @Override
    public void onError(int requestCode, String requestId, Exception e) {
        ftpTransferTasks.remove(requestId);
        switch (requestCode){
            case 9:
                // The message may be null for exceptions created without one.
                EventBus.getDefault().post(new NasCommentEvent("ftp_file_upload_failed", requestId, e.getMessage()));
                break;

            case 10:
                EventBus.getDefault().post(new NasCommentEvent("ftp_file_download_failed", requestId, e.getMessage()));
                break;
        }
    }

    @Override
    public void onProgress(int requestCode, String requestId, long total, long done, long speed) {
        switch (requestCode){
            case 9:
                // Only the total size is forwarded; done and speed are not part of the event.
                EventBus.getDefault().post(new NasCommentEvent("ftp_file_upload_progress", requestId, total));
                break;

            case 10:
                EventBus.getDefault().post(new NasCommentEvent("ftp_file_download_progress", requestId, total));
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent falls through to the platform default without creating a task.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        int result = handleIntent(intent);
        // handleIntent returns -1 when it has no explicit start mode, and the platform default is
        // used instead.
        if (result != -1) return result;
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * task.parameters.operation selects the route: 9 or 10 go to the transfer pool and are
     * recorded in the database, 11 starts auto copy, 12 stops it along with telnet tasks, 13 goes
     * to the telnet pool, and any other value goes to the common pool.
     */
    private int handleIntent(Intent intent) {
        FtpWorksTask task = new FtpWorksTask();

        try {
            // If init throws IOException the task is neither stored nor run, and the method
            // returns -1.
            task.init(intent, this);

            // A second intent with a task id already in any map is dropped, and only the idle check
            // runs.
            if (commonTasks.containsKey(task.parameters.taskId) || ftpTransferTasks.containsKey(task.parameters.taskId) || telnetStoreTasks.containsKey(task.parameters.taskId)) {
                LogUtil.d(TAG, "Preventing works with id: " + task.parameters.taskId + " to be worked twice! Please check your code and fix it!");
                return scheduleIdleShutdown();
            } else {
                // Any accepted task cancels a pending idle shutdown.
                clearIdleTimer();

                // Callbacks are set before the task is queued so its first report already reaches
                // this service.
                task.setCallBack(this);
                task.setStatusDelegate(this);

                if (task.parameters.operation == 9 || task.parameters.operation == 10) {
                    //文件上传或者下载
                    saveTaskRecord(task.parameters, intent);
                    ftpTransferTasks.put(task.parameters.taskId, task);
                    transferExecutor.execute(task);
                } else if (task.parameters.operation == 11) {
                    //相册自动同步
                    scheduleAutoCopy(task);
                } else if (task.parameters.operation == 12) {
                    //取消相册自动同步
                    stopAutoCopyTimer();
                    // Stopping auto copy also cancels every telnet-stored task.
                    cancelTelnetStoreTasks();
                } else if (task.parameters.operation == 13){
                    //通过telnet命令存储消息
                    telnetStoreTasks.put(task.parameters.taskId, task);
                    telnetExecutor.execute(task);
                } else {
                    commonTasks.put(task.parameters.taskId, task);
                    commonExecutor.execute(task);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Builds one database row per transfer from the parsed parameters plus the intent extras "id",
     * "serverPath", "localPath" and "time". An id of 0 means a new row; a nonzero id makes
     * insertOrReplace overwrite the row with that key.
     */
    private void saveTaskRecord(FtpWorksTaskParameters parameters, Intent intent) {
        try {
            FtpUpOrDownloadBean bean = new FtpUpOrDownloadBean();
            long id = intent.getLongExtra("id", 0);
            if(id != 0){
                bean.setId(id);
            }

            bean.setServerUrl(parameters.host);
            bean.setMac(parameters.mac);
            bean.setPort(parameters.port);
            bean.setUsername(parameters.username);
            bean.setPassword(parameters.password);
            bean.setRequestType(parameters.operation);
            bean.setRequestId(parameters.taskId);

            String serverPath = intent.getStringExtra("serverPath");
            bean.setServerPath(serverPath);
            String localPath = intent.getStringExtra("localPath");
            bean.setLocalPath(localPath);
            bean.setStatus(10000);

            String fileName = "";
            // The file name is the text after the last "/", taken from localPath for type 9 and
            // from serverPath for type 10 (a file at the NAS's root is its own name); for example
            // "/a/b/song.mp3" gives "song.mp3". A local path without "/" leaves fileName empty, and
            // then no file type is set.
            if(parameters.operation == 9){
                if(!TextUtils.isEmpty(localPath)){
                    if (localPath.contains("/")) {
                        fileName = localPath.substring(localPath.lastIndexOf("/") + 1);
                        bean.setFileName(fileName);
                    }
                }
            }else if(parameters.operation == 10){
                if(!TextUtils.isEmpty(serverPath)){
                        fileName = serverPath.substring(serverPath.lastIndexOf("/") + 1);
                        bean.setFileName(fileName);
                }
            }

            // A non-empty "time" extra wins; otherwise the current time in the pattern above is
            // stored.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String nowTimeStr = sdf.format(new Date(System.currentTimeMillis()));
            String time = intent.getStringExtra("time");
            if (TextUtils.isEmpty(time)) {
                bean.setTime(nowTimeStr);
            } else {
                bean.setTime(time);
            }

            // fileType becomes 1 for audio and 2 for video; any other name, including an empty
            // one, leaves it unset.
            if(MediaFileUtil.isAudioFile(fileName)){
                bean.setFileType(1);
            }else if(MediaFileUtil.isVideoFile(fileName)){
                bean.setFileType(2);
            }

            long rowId = beanDao.insertOrReplace(bean);
            LogUtil.d(TAG, "insert rowId =" + rowId);
        }catch (Exception e){
            LogUtil.d(TAG, e.toString());
        }
    }

    /**
     * Cancelling the timer discards its pending stopSelf.
     */
    private void clearIdleTimer() {
        if (idleTimer != null) {
            LogUtil.d(TAG, "Clearing idle timer");
            idleTimer.cancel();
            idleTimer = null;
        }
    }

    private void scheduleAutoCopy(FtpWorksTask task){
        // The switch is read per device under the key mac + "photo_auto_copy". When it is
        // off, any running auto copy schedule is stopped.
        boolean autoCopyOn = SharedPreferenceUtil.getBoolean(this, task.parameters.mac + "photo_auto_copy");
        if(!autoCopyOn){
            stopAutoCopyTimer();
            return;
        }

        startAutoCopy(task);
    }

    private void startAutoCopy(FtpWorksTask task){
        // Once autoCopyTask exists, later calls neither reschedule it nor swap in the new task, so
        // the first task's username stays in use.
        if(autoCopyTimer == null) {
            autoCopyTimer = new Timer();
        }

        if(autoCopyTask == null){
            autoCopyTask = new TimerTask() {
                @Override
                public void run() {
                    // A fresh timestamp id per run lets requestSuccess and requestFailed tell this
                    // listing from others.
                    listRequestId = "" + System.currentTimeMillis();
                    phoneFolderPath = task.parameters.username + "/我的手机";
                    // The reply comes back as request code 4: on success the photos are synced
                    // against the listing, on failure the folder is created.
                    NasWorksRequest.getInstance(NasFtpService.this).requestFile(phoneFolderPath, listRequestId, 2);
                }
            };

            // Runs once immediately, then every 7,200,000 ms, which is two hours.
            autoCopyTimer.schedule(autoCopyTask, 0, 2 * 60 * 60 * 1000);
        }
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    @Override
    public void requestSuccess(int requestCode, String requestId, Object result) {
        // The finished request is removed from every task map before its event is posted.
        cancelTask(requestId);
        switch (requestCode) {
            case 2:
                EventBus.getDefault().post(new NasCommentEvent("udp_receive_success", requestId, result));
                break;

            case 3:
                EventBus.getDefault().post(new NasCommentEvent("ftp_login_success", requestId, result));
                break;

            case 4:
                NasCommentEvent event = new NasCommentEvent("ftp_list_file_success", requestId, result);
                EventBus.getDefault().post(event);
                // A listing that answers the auto-copy request means the phone folder exists, and
                // its file list is used to skip photos already uploaded.
                if(requestId.equals(listRequestId)){
                    Log.i(TAG, "相册同步所需的文件夹存在");
                    syncCameraPhotos(event);
                }
                break;

            case 5:
                EventBus.getDefault().post(new NasCommentEvent("ftp_file_rename_success", "", result));
                break;

            case 6:
                EventBus.getDefault().post(new NasCommentEvent("ftp_file_delete_success", "", result));
                break;

            case 7:
                NasCommentEvent event1 = new NasCommentEvent("ftp_file_add_success", requestId, result);
                EventBus.getDefault().post(event1);
                // Resetting addRequestId to empty means only this one create reply triggers the
                // sync.
                if(requestId.equals(addRequestId)){
                    addRequestId = "";
                    Log.i(TAG, "相册同步所需的文件夹创建成功");
                    syncCameraPhotos(event1);
                }
                break;

            case 8:
                EventBus.getDefault().post(new NasCommentEvent("ftp_file_search_success"));
                break;

            case 14:
                EventBus.getDefault().post(new NasCommentEvent("telnet_store_success", requestId, result));
                break;

            case 15:
                EventBus.getDefault().post(new NasCommentEvent("telnet_store_cancel_success", requestId, result));
                break;
        }
    }

    @Override
    public void requestFailed(int requestCode, String requestId, Object error) {
        cancelTask(requestId);
        switch (requestCode) {
            case 2:
                // A failed code 2 request sets FtpWorksTask's static keepRunning flag to false,
                // which is shared by every FtpWorksTask.
                FtpWorksTask.keepRunning = false;
                Log.i(TAG, "request failed isNeedSearch = false");
                EventBus.getDefault().post(new NasCommentEvent("udp_receive_failed", requestId, error));
                break;

            case 3:
                EventBus.getDefault().post(new NasCommentEvent("ftp_login_failed", requestId, error));
                break;

            case 4:
                EventBus.getDefault().post(new NasCommentEvent("ftp_list_file_failed", requestId, error));
                // Failure to list the auto-copy folder starts a folder creation under a new
                // addRequestId, whose reply arrives as code 7.
                if(requestId.equals(listRequestId)){
                    Log.i(TAG, "相册同步所需的文件夹不存在，需要新建");
                    addRequestId = "" + System.currentTimeMillis();
                    NasWorksRequest.getInstance(NasFtpService.this).createFolderTask(phoneFolderPath, addRequestId);
                }
                break;

            case 5:
                EventBus.getDefault().post(new NasCommentEvent("ftp_file_rename_failed", "", error));
                break;

            case 6:
                EventBus.getDefault().post(new NasCommentEvent("ftp_file_delete_failed"));
                break;

            case 7:
                EventBus.getDefault().post(new NasCommentEvent("ftp_file_add_failed"));
                // When creating the folder fails, only a log line is written and no photos are
                // uploaded.
                if(requestId.equals(addRequestId)){
                    Log.i(TAG, "相册同步所需的文件夹创建失败，不同步");
                }
                break;

            case 8:
                EventBus.getDefault().post(new NasCommentEvent("ftp_file_search_failed"));
                break;

            case 14:
                EventBus.getDefault().post(new NasCommentEvent("telnet_store_failed", requestId, error));
                break;

            case 15:
                EventBus.getDefault().post(new NasCommentEvent("telnet_store_cancel_failed", requestId, error));
                break;
        }
    }

    /**
     * Uploads each image in DCIM/Camera unless the payload's file list has an entry with the same
     * name and the same byte size. For example, a local "a.jpg" of 2048 bytes is skipped if the
     * listing has "a.jpg" at 2048 bytes, but uploaded again if the listed size is 1000.
     */
    private void syncCameraPhotos(NasCommentEvent event){
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
        List<String> photoList = listPhotoFiles(new File(filePath));
        if(photoList != null && photoList.size()>0){
            for(String photoName : photoList){
                File file = new File(filePath + "/" + photoName);
                if(file.exists()){
                    long fileSize = file.length();
                    FTPFile [] ftpFiles = (FTPFile [])event.getPayload();

                    boolean isNeedUpload = true;
                    // With a null or empty listing every local photo is uploaded.
                    if(ftpFiles != null && ftpFiles.length>0){
                        for(int i=0; i<ftpFiles.length; i++){
                            String name = ftpFiles[i].getName();
                            long size = ftpFiles[i].getSize();
                            if(photoName.equals(name) && fileSize == size){
                                isNeedUpload = false;
                                break;
                            }
                        }
                    }

                    if(isNeedUpload){
                        NasWorksRequest.getInstance(NasFtpService.this).uploadFile(phoneFolderPath, filePath + "/" + photoName);
                    }
                }
            }
        }
    }

    /**
     * Scans one level only: directories and names starting with "." are skipped, images are kept
     * by OpenFileUtil.isImageFile, and the names are sorted with a collator for the China locale.
     */
    private List<String> listPhotoFiles(File direction) {
        List<String> files = new ArrayList<>();
        File[] children = direction.listFiles();
        // the directory may not exist
        if (children == null) {
            return files;
        }
        for (File file : children) {
            if (!file.isDirectory()) {
                String fileName = file.getName();
                if (fileName.startsWith(".")) {
                    continue;
                }

                boolean isPhoto = OpenFileUtil.isImageFile(fileName);
                if (isPhoto) {
                    files.add(fileName);
                }
            }
        }

        Collections.sort(files, Collator.getInstance(Locale.CHINA));
        return files;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is used only through start intents.
        return null;
    }

    protected static String getUploadAction() {
        return "com.galdarix.ubot.ftpservice.action.upload";
    }
}
