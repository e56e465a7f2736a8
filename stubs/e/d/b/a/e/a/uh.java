/*
 * Stand-in for the ads SDK (not served here), under the names that the app calls. An ad service is
 * not rebuilt: no ad ever loads and nothing rewards by itself.
 */
package e.d.b.a.e.a;

/** Holds the listener b that a rewarded ad reports to. */
public final class uh {
    public e.d.b.a.a.c0.b b;
}
