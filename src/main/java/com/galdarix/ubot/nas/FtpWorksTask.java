/*
 * Runs one NAS request per task, chosen by the numeric parameters.operation: codes 1 and 2 send or
 * listen for UDP discovery packets, 14 and 15 run shell commands over a TelnetUtil session, and
 * the other codes log in over FTP or FTPS and then browse, rename, delete, create, cache, upload,
 * download or start an HTTP server. init must run first to load the parameters, intent extras and
 * DAOs, and setCallBack and setStatusDelegate must be called before run. run retries
 * connectAndTransfer with growing waits until an attempt ends without an escaping exception,
 * retries run out, or cancel clears active. Transfer state for codes 9 and 10 is written into one
 * database row that run loads.
 */
package com.galdarix.ubot.nas;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.galdarix.ubot.dao.FtpUpOrDownloadBean;
import com.galdarix.ubot.dao.FtpUpOrDownloadBeanDao;
import com.galdarix.ubot.dao.NasFile;
import com.galdarix.ubot.dao.NasFileDao;
import com.galdarix.ubot.db.DbManager;
import com.galdarix.ubot.utils.Constant;
import com.galdarix.ubot.utils.FileUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.TelnetUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;
import org.apache.commons.net.io.CopyStreamEvent;
import org.apache.commons.net.io.CopyStreamListener;

public class FtpWorksTask implements Runnable, CopyStreamListener {

    /**
     * Static, so every instance shares it. sendSearchBroadcast sets it true and clears it after 15
     * sends or an error. receiveUdpReply keeps listening only while it is true, but because
     * receive blocks, a cleared flag is seen only after the next packet arrives.
     */
    public static boolean keepRunning = true;

    /**
     * Static, so one flag covers all instances; refreshFileCache resets it to false before a walk,
     * and cacheRemoteFiles returns from each directory level once it reads true.
     */
    public static boolean cancelled = false;

    /**
     * Filled by init from the intent's ftpTaskParameters extra. Every dispatch path reads the
     * operation code, task id, host and credentials from it, and connectAndTransfer may overwrite
     * a port of 0 with 21.
     */
    public FtpWorksTaskParameters parameters = null;

    /**
     * Volatile so that a cancel from another thread is seen by the retry loop, the retry wait and
     * the download read loop.
     */
    protected volatile boolean active = true;

    // Number of attempts made so far
    private int attemptCount;

    /**
     * A new client is built on each FTP attempt and set back to null in connectAndTransfer's
     * finally block, so the FTP helpers below only work while a dispatch from that method is
     * running.
     */
    private FTPClient ftpClient = null;

    /**
     * The intent passed to init; the operation handlers read their paths and flags (filePath,
     * serverPath, localPath, oldName, newName, requestType, isDirectory, fileName, realPath) from
     * its extras.
     */
    private Intent intent;

    /**
     * For discovery codes, init fills these from the last entry it iterates in
     * getBroadcastAddresses. localIp is embedded in each search packet, and when there are several
     * interfaces, the pair that is chosen depends on HashMap iteration order.
     */
    private String broadIp = null;
    private String localIp = null;
    /**
     * Counts the packets sent by sendSearchBroadcast; it is reset to zero when searching stops
     * after 15 sends or an error.
     */
    private int searchTimes = 0;

    /**
     * Receives the outcome of each non-transfer operation as requestSuccess or requestFailed, with
     * the operation code and task id. All three dispatch methods return without acting while it is
     * null.
     */
    private FtpRequestCallBack callBack;
    private NasFileDao nasFileDao;

    private FtpUpOrDownloadBeanDao uploadBeanDao;
    /**
     * The single row whose RequestId equals the task id, loaded in run for codes 9 and 10 only.
     * The update helpers at the end write into it, so they must not be reached when it was not
     * loaded.
     */
    private FtpUpOrDownloadBean uploadBean;
    /**
     * Receives live progress, completion and error events for uploads and downloads, separate from
     * the database row updates.
     */
    private FtpStatusDelegate statusDelegate;
    /**
     * Each pass increments attemptCount before calling connectAndTransfer, so with getMaxRetries()
     * equal to 2 the loop allows three attempts (counts 1, 2, 3). A pass that returns normally
     * ends the loop. That includes passes where connectAndTransfer caught a SocketException or
     * IOException itself and reported failure. Only exceptions that escape it, such as a rejected
     * greeting or login, lead to another attempt.
     */
    @Override
    public void run() {
        attemptCount = 0;

        if (parameters == null) {
            return;
        }

        // Only codes 10 and 9 record state in the database. Exactly one matching row is required;
        // otherwise uploadBean is not set here.
        if (parameters.operation == 10 || parameters.operation == 9) {
            List<FtpUpOrDownloadBean> listuploads = uploadBeanDao.queryBuilder().where(FtpUpOrDownloadBeanDao.Properties.RequestId.eq(parameters.taskId)).build().list();
            if (listuploads != null && listuploads.size() == 1) {
                uploadBean = listuploads.get(0);
            }
        }

        // Starts from NasFtpService.intervalMs and grows after each failed attempt, so consecutive
        // waits lengthen.
        int interval = NasFtpService.intervalMs;
        // Do this while there are attempts to be used

        while (attemptCount <= parameters.getMaxRetries() && active) {
            attemptCount++;
            try {
                // Connect and do something
                connectAndTransfer();
                // Stop after an attempt that ended without exception
                break;
            } catch (Exception e) {
                // Abort now if task has stopped
                if (!active) {
                    break;
                }
                // No attempts left
                if (attemptCount > parameters.getMaxRetries()) {
                    // When the last attempt fails, continue skips the wait. The loop condition is
                    // then false, so run returns without rethrowing.
                    continue;
                }
                LogUtil.d("uhome_nas", "Error in uploadId " + parameters.taskId + " on attempt " + attemptCount + ". Waiting " + interval / 1000 + "s before next attempt.\n " + e.toString());
                // Sleeps in 2-second steps instead of once for the whole interval, so that cancel
                // takes effect within about 2 seconds. The wait can overrun the interval by up to
                // one step.
                long start = System.currentTimeMillis();
                while (active && System.currentTimeMillis() < start + interval) {
                    try {
                        Thread.sleep(2000);
                    } catch (Throwable ignored) {
                    }
                }
                // Multiplies the wait by NasFtpService.retryCount and caps it at
                // NasFtpService.largeFileLimit. With a start of 4000 ms, a factor of 2 and a cap
                // of 10000 ms, the waits run 4 s, 8 s, then 10 s.
                interval *= NasFtpService.retryCount;
                if (interval > NasFtpService.largeFileLimit) {
                    interval = NasFtpService.largeFileLimit;
                }
            }
        }
    }

