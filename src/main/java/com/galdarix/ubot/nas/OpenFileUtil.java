package com.galdarix.ubot.nas;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.galdarix.ubot.R;

import java.io.File;
import java.util.Locale;

/**
 * File kinds by extension for the NAS screens: icons, image/video/audio checks, and the intent
 * that opens a downloaded file in another app. Each check takes a bare extension or a file name.
 */
public class OpenFileUtil {

    private static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEO = {"mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "rm", "mpg", "mpeg", "ts", "m4v"};
    private static final String[] AUDIO = {"mp3", "wav", "aac", "flac", "ape", "ogg", "m4a", "wma", "amr", "mid"};

    private static String ext(String nameOrExt) {
        if (nameOrExt == null) {
            return "";
        }
        return nameOrExt.substring(nameOrExt.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    private static boolean in(String[] kinds, String nameOrExt) {
        String e = ext(nameOrExt);
        for (String k : kinds) {
            if (k.equals(e)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImageType(String suffix) {
        return in(IMAGE, suffix);
    }

    public static boolean isImageFile(String name) {
        return in(IMAGE, name);
    }

    public static boolean isVideoType(String suffix) {
        return in(VIDEO, suffix);
    }

    public static boolean isVideoFile(String name) {
        return in(VIDEO, name);
    }

    /** Video or audio. */
    public static boolean isMediaType(String suffix) {
        return in(VIDEO, suffix) || in(AUDIO, suffix);
    }

    public static int getFileIconRes(String name) {
        if (isImageFile(name)) {
            return R.drawable.nas_tupian_3x;
        }
        if (isVideoFile(name)) {
            return R.drawable.nas_file_video;
        }
        if (in(AUDIO, name)) {
            return R.drawable.nas_file_audio;
        }
        return R.drawable.nas_file_other;
    }

    public static int getFileIconResId(String name) {
        return getFileIconRes(name);
    }

    /** Intent that opens the local file at path with the app registered for its type. */
    public static Intent openFile(String path) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), mime == null ? "*/*" : mime);
        return intent;
    }
}
