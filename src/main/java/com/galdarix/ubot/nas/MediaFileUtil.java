package com.galdarix.ubot.nas;

/**
 * Audio and video checks by file name, for what the FTP service streams.
 */
public class MediaFileUtil {

    public static boolean isAudioFile(String fileName) {
        return OpenFileUtil.isMediaType(fileName) && !OpenFileUtil.isVideoFile(fileName);
    }

    public static boolean isVideoFile(String fileName) {
        return OpenFileUtil.isVideoFile(fileName);
    }
}
