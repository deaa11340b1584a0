package com.pelrara.town.main.moneytree.shake;

import android.content.Context;
import android.media.SoundPool;

import com.pelrara.town.R;

/**
 * The money tree's sounds: the shake when it starts and the coins when the reward shows. One
 * SoundPool for the app; release() frees it and a later addSound() loads it again.
 */
public class ShakeSound {

    private static ShakeSound instance;
    private SoundPool soundPool;
    private int startSound;
    private int endSound;

    public static synchronized ShakeSound getInstance() {
        if (instance == null) {
            instance = new ShakeSound();
        }
        return instance;
    }

    public void addSound(Context context) {
        if (soundPool != null) {
            return;
        }
        soundPool = new SoundPool.Builder().setMaxStreams(2).build();
        startSound = soundPool.load(context, R.raw.shake_start, 1);
        endSound = soundPool.load(context, R.raw.shake_end, 1);
    }

    public void playStartSound() {
        play(startSound);
    }

    public void playEndSound() {
        play(endSound);
    }

    private void play(int sound) {
        if (soundPool != null) {
            soundPool.play(sound, 1f, 1f, 1, 0, 1f);
        }
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