    /**
     * Makes one attempt. Discovery and telnet codes skip FTP. Every other code builds a client,
     * connects, logs in, sets passive binary mode and then calls dispatchOperation(true). A bad
     * greeting or a failed login calls dispatchOperation(false) and then throws, which makes run
     * retry, so the failure callback can fire once per attempt. SocketException and IOException
     * are reported through dispatchOperation(false) and not rethrown, so run treats them as a
     * finished attempt.
     */
    protected void connectAndTransfer() throws Exception {
        try {
            if (parameters == null) {
                return;
            }
            // 搜索和接收广播不需要ftp连接
            if (parameters.operation != 1 && parameters.operation != 2) {
                // 收藏和删除服务器文件通过telnet完成，不需要ftp连接
                if (parameters.operation != 14 && parameters.operation != 15) {
                    // Create correct type of FTPClient object
                    String protocol = "";
                    if (parameters.useSSL) {
                        // Uses the given protocol name, or TLS when none is set; implicitSecurity
                        // selects implicit FTPS in the FTPSClient constructor.
                        protocol = parameters.protocol != null && !parameters.protocol.isEmpty() ? parameters.protocol : "TLS";
                        ftpClient = new FTPSClient(protocol, parameters.implicitSecurity);
                    } else {
                        ftpClient = new FTPClient();
                    }
                    ftpClient.setBufferSize(NasFtpService.bufferSize);
                    // Registers this task as the copy stream listener, but both bytesTransferred
                    // callbacks are empty. Progress instead comes from the ProgressInputStream
                    // delegate for uploads and from the read loop for downloads.
                    ftpClient.setCopyStreamListener(this);
                    ftpClient.setConnectTimeout(parameters.connectTimeout);
                    ftpClient.setDefaultTimeout(parameters.connectTimeout);
                    // UTF-8 on the control channel lets paths with non-ASCII names, such as 我的收藏,
                    // be sent and listed.
                    ftpClient.setAutodetectUTF8(true);
                    ftpClient.setControlEncoding("UTF-8");

                    // Connect to server
                    if (parameters.port == 0) {
                        // A port of 0 means unset and becomes the FTP default 21. The value is
                        // written back into parameters, so the telnet helpers for codes 3, 4 and 8
                        // connect with the same port number.
                        parameters.port = 21;
                    }
                    ftpClient.connect(parameters.host, parameters.port);
                    // connect returns after the server greeting; a greeting that is not a positive
                    // completion reply counts as a failure.
                    if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
                        dispatchOperation(false);
                        String msg = "不能够连接到 " + parameters.host + ":" + parameters.port + ". " +
                                "返回的信息: " + ftpClient.getReplyString();
                        LogUtil.d("uhome_nas", msg);
                        throw new Exception(msg);
                    }
                    // 登录到服务器
                    if (!ftpClient.login(parameters.username, parameters.password)) {
                        dispatchOperation(false);
                        String msg = "登录时报错" + parameters.host + ":" + parameters.port + " 用户名: " + parameters.username + ".检查账号密码重新登录.";
                        LogUtil.d("uhome_nas", msg);
                        throw new Exception(msg);
                    }

                    int l = parameters.readTimeout / 2 / 1000;
                    // After login, the read timeout replaces the connect timeout on the control
                    // socket. setDataTimeout bounds each read on a data connection at 600000 ms.
                    // The keep-alive makes the client send NOOPs on the control channel every 600
                    // seconds during long transfers.
                    ftpClient.setSoTimeout(parameters.readTimeout);
                    ftpClient.setControlKeepAliveTimeout(600L);

                    ftpClient.setDataTimeout(600000);

                    // In passive mode the client opens the data connection. File type 2 is binary
                    // in commons-net, so bytes are not altered. Transfer mode 12 (compressed) or
                    // 10 (stream) is chosen from parameters.compressedFileTransfer.
                    ftpClient.enterLocalPassiveMode();
                    ftpClient.setFileType(2);
                    int fileType = parameters.compressedFileTransfer ? 12 : 10;
                    ftpClient.setFileTransferMode(fileType);
                    // Replaces the buffer size set before connecting with 2048 bytes for the
                    // transfers that follow.
                    ftpClient.setBufferSize(2048);
                    dispatchOperation(true);
                } else {
                    dispatchExtendedOperation();
                }
            } else {
                dispatchDiscoveryOperation();
            }
        } catch (SocketException e) {
            dispatchOperation(false);
            Log.i("uhome_nas", e.toString());
        } catch (IOException e) {
            dispatchOperation(false);
            Log.i("uhome_nas", e.toString());
        } finally {
            // Disconnect cleanly
            if (ftpClient != null && ftpClient.isConnected()) {
                try {
                    ftpClient.logout();
                    ftpClient.disconnect();
                } catch (Exception e) {
                    LogUtil.d("uhome_nas", "断开FTP连接时报错: " + parameters.host + ":" + parameters.port + "\n" + e.toString());
                }
            }
            ftpClient = null;
        }
    }


    public Intent getIntent() {
        return intent;
    }

    /**
     * Returns -1 when init has not loaded parameters.
     */
    public int getOperation() {
        if (parameters != null) {
            return parameters.operation;
        } else {
            return -1;
        }
    }

    /**
     * Routes the FTP-based codes to their handlers along with the login outcome, and each handler
     * reports failure itself when loginSuccess is false. Codes 9 and 13 share handleUpload; 13
     * passes updateNotify true, so no database row is touched. Codes not listed here, such as 11
     * and 12, do nothing.
     */
    private void dispatchOperation(boolean loginSuccess) {

        // A null callBack also silences upload and download, even though those report mainly
        // through statusDelegate.
        if (parameters == null || callBack == null) {
            return;
        }
        switch (parameters.operation) {
            // 上传
            case 9:
                handleUpload(loginSuccess, false);
                break;
            case 13:
                handleUpload(loginSuccess, true);
                break;

            // 启动HTTP服务
            case 3:
                startHttpd(loginSuccess);
                break;
            // 文件浏览
            case 4:
                listFiles(loginSuccess);
                break;
            case 5:
                renameFile(loginSuccess);
                break;

            case 6:
                deleteFile(loginSuccess);
                break;
            case 7:
                createFilePath(loginSuccess);
                break;

            case 8:
                refreshFileCache(loginSuccess);
                break;

            // 下载
            case 10:
                downloadFile(loginSuccess);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the telnet-only codes. Any exception from them, such as an intent without
     * serverPath, becomes requestFailed with a null message.
     */
    private void dispatchExtendedOperation() {
        try {
            if (parameters == null || callBack == null) {
                return;
            }

            switch (parameters.operation) {
                case 14:
                    createFavoriteLink();
                    break;
                case 15:
                    deleteServerFile();
                    break;
            }
        } catch (Exception e) {
            callBack.requestFailed(parameters.operation, parameters.taskId, null);
        }
    }

    /**
     * Handles the UDP codes; both loops block the calling thread until searching stops or
     * receiving fails.
     */
    private void dispatchDiscoveryOperation() {
        if (parameters == null || callBack == null) {
            return;
        }
        switch (parameters.operation) {
            // 发送广播发现TerraMaster NAS服务
            case 1:
                sendSearchBroadcast();
                break;
            // 接收NAS服务的响应
            case 2:
                receiveUdpReply();
                break;
        }
    }

    /**
     * 查找所有的广播地址
     */
    private static Map<String, String> getBroadcastAddresses() {
        // Maps each local address that has a broadcast address to that broadcast address, so
        // addresses without one, such as IPv6 addresses, are left out. A SocketException while
        // listing returns whatever was collected before it.
        Map<String, String> map = new HashMap<>();
        try {
            Enumeration<NetworkInterface> faces = NetworkInterface.getNetworkInterfaces();
            while (faces.hasMoreElements()) {
                NetworkInterface ni = faces.nextElement();
                for (InterfaceAddress address : ni.getInterfaceAddresses()) {
                    if (address.getBroadcast() != null) {
                        map.put(address.getAddress().getHostAddress(), address.getBroadcast().getHostAddress());
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return map;
    }



    /**
     * Runs rm on the quoted serverPath over telnet and classifies the output with
     * parseCommandResult. An empty result counts as success and hands realPath to the caller. A
     * result of "false" means the output had no line break and fails with an empty message. Any
     * other text is passed on as the error. The connect result is only logged.
     */
    private void deleteServerFile() {
        TelnetUtil telnetUtil = new TelnetUtil();
        String telnetResult = telnetUtil.connect(parameters.host, parameters.port, parameters.username, parameters.password);
        Log.i("uhome_nas", "telnet result = " + telnetResult);
        String realPath = intent.getStringExtra("realPath");
        String serverPath = intent.getStringExtra("serverPath");
        String cmd = "rm " + shellQuote(serverPath);
        String doCommandResult =  telnetUtil.executeCommand(cmd);

        Log.i("uhome_nas", "telnet doCommandResult = " + doCommandResult);
        doCommandResult = parseCommandResult( doCommandResult);
        if (TextUtils.isEmpty(doCommandResult)) {
            callBack.requestSuccess(15, parameters.taskId, realPath);
        } else if (!doCommandResult.equals("false")) {
            callBack.requestFailed(15, parameters.taskId, doCommandResult);
        } else {
            callBack.requestFailed(15, parameters.taskId, "");
        }
        telnetUtil.disconnect();
    }

    /**
     * Paths that start with the username live under /home, and others under /mnt with the first
     * segment as the volume. For serverPath vol1/docs/a.txt, the folder is /mnt/vol1/我的收藏/ and the
     * command is ln '/mnt/vol1/docs/a.txt' '/mnt/vol1/我的收藏/a.txt'. ln without -s makes a hard
     * link, which listFiles later finds by inode. On success the parent, vol1/docs, is returned.
     */
    private void createFavoriteLink() {
        TelnetUtil telnetUtil = new TelnetUtil();
        String telnetResult = telnetUtil.connect(parameters.host, parameters.port, parameters.username, parameters.password);
        Log.i("uhome_nas", "telnet result = " + telnetResult);
        String serverPath = intent.getStringExtra("serverPath");
        String fileName = serverPath.substring(serverPath.lastIndexOf("/")+1);
        String needStoreFiles;
        String cmd;
        if (serverPath.startsWith(parameters.username)) {
            needStoreFiles = "/home/" + parameters.username + "/我的收藏/";
            cmd = String.format("ln %s %s", shellQuote("/home/" + serverPath), shellQuote(needStoreFiles + fileName));
        } else {
            // In this branch, a serverPath without a slash makes substring(0, -1) throw, and
            // dispatchExtendedOperation reports that as a failure.
            needStoreFiles = "/mnt/"+serverPath.substring(0,serverPath.indexOf("/"))+"/我的收藏/";

            cmd = String.format("ln %s %s", shellQuote("/mnt/" + serverPath), shellQuote(needStoreFiles + fileName));
        }
        // Creates the favourites folder first if it does not exist, so the ln that follows has a
        // target directory; this command's output is only logged.
        String checkStoreFiles =  telnetUtil.executeCommand("if [ ! -d "+shellQuote(needStoreFiles)+" ]; then mkdir "+shellQuote(needStoreFiles)+"; fi");
        String doCommandResult =  telnetUtil.executeCommand(cmd);
        Log.i("uhome_nas", "telnet checkStoreFiles = "+checkStoreFiles + " doCommandResult = " + doCommandResult);
        doCommandResult = parseCommandResult( doCommandResult);
        if (TextUtils.isEmpty(doCommandResult)) {
            callBack.requestSuccess(14, parameters.taskId, serverPath.substring(0,serverPath.lastIndexOf("/")));
        } else if (!doCommandResult.equals("false")) {
            callBack.requestFailed(14, parameters.taskId, doCommandResult);
        } else {
            callBack.requestFailed(14, parameters.taskId, "");
        }
        telnetUtil.disconnect();
    }

    /**
     * 接收UDP广播的回复
     */
    private void receiveUdpReply() {
        // Opens a new socket bound to port 58058 for each datagram, closes it after one receive,
        // and passes each reply's text to requestSuccess with code 2. Any exception, including a
        // failed bind, ends the loop. Replies longer than the 1024-byte buffer are cut to 1024
        // bytes, and the text is decoded with the platform default charset.
        while (keepRunning) {
            try {
                DatagramSocket socket = new DatagramSocket(58058);
                byte[] data = new byte[1024];
                DatagramPacket packet = new DatagramPacket(data, data.length);
                socket.receive(packet);
                String result = new String(packet.getData(), packet.getOffset(), packet.getLength());
                Log.i("uhome_nas", "UDP result: " + result);
                socket.close();

                this.callBack.requestSuccess(2, parameters.taskId,result);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("uhome_nas", "udpReceiver = " + e.toString());
                break;
            }
        }
    }

    /**
     * 发送UDP广播
     */
    private void sendSearchBroadcast() {
        keepRunning = true;
        while (keepRunning) {
            try {
                searchTimes++;

                // 用来发送UDP包的socket
                DatagramSocket socket = new DatagramSocket();
                //获取广播地址的IP对象
                InetAddress server = InetAddress.getByName("255.255.255.255");
                String data = "SEARCH Message:\r\nST:TerraMaster TCloud Devicetgm\r\nTM:" + System.currentTimeMillis() + "\r\nIFC:" + localIp + "\r\nDAT:\r\n";

                DatagramPacket packet = new DatagramPacket(data.getBytes(), data.length(),server, 57057);
                socket.send(packet);
                socket.close();
                Log.i("uhome_nas", "send done，data: " + data + "\nsearch_times = " + searchTimes);

                // Because of the one-second pause before the count check, 15 sends span about 15
                // seconds.
                Thread.sleep(1000);
                if (searchTimes >= 15) {
                    searchTimes = 0;
                    keepRunning = false;
                    this.callBack.requestFailed(2, parameters.taskId,null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("uhome_nas", "udpSend = " + e.toString());
                searchTimes = 0;
                keepRunning = false;
                this.callBack.requestFailed(2, parameters.taskId,null);
            }
        }
    }

    // 用单引号包裹参数，防止shell注入
    private static String shellQuote(String value) {
        // Each embedded single quote becomes '\'' (close the quote, add an escaped quote, reopen),
        // so it's turns into 'it'\''s' and the shell reads one word. A null value throws
        // NullPointerException from replace.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * Reads the second line of the telnet echo. If it holds a $, the text after the first $ is
     * kept and trimmed; otherwise the text after the last colon is kept, or the whole line. For
     * "rm '/a'\r\n~ $ " the result is "", which callers treat as success. For "rm '/a'\r\nrm:
     * can't remove '/a': No such file" it is " No such file". Empty output, or output without
     * CRLF, becomes "false".
     */
    private String parseCommandResult(String doCommandResult) {
        if (!TextUtils.isEmpty(doCommandResult) && doCommandResult.contains("\r\n")) {
            String[] realPathArray = doCommandResult.split("\r\n");
            if (realPathArray[1] != null && realPathArray[1].contains("$")) {
                int position = realPathArray[1].indexOf("$");
                doCommandResult = realPathArray[1].substring(position + 1).trim();
            } else {
                if (realPathArray[1].contains(":")) {
                    int position = realPathArray[1].lastIndexOf(":");
                    doCommandResult = realPathArray[1].substring(position + 1);
                } else {
                    doCommandResult = realPathArray[1];
                }
            }
        } else {
            doCommandResult = "false";
        }
        return doCommandResult;
    }

    /**
     * When login succeeded, starts busybox httpd serving /home on port 55555 over telnet, with the
     * FTP session's host, port and credentials. It reports success without reading the command
     * output.
     */
    private void startHttpd(boolean loginSuccess) {
        if (loginSuccess) {
            TelnetUtil telnetUtil = new TelnetUtil();
            telnetUtil.connect( parameters.host, parameters.port, parameters.username, parameters.password);
            telnetUtil.executeCommand("busybox httpd -h /home -p 55555");
            telnetUtil.disconnect();
            this.callBack.requestSuccess(3, parameters.taskId, null);
        } else {
            this.callBack.requestFailed(3, parameters.taskId, null);
        }
    }

    /**
     * Gets both DAOs before the null check, so they are set even without an intent; in that case
     * parameters stays null and run returns at once. For discovery codes it also fills localIp and
     * broadIp.
     */
    protected void init(Intent uploadIntent, Context context) throws IOException {
        this.nasFileDao = DbManager.getInstance(context).getSession().getNasFileDao();
        this.uploadBeanDao = DbManager.getInstance(context).getSession().getFtpUpOrDownloadBeanDao();
        this.intent = uploadIntent;

        if (uploadIntent == null) {
            return;
        }

        parameters = uploadIntent.getParcelableExtra("ftpTaskParameters");
        if (parameters.operation == 1 || parameters.operation == 2) {
            for (Map.Entry<String, String> entry : getBroadcastAddresses().entrySet()) {
                this.localIp = entry.getKey();
                this.broadIp = entry.getValue();
                Log.i("uhome_nas", "broadIp:" + broadIp + "\nlocalIp:" + localIp);
            }
        }

    }

    /**
     * Rebuilds the NasFile table from the server. deleteAll empties the whole table, not just
     * filePath's subtree; then cancelled is reset and cacheRemoteFiles walks filePath recursively.
     * The walk catches its own exceptions, so a walk that stops early still reports success here.
     */
    private void refreshFileCache(boolean loginSuccess) {
        try {
            if (loginSuccess) {
                if (intent == null) {
                    this.callBack.requestFailed(8, parameters.taskId, null);
                    return;
                }
                String filePath = intent.getStringExtra("filePath");

                long t = System.currentTimeMillis();
                Log.i("uhome_nas", "filePath =" + filePath);
                nasFileDao.deleteAll();
                cancelled = false;
                cacheRemoteFiles(filePath);
                Log.i("uhome_nas", "usedTime =" + (System.currentTimeMillis() - t) / 1000 + "s");
                this.callBack.requestSuccess(8, parameters.taskId, null);
            } else {
                this.callBack.requestFailed(8, parameters.taskId, null);
            }
        }catch (Exception e){
            this.callBack.requestFailed(8, parameters.taskId, null);
        }
    }

    /**
     * Lists filePath over FTP and marks the entries that have a hard link in the favourites
     * folder. The relative path is mapped as in createFavoriteLink: username-prefixed paths go to
     * /home, and others to /mnt with the first segment as the volume. One TelnetUtil session
     * serves both the cleanup and the inode lookup. It is closed in finally unless it was already
     * closed after the lookup.
     */
    private void listFiles(boolean loginSuccess) {
        // 文件浏览
        if (loginSuccess) {
            FTPFile[] ftpFiles = null;
            TelnetUtil telnetUtil = null;
            try {
                if (intent == null) {
                    this.callBack.requestFailed(4, parameters.taskId, null);
                    return;
                }
                String filePath = intent.getStringExtra("filePath");
                int requestType = intent.getIntExtra("requestType", 0);
                String needFindDir = "";
                String needStoreFiles = "";
                if (!TextUtils.isEmpty(filePath)) {
                    if (filePath.startsWith(parameters.username)) {
                        needFindDir = "/home/" + filePath + "/";
                        needStoreFiles = "/home/" + parameters.username + "/我的收藏/";
                    } else {
                        needFindDir = "/mnt/" + filePath + "/";
                        if (filePath.contains("/")) {
                            needStoreFiles = "/mnt/"+filePath.substring(0,filePath.indexOf("/"))+"/我的收藏/";
                        }else {
                            needStoreFiles = "/mnt/"+filePath+"/我的收藏/";
                        }

                    }
                }

                telnetUtil = new TelnetUtil();
                telnetUtil.connect( parameters.host, parameters.port, parameters.username, parameters.password);
                // With requestType 1, before listing, every non-directory file in the favourites
                // folder with a link count of 1 is removed, that is, every file whose only
                // remaining name is the one in that folder.
                if (requestType == 1) { //过滤硬链接<=1的文件
                    String withoutLink = telnetUtil.executeCommand("find " + shellQuote(needStoreFiles) + "  -links 1   -a  ! -type d  -exec rm -f {} \\;");
                    Log.i("uhome_nas","过滤硬链接<=1的文件 结果："+withoutLink);
                }
                ftpFiles = ftpClient.listFiles(filePath);
                if (ftpFiles != null && ftpFiles.length > 0) {
                    try {
                        if (!TextUtils.isEmpty(needFindDir) && !TextUtils.isEmpty(needStoreFiles)) {
                            // For each entry x in needFindDir, finds a favourites file with the
                            // same inode (stat -c %i) and prints x$$##$$match; the backslashes
                            // stop the shell from expanding the $ signs. The first and last output
                            // lines are skipped. An entry whose path contains filePath/name gets
                            // the match as its link:
                            // /mnt/vol1/docs/a.txt$$##$$/mnt/vol1/我的收藏/a.txt sets the link on
                            // a.txt when listing vol1/docs.
                            String linkinfo = telnetUtil.executeCommand("for x in " + shellQuote(needFindDir) + "*; do result=$(find " + shellQuote(needStoreFiles) + " -inum $(stat -c %i \"$x\")); if [ -n \"$result\" ]; then echo \"$x\\$\\$##\\$\\$$result\"; fi ; done");
                            Log.i("uhome_nas", "doCommandResult = " + linkinfo);
                            if (!TextUtils.isEmpty(linkinfo) && linkinfo.contains("\r\n")) {
                                String[] links = linkinfo.split("\r\n");
                                if (links != null && links.length > 2) {
                                    for (int i = 1; i < links.length - 1; i++) {
                                        String temp = links[i];
                                        if (temp.contains("$$##$$")) {
                                            String[] needSetLinkInfo = temp.split("\\$\\$##\\$\\$");
                                            for (int j = 0; j < ftpFiles.length; j++) {
                                                if (needSetLinkInfo[0].contains(filePath + "/" + ftpFiles[j].getName())) {
                                                    ftpFiles[j].setLink(needSetLinkInfo[1]);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            telnetUtil.disconnect();
                            telnetUtil = null;
                        }
                    } catch (Exception e) {
                    }
                }
                // Errors in the link lookup are dropped above, so the listing is still returned,
                // with links set on the entries matched before the error.
                this.callBack.requestSuccess(4, parameters.taskId, ftpFiles);

            } catch (IOException e) {
                this.callBack.requestFailed(4, parameters.taskId, null);
            } finally {
                if (telnetUtil != null) {
                    telnetUtil.disconnect();
                }
            }
        } else {
            this.callBack.requestFailed(4, parameters.taskId, null);
        }
    }

    /**
     * Renames on the server and returns the old path's parent. Math.max turns a path without a
     * slash into an empty parent, so a/b.txt gives a and b.txt gives an empty string.
     */
    private void renameFile(boolean loginSuccess) {
        if (!loginSuccess) {
            this.callBack.requestFailed(5, parameters.taskId, null);
            return;
        }
        String oldPath = intent.getStringExtra("oldName");
        String newPath = intent.getStringExtra("newName");
        try {
            LogUtil.d("uhome_nas", "RENAMEFILE " + " oldPath = " + oldPath + "  newPath=" + newPath);
            boolean result = ftpClient.rename(oldPath, newPath);
            if (result) {
                this.callBack.requestSuccess(5, parameters.taskId, oldPath.substring(0, Math.max(0, oldPath.lastIndexOf("/"))));
            } else {
                this.callBack.requestFailed(5, parameters.taskId, null);
            }
        } catch (IOException e) {
            this.callBack.requestFailed(5, parameters.taskId, null);
        }
    }

    /**
     * Lists the path first. A file is deleted only when the listing has exactly one entry; any
     * other count fails for files. For a directory, removeDirectory is tried whatever the count.
     * Success returns the parent path, which is empty when there is no slash.
     */
    private void deleteFile(boolean loginSuccess) {
        if (!loginSuccess) {
            this.callBack.requestFailed(6, parameters.taskId, null);
            return;
        }
        try {
            String filePath = intent.getStringExtra("filePath");
            boolean isDirectory = intent.getBooleanExtra("isDirectory", false);
            ftpClient.setFileType(2);
            LogUtil.d("uhome_nas", "deleteFile " + " filePath = " + filePath);
            boolean result;
            FTPFile[] ftpFiles = ftpClient.listFiles(filePath);
            if (ftpFiles.length == 1) {
                if (isDirectory) {
                    result = ftpClient.removeDirectory(filePath);
                } else {
                    result = ftpClient.deleteFile(filePath);
                }
            } else {
                if (isDirectory) {
                    result = ftpClient.removeDirectory(filePath);
                } else {
                    result = false;
                }
            }
            if (result) {
                this.callBack.requestSuccess(6, parameters.taskId, filePath.substring(0, Math.max(0, filePath.lastIndexOf("/"))));
            } else {
                this.callBack.requestFailed(6, parameters.taskId, null);
            }
        } catch (IOException e) {
            this.callBack.requestFailed(6, parameters.taskId, null);
        }
    }



    /**
     * Reads serverPath, localPath and fileName from the intent and passes them to
     * downloadSingleFile. Any exception becomes a statusDelegate error with its text, and the
     * database row is left as downloadSingleFile last wrote it.
     */
    private void downloadFile(boolean loginSuccess) {
        String uploadId = parameters.taskId;
        if (!loginSuccess) {
            // A failed login is reported through statusDelegate, and the row is marked with status
            // 10003 and the message.
            statusDelegate.onError(10, uploadId, new Exception("登录信息失效"));
            updateError(10003, "登录信息失效");
            return;
        }

        String serverPath = intent.getStringExtra("serverPath");
        String localPath = intent.getStringExtra("localPath");

        String fileName = intent.getStringExtra("fileName");
        try {
            LogUtil.d("uhome_nas", "downloadFile  serverPath = " + serverPath + " localPath =" + localPath + " fileName = " + fileName);
            downloadSingleFile(serverPath, localPath, fileName, 10, uploadId);
        } catch (FileNotFoundException e) {
            Log.i("uhome_nas", e.toString());
            statusDelegate.onError(10, uploadId, new Exception("下载失败：" + e.toString()));
        } catch (IOException e) {
            Log.i("uhome_nas", e.toString());
            statusDelegate.onError(10, uploadId, new Exception("下载失败：" + e.toString()));
        } catch (Exception e) {
            Log.i("uhome_nas", e.toString());
            statusDelegate.onError(10, uploadId, new Exception("下载失败：" + e.toString()));
        }
    }

    /**
     * Try and create directory on remote server
     *
     * @param name Name of directory
     * @throws Exception Exceptions arising from FTP client
     */
    public boolean makeDirectory(String name) throws Exception {

        // Try and create the folder
        try {
            // Only changes the working directory and returns whether the server accepted the
            // change; nothing is created here. changeDirectory calls ftpClient.makeDirectory when
            // this returns false.
            return ftpClient.changeWorkingDirectory(name);
        } catch (Exception e) {
            throw e;
        }
    }



    public void setCallBack(FtpRequestCallBack callBack) {
        this.callBack = callBack;
    }


   /**
    * Moves the session up one directory and ignores errors; the connection itself stays open.
    * uploadDirectoryFile calls it after each store.
    */
   public void disconnect() {
        try {
            ftpClient.changeToParentDirectory();
        } catch (IOException e) {
        }
    }

    public void setStatusDelegate(FtpStatusDelegate statusDelegate) {
        this.statusDelegate = statusDelegate;
    }

     /**
      * Creates one directory with MKD and, on success, returns the part of filePath before its
      * last slash; any exception is reported as a failure.
      */
     private void createFilePath(boolean loginSuccess) {
        try {
            if (!loginSuccess) {
                this.callBack.requestFailed(7, parameters.taskId, null);
                return;
            }
            String filePath = intent.getStringExtra("filePath");
            LogUtil.d("uhome_nas", "createFilepath = " + filePath);
            boolean result = ftpClient.makeDirectory(filePath);
            if (result) {
                this.callBack.requestSuccess(7, parameters.taskId, filePath.substring(0,filePath.lastIndexOf("/")));
            } else {
                this.callBack.requestFailed(7, parameters.taskId, null);
            }
        } catch (Exception e) {
            this.callBack.requestFailed(7, parameters.taskId, null);
        }
    }

    /**
     * With updateNotify true (code 13), only statusDelegate hears the outcome. With false (code
     * 9), the database row is also set: 10002 on success, or 10003 with a message on failure. run
     * loads that row only for code 9, so code 13 must keep skipping the update helpers.
     */
    private void handleUpload(boolean loginSuccess, boolean updateNotify) {
        String uploadId = parameters.taskId;
        if (!loginSuccess) {
            statusDelegate.onError(9, uploadId, new Exception("登录信息失效"));
            if (!updateNotify) {
                updateError(10003, "登录信息失效");
            }
            return;
        }
        String serverPath = intent.getStringExtra("serverPath");
        String localPath = intent.getStringExtra("localPath");

        if (uploadFile(serverPath, localPath, 9, uploadId, updateNotify)) {
            if (!updateNotify) {
                updateStatus(10002);
            }
        } else {
            statusDelegate.onError(9, uploadId, new Exception("上传失败"));
            if (!updateNotify) {
                updateError(10003,"上传失败");
            }
        }
    }

    /**
     * @param remotePath 远程目录路径
     * @param localPath  本地目录路径
     * @return 上传成功返回true
     */
    public boolean uploadFile(String remotePath, String localPath, int requestType, String requestId, boolean updateNotify) {
        // Checks that localPath exists, then delegates to uploadDirectoryFile, passing remotePath
        // both as the target directory and as the path reported on completion. A path that does
        // not exist, or any exception, reports an error and returns false, and handleUpload then
        // reports its own error as well.
        boolean flag = false;
        try {
            File needUploadFile = new File(localPath);
            Log.i("uhome_nas", "doInBackground: " + needUploadFile.getPath());
            Log.i("uhome_nas", "ftpUploadFile: " + remotePath);
            if (needUploadFile.exists()) {
                flag = uploadDirectoryFile(needUploadFile, remotePath, requestType, requestId, remotePath, updateNotify);
            } else {
                statusDelegate.onError(requestType, requestId, new Exception("文件路径不存在"));
                Log.i("uhome_nas", "ftpUploadFile: " + "文件路径不存在");
                if (!updateNotify) {
                    updateError(10003,"文件路径不存在");
                }
            }
        } catch (Exception e) {
            statusDelegate.onError(requestType, requestId, new Exception(e.getLocalizedMessage()));
            Log.i("uhome_nas", "ftpUploadFile: " + "Failure : " + e.getLocalizedMessage());
            if (!updateNotify) {
                updateError(10003,e.getLocalizedMessage());
            }
        }
        return flag;
    }

    /**
     * @param needUpTadloadFile 要上传的目录或文件
     * @param remotePath        上传的服务器路径
     * @return 上传成功返回true
     * @throws Exception 上传失败抛出异常
     */
    public boolean uploadDirectoryFile(File needUpTadloadFile, String remotePath, final int requestType, final String requestId, String serverPath, final boolean updateNotify)
            throws Exception {
        // Stores one local file under its own name. When printWorkingDirectory differs from "/" +
        // Constant.value, the session first moves to Constant.value, then to remotePath, creating
        // each directory if needed; changeDirectory only logs a failed change. If a directory is
        // passed in, FileInputStream throws, and the exception reaches uploadFile's catch.
        boolean uploadResult = false;
        BufferedInputStream inputStream = null;
        try {
            String str = ftpClient.printWorkingDirectory();
            if (str != null && !(("/" + Constant.value).equals(str))) {
                changeDirectory(Constant.value);
            }
            Log.i("uhome_nas", "uploadDirectoryFile:当前工作目录--前- " + str);
            changeDirectory(remotePath);

            inputStream = new BufferedInputStream(new FileInputStream(needUpTadloadFile));
            // totalSize is fixed before the transfer and used in every progress update of the row
            // and in the final 100 percent record.
            final long totalSize = inputStream.available();
            LogUtil.d("uhome_nas", "upload  fileSIZE = " + FileUtils.formatSize(totalSize));

            // The wrapper delegate forwards progress to the database row (code 9 only) and to
            // statusDelegate. Its onCancelled sets status 10004 and reports an error. Its
            // completion and error callbacks are empty, because the storeFile result below decides
            // the outcome.
            ProgressInputStream progressInput = new ProgressInputStream(inputStream, new FtpStatusDelegate() {
                @Override
                public void onProgress(int requestType, String requestId, long total, long currentOffset, long speed) {
                    if (!updateNotify) {
                        updateProgressWithSpeed(10001, total, totalSize, currentOffset, speed);
                    }
                    statusDelegate.onProgress(requestType, requestId, total, currentOffset, speed);
                }

                @Override
                public void onCompleted(int requestType, String requestId, String filePath) {
                }

                @Override
                public void onError(int requestType, String requestId, Exception e) {
                }

                @Override
                public void onCancelled(int requestType, String requestId) {
                    if (!updateNotify) {
                        updateStatus(10004);
                    }
                    statusDelegate.onError(requestType, requestId, new Exception("上传取消"));
                }
            }, requestType, requestId);
            // storeFile returns false when the transfer does not complete. With updateNotify true,
            // no error is sent here; handleUpload sends it when this method returns false.
            uploadResult = ftpClient.storeFile(needUpTadloadFile.getName(), progressInput);
            LogUtil.d("uhome_nas", "uploadresult = " + uploadResult);

            if (uploadResult) {
                if (!updateNotify) {
                    updateProgress(10002, 100, totalSize, totalSize);
                }
                statusDelegate.onCompleted(requestType, requestId, serverPath);
            } else {
                if (!updateNotify) {
                    updateError(10003, "上传失败");
                    statusDelegate.onError(requestType, requestId, new Exception("上传失败"));
                }
            }
            str = ftpClient.printWorkingDirectory();
            Log.i("uhome_nas", "uploadDirectoryFile:当前工作目录--中- " + str);
            // disconnect moves up one level after the store; the working directory is logged
            // before and after the move for tracing.
            disconnect();
            Log.i("uhome_nas", "uploadDirectoryFile:当前工作目录--后- " + ftpClient.printWorkingDirectory());
            // The stream is closed here and again in finally, and the second close of a
            // BufferedInputStream has no effect.
            inputStream.close();
        } catch (Exception e) {
            Log.i("uhome_nas", "ftpUploadFile: " + "Failure : " + e.getLocalizedMessage());
            throw e;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return uploadResult;
    }

    // 创建并切换到目录
    public void changeDirectory(String value) {
        // Tries CWD first; if that fails, creates the directory with MKD and changes into it. Only
        // one level is created, so a nested value whose parent does not exist leaves flag false.
        // Exceptions are printed and not rethrown, so callers carry on in the current directory.
        try {
            boolean flag = makeDirectory(value);
            if (!flag) {
                flag = ftpClient.makeDirectory(value) && makeDirectory(value);
            }
            Log.i("uhome_nas", "DirectoryName = " + value + "  changeDirectory = " + flag);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Starts or resumes a download of url into path/name. Only the listing path is escaped. If url
     * contains *, every * is backslash-escaped; otherwise ? is tried, then [. So a name with both
     * * and ? gets only its * escaped. The transfer itself uses the raw url.
     */
    public void downloadSingleFile(String url, String path, String name, final int requestId, final String uploadId) throws Exception {
        String newUrl1 = url;
        if (!TextUtils.isEmpty(url) && url.contains("*")) {
            newUrl1 = url.replaceAll("\\*", "\\\\*");
        } else if (!TextUtils.isEmpty(url) && url.contains("?")) {
            newUrl1 = url.replaceAll("\\?", "\\\\?");
        } else if (!TextUtils.isEmpty(url) && url.contains("[")) {
            newUrl1 = url.replaceAll("\\[", "\\\\[");
        }

        // An empty listing means the server returned no such file: the row gets status 10003 and
        // the delegate gets an error.
        FTPFile[] ftpFiles = ftpClient.listFiles(newUrl1);
        if (ftpFiles != null && ftpFiles.length == 0) {
            updateError(10003, "未能获取到想要下载的文件信息");
            statusDelegate.onError(requestId, uploadId, new Exception("未能获取到想要下载的文件信息"));
            return;
        }
        File targetDoc = new File(path);
        if (!targetDoc.exists()) {
            boolean mkdirs = targetDoc.mkdirs();
            Log.i("uhome_nas", "是否存在" + mkdirs);
        }
        String fileName = path + File.separator + name;
        // The first listing entry's size is the target size for both the resume decision and the
        // final check.
        long serverSize = ftpFiles[0].getSize();
        final File localFile = new File(fileName);

        long localFileLength = 0;
        // Handles a partial local file. If it is shorter, the download resumes: 250 of 1000 bytes
        // reports 250 * 100 / 1000 = 25 percent. If it is equal, the download is already done and
        // the method returns. If it is longer, it is replaced by an empty file and downloaded from
        // zero.
        if (localFile.exists()) {
            localFileLength = localFile.length();
            if (localFileLength < serverSize) {
                long downloadSize = localFileLength * 100 / serverSize;
                statusDelegate.onProgress(requestId, uploadId, downloadSize, localFileLength, 0);
                updateProgress(10001, downloadSize, serverSize, localFileLength);
            } else if (localFileLength == serverSize) {
                statusDelegate.onCompleted(requestId, uploadId, url);
                updateProgress(10002, 100, serverSize, localFileLength);
                return;
            } else {
                localFile.delete();
                localFile.createNewFile();
                localFileLength = 0;
            }
        } else {
            localFile.createNewFile();
            localFileLength = 0;
        }
        Log.i("uhome_nas", "localsize = " + localFileLength + "  serverSize = " + serverSize);
        long step = serverSize / 100;
        // Opens in append mode, so new bytes go after the existing ones, matching the restart
        // offset set below.
        OutputStream out = new FileOutputStream(localFile, true);
        long currentSize = localFileLength;
        try {
            // A lost connection is reported before any bytes move; finally still closes the output
            // stream.
            if (!ftpClient.isConnected()) {
                statusDelegate.onError(requestId, uploadId, new Exception("ftp未连接"));
                updateError(10003, "ftp未连接");
                return;
            }
            // setRestartOffset makes the server send from localFileLength, so a 250-byte partial
            // file receives bytes from offset 250 onward.
            ftpClient.setRestartOffset(localFileLength);
            InputStream input = ftpClient.retrieveFileStream(url);
            /* 文件分块 */
            byte[] buf = new byte[20 * 1024];
            int len = 0;
            long pervSize = 0;//上次计算速度时的已下载大小
            long oldTime = System.currentTimeMillis();
            long newTime;
            // Reads 20 KB chunks and checks active after each read, so a chunk read just after
            // cancel is not written; the next run resumes from the file length. After each chunk
            // the row gets loadSize with progress 0.
            while ((len = input.read(buf)) != -1 && active) {
                out.write(buf, 0, len);
                currentSize += len;
                newTime = System.currentTimeMillis();
                updateProgress(10001, 0, serverSize, currentSize);
                if ((newTime - oldTime) / 1000 >= 1) {
                    // Speed is the bytes since the last sample divided by the whole seconds
                    // elapsed. For example, 3,000,000 bytes over 2.5 s divides by 2 and gives
                    // 1,500,000 bytes per second. Samples are taken about once a second at most.
                    long speed = (currentSize - pervSize) / ((newTime - oldTime) / 1000);
                    updateProgressWithSpeed(10001, 0, serverSize, currentSize, speed);
                    // 刷新下载进度
                    statusDelegate.onProgress(requestId, uploadId, 0, currentSize, speed);
                    pervSize = currentSize;
                    oldTime = newTime;
                }

            }
            Log.i("uhome_nas", "downloadSingleFile: 下载完毕");

            out.flush();
            out.close();
            input.close();
        } finally {
            out.close();
        }
        // completePendingCommand reads the server's final reply after retrieveFileStream, which
        // commons-net requires before the next command. The download counts as done only if it
        // succeeds and the local length equals serverSize.
        final boolean loadComplete = ftpClient.completePendingCommand();
        if (loadComplete && localFile.length() == serverSize) {
            statusDelegate.onCompleted(requestId, uploadId, url);
            updateProgress(10002, 100, serverSize, serverSize);
        } else {
            if (localFile.length() > serverSize) {
                statusDelegate.onError(requestId, uploadId, new Exception("下载的文件超出源文件大小"));
                updateError(10003, "下载的文件超出源文件大小");
            } else if (!active) {
                updateProgress(10001, 0, serverSize, currentSize);
                statusDelegate.onProgress(requestId, uploadId, 0, currentSize, 0);
            } else {
                statusDelegate.onError(requestId, uploadId, new Exception("下载失败"));
                updateError(10003, "下载失败");
            }
        }
    }

    /**
     * Walks the server tree depth-first from path. It inserts one NasFile row per plain file and
     * recurses into directories, which are not stored themselves. An empty path becomes null,
     * which lists the session's current directory and leaves realPath as the bare name at that
     * level. Any exception ends only the current level; the caller's loop continues.
     */
    private void cacheRemoteFiles(String path) {
        TelnetUtil telnetUtil = null;
        try {
            FTPFile[] mLists;
            if (TextUtils.isEmpty(path)){
                path = null;
            }
            String needFindDir = "";
            String needStoreFiles = "";
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith(parameters.username)) {
                    needFindDir = "/home/" + path + "/";
                    needStoreFiles = "/home/" + parameters.username + "/我的收藏/";
                } else {
                    needFindDir = "/mnt/" + path + "/";
                    if (path.contains("/")) {
                        needStoreFiles = "/mnt/"+path.substring(0,path.indexOf("/"))+"/我的收藏/";
                    }else {
                        needStoreFiles = "/mnt/"+path+"/我的收藏/";
                    }

                }
            }

            // Skips a /mnt favourites folder itself: for path vol1/我的收藏, needStoreFiles is
            // /mnt/vol1/我的收藏/, which equals "/mnt/" + path + "/", so nothing is listed.
            if (needStoreFiles.equals("/mnt/" + path+"/")){
                return;
            }

            telnetUtil = new TelnetUtil();
            telnetUtil.connect( parameters.host, parameters.port, parameters.username, parameters.password);
            mLists = ftpClient.listFiles(path);
            if (mLists != null && mLists.length > 0) {
                try {
                     if (!TextUtils.isEmpty(needFindDir) && !TextUtils.isEmpty(needStoreFiles)) {
                        // Same inode lookup as in listFiles, but because $result is passed to echo
                        // unquoted, the separator %%¥¥%% is followed by a space, and the split
                        // uses "%%¥¥%% ".
                        String linkinfo = telnetUtil.executeCommand("for x in " + shellQuote(needFindDir) + "*; do result=$(find " + shellQuote(needStoreFiles) + " -inum $(stat -c %i \"$x\")); if [ -n \"$result\" ]; then echo \"$x%%¥¥%%\" $result; fi; done");
                         if (!TextUtils.isEmpty(linkinfo) && linkinfo.contains("\r\n")) {
                             String[] links = linkinfo.split("\r\n");
                             if (links != null && links.length > 2) {
                                 for (int i = 1; i < links.length - 1; i++) {
                                     String temp = links[i];
                                     if (temp.contains("%%¥¥%% ")) {
                                         String[] needSetLinkInfo = temp.split("%%¥¥%% ");
                                         for (int j = 0; j < mLists.length; j++) {
                                             if (needSetLinkInfo[0].contains(path + "/" + mLists[j].getName())) {
                                                 Log.i("uhome_nas","hardlinkfile = "+needSetLinkInfo[0] + "  filpath = " +path + "/" + mLists[j].getName());
                                                 mLists[j].setLink(needSetLinkInfo[1]);
                                             }
                                         }
                                     }
                                 }
                             }
                         }
                         // At the root (null path), needFindDir is empty, so this close is skipped
                         // and that session stays open until finally, across the whole recursive
                         // walk. Deeper levels close their own session before recursing.
                         telnetUtil.disconnect();
                         telnetUtil = null;
                     }
                 } catch (Exception e) {
                 }

                for (int i = 0; i < mLists.length; i++) {
                    // Once the shared cancelled flag is true, each level returns at its next
                    // entry, so the walk unwinds without adding more rows.
                    if (cancelled) {
                        return;
                    }
                    // A path whose second segment is 我的收藏, such as user/我的收藏, returns before any
                    // entry is stored; this covers the /home favourites folder, which the earlier
                    // check does not catch.
                    if (!TextUtils.isEmpty(path)&&path.contains("/")){
                        String[] strs = path.split("/");
                        if (strs != null && strs.length >= 2){
                            if(!TextUtils.isEmpty(strs[1])&& strs[1].equals("我的收藏")){
                                return;
                            }
                        }
                    }
                    NasFile nasFile = new NasFile();
                    String realPath = mLists[i].getName();
                    nasFile.setName(mLists[i].getName());
                    nasFile.setGroup(mLists[i].getGroup());
                    nasFile.setLink(mLists[i].getLink());
                    if (!TextUtils.isEmpty(path)) {
                        realPath = path + "/" + mLists[i].getName();
                    }
                    // Timestamps are formatted in the device's default time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    nasFile.setDate(format.format(mLists[i].getTimestamp().getTime()));
                    nasFile.setHardLinkCount(mLists[i].getHardLinkCount());
                    nasFile.setRealpath(realPath);
                    nasFile.setSize(mLists[i].getSize());
                    nasFile.setType(mLists[i].getType());
                    nasFile.setRawListing(mLists[i].getRawListing());
                    nasFile.setUser(mLists[i].getUser());
                    if (mLists[i].isDirectory()) {
                        cacheRemoteFiles(realPath);
                    } else {
                        // Plain files are inserted only when no row has the same realpath, so a
                        // path seen twice in one walk keeps its first row.
                        List<NasFile> nasList = nasFileDao.queryBuilder().where(NasFileDao.Properties.Realpath.eq(realPath)).build().list();
                        if (nasList == null || nasList.size() == 0) {
                            nasFileDao.insertOrReplace(nasFile);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.i("uhome_nas", e.toString());

        } finally {
            if (telnetUtil != null) {
                telnetUtil.disconnect();
            }
        }
    }

    @Override
    public void bytesTransferred(CopyStreamEvent event) {

    }

    @Override
    public void bytesTransferred(long totalBytesTransferred, int bytesTransferred, long streamSize) {

    }

    /**
     * These helpers modify the uploadBean loaded in run and write the whole row back with update.
     * Each call is a database write, and downloadSingleFile calls updateProgress once per 20 KB
     * chunk.
     */
    private void updateStatus(int status) {
        uploadBean.setStatus(status);
        uploadBeanDao.update(uploadBean);
    }

    private void updateError(int status, String errorMessage) {
        uploadBean.setStatus(status);
        uploadBean.setErrorMessage(errorMessage);
        uploadBeanDao.update(uploadBean);
    }


    private void updateProgress(int status, long progress, long fileSize, long loadSize) {
        uploadBean.setStatus(status);
        uploadBean.setProgress(progress);
        uploadBean.setFileSize(fileSize);
        uploadBean.setLoadSize(loadSize);
        uploadBeanDao.update(uploadBean);
    }

    private void updateProgressWithSpeed(int status, long progress, long fileSize, long loadSize, long speed) {
        uploadBean.setStatus(status);
        uploadBean.setProgress(progress);
        uploadBean.setFileSize(fileSize);
        uploadBean.setLoadSize(loadSize);
        uploadBean.setWifiSpeed(speed);
        uploadBeanDao.update(uploadBean);
    }

    /**
     * Cancels the task: clears the flag that keeps the transfer and the
     * retry loop running.
     */
    public final void cancel() {
        // Does not close the FTP connection; the running transfer stops at its next check of
        // active.
        active = false;

    }

}
