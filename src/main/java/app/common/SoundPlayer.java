package app.common;

import android.media.AudioManager;
import android.media.ToneGenerator;

import app.prefs.AppPrefs;

/** The timer's beeps, at the volume of the "beep_volume" setting (0 to 100). */
public class SoundPlayer {
    private static ToneGenerator tones;
    private static int volume = -1;

    /** Prepares the tones, again whenever the volume setting changed. */
    public static void init() {
        int current = AppPrefs.getPreferences().getInt("beep_volume", 80);
        if (tones != null && current == volume)
            return;
        if (tones != null)
            tones.release();
        volume = current;
        tones = new ToneGenerator(AudioManager.STREAM_MUSIC, volume);
    }

    public static void playBeep() {
        init();
        tones.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    public static void playFinish() {
        init();
        tones.startTone(ToneGenerator.TONE_PROP_BEEP2, 400);
    }
}
