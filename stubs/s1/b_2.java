// Stand-in for the mobile ad SDK (ads are not served here): the interstitial load callback.
package s1;

import g1.m_2;

public abstract class b_2 {
    /** Failed to load. */
    public abstract void a(m_2 error);

    /** Loaded. */
    public abstract void b(a_2 ad);
}
