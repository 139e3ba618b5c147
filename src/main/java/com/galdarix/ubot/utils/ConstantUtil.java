package com.galdarix.ubot.utils;

/**
 * Fixed sizes of the camera views: the video's decode size (16:9) and the player's screen proportion (16:9).
 */
public class ConstantUtil {
    public static final int decodeWidth = 1280;
    public static final int decodeHeight = 720;
    public static final int screenWidth = 16;
    public static final int screenHeight = 9;
}
