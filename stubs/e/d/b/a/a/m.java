/*
 * Stand-in for the ads SDK (not served here), under the names that the app calls. An ad service is
 * not rebuilt: no ad ever loads and nothing rewards by itself.
 */
package e.d.b.a.a;

/** Why an ad failed to load. */
public final class m {
}
