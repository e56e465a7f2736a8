/*
 * Stand-in for the ads SDK (not served here), under the names that the app calls. An ad service is
 * not rebuilt: no ad ever loads and nothing rewards by itself.
 */
package e.d.b.a.e.a;

/** Holds the client factory b. */
public final class sl2 {
    public static final sl2 j = new sl2();

    public final kl2 b = new kl2();
}
