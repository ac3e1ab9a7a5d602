// Stand-in for the mobile ad SDK (ads are not served here): an ad request and its builder.
package g1;

public class g_2 {
    public static class a_2 {
        public g_2 g() {
            return new g_2();
        }
    }
}
