/*
 * Holds the progress of a single upload or download and moves it across Parcel boundaries: byte
 * counts, times, state, error code, and the original file paths and names. The write side and the
 * read side handle the fields in the same order, which they must keep matching.
 */
package com.galdarix.ubot.nas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 某个上传 / 下载任务的信息
 *
 */
public class FtpWorksInfo implements Parcelable {

    private String path;
    /**
     * 文件总大小，单位 byte
     */
    private long totalBytes;
    /**
     * 已完成大小，单位 byte
     */
    private long doneBytes;
    /**
     * 开始时间
     */
    private long startTime;
    /**
     * 结束时间
     */
    private long endTime;
    /**
     * 状态
     */
    private int state;

    private Integer errorCode;


    // 原始文件的 path 和 name
    private ArrayList<String> pathList = new ArrayList<>();
    private ArrayList<String> nameList = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeLong(this.totalBytes);
        dest.writeLong(this.doneBytes);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.state);
        // A null error code is written as -1, so a genuine -1 code comes back as null.
        dest.writeInt(errorCode == null ? -1 : errorCode);
        dest.writeStringList(pathList);
        dest.writeStringList(nameList);
    }

    private FtpWorksInfo(Parcel in) {
        this.path = in.readString();

        this.totalBytes = in.readLong();
        this.doneBytes = in.readLong();
        this.startTime = in.readLong();
        this.endTime = in.readLong();

        this.state = in.readInt();
        errorCode = in.readInt();
        if (errorCode == -1) {
            errorCode = null;
        }

        // The lists are created by their field initializers before this body runs, so
        // readStringList fills them in place.
        in.readStringList(pathList);
        in.readStringList(nameList);
    }

    /**
     * Used by the platform to rebuild instances from a parcel through the private constructor.
     */
    public static final Creator<FtpWorksInfo> CREATOR = new Creator<FtpWorksInfo>() {
        @Override
        public FtpWorksInfo createFromParcel(Parcel source) {
            return new FtpWorksInfo(source);
        }

        @Override
        public FtpWorksInfo[] newArray(int size) {
            return new FtpWorksInfo[size];
        }
    };
}
