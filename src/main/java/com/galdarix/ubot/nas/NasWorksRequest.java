/*
 * Builds one service intent per NAS file operation and starts NasFtpService with it, always under
 * the action from NasFtpService.getUploadAction(). Each public method sets the operation code on
 * the shared taskParameters object and adds its own extras. It then calls putTaskParameters or
 * putTaskParametersWithId, which stamp a task id and the current static connection settings before
 * the parameters are attached as "ftpTaskParameters". Because host, port, username, password and
 * mac are static, setConfig changes them for every instance, and it must run before any request
 * for that request to carry real values.
 */
package com.galdarix.ubot.nas;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

/**
 * Holds the NAS connection settings in static fields and sends every file operation to
 * NasFtpService as an intent. The numeric operation code goes in taskParameters.operation.
 */
public class NasWorksRequest {
    /**
     * Static, so all instances share these settings: host, username and password start empty, port
     * starts at 21, and mac starts null until setConfig is called.
     */
    public static String username = "";
    public static String password = "";
    public static String host = "";
    private static int port = 21;
    private static String mac;
    private static NasWorksRequest instance;
    /** The last request id: the time in ms, one more than the last id where that is not later (a loop's requests). */
    private static long lastId;
    /**
     * Used to build each intent and to start the service; getInstance keeps whichever context
     * created the instance.
     */
    private Context context;
    /**
     * One parameters object serves every request made by this instance: each call overwrites
     * operation, taskId and the connection fields before putting it on its intent.
     */
    protected final FtpWorksTaskParameters taskParameters = new FtpWorksTaskParameters();

