/*
 * Shows the live video of one device channel through FunSDK and keeps the SDK play handle of the
 * current stream: a positive handle means a stream is open, and 0 means none. Starting playback,
 * switching the stream type and taking snapshots all go through that handle.
 */
package com.galdarix.ubot.xiongmaicamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.galdarix.ubot.xiongmaicamera.models.FunStreamType;
import com.lib.FunSDK;

import java.io.File;

/**
 * 播放设备实时视频的视图。
 */
public class FunVideoView extends SurfaceView {

    private String devSn;
    private int channel;
    private int playHandle;
    private boolean mediaSound;
    private FunStreamType streamType = FunStreamType.STREAM_SECONDARY;

    public FunVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 绑定设备并开始实时播放。 */
    public void setRealDevice(String devSn, int channel) {
        // Stops the current stream first, so this view never holds two handles.
        stopPlayback();
        this.devSn = devSn;
        this.channel = channel;
        playHandle = FunSDK.MediaRealPlay(devSn, channel, streamType == FunStreamType.STREAM_MAIN ? 0 : 1);
    }

    public boolean isPlaying() {
        return playHandle > 0 && FunSDK.MediaIsPlaying(playHandle);
    }

    public void stopPlayback() {
        if (playHandle > 0) {
            FunSDK.MediaStop(playHandle);
        }
        playHandle = 0;
    }

    public void setMediaSound(boolean on) {
        mediaSound = on;
    }

    public FunStreamType getStreamType() {
        return streamType;
    }

    /** 切换码流；正在播放时按新码流重新播放。 */
    public void setStreamType(FunStreamType type) {
        // Read before the type changes, because a restart is needed only if the old stream was
        // playing; when stopped, the new type takes effect at the next setRealDevice.
        boolean playing = isPlaying();
        streamType = type;
        if (playing) {
            setRealDevice(devSn, channel);
        }
    }

    /** 截图保存到应用目录，返回文件路径，失败为 null。 */
    public String captureImage(String name) {
        // The file name is name plus the current milliseconds, for example front_<millis>.jpg, so
        // repeated captures do not overwrite each other.
        File file = new File(getContext().getExternalFilesDir(null), name + "_" + System.currentTimeMillis() + ".jpg");
        return FunSDK.MediaSnapImage(playHandle, file.getPath()) == FunSDK.EE_OK ? file.getPath() : null;
    }
}
