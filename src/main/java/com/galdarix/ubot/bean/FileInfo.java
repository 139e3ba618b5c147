/*
 * Tracks one download by id, URL, file name, total length and bytes done. Only the length and the
 * progress count can change after construction.
 */
package com.galdarix.ubot.bean;

import java.io.Serializable;

/**
 * 下载文件信息：id、地址、文件名、总长度及已下载长度（字节）。
 */
public class FileInfo implements Serializable {

    private int id;
    private String url;
    private String fileName;
    /**
     * Total size in bytes, held in an int.
     */
    private int length;
    /**
     * Bytes downloaded so far, updated through setFinished as the download moves on.
     */
    private int finished;

    public FileInfo(int id, String url, String fileName, int length, int finished) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.length = length;
        this.finished = finished;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    @Override
    public String toString() {
        return "FileInfo{id=" + id + ", url='" + url + "', fileName='" + fileName + "', length=" + length + ", finished=" + finished + "}";
    }
}
