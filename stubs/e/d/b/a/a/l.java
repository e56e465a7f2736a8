/*
 * Stand-in for the ads SDK (not served here), under the names that the app calls. An ad service is
 * not rebuilt: no ad ever loads and nothing rewards by itself.
 */
package e.d.b.a.a;

import android.content.Context;

/** An interstitial ad. */
public final class l {
    public final Context context;
    public String adUnitId;
    public c_2 listener;
    /** The last request asked for. */
    public e_2 request;
    /** Whether an ad has arrived; only a test's own call sets it. */
    public boolean loaded;
    /** Whether the loaded ad was shown. */
    public boolean shown;

    public l(Context context) {
        this.context = context;
    }

    /** Sets the ad unit. */
    public final void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public final void c(c_2 listener) {
        this.listener = listener;
    }

    /** Asks for an ad, which replaces any loaded one; none ever arrives. */
    public final void b(e_2 request) {
        this.request = request;
        loaded = false;
    }

    /** Whether an ad is loaded. */
    public final boolean a() {
        return loaded;
    }

    /** Shows the loaded ad, if any. */
    public final void f() {
        // Only sets the flag; the SDK shows the ad full screen and notifies the listener.
        shown = loaded;
    }
}
