// Stand-in for the mobile ad SDK (ads are not served here): the initialisation status.
package m1;

public interface b_2 {
}
