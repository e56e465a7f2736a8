/*
 * Stand-in for the ads SDK (not served here), under the names that the app calls. An ad service is
 * not rebuilt: no ad ever loads and nothing rewards by itself.
 */
package e.d.b.a.c;

/** Wraps an object to pass it to the ad service. */
public final class b<T> {
    public final T a;

    public b(T a) {
        this.a = a;
    }
}
