/*
 * Stand-in for the ads SDK (not served here), under the names that the app calls. An ad service is
 * not rebuilt: no ad ever loads and nothing rewards by itself.
 */
package e.d.b.a.e.a;

import android.content.Context;

/** Creates the rewarded ad's delegate. */
public final class rl2 {
    public rl2(kl2 clientFactory, Context context, ab adapterCreator) {
    }

    public final ih b(Context context, boolean unused) {
        return new ih();
    }
}
