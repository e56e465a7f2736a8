/*
 * Stand-in for the ads SDK (not served here), under the names that the app calls. An ad service is
 * not rebuilt: no ad ever loads and nothing rewards by itself.
 */
package e.d.b.a.e.a;

import android.content.Context;

/** A rewarded ad: its delegate a, the lock b and the listener holder c. */
public final class th {
    public final ih a;
    public final Object b = new Object();
    public final uh c = new uh();

    public th(Context context, ih delegate) {
        this.a = delegate;
    }

    /** Destroys the ad; the stand-in holds none. */
    public final void a(Context context) {
    }
}