    public NasWorksRequest(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance on the first call with that call's context; later calls return it and
     * ignore their context argument. The public constructor can still make separate instances,
     * which share the static settings but not taskParameters.
     */
    public static NasWorksRequest getInstance(Context context) {
        if (instance == null)
            synchronized (NasWorksRequest.class) {
                instance = new NasWorksRequest(context);
            }
        return instance;
    }


    // 开始执行任务
    public void startTransfers() {
        // Sets the static FtpWorksTask.keepRunning flag, then starts the service twice, first with
        // operation 1 and then with operation 2. Each intent goes through putTaskParameters, so
        // the two carry different task ids, e.g. 1001 and 1002 when both are sent in the same
        // millisecond after id 1000.
        FtpWorksTask.keepRunning = true;
        Intent intent = new Intent(context, NasFtpService.class);
        taskParameters.operation = 1; //1:开始执行
        putTaskParameters(intent);
        intent.setAction(NasFtpService.getUploadAction());
        context.startService(intent);
        // A second Intent object is used so that the two operations arrive as two separate service
        // starts.
        Intent intent2 = new Intent(context, NasFtpService.class);
        taskParameters.operation = 2; //2:执行多线
        putTaskParameters(intent2);
        intent2.setAction(NasFtpService.getUploadAction());
        context.startService(intent2);
    }

    // 取消任务
    public void cancelTask(String taskId) {
        // The given task id is passed through unchanged; an empty or null id gets a new timestamp
        // id from putTaskParametersWithId instead.
        Intent intent = new Intent(context, NasFtpService.class);
        taskParameters.operation = 3; //3:取消任务
        putTaskParametersWithId(intent, taskId);
        intent.setAction(NasFtpService.getUploadAction());
        context.startService(intent);
    }

    // 上传文件
    public void uploadFile(String serverPath, String localPath) {
        Intent intent = new Intent(context, NasFtpService.class);
        taskParameters.operation = 13; //13:上传单个文件
        intent.putExtra("serverPath", serverPath);
        intent.putExtra("localPath", localPath);
        putTaskParameters(intent);
        intent.setAction(NasFtpService.getUploadAction());
        context.startService(intent);
    }

    // 设置配置
    public void setConfig(String nashost, int nasport, String nasname, String naspass, String nasmac) {
        // Writes the shared static settings. They take effect only for requests built after this
        // call, because the fields are copied into taskParameters when each intent is prepared.
        host = nashost;
        port = nasport;
        username = nasname;
        password = naspass;
        mac = nasmac;
    }

    // 重命名文件
    public void renameFile(String oldName, String newName) {
        Intent intent = new Intent(context, NasFtpService.class);
        taskParameters.operation = 5; //5:修改文件（夹）名称
        intent.putExtra("oldName", oldName);
        intent.putExtra("newName", newName);
        putTaskParameters(intent);
        intent.setAction(NasFtpService.getUploadAction());
        context.startService(intent);
    }

    // 收藏文件
    public void storeFile(String serverPath) {
        Intent intent = new Intent(context, NasFtpService.class);
        taskParameters.operation = 14; //14:收藏文件
        intent.putExtra("serverPath", serverPath);
        putTaskParameters(intent);
        intent.setAction(NasFtpService.getUploadAction());
        context.startService(intent);
    }

    // 下载文件
    public void downloadFile(String serverPath, String localPath) {
        Intent intent = new Intent(context, NasFtpService.class);
        taskParameters.operation = 9; // 9: an upload, as NasFtpService and FtpWorksTask read it
        intent.putExtra("serverPath", serverPath);
        intent.putExtra("localPath", localPath);
        putTaskParameters(intent);
        intent.setAction(NasFtpService.getUploadAction());
        context.startService(intent);
    }

    /**
     * The task id is a new timestamp id (see lastId); host, port, username, password and mac are
     * copied from the static settings.
     */
    protected void putTaskParameters(Intent intent) {

        // Example: with lastId 1000 and the clock at 1000 ms, max(1001, 1000) gives 1001, and a
        // second call in the same millisecond gives 1002. If the clock has reached 5000, the id is
        // 5000. lastId starts at 0, so the first id is the current time.
        taskParameters.taskId = (lastId = Math.max(lastId + 1, System.currentTimeMillis())) + "";
        taskParameters.host = host;
        taskParameters.port = port;
        taskParameters.username = username;
        taskParameters.password = password;
        taskParameters.mac = mac;
        intent.putExtra("ftpTaskParameters", taskParameters);
    }

    // 获取当前路径下的所有文件
    public void listFiles(String filePath) {
        Intent intent = new Intent(context, NasFtpService.class);
        taskParameters.operation = 8; //8:获取当前路径下的所有文件
        // Sets the static FtpWorksTask.cancelled flag before the listing request is sent.
        FtpWorksTask.cancelled=true;
        Log.i("uhome_nas", "获取当前路径下的所有文件  PATH = " + filePath);
        intent.putExtra("filePath", filePath);
        putTaskParameters(intent);
        intent.setAction(NasFtpService.getUploadAction());
        context.startService(intent);
    }

    //清除队列
    public void clearTasks() {
        Intent intent = new Intent(context, NasFtpService.class);
        taskParameters.operation = 11; //11:清除所有上传队列
        putTaskParameters(intent);
        intent.setAction(NasFtpService.getUploadAction());
        context.startService(intent);
    }

    protected void putTaskParametersWithId(Intent intent, String id) {
        // TextUtils.isEmpty treats both null and "" as empty, so either gets a generated id as in
        // putTaskParameters. A non-empty id is used as given, and lastId is left unchanged.
        if (TextUtils.isEmpty(id)) {
            taskParameters.taskId = (lastId = Math.max(lastId + 1, System.currentTimeMillis())) + "";
        } else {
            taskParameters.taskId = id;
        }
        taskParameters.host = host;
        taskParameters.port = port;
        taskParameters.username = username;
        taskParameters.password = password;
        taskParameters.mac = mac;
        intent.putExtra("ftpTaskParameters", taskParameters);
    }

    // 创建文件夹 ftp路径任务
    public void createFolderTask(String filePath, String taskId) {
        Intent intent = new Intent(context, NasFtpService.class);
        // Same operation code as createFolder; the difference is that the caller can supply the
        // task id.
        taskParameters.operation = 7; //7:创建文件路径
        intent.putExtra("filePath", filePath);
        putTaskParametersWithId(intent, taskId);
        intent.setAction(NasFtpService.getUploadAction());
        context.startService(intent);
    }

    // 下载文件 ftp路径任务
    public void downloadFileTask(String serverPath, String localPath, String taskId) {
        Intent intent = new Intent(context, NasFtpService.class);
        // Same operation and extras as downloadFile, except that the task id can come from the
        // caller.
        taskParameters.operation = 9; // 9: an upload, as NasFtpService and FtpWorksTask read it
        intent.putExtra("serverPath", serverPath);
        intent.putExtra("localPath", localPath);
        putTaskParametersWithId(intent, taskId);
        intent.setAction(NasFtpService.getUploadAction());
        context.startService(intent);
    }

    // 请求文件访问 ftp路径
    public void requestFile(String filePath, String taskId, int requestType) {
        Intent intent = new Intent(context, NasFtpService.class);
        taskParameters.operation = 4; //4:请求文件访问
        intent.putExtra("filePath", filePath);
        intent.putExtra("requestType", requestType);
        putTaskParametersWithId(intent, taskId);
        intent.setAction(NasFtpService.getUploadAction());
        context.startService(intent);
    }

    // 删除文件 文件路径
    public void deletePath(String filePath, boolean isDir) {
        Intent intent = new Intent(context, NasFtpService.class);
        taskParameters.operation = 6; //6:删除文件夹
        intent.putExtra("filePath", filePath);
        // The "isDirectory" extra carries isDir alongside the path; this request always gets a
        // generated task id.
        intent.putExtra("isDirectory", isDir);
        putTaskParameters(intent);
        intent.setAction(NasFtpService.getUploadAction());
        context.startService(intent);
    }

    // 创建文件夹 文件路径
    public void createFolder(String filePath) {
        Intent intent = new Intent(context, NasFtpService.class);
        taskParameters.operation = 7; //7:创建文件夹
        intent.putExtra("filePath", filePath);
        putTaskParameters(intent);
        intent.setAction(NasFtpService.getUploadAction());
        context.startService(intent);
    }

    // 上传文件 重命名
    public void uploadFileNamed(String serverPath, String localPath, String fileName) {
        Intent intent = new Intent(context, NasFtpService.class);
        taskParameters.operation = 10; //10: a download, as NasFtpService and FtpWorksTask read it
        intent.putExtra("serverPath", serverPath);
        intent.putExtra("localPath", localPath);
        intent.putExtra("fileName", fileName);
        putTaskParameters(intent);
        intent.setAction(NasFtpService.getUploadAction());
        context.startService(intent);
    }

    // 上传文件 重命名
    public void uploadFileWithTime(String serverPath, String localPath, String fileName, String requestId, String videoPath, long id) {
        Intent intent = new Intent(context, NasFtpService.class);
        taskParameters.operation = 10; //10: a download, as NasFtpService and FtpWorksTask read it
        intent.putExtra("serverPath", serverPath);
        intent.putExtra("localPath", localPath);
        intent.putExtra("fileName", fileName);
        // The videoPath argument is stored under the "time" key and the long id under "id", so
        // readers of the intent must use these keys.
        intent.putExtra("time", videoPath);
        intent.putExtra("id", id);
        putTaskParametersWithId(intent, requestId);
        intent.setAction(NasFtpService.getUploadAction());
        context.startService(intent);
    }

    // 刷新文件列表数据
    public void refreshFileList() {
        Intent intent = new Intent(context, NasFtpService.class);
        taskParameters.operation = 12; //12:刷新文件列表数据
        putTaskParameters(intent);
        intent.setAction(NasFtpService.getUploadAction());
        context.startService(intent);
    }

    // 文件路径查询新替换
    public void queryRealPath(String beforePath, String realPath) {
        Intent intent = new Intent(context, NasFtpService.class);
        taskParameters.operation = 15; //15:文件路径查询新替换
        // The keys run crosswise to the parameter names: realPath is stored under "serverPath" and
        // beforePath under "realPath".
        intent.putExtra("serverPath", realPath);
        intent.putExtra("realPath", beforePath);
        putTaskParameters(intent);
        intent.setAction(NasFtpService.getUploadAction());
        context.startService(intent);
    }

}
