/*
 * Plays a capture sound from one shared SoundPool, which loads the sound once on the first
 * getInstance(); later calls reuse it and ignore their context.
 */
package com.galdarix.ubot.camera.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.galdarix.ubot.R;

public class SoundPoolUtil {
    private SoundPool soundPool;
    private int soundId;
    private static SoundPoolUtil instance;
    private SoundPoolUtil(Context context) {
        soundPool=new SoundPool(1, AudioManager.STREAM_SYSTEM,0);

        soundId=soundPool.load(context, R.raw.capture,1);
    }

    public static SoundPoolUtil getInstance(Context context){
        if (instance==null){
            instance=new SoundPoolUtil(context);
        }
        return instance;
    }

    public void play(){
        // Plays at full volume on both channels, with no loop and at normal rate.
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }
}
