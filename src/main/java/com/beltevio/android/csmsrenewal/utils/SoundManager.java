/*
 * Plays short notification sounds from raw resources through one SoundPool held by a singleton.
 * initialize() must run before play(); until then, play() returns without doing anything. The
 * first play() of a resource only loads it, and the load-complete listener then starts playback.
 * Later calls play the cached sample id straight away.
 */
package com.beltevio.android.csmsrenewal.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class SoundManager {
    private static SoundManager sInstance = null;
    private SoundPool mSoundPool;
    private Map<Integer, Integer> mSoundMap;
    private Context mContext;

    public static SoundManager getInstance() {
        if (sInstance == null) {
            sInstance = new SoundManager();
        }

        return sInstance;
    }

    private SoundManager() {

    }

    public void initialize(Context context) {
        mContext = context;

        initSoundPool();
    }

    public void release() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
    }

    private void initSoundPool() {
        // Releases any previous pool and starts a new id map, so calling initialize() again
        // forgets the ids loaded into the old pool.
        release();

        mSoundMap = new HashMap<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                    .build();
            mSoundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(4)
                    .build();
        } else {
            // Devices before Lollipop lack SoundPool.Builder; both paths allow four streams at
            // once.
            mSoundPool = new SoundPool(4, AudioManager.STREAM_NOTIFICATION, 0);
        }

        // 로드가 끝나면 바로 재생
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                playSound(sampleId);
            }
        });
    }

    private void playSound(int sampleId) {
        if (mSoundPool != null) {
            // Plays at full volume on both channels, with the lowest priority, no loop and normal
            // rate.
            mSoundPool.play(sampleId, 1, 1, 0 , 0, 1);
        }
    }

    public void play(int resId) {
        if (mSoundPool == null) return;
        if (!mSoundMap.containsKey(resId)) {
            // load() returns the sample id at once, but the sound is not ready yet, so this first
            // request is played by the load-complete listener.
            mSoundMap.put(resId, mSoundPool.load(mContext, resId, 1));
        } else {
            playSound(mSoundMap.get(resId));
        }
    }
}
