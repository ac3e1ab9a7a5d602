// Stand-in for the mobile ad SDK (ads are not served here): an ad error.
package g1;

public class b_2 {
}
