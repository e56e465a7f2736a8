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

    /** Asks for an ad; none ever arrives. */
    public final void b(e_2 request) {
    }

    /** Whether an ad is loaded: never. */
    public final boolean a() {
        return false;
    }

    /** Shows the loaded ad; there is none to show. */
    public final void f() {
    }
}
