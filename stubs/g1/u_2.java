// Stand-in for the mobile ad SDK (ads are not served here): a request configuration and its builder.
package g1;

import java.util.List;

public class u_2 {
    public static class a_2 {
        /** Test device ids. */
        public a_2 b(List<String> testDeviceIds) {
            return this;
        }

        public u_2 a() {
            return new u_2();
        }
    }
}
