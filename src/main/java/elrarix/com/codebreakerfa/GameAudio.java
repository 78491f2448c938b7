/*
 * Plays the short click and pop effects through a SoundPool at a volume taken from the music
 * stream, and keeps a mute setting stored in the given SharedPreferences. The constructor builds
 * the pool, starts loading both samples and reads the saved mute flag. Playback is skipped without
 * notice until the load callback has fired and whenever muted. mute and unmute change the flag and
 * write it back immediately.
 */
package elrarix.com.codebreakerfa;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class GameAudio {
    private static final String PREF_MUTED = "muted";
    private SoundPool soundPool;
    private int clickSoundID;
    private int popSoundID;
    private float volume;
    private boolean loaded = false;
    private boolean muted = false;
    private SharedPreferences mPrefs;

    public GameAudio(Context context, SharedPreferences prefs) {
        mPrefs = prefs;
        // AudioManager audio settings for adjusting the volume
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Fraction of the music stream's current level, e.g. 5 of 15 gives about 0.33, used for
        // both the left and right channel.
        volume = actVolume / maxVolume;
        // Load the sounds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            soundPool = new SoundPool.Builder().setAudioAttributes(attributes).build();
        } else {
            int maxStreams = 5;
            int streamType = AudioManager.STREAM_MUSIC;
            int srcQuality = 0;
            soundPool = new SoundPool(maxStreams, streamType, srcQuality);
        }
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Pop is loaded after click, so its callback is taken as the sign that both
                // samples are ready.
                if (sampleId == popSoundID) loaded = true;
            }
        });
        clickSoundID = soundPool.load(context, R.raw.click, 1);
        popSoundID = soundPool.load(context, R.raw.pop, 1);
        muted = mPrefs.getBoolean(PREF_MUTED, false);// default false
    }

    public void playClickSound() {
        playSound(clickSoundID);
    }

    public void playPopSound() {
        playSound(popSoundID);
    }

    private void playSound(int soundID) {
        if (loaded && !muted) {
            soundPool.play(soundID, volume, volume, 1, 0, 1f);
        }
    }

    public boolean isMuted() {
        return muted;
    }

    public void mute() {
        muted = true;
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(PREF_MUTED, muted);
        // commit() writes synchronously, so the stored flag is up to date before this method
        // returns.
        editor.commit();
    }

    public void unmute() {
        muted = false;
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(PREF_MUTED, muted);
        editor.commit();
    }
}
