/*
 * Stand-in for the ads SDK (not served here), under the names that the app calls. An ad service is
 * not rebuilt: no ad ever loads and nothing rewards by itself.
 */
package e.d.b.a.e.a;

/** Holds the shared rewarded ad. */
public final class io2 {
    private static final io2 instance = new io2();

    public final Object a = new Object();
    public th b;

    public static io2 a() {
        return instance;
    }
}
