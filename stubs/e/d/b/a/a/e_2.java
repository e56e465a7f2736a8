/*
 * Stand-in for the ads SDK (not served here), under the names that the app calls. An ad service is
 * not rebuilt: no ad ever loads and nothing rewards by itself.
 */
package e.d.b.a.a;

/** An ad request, made by its builder. */
public final class e_2 {
    /**
     * The builder is ignored; the real request copies its settings.
     */
    public e_2(a builder) {
    }

    /** The request's builder. */
    public static final class a {
    }
}
