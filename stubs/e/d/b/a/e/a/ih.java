/*
 * Stand-in for the ads SDK (not served here), under the names that the app calls. An ad service is
 * not rebuilt: no ad ever loads and nothing rewards by itself.
 */
package e.d.b.a.e.a;

import android.os.RemoteException;

/** The rewarded ad's delegate in the ad service. */
public class ih {
    public uh listener;

    /** Whether an ad is loaded: never. */
    public boolean a0() throws RemoteException {
        // A fixed false, where the SDK's delegate asks its remote service.
        return false;
    }

    /** Resume. */
    public void e2(e.d.b.a.c.b<?> context) throws RemoteException {
    }

    /** Pause. */
    public void U3(e.d.b.a.c.b<?> context) throws RemoteException {
    }

    /** Sets the listener. */
    public void U0(uh listener) throws RemoteException {
        this.listener = listener;
    }
}
