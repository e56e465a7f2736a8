/*
 * Stand-in for the ads SDK (not served here), under the names that the app calls. An ad service is
 * not rebuilt: no ad ever loads and nothing rewards by itself.
 */
package e.d.b.a.a;

/** Listens to an interstitial ad's events. */
public abstract class c_2 {
    public void q() {
    }

    public void x() {
    }

    public void s(m error) {
    }

    public void w() {
    }

    public void C() {
    }

    public void e() {
    }
}
