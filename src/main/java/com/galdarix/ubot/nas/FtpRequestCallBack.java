package com.galdarix.ubot.nas;

/**
 * FTP请求回调接口
 *
 */

public interface FtpRequestCallBack {

    /**
     * FTP 任务执行成功
     *
     * @param taskId   任务ID
     * @param remoteDir 远程目录位置
     * @param result   结果
     */
    void requestSuccess(int taskId, String remoteDir, Object result);

    /**
     * FTP 任务执行失败
     *
     * @param taskId   任务ID
     * @param fileName 文件名
     * @param e        异常
     */
    void requestFailed(int taskId, String fileName, Object e);

}
