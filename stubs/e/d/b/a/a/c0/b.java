/*
 * Stand-in for the ads SDK (not served here), under the names that the app calls. An ad service is
 * not rebuilt: no ad ever loads and nothing rewards by itself.
 */
package e.d.b.a.a.c0;

import e.d.b.a.e.a.ph;

/** Listens to a rewarded ad's events; M0 hands over the reward. */
public interface b {
    void C0();

    void u0(int errorCode);

    void N();

    void L();

    void M0(ph rewardItem);

    void D0();

    void E0();

    void L0();
}
