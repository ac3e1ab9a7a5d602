// Stand-in for the mobile ad SDK (ads are not served here): the full-screen content callback.
package g1;

public abstract class l_2 {
    /** Dismissed. */
    public void b() {
    }

    /** Failed to show. */
    public void c(b_2 error) {
    }

    /** Shown. */
    public void e() {
    }
}
