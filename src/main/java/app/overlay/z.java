package app.overlay;

import android.util.Log;

/**
 * Logs failed ad calls.
 */
public final class z {
    public static void v3(String message, Throwable thrown) {
        Log.w("Ads", message, thrown);
    }
}
