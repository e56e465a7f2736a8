/*
 * Writes a warning, with the thrown exception attached, under the "Ads" log tag.
 */
package app.overlay;

import android.util.Log;

/**
 * Logs failed ad calls.
 */
public final class AdsLog {
    public static void warn(String message, Throwable thrown) {
        Log.w("Ads", message, thrown);
    }
}
