// Stand-in for the mobile ad SDK (ads are not served here): the initialisation listener.
package m1;

public interface c_2 {
    void a(b_2 status);
}
