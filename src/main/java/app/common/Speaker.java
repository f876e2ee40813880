/*
 * Holds one text-to-speech engine shared by the whole app. startSpeech creates it, speakText and
 * speakDelayed use it once it reports ready, and release drops pending delayed prompts and shuts
 * the engine down.
 */
package app.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import app.prefs.AppPrefs;

/** Speaks the workout's prompts through Android's text-to-speech, while voice prompts are on. */
public class Speaker {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static TextToSpeech tts;
    private static boolean ready;

    public static void startSpeech(Context context, String language) {
        // Shuts down any earlier engine first, so only one is alive and a restart with a new
        // language replaces it.
        release();
        if (!AppPrefs.getBoolean("pref_voice", true))
            return;
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            // The engine starts asynchronously; until this callback reports success, speakText
            // drops its text without speaking.
            ready = status == TextToSpeech.SUCCESS && tts != null;
            if (ready)
                tts.setLanguage(new Locale(language));
        });
    }

    public static void speakText(String text) {
        // QUEUE_FLUSH cuts off a prompt that is still being spoken, so the newest prompt is the
        // one heard.
        if (ready)
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "prompt");
    }

    public static void speakDelayed(String text, long delayMillis) {
        // Runs on the main looper; release cancels any prompt still waiting here.
        handler.postDelayed(() -> speakText(text), delayMillis);
    }

    public static void release() {
        handler.removeCallbacksAndMessages(null);
        ready = false;
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
    }
}
