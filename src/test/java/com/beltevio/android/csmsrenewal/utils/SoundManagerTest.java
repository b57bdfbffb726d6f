/*
 * Checks that SoundManager plays a sound only after the pool reports it loaded, and plays it at
 * once after that. It also checks that play after release does not throw. The pool is read from
 * the private mSoundPool field by reflection so the test can reach its Robolectric shadow.
 */
package com.beltevio.android.csmsrenewal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
    private static final int SOUND_RES_ID = 0x7f0f0001;

    @Test
    public void firstPlayLoadsAndPlaysWhenLoadedThenPlaysAtOnce() {
        SoundManager manager = SoundManager.getInstance();
        manager.initialize(RuntimeEnvironment.getApplication());
        SoundPool pool = ReflectionHelpers.getField(manager, "mSoundPool");
        ShadowSoundPool shadowPool = shadowOf(pool);

        manager.play(SOUND_RES_ID);
        // The first play only asks for the sound to be loaded, so nothing has played yet.
        assertFalse(shadowPool.wasResourcePlayed(SOUND_RES_ID));

        // Reporting the load as successful lets the waiting play go ahead, giving one playback.
        shadowPool.notifyResourceLoaded(SOUND_RES_ID, true);
        assertEquals(1, shadowPool.getResourcePlaybacks(SOUND_RES_ID).size());

        // The sound is already loaded, so a second play adds a playback at once, making two in
        // all.
        manager.play(SOUND_RES_ID);
        assertEquals(2, shadowPool.getResourcePlaybacks(SOUND_RES_ID).size());

        // After release there is no pool: a new sound is not loaded, and nothing fails.
        manager.release();
        manager.play(SOUND_RES_ID + 1);
    }
}
