/*
 * Checks the game's sounds through the App bridge by reaching the SoundPool held inside its
 * mGameAudio field and driving that pool's Robolectric shadow. A sound plays only after both the
 * click and the pop sounds report loaded, and not while muted; the mute setting must also be read
 * back by a later activity.
 */
package elrarix.com.codebreakerfa;

import static elrarix.com.codebreakerfa.Bridges.bridge;
import static elrarix.com.codebreakerfa.Bridges.call;
import static elrarix.com.codebreakerfa.Bridges.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class GameAudioTest {
    private static Object startApp() {
        return bridge(Robolectric.buildActivity(Main.class).setup().get(), "App");
    }

    private static ShadowSoundPool soundsOf(Object app) throws ReflectiveOperationException {
        // Depends on the private field names mGameAudio and soundPool; renaming either breaks
        // these tests.
        return shadowOf((SoundPool) field(field(app, "mGameAudio"), "soundPool"));
    }

    @Test
    public void soundsPlayOnlyOnceLoadedAndNotMuted() throws Throwable {
        Object app = startApp();
        ShadowSoundPool sounds = soundsOf(app);
        sounds.notifyResourceLoaded(R.raw.click, true);
        call(app, "playClickSound");
        // With only the click sound loaded, playing it still does nothing.
        assertFalse(sounds.wasResourcePlayed(R.raw.click));

        sounds.notifyResourceLoaded(R.raw.pop, true);
        call(app, "playClickSound");
        call(app, "playPopSound");
        assertTrue(sounds.wasResourcePlayed(R.raw.click));
        assertTrue(sounds.wasResourcePlayed(R.raw.pop));

        // Clears the record of plays so the muted check below is not satisfied by the earlier
        // click.
        sounds.clearPlayed();
        call(app, "mute");
        call(app, "playClickSound");
        assertFalse(sounds.wasResourcePlayed(R.raw.click));
    }

    @Test
    public void muteIsKeptForTheNextStart() throws Throwable {
        // Each startApp builds a new Main, so a mute seen by the next one must have been stored,
        // not just held by the first bridge.
        call(startApp(), "mute");
        Object app = startApp();
        assertEquals(true, call(app, "isMute"));
        call(app, "unmute");
        // Unmuting is stored the same way and reaches a third start.
        assertEquals(false, call(startApp(), "isMute"));
    }
}
