package com.galdarix.ubot.nas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * FTP任务参数
 */
public final class FtpWorksTaskParameters implements Parcelable {
    /**
     * 任务 ID
     */
    public String taskId;
    /**
     * 主机
     */
    public String host;
    /**
     * MAC 地址
     */
    public String mac;
    /**
     * 端口号
     */
    public int port;

    /**
     * 用户名
     */
    public String username;
    /**
     * 密码
     */
    public String password;

    /**
     * 连接超时时间，默认 15 秒
     */
    public int connectTimeout = 15000;
    /**
     * 读取超时时间，默认 30 秒
     */
    public int readTimeout = 30000;

    /**
     * 是否使用压缩传输模式
     */
    public boolean compressedFileTransfer;

    /**
     * 字符编码
     */
    public String charset;

    /**
     * 是否使用 SSL/TLS（FTPS）
     */
    public boolean useSSL;
    /**
     * 是否使用隐式安全模式（implicit FTPS）
     */
    public boolean implicitSecurity;

    /**
     * 协议，默认 "TLS"
     */
    public String protocol = "TLS";

    /**
     * 操作类型
     */
    public int operation;

    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * 最大可重试次数
     */
    private int maxRetries = 0;

    /**
     * 某个上传/下载任务的信息
     */
    public ArrayList<FtpWorksInfo> workInfos = new ArrayList<>();


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskId);
        dest.writeString(this.host);
        dest.writeString(this.mac);
        dest.writeInt(this.port);
        dest.writeString(this.username);
        dest.writeString(this.password);
        dest.writeInt(this.connectTimeout);
        dest.writeInt(this.readTimeout);
        // Booleans are written as bytes 1 or 0. On read, any byte other than 1 becomes false.
        dest.writeByte((byte) (this.compressedFileTransfer ? 1 : 0));
        dest.writeString(this.charset);
        dest.writeByte((byte) (this.useSSL ? 1 : 0));
        dest.writeByte((byte) (this.implicitSecurity ? 1 : 0));
        dest.writeString(this.protocol);
        // maxRetries has only a getter, so it can change only through the parcel read.
        dest.writeInt(this.maxRetries);
        // workInfos is written before operation. The constructor must follow the same order, or
        // every later field is misread.
        dest.writeList(this.workInfos);
        dest.writeInt(this.operation);
    }


    /**
     * Mirrors writeToParcel field for field. Any new field must be added at the same position in
     * both methods.
     */
    private FtpWorksTaskParameters(Parcel in) {
        this.taskId = in.readString();
        this.host = in.readString();
        this.mac = in.readString();
        this.port = in.readInt();
        this.username = in.readString();
        this.password = in.readString();
        this.connectTimeout = in.readInt();
        this.readTimeout = in.readInt();
        this.compressedFileTransfer = in.readByte() == 1;
        this.charset = in.readString();
        this.useSSL = in.readByte() == 1;
        this.implicitSecurity = in.readByte() == 1;
        this.protocol = in.readString();
        this.maxRetries = in.readInt();
        // The FtpWorksInfo class loader is needed so readList can rebuild the elements through
        // their CREATOR. Items are appended to the empty list that was already initialized.
        in.readList(this.workInfos, FtpWorksInfo.class.getClassLoader());
        this.operation = in.readInt();
    }

    /**
     * Keeps the defaults: 15000 ms connect, 30000 ms read, protocol "TLS", maxRetries 0, and an empty
     * workInfos.
     */
    public FtpWorksTaskParameters() {
    }

    /**
     * Parcelable protocol
     */
    public static final Creator<FtpWorksTaskParameters> CREATOR
            = new Creator<FtpWorksTaskParameters>() {
        @Override
        public FtpWorksTaskParameters createFromParcel(Parcel source) {
            return new FtpWorksTaskParameters(source);
        }

        @Override
        public FtpWorksTaskParameters[] newArray(int size) {
            return new FtpWorksTaskParameters[size];
        }
    };
}
