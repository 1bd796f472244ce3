/*
 * init creates one shared static SoundPool that allows up to ten simultaneous streams on the
 * system audio stream.
 */
package com.torsavio.marscommunity.session;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundPlayer {
    private static SoundPool soundPool;
    private static int[] soundIds = new int[32];

    public static void init(Context context) {
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
    }
}
